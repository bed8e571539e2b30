<%@ include file="common/head.jspf" %>
<form method="post" action="${ctx}/course/teaching/schedual/update">Next two weeks <button>Refresh</button></form><c:set var="lessons" value="${result.lessons}"/><%@ include file="common/lessons.jspf" %>
</body></html>
