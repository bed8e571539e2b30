<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<form action="${ctx}/user/info/modify/mobile/page/two" onsubmit="return call(this.action, fields(this), function (j) {
  if (say(j)) location = '${ctx}/user/info/modify/mobile/pageTwo?stuId=${stuId}'; })"><input type="hidden" name="stuId" value="${stuId}">
原手机 <input name="mobile" value="${mobile}" readonly> <button type="button" onclick="sms(form)">发送验证码</button> 验证码 <input name="code"> <button>下一步</button></form>
</body></html>
