<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<form action="${ctx}/register/mobile/save" onsubmit="return call(this.action, fields(this), function (j) {
  if (j.flag == 0) location = '${ctx}/register/mobile/registerPwd?stuId=' + j.data; else say(j); })">
<input type="hidden" name="recommendId" value="${form.recommendId}"><input type="hidden" name="recommendType" value="${form.recommendType}">
手机 <input name="mobile" value="${form.mobile}"> <button type="button" onclick="sms(form)">发送验证码</button> 验证码 <input name="code">
英文名 <input name="englishName"> <a href="${ctx}/register/service_protol/page">注册协议</a> <button>注册</button></form>
</body></html>
