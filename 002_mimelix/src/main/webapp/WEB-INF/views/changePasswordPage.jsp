<%@ include file="common/head.jspf" %><p>${message}</p>
<form method="post" action="${ctx}/user/password/update">原密码 <input type="password" name="oldPassword">
新密码 <input type="password" name="newPassword"> 确认 <input type="password" name="confirmPassword"> <button>修改</button></form>
</body></html>
