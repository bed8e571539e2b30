<%@ include file="common/head.jspf" %><c:set var="t" value="${dto}"/>
<form method="post" action="${ctx}/student/coursesession/edit/save"><input type="hidden" name="sessionid" value="${dto.sessionid}"><p>${dto.classname} ${dto.stunames}</p>
<p><%@ include file="common/time.jspf" %></p><p>老师 <select name="teacherId"><c:forEach items="${teachers}" var="k"><option value="${k.teacherId}" ${k.teacherId == dto.teacherId ? 'selected' : ''}>${k.name}</option></c:forEach></select>
状态 <select name="status"><c:forEach items="${dto.statuses}" var="s"><option value="${s.key}" ${s.key == dto.status ? 'selected' : ''}>${s.value}</option></c:forEach></select></p>
<p>备注 <input name="note" value="${dto.note}" size="60"></p><button>保存</button></form>
</body></html>
