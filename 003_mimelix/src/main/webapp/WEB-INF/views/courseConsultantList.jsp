<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<form action="${ctx}/consultant/list">姓名/邮箱 <input name="name" value="<c:out value='${form.name}'/>"> <button>查询</button> <a href="${ctx}/consultant/add">添加课程顾问</a>
<table border="1"><tr><th>英文名</th><th>中文名</th><th>邮箱(登录名)</th><th>手机</th><th>创建时间</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="c"><tr><td><c:out value="${c.eName}"/></td><td><c:out value="${c.cName}"/></td><td><c:out value="${c.email}"/></td><td><c:out value="${c.mobile}"/></td>
<td><fmt:formatDate value="${c.createTime}" pattern="yyyy-MM-dd"/></td><td><a href="${ctx}/consultant/edit?id=${c.consultantId}">修改</a> <a href="${ctx}/consultant/delete?id=${c.consultantId}" onclick="return ajaxGet(this)">删除</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
