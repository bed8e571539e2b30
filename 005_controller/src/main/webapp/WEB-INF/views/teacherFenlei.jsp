<%@ include file="common/head.jspf" %>
<c:set var="t" value="${instance}"/><h3>${t.firstName} ${t.lastName} 定级</h3><form method="post" action="${ctx}/teacher/manage/dingji/save"><input type="hidden" name="teacherId" value="${t.teacherId}">
<p>级别 <select name="teacherType"><c:forEach items="${['待审核', '普通', '高级', '拒绝']}" var="d" varStatus="i"><option value="${300001 + i.index}" ${300001 + i.index == t.teacherType ? 'selected' : ''}>${d}</option></c:forEach></select>
机构 <select name="foreignServiceId"><option value="">无</option><c:forEach items="${foreignServiceList}" var="f"><option value="${f.id}" ${f.id == t.foreignServiceId ? 'selected' : ''}>${f.name}</option></c:forEach></select></p>
<p>一对一课时费 <input name="oneToOne" value="${t.oneToOne}" required> 小班课时费 <input name="oneToMany" value="${t.oneToMany}" required></p><button>保存</button></form>
</body></html>
