<%@ include file="common/head.jspf" %>
<c:set var="s" value="${result.student}"/><%@ include file="common/student.jspf" %>
<c:set var="courses" value="${result.courses}"/><%@ include file="common/courses.jspf" %>
</body></html>
