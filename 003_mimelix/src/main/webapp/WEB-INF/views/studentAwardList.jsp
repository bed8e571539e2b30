<%@ include file="common/head.jspf" %>
<form action="${ctx}/student/award/list"><input type="hidden" name="stuId" value="${stuId}"><input type="hidden" name="pageSize" value="${pageSize}">
<table border="1"><tr><th>奖励课时</th><th>备注</th><th>时间</th></tr><c:forEach items="${pageObj.pageElements}" var="r">
<tr><td>${r.courseNum}</td><td>${r.comment}</td><td><fmt:formatDate value="${r.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
