<%@ include file="common/head.jspf" %>
<c:set var="courses" value="${pageObj.pageElements}"/><%@ include file="common/courses.jspf" %>
</body></html>
