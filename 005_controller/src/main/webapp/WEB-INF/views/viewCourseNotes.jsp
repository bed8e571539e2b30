<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<form action="${ctx}/student/need/pay/list/view/class/note/update" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="cid" value="${tCourse.cid}">
<p>${tCourse.classname}</p><textarea name="notes" rows="8" cols="60">${tCourse.notes}</textarea><p><button>保存</button> <a href="${ctx}/student/need/pay/list">返回</a></p></form>
</body></html>
