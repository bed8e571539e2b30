<%@ include file="common/head.jspf" %>
<c:set var="s" value="${result}"/><%@ include file="common/student.jspf" %>
</body></html>
