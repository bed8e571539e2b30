<%@ include file="common/head.jspf" %>
<p>${message}${param.message}</p>
<form action="${ctx}/student/list">姓名/登录名 <input name="name" value="${form.name}"> <button>查询</button> <button name="doExport" value="1">导出</button>
<table border="1"><tr><th>姓名</th><th>英文名</th><th>登录名</th><th>手机</th><th>顾问</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="s"><c:set var="q" value="stuId=${s.stuId}"/><tr><td>${s.realname}</td><td>${s.englishName}</td><td>${s.loginname}</td><td>${s.mobile}</td><td>${s.consultantName}</td>
<td><a href="${ctx}/student/detail?id=${s.stuId}">查看</a> <a href="${ctx}/student/edit?stuid=${s.stuId}">修改</a> <a href="${ctx}/student/delete?${q}" onclick="return confirm('删除?')">删除</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
