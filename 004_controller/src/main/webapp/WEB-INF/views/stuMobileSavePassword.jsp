<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<form action="${ctx}/register/mobile/save/password" onsubmit="return call(this.action, fields(this), function (j) {
  if (say(j)) location = '${ctx}/register/mobile/mbRegistFinish'; })"><input type="hidden" name="stuId" value="${stuId}">
设置密码 <input type="password" name="password"> 确认 <input type="password" name="rePassword"> <button>完成注册</button></form>
</body></html>
