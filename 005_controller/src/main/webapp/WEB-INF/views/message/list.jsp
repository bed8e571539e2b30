<%@ include file="../common/head.jspf" %>
<form action="${ctx}/consultant/message/list"><a href="${ctx}/consultant/message/newest">最新未读消息</a>
<table border="1"><tr><th>标题</th><th>时间</th><th>状态</th></tr>
<c:forEach items="${pageObj.pageElements}" var="m"><tr><td><a href="${ctx}/consultant/message/detail?messageId=${m.id}"><c:out value="${m.title}"/></a></td>
<td><fmt:formatDate value="${m.createTime}" pattern="yyyy-MM-dd HH:mm"/></td><td>${m.isRead == 1 ? '已读' : '未读'}</td></tr></c:forEach></table>
<%@ include file="../common/pager.jspf" %></form>
</body></html>
