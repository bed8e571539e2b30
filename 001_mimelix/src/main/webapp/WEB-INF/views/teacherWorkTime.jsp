<%@ include file="common/head.jspf" %>
<p>Click a half hour to open it for booking, or to close it.</p><table border="1" id="grid"></table>
<script>
function draw(t) {
  var week = t.dateTitles.slice(0, 7), html = '<tr><th><th>' + week.map(d => d.dayName).join('<th>');
  for (var r = 1; r <= 48; r++) {
    html += '<tr><th>' + (r - 1 >> 1) + (r % 2 ? ':00' : ':30') + week.map(d => {
      var s = (t.timeList[d.date + '-' + r] || [{status: 0}])[0].status;
      return '<td onclick="add(' + d.weekDay + ',' + r + ',' + (s ? 0 : 1) + ')">' + (s ? 'open' : '');
    }).join('');
  }
  document.getElementById('grid').innerHTML = html;
}
function load(answer) { answer.then(r => r.json()).then(draw); }
function add(weekDay, rangeId, status) { load(fetch('${ctx}/work/time/add', {method: 'POST', body: new URLSearchParams({weekDay, rangeId, status})})); }
load(fetch('${ctx}/work/time/info'));
</script>
</body></html>
