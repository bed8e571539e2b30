<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<h3><c:out value="${result.classname}"/></h3><p>学生 <c:out value="${result.stunames}"/>, 剩余课时 ${result.hourLeft}</p>
<form method="post" action="${ctx}/student/course/package/setting/save" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="cid" value="${result.cid}">
<p>续费提醒 <select name="renewNotice"><option value="0">关闭</option><option value="1" ${result.renewNotice == 1 ? 'selected' : ''}>开启</option></select>
报告状态 <select name="reportStatus"><option value="0">未报告</option><option value="1" ${result.reportStatus == 1 ? 'selected' : ''}>已报告</option></select></p>
<p>备注 <textarea name="notes" rows="4" cols="60"><c:out value="${result.notes}"/></textarea></p>
<button>保存</button> <a href="${ctx}/course/course/package/list">返回</a></form>
</body></html>
