<%@ include file="common/head.jspf" %>
<form method="post" action="${ctx}/user/findpwd">Your e-mail <input name="username"> <button>Send me a new password</button></form>
</body></html>
