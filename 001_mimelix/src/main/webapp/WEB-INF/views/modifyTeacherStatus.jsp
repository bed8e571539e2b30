<%@ include file="common/head.jspf" %>
<p>${messageResult.message}</p><p><fmt:formatDate value="${result.starttime}" pattern="yyyy-MM-dd HH:mm"/> ${result.classname} with ${result.students}: ${result.statusName}</p>
<form method="post" action="${ctx}/course/saveModifyStatus"><input type="hidden" name="sessionid" value="${result.sessionid}">
<select name="status"><c:forEach items="${classStatusList}" var="s"><option value="${s.status}">${s.statusEnglish}</option></c:forEach></select>
Comment <textarea name="comments"></textarea> <button>Save</button></form>
</body></html>
