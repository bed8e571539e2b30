<%@ include file="../common/head.jspf" %>
<form method="post" action="${ctx}/message/saveOrUpdate"><input type="hidden" name="id" value="${message.id}">
<p>标题 <input name="title" value="<c:out value='${message.title}'/>" required></p><p><textarea name="content" rows="8" cols="60"><c:out value="${message.content}"/></textarea></p>
<button>保存</button> <a href="${ctx}/message/list">返回</a></form>
</body></html>
