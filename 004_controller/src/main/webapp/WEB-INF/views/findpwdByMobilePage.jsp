<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %>
<form action="${ctx}/user/find/password/by/mobile/page/next" onsubmit="var f = this; return call(query(f), null, function (j) {
  if (say(j)) location = '${ctx}/user/mobile/findpwdByMobilePageNext?mobile=' + encodeURIComponent(f.mobile.value); })">
手机 <input name="mobile"> 验证码 <input name="rand" size="4"> <img src="${ctx}/user/rand"> <button>下一步</button></form>
</body></html>
