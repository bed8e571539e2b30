<%@ include file="distributionUserAdd.jsp" %>
