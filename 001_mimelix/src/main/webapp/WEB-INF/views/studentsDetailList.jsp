<%@ include file="common/head.jspf" %>
<a href="${ctx}/student/detail/infos?id=${stuId}">Student</a><c:set var="lessons" value="${list}"/><%@ include file="common/lessons.jspf" %>
</body></html>
