<%@ include file="foreignServiceAdd.jsp" %>
