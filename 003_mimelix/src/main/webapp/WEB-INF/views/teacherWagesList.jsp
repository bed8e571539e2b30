<%@ include file="common/head.jspf" %>
<form action="${ctx}/teacher/manage/wages/v1"><input type="date" name="date1" value="${form.date1}"> - <input type="date" name="date2" value="${form.date2}"> <button>查询</button> <button name="doExport" value="1">导出</button>
<table border="1"><c:forEach items="${pageObj.pageElements}" var="w"><tr><td><a href="detail/list/v1?teacherid=${w.teacherId}&date1=${form.date1}">${w.firstName} ${w.lastName}</a></td><td>${w.money2}</td></tr></c:forEach>
<tr><td>合计</td><td>${totalMoney}</td></tr></table><%@ include file="common/pager.jspf" %></form>
</body></html>
