<%@ include file="common/head.jspf" %>
<table border="1"><c:forEach items="${sellCourseListResult.sellCourses}" var="c"><tr><td><a href="${ctx}/sell/cource/sellCourseDetail?id=${c.id}"><c:out value="${c.name}"/></a></td>
<td>${c.type == 100002 ? '小班课' : '一对一'}</td><td>${c.hours} 课时</td><td>${c.price} 元</td></tr></c:forEach></table>
</body></html>
