<%@ include file="common/head.jspf" %>
<h3>修改课包</h3><c:set var="save" value="edit"/><%@ include file="common/packageForm.jspf" %>
</body></html>
