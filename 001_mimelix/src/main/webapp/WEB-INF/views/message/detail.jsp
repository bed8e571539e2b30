<%@ include file="../common/head.jspf" %>
<c:set var="m" value="${requestScope.message}"/><h3>${m.title}</h3><pre>${m.content}</pre><a href="${ctx}/teacher/message/mark/read?messageId=${m.id}">Mark as read</a>
</body></html>
