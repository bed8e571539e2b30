<%@ include file="common/head.jspf" %>
<p>原老师: ${courseTeacherType}</p><form onsubmit="return load(this)"><select name="country"><option value="">国籍</option><c:forEach items="${nations}" var="n"><option value="${n.id}">${n.name}</option></c:forEach></select>
<select name="subject"><option value="">科目</option><c:forEach items="${subjects}" var="s"><option value="${s.type}">${s.title}</option></c:forEach></select>
<select name="teacherType"><option value="">类型</option><c:forEach items="${types}" var="t"><option value="${t.dictid}">${t.dictname}</option></c:forEach></select>
页 <input name="pageNo" value="1" size="2"> <button>查询</button></form><table border="1" id="list"></table>
<script>
function load(f) {
  fetch('${ctx}/tempCourse/teachers?' + new URLSearchParams(new FormData(f))).then(r => r.json()).then(p => list.innerHTML = p.pageElements.map(t => '<tr><td>'
    + '<a href="${ctx}/tempCourse/teacherPage?cid=${cid}&teaId=' + t.teacherId + '">' + t.name + '</a><td>' + t.nation + '<td>' + t.type).join('') + '<tr><td>' + p.currPageNumber + '/' + p.lastPageNumber);
  return false;
}
load(document.forms[0]);
</script>
</body></html>
