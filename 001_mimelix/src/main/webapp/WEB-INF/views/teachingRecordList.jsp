<%@ include file="common/head.jspf" %>
<form action="${ctx}/course/teaching/list"><input type="date" name="beginDate" value="${form.beginDate}"> - <input type="date" name="endDate" value="${form.endDate}"> <button>Search</button> Earned: ${totalMoney}
<c:set var="lessons" value="${pageObj.pageElements}"/><%@ include file="common/lessons.jspf" %><%@ include file="common/pager.jspf" %></form>
</body></html>
