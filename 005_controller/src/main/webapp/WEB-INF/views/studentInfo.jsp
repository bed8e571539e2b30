<%@ include file="common/head.jspf" %>
<table border="1"><tr><th>姓名</th><th>性别</th><th>生日</th><th>家长</th><th>登录名</th><th>手机</th><th>Skype</th><th>时区</th><th>顾问</th></tr>
<tr><td>${result.realname} ${result.englishName}</td><td>${result.gender == 1 ? '男' : '女'}</td><td><fmt:formatDate value="${result.birthday}" pattern="yyyy-MM-dd"/></td><td>${result.parentname}</td>
<td>${result.loginname}</td><td>${result.mobile}</td><td>${result.skypeid}</td><td>${result.zone}</td><td>${result.consultantName}</td></tr></table>
</body></html>
