<%@ include file="sellCourseAdd.jsp" %>
