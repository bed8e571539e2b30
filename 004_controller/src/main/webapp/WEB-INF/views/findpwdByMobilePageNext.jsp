<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<form action="${ctx}/user/find/password/by/mobile/save" onsubmit="return call(query(this), null, function (j) { if (say(j)) location = '${ctx}/user/login/index'; })">
手机 <input name="mobile" value="${mobile}"> <button type="button" onclick="sms(form)">发送验证码</button> 验证码 <input name="code">
新密码 <input type="password" name="password"> 确认 <input type="password" name="rePassword"> <button>保存</button></form>
</body></html>
