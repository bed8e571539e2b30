<%@ include file="common/head.jspf" %>
<form action="${ctx}/foreign/service/wages/list">日期 <input type="date" name="date1" value="${form.date1}"> - <input type="date" name="date2" value="${form.date2}"> <button>查询</button> <button name="doExport" value="1">导出</button>
<table border="1"><tr><th>外教机构</th><th>费用</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="w"><tr><td><c:out value="${w.name}"/></td><td>${w.money}</td>
<td><a href="${ctx}/foreign/service/wages/detail/list?foreignServiceId=${w.foreignServiceId}&date1=${form.date1}&date2=${form.date2}">明细</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
