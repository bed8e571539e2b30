<%@ include file="common/head.jspf" %>
<p>${empty message ? '注册完成' : message}</p><a href="${ctx}/user/toLoginPage">去登录</a>
</body></html>
