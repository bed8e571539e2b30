<%@ include file="common/head.jspf" %>
<p>${tLogin.loginName} <a href="${ctx}/user/loginOut">Log out</a> <c:if test="${messageId != null}"><a href="${ctx}/teacher/message/detail?messageId=${messageId}" target="main">New message</a></c:if></p>
<div style="display:flex"><ul id="menu"></ul><iframe name="main" src="${ctx}${noticeId != null ? '/teacher/notice/detail' : '/course/teacherIndex'}" style="flex:1;height:700px"></iframe></div>
<script>
fetch('${ctx}/user/menuList').then(r => r.json()).then(nodes => nodes.forEach(n => document.getElementById('menu').innerHTML += n.parentId == '0'
  ? '<li><b>' + n.name + '</b>' : '<li><a target="' + (n.target || 'main') + '" href="' + n.url + '">' + n.name + '</a>'));
</script>
</body></html>
