<%@ include file="common/head.jspf" %>
<%@ include file="common/ajax.jspf" %>
<p>${message}${param.message}</p><form action="${ctx}/teacher/manage/list">姓名 <input name="name" value="${form.name}">
国家 <select name="country"><option value="">全部</option><c:forEach items="${list}" var="n"><option value="${n.id}" ${n.id == form.country ? 'selected' : ''}>${n.name}</option></c:forEach></select>
级别 <select name="teacherType"><option value="">全部</option><c:forEach items="${fenleiList}" var="d"><option value="${d.dictid}" ${d.dictid == form.teacherType ? 'selected' : ''}>${d.dictname}</option></c:forEach></select>
<button>查询</button> <button name="doExport" value="1">导出</button>
<table border="1"><tr><th>老师</th><th>登录名</th><th>Skype</th><th>级别</th><th>一对一</th><th>小班</th><th>PayPal</th><th>时区</th><th>国家</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="t"><c:set var="id" value="${t.teacherId}"/><tr><td><a href="${ctx}/teacher/manage/teacher/info?id=${id}">${t.firstName} ${t.lastName}</a></td><td>${t.loginname}</td>
<td>${t.skypeid}</td><td>${t.typename}</td><td>${t.onetoone}</td><td>${t.onetomany}</td><td>${t.paypalaccount}</td><td>${t.timezone}</td><td>${t.countrystr}</td>
<td><a href="${ctx}/teacher/manage/edit?teacherid=${id}">修改</a> <a href="${ctx}/teacher/manage/dingji?teacherid=${id}">定级</a> <a href="${ctx}/teacher/manage/dingji/delete?teacherId=${id}" onclick="return ajaxGet(this)">取消定级</a> <a href="${ctx}/teacher/manage/bonus?teacherId=${id}">奖金</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
