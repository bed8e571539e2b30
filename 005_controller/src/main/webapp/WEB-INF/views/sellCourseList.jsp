<%@ include file="common/head.jspf" %>
<form action="${ctx}/course/sell/course/list">课程名称 <input name="name" value="<c:out value='${form.name}'/>"> <button>查询</button> <a href="${ctx}/course/sell/course/add">添加销售课程</a>
<table border="1"><tr><th>ID</th><th>名称</th><th>类型</th><th>课时</th><th>价格</th><th>状态</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="c"><tr><td>${c.id}</td><td><c:out value="${c.name}"/></td><td>${c.type == 100002 ? '小班课' : '一对一'}</td><td>${c.hours}</td>
<td>${c.price}</td><td>${c.status == 1 ? '在售' : '停售'}</td><td><a href="${ctx}/course/sell/course/edit?id=${c.id}">修改</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
