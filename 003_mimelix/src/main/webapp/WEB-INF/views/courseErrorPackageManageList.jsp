<%@ include file="coursePackageManageList.jsp" %>
