<%@ include file="common/head.jspf" %>
<h3>对账单</h3><p>${error}</p>
<form action="${ctx}/teacher/manage/bill/export">从 <input type="date" name="dateStart" required> 到 <input type="date" name="dateEnd" required> <button>导出</button></form>
</body></html>
