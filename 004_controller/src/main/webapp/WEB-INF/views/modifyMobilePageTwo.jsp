<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<form action="${ctx}/user/info/modify/mobile/save" onsubmit="return call(this.action, fields(this), function (j) {
  if (say(j)) location = '${ctx}/user/info/modify/page?stuId=${stuId}'; })"><input type="hidden" name="stuId" value="${stuId}">
新手机 <input name="mobile"> <button type="button" onclick="sms(form)">发送验证码</button> 验证码 <input name="code"> <button>保存</button></form>
</body></html>
