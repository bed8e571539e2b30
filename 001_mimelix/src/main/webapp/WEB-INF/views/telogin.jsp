<%@ include file="common/head.jspf" %>
<p>${messageResult.message}${requestScope.message}</p><c:if test="${messageResult.flag == 0}"><script>location = '${ctx}/user/index'</script></c:if>
<form method="post" action="${ctx}/user/login">E-mail <input name="username" value="${cookie.talkillau.value}"> Password <input type="password" name="password" value="${cookie.talkillap.value}">
<input type="checkbox" name="remember" value="true">Remember me <button>Log in</button></form>
<a href="${ctx}/user/to/find/password/page">Forgot password</a> <a href="${ctx}/register/page">Register</a>
</body></html>
