<%@ include file="common/head.jspf" %>
<p>${error}${requestScope.message} <a href="${ctx}/user/login/index">Log in</a></p><form method="post" enctype="multipart/form-data" action="${ctx}/register/save">
<p>E-mail <input name="username" value="${teacher.username}"> Password <input type="password" name="password"> Again <input type="password" name="rePassword"></p>
<p>First name <input name="firstName" value="${teacher.firstName}"> Last name <input name="lastName" value="${teacher.lastName}"> <%@ include file="common/place.jspf" %></p>
<p>Mobile <input name="mobile" value="${teacher.mobile}"> Skype <input name="skypeid" value="${teacher.skypeid}"> Photo <input type="file" name="fileItem"></p>
<p>Code <input name="rand" size="4"> <img src="${ctx}/register/rand"> <button>Register</button></p></form>
</body></html>
