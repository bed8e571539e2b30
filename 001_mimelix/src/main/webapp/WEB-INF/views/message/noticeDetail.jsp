<%@ include file="../common/head.jspf" %>
<p>Lessons booked for you:</p><c:set var="lessons" value="${list}"/><%@ include file="../common/lessons.jspf" %><a href="${ctx}/teacher/notice/mark/read">Got it</a>
</body></html>
