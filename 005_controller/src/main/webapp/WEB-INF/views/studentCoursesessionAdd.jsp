<%@ include file="common/head.jspf" %><c:set var="t" value="${dtos}"/>
<p>${message}</p>
<form method="post" action="${ctx}/student/coursesession/add/save"><input type="hidden" name="sessionid" value="${dtos.sessionid}">
<p>课包 <select name="cid" onchange="course(this.value)"><option value="">请选择</option><c:forEach items="${courses}" var="c"><option value="${c.cid}" ${c.cid == dtos.cid ? 'selected' : ''}>${c.classid} ${c.classname}</option></c:forEach></select> <span id="hours"></span></p>
<p><%@ include file="common/time.jspf" %></p><button>保存</button></form>
<script>
function course(cid) {
  fetch('${ctx}/student/find/course?cid=' + cid).then(r => r.json()).then(c => document.getElementById('hours').textContent
    = c.teachername + ' ' + c.stunames + ' 剩余' + c.hourLeft + '课时, 已排' + c.hourPlanned + '课时');
}
if ('${dtos.cid}') course(${dtos.cid});
</script>
</body></html>
