<%@ include file="common/head.jspf" %>
<a href="${ctx}/course/courseCenter">课程中心</a><c:set var="cal" value="${coursesessionCalender}"/><%@ include file="common/lessons.jspf" %>
</body></html>
