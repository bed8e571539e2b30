<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<script>function done(j) { if (j.code == '1') location = '${ctx}/course/courseCenter'; else alert(j.message || (j.code == '3' ? '请使用学生账号登录' : '登录失败')); }</script>
<form action="${ctx}/user/login" onsubmit="return call(this.action, fields(this), done)">账号 <input name="username"> 密码 <input type="password" name="password"> <button>登录</button></form>
<form action="${ctx}/user/login/by/code" onsubmit="return call(this.action, fields(this), done)">手机 <input name="mobile">
<button type="button" onclick="sms(form)">发送验证码</button> 验证码 <input name="code"> <button>验证码登录</button></form>
<a href="${ctx}/user/find/password/by/mobile/page">忘记密码</a> <a href="${ctx}/register/mobile/page">手机注册</a> <a href="${ctx}/register/page">邮箱注册</a>
</body></html>
