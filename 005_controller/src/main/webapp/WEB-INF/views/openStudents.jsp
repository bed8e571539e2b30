<%@ include file="common/head.jspf" %>
<form action="">姓名/账号 <input name="name" value="<c:out value='${form.name}'/>"><input type="hidden" name="ids" value="${form.ids}"> <button>查询</button></form>
<table border="1"><tr><th></th><th>ID</th><th>姓名</th><th>英文名</th><th>账号</th><th>手机</th></tr><c:forEach items="${list}" var="s"><tr><td><input type="checkbox" value="${s.stuId}"></td>
<td>${s.stuId}</td><td><c:out value="${s.realname}"/></td><td><c:out value="${s.englishName}"/></td><td>${s.loginname}</td><td>${s.mobile}</td></tr></c:forEach></table>
<button onclick="pick()">选择</button>
<script>
function pick() {
  var v = [], f = opener.document.getElementById('stuIds');
  document.querySelectorAll('input:checked').forEach(function (c) { v.push(c.value); });
  f.value = f.value ? f.value + ',' + v.join(',') : v.join(',');
  opener.showNames();
  close();
}
</script>
</body></html>
