<%@ include file="common/head.jspf" %><%@ include file="common/post.jspf" %>
<a href="?">全部</a> <a href="?status=0">未支付</a> <a href="?status=1">已支付</a><table border="1"><c:forEach items="${sellCourseOrderList.orders}" var="o">
<tr><td>${o.id}</td><td><c:out value="${o.sellCourseName}"/></td><td>${o.money}</td><td><fmt:formatDate value="${o.payTime}" pattern="yyyy-MM-dd HH:mm"/></td>
<td><c:if test="${o.status != 1}">未支付</c:if><c:if test="${o.status == 1}"><button onclick="post('${ctx}/sell/cource/renewCourse', {id: ${o.id}, payType: 1}, j => alert(j.data) || location.reload())">续费</button></c:if></td></tr>
</c:forEach></table>
</body></html>
