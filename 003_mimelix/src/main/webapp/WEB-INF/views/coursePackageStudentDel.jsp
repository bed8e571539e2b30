<%@ include file="common/head.jspf" %>
<h3>删除额外学生</h3><c:set var="save" value="delete/student"/><c:set var="pickUrl" value="${ctx}/course/search/students/del?ids=${stuid},"/>
<%@ include file="common/packageStudents.jspf" %>
</body></html>
