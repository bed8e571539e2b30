<%@ include file="common/head.jspf" %>
<table border="1"><c:forEach items="${studentSummaryList}" var="s"><tr><td><fmt:formatDate value="${s.createTime}" pattern="yyyy-MM-dd"/></td><td>${s.teacherName}</td>
<td><c:out value="${s.classname}"/></td><td><c:out value="${s.content}"/></td></tr></c:forEach></table>
</body></html>
