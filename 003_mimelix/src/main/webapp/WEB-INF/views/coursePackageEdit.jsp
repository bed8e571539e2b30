<%@ include file="common/head.jspf" %>
<h3>修改课包 (${englishName == 1 ? '英语' : '其他'}学科)</h3><c:set var="save" value="edit"/><%@ include file="common/packageForm.jspf" %>
</body></html>
