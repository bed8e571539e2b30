<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<c:set var="pageObj" value="${multipleLeavesPageSearchResult}"/><form action="${ctx}/teacher/multiple-leaves/page-search"><table border="1">
<c:forEach items="${pageObj.pageElements}" var="l"><tr><td>${l.stuName}</td><td><fmt:formatDate value="${l.beginTime}" pattern="yyyy-MM-dd HH:mm"/> - <fmt:formatDate value="${l.endTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${l.reason}"/></td>
<td>${l.status == 1 ? 'Confirmed' : ''}<c:if test="${l.status == 0}"><a href="${ctx}/teacher/multiple-leaves/comfirm?id=${l.id}" onclick="return ajaxGet(this)">Confirm</a></c:if></td></tr></c:forEach>
</table><%@ include file="common/pager.jspf" %></form>
</body></html>
