<%@ include file="../common/head.jspf" %>
<h3>${message.title}</h3><pre>${message.content}</pre><a href="${ctx}/teacher/message/mark/read?messageId=${message.id}">Mark as read</a>
</body></html>
