<%@ include file="common/head.jspf" %><p>${message}</p>
<form method="post" enctype="multipart/form-data" action="${ctx}/user/edit/save"><input type="hidden" name="stuId" value="${student.stuId}">
<p>注册于 ${create_time} 顾问 ${consultant_name} ${consultant_email}</p>
<p>姓名 <input name="realName" value="${student.realName}"> 英文名 <input name="englishName" value="${student.englishName}"> 性别 <select name="gender"><option value="1">男</option><option value="2" ${student.gender == 2 ? 'selected' : ''}>女</option></select></p>
<p>生日 <input type="date" name="birthday" value="${birthday}"> 家长 <input name="parentName" value="${student.parentName}"> Skype <input name="skypeId" value="${student.skypeId}"></p>
<p>城市编号 <input name="city" value="${student.city}"> ${rawName} 时区 <input name="zone" list="zl" value="${student.zone}" oninput="findZones(this.value)"><datalist id="zl"><c:forEach items="${zones}" var="z"><option>${z}</option></c:forEach></datalist></p>
<p>头像 <input type="file" name="fileItem"> <button>保存</button></p></form>
<script>
function findZones(q) {
  fetch('${ctx}/user/query/area/name?queryName=' + encodeURIComponent(q)).then(r => r.json())
    .then(l => document.getElementById('zl').innerHTML = l.map(z => '<option>' + z.text + '</option>').join(''));
}
</script>
</body></html>
