<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<form action="${ctx}/user/info/modify/email/save" onsubmit="return call(this.action, fields(this), function (j) {
  if (say(j)) location = '${ctx}/user/info/modify/page?stuId=${stuId}'; })"><input type="hidden" name="stuId" value="${stuId}">
新邮箱 <input name="email"> 确认 <input name="confirmEmail"> <button>保存</button></form>
</body></html>
