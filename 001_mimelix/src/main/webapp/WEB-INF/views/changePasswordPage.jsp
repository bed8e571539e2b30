<%@ include file="common/head.jspf" %>
<p>${flag == '0' ? 'Password changed' : flag == '1' ? 'Wrong old password' : flag == '2' ? 'Enter the new password twice' : ''}</p>
<form method="post" action="${ctx}/user/passwordUpdate">Old password <input type="password" name="oldPassword">
New password <input type="password" name="newPassword"> Again <input type="password" name="confirmPassword"> <button>Change</button></form>
</body></html>
