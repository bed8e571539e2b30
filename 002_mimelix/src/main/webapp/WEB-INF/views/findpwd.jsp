<%@ include file="common/head.jspf" %>
<form method="post" action="${ctx}/user/findpwd">注册邮箱 <input name="username"> <button>发送新密码</button></form>
</body></html>
