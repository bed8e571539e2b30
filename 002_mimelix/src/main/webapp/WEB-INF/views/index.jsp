<%@ include file="common/head.jspf" %>
<p>${sessionUser.loginName} | <a href="${ctx}/user/loginOut">退出</a></p>
<div style="display:flex"><ul id="menu"></ul><iframe name="main" src="${ctx}/user/index/detail" style="flex:1;height:700px"></iframe></div>
<script>
fetch('${ctx}/user/menu', {method: 'POST'}).then(function (r) { return r.json(); }).then(function (nodes) {
  nodes.forEach(function (n) {
    var li = document.createElement('li');
    li.innerHTML = n.parentId == '0' ? '<b>' + n.name + '</b>' : '<a target="main" href="' + n.url + '">' + n.name + '</a>';
    document.getElementById('menu').appendChild(li);
  });
});
</script>
</body></html>
