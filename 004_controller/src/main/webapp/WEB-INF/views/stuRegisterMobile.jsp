<%@ include file="stuRegister.jsp" %>
