<%@ include file="common/head.jspf" %>
<h3>添加课包</h3><c:set var="save" value="add"/><%@ include file="common/packageForm.jspf" %>
</body></html>
