<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<form action="${ctx}/order/list">学生 <input name="stuName" value="<c:out value='${form.stuName}'/>"> 状态 <select name="status"><option value="">全部</option>
<option value="0" ${form.status == 0 ? 'selected' : ''}>未支付</option><option value="1" ${form.status == 1 ? 'selected' : ''}>已支付</option></select> <button>查询</button>
<table border="1"><tr><th>订单号</th><th>课程</th><th>学生</th><th>金额</th><th>状态</th><th>支付时间</th><th>下单时间</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="o"><tr><td>${o.id}</td><td><c:out value="${o.sellCourseName}"/></td><td><c:out value="${o.stuName}"/></td><td>${o.money}</td><td>${o.status == 1 ? '已支付' : '未支付'}</td>
<td><fmt:formatDate value="${o.payTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><fmt:formatDate value="${o.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
<td><a href="${ctx}/order/edit?id=${o.id}">修改</a> <a href="${ctx}/order/delete?id=${o.id}" onclick="return ajaxGet(this)">删除</a>
<c:if test="${o.status == 1 and empty o.cid}"><a href="${ctx}/course/course/package/add?id=${o.id}">创建课程包</a></c:if></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
