<%@ include file="common/head.jspf" %>
<p>${result.studentCount} students. Today:</p><c:set var="lessons" value="${result.lessons}"/><%@ include file="common/lessons.jspf" %>
</body></html>
