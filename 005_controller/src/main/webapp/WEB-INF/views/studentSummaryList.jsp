<%@ include file="common/head.jspf" %>
<form action="${ctx}/student/summary/list">学员/老师/课包 <input name="name" value="${form.name}"> <button>查询</button>
<table border="1"><tr><th>学员</th><th>老师</th><th>课包</th><th>总结</th><th>时间</th></tr><c:forEach items="${pageObj.pageElements}" var="m">
<tr><td>${m.stuName}</td><td>${m.teacherName}</td><td>${m.classname}</td><td><a href="${ctx}/student/summary/detail?id=${m.id}">${m.content}</a></td><td><fmt:formatDate value="${m.createTime}" pattern="yyyy-MM-dd"/></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
