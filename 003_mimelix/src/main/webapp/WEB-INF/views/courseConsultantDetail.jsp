<%@ include file="courseConsultantAdd.jsp" %>
