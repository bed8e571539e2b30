<%@ include file="common/head.jspf" %>
<h2>Mimelix 课程顾问</h2><p>${message}</p>
<form method="post" action="${ctx}/user/login">用户名 <input name="username"> 密码 <input type="password" name="password"> <button>登录</button></form>
</body></html>
