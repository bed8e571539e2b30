<%@ include file="findpwd.jsp" %>
