<%@ include file="common/head.jspf" %>
<form action="${ctx}/student/new/pay/list">月份 <input type="month" name="date1" value="${queryForm.date1}"> - <input type="month" name="date2" value="${queryForm.date2}">
<button>查询</button> <button name="newDoExport" value="1">导出</button>
<table border="1"><tr><th>姓名</th><th>英文名</th><th>登录名</th><th>手机</th><th>顾问</th></tr><c:forEach items="${pageObj.pageElements}" var="s">
<tr><td>${s.realname}</td><td>${s.englishName}</td><td>${s.loginname}</td><td>${s.mobile}</td><td>${s.consultantName}</td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
