<%@ include file="common/head.jspf" %>
<p>${error}${message} <a href="${ctx}/user/toLoginPage">登录</a></p><form method="post" action="${ctx}/register/save">
<p>邮箱 <input name="username" value="${form.username}"> 密码 <input type="password" name="password"> 确认 <input type="password" name="rePassword"></p>
<p>姓名 <input name="realName" value="${form.realName}"> 英文名 <input name="englishName" value="${form.englishName}">
手机 <input name="mobile" value="${form.mobile}"> Skype <input name="skypeid" value="${form.skypeid}">
时区 <select name="timezone"><c:forEach items="${zones}" var="z"><option ${z == form.timezone ? 'selected' : ''}>${z}</option></c:forEach></select></p>
<p>验证码 <input name="rand" size="4"> <img src="${ctx}/register/rand"> <a href="${ctx}/register/service_protol/page">注册协议</a> <button>注册</button></p></form>
</body></html>
