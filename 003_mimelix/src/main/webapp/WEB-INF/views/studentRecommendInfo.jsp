<%@ include file="common/head.jspf" %>
<p>推荐人: ${result.name} ${result.company} ${result.mobile}</p>
<table border="1"><tr><th>推荐的学员</th><th>登录名</th><th>注册时间</th></tr><c:forEach items="${result.students}" var="s">
<tr><td>${s.realname}</td><td>${s.loginname}</td><td><fmt:formatDate value="${s.createTime}" pattern="yyyy-MM-dd"/></td></tr></c:forEach></table>
</body></html>
