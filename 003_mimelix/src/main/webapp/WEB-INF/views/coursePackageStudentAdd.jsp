<%@ include file="common/head.jspf" %>
<h3>添加额外学生</h3><c:set var="save" value="add/student"/><c:set var="pickUrl" value="${ctx}/course/search/students?ids=${stuid},"/>
<%@ include file="common/packageStudents.jspf" %>
</body></html>
