<%@ include file="common/head.jspf" %>
<c:forEach items="${feedbacks}" var="f"><p>${f.stuName}, ${f.star} stars: <c:out value="${f.feeback}"/></p></c:forEach>
</body></html>
