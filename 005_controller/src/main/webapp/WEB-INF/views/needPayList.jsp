<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<form action="${ctx}/student/need/pay/list">课包/学员 <input name="name" value="${form.name}"> <button>查询</button>
<table border="1"><tr><th>课包</th><th>学员</th><th>剩余课时</th><th>续费提醒</th><th>report</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="c"><c:set var="u" value="${ctx}/student/need/pay/"/><c:set var="q" value="?cid=${c.cid}"/><tr><td>${c.classname}</td><td>${c.stunames}</td><td>${c.hourLeft}</td>
<td>${c.renewNotice == 1 ? '已设置' : ''} <a href="${u}no/renew/notice${q}" onclick="return ajaxGet(this)">设置提醒</a> <a href="${u}no/renew/notice2${q}" onclick="return ajaxGet(this)">取消提醒</a></td>
<td>${c.reportStatus == 1 ? '已报告' : '未报告'} <a href="${u}report/status/modify${q}&status=${1 - c.reportStatus}" onclick="return ajaxGet(this)">改变</a></td><td><a href="${u}list/view/class/note${q}">备注</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
