<%@ include file="common/head.jspf" %>
<%@ page import="com.mimelix.constant.MimelixConstant" %>
<c:set var="r" value="${instance}"/><h3>${r.classname} ${r.teachername}</h3><form method="post" action="${ctx}/teacher/manage/teaching/record/edit/save"><input type="hidden" name="sessionid" value="${r.sessionid}">
<p>时间 <input name="starttime" value="<fmt:formatDate value='${r.starttime}' pattern='yyyy-MM-dd HH:mm'/>" required> 分钟 <input name="duration" value="${r.duration}" required>
<select name="status"><c:forEach items="${MimelixConstant.statusMap}" var="s"><option value="${s.key}" ${s.key == r.status ? 'selected' : ''}>${s.value}</option></c:forEach></select></p>
<p>备注 <textarea name="note" cols="60"><c:out value="${r.note}"/></textarea></p><button>保存</button></form>
</body></html>
