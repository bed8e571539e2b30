<%@ include file="../common/head.jspf" %>
<form action="${ctx}/teacher/message/list"><a href="${ctx}/teacher/message/newest">Newest unread</a><table border="1">
<c:forEach items="${pageObj.pageElements}" var="m"><tr><td><a href="${ctx}/teacher/message/detail?messageId=${m.id}">${m.title}</a></td><td><fmt:formatDate value="${m.createTime}" pattern="yyyy-MM-dd"/></td></tr></c:forEach>
</table><%@ include file="../common/pager.jspf" %></form>
</body></html>
