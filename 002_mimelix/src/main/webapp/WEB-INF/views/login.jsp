<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<h2>Mimelix 学生登录</h2><p>${message}</p><script>function done(j) { if (say(j)) location = '${ctx}/user/index'; }</script>
<form action="${ctx}/user/login" onsubmit="return call(this.action, fields(this), done)">邮箱 <input name="username"> 密码 <input type="password" name="password"> <button>登录</button></form>
<form action="${ctx}/user/login/by/code" onsubmit="return call(this.action, fields(this), done)">手机 <input name="mobile">
<button type="button" onclick="sms(form)">发送验证码</button> 验证码 <input name="code"> <button>验证码登录</button></form>
<form method="post" action="${ctx}/user/findpwd/from">忘记密码 <button name="type" value="0">邮箱找回</button> <button name="type" value="1">手机找回</button>
<button name="type" value="2" formaction="${ctx}/user/findpwd/select">发新密码到邮箱</button></form><a href="${ctx}/user/toRegisterPage">注册</a>
</body></html>
