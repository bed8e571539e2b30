<%@ include file="common/head.jspf" %>
<h3>${teacher.firstName} ${teacher.lastName}</h3><p>open = 可预约, booked = 已约课</p><table border="1" id="grid"></table>
<script>
fetch('${ctx}/teacher/manage/work/time/info/${teacher.teacherId}').then(r => r.json()).then(function (t) {
  var html = '<tr><th><th>' + t.dateTitles.map(d => d.dayName).join('<th>');
  for (var r = 1; r <= 48; r++) {
    html += '<tr><th>' + (r - 1 >> 1) + (r % 2 ? ':00' : ':30') + t.dateTitles.map(d => {
      var s = (t.timeList[d.date + '-' + r] || [{status: 0}])[0].status;
      return '<td>' + (s == 1 ? 'open' : s == 2 ? 'booked' : '');
    }).join('');
  }
  document.getElementById('grid').innerHTML = html;
});
</script>
</body></html>
