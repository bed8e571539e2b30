<%@ include file="common/head.jspf" %>
<c:forEach items="${comments}" var="c"><p>${c.englishName}: <c:out value="${c.feeback}"/></p></c:forEach>
</body></html>
