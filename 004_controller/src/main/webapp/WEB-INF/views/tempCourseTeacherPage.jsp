<%@ include file="common/head.jspf" %>
<p id="teacher"></p><table border="1" id="grid"></table>
<script>
fetch('${ctx}/tempCourse/selcetTime?cid=${cid}&teaId=${teaId}').then(r => r.json()).then(m => {
  var t = m.teacher, w = m.workTimeTale, html = '';
  teacher.textContent = t.firstName + ' ' + t.lastName + ' ' + (m.nation.name || '') + ' ' + (m.type.dictname || '') + ' ' + m.age + '岁 ' + m.dateRange;
  w.dateTitles.forEach(d => {
    html += '<tr><th>' + d.dayName + '<td>';
    for (var r = 1, free, s; r <= 48; r++) {
      for (var i = 0, free = m.duration > 0; i < m.duration; i++) free = free && (w.timeList[d.date + '-' + (r + i)] || [{}])[0].status == 1;
      s = free && w.timeList[d.date + '-' + r][0].time;
      if (free) html += '<a href="${ctx}/tempCourse/confirmPage?date=' + d.date + '-' + s + '&cid=${cid}&teaId=' + t.teacherId + '&courseSessionId=' + m.courseSessionId + '">' + s + '</a> ';
    }
  });
  grid.innerHTML = html;
});
</script>
</body></html>
