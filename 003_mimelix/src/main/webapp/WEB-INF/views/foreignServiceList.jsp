<%@ include file="common/head.jspf" %>
<form action="${ctx}/foreign/service/mechanism/list">名称 <input name="name" value="<c:out value='${form.name}'/>"> <button>查询</button> <a href="${ctx}/foreign/service/mechanism/add">添加机构</a> <a href="${ctx}/foreign/service/wages/list">机构费用</a>
<table border="1"><tr><th>名称</th><th>联系人</th><th>手机</th><th>邮箱</th><th>管理费(每小时)</th><th>备注</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="f"><tr><td><c:out value="${f.name}"/></td><td><c:out value="${f.contact}"/></td><td><c:out value="${f.mobile}"/></td><td><c:out value="${f.email}"/></td>
<td>${f.managementCost}</td><td><c:out value="${f.remarks}"/></td><td><a href="${ctx}/foreign/service/mechanism/edit?id=${f.id}">修改</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
