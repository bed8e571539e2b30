<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<form action="${ctx}/student/summary/edit" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="id" value="${summary.id}">
<textarea name="content" rows="8" cols="60">${summary.content}</textarea><p><button>保存</button> <a href="${ctx}/student/summary/list">返回</a></p></form>
</body></html>
