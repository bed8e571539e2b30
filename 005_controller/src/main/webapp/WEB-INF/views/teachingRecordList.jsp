<%@ include file="common/head.jspf" %>
<%@ page import="com.mimelix.constant.MimelixConstant" %>
<p>${param.message}</p><form action="${ctx}/teacher/manage/teaching/record/list">老师 <input name="teacherName" value="${form.teacherName}"> 学生 <input name="stuName" value="${form.stuName}">
<select name="status"><option value="">全部</option><c:forEach items="${MimelixConstant.statusMap}" var="s"><option value="${s.key}" ${s.key == form.status ? 'selected' : ''}>${s.value}</option></c:forEach></select>
<input type="date" name="dateStart" value="${form.dateStart}"> - <input type="date" name="dateEnd" value="${form.dateEnd}"> <button>查询</button> <button name="doExport" value="1">导出</button>
<table border="1"><tr><th>班级编号</th><th>班级</th><th>老师</th><th>类型</th><th>时间</th><th>分钟</th><th>状态</th><th>学生</th><th>评语</th><th>反馈</th><th>备注</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="r"><tr><td>${r.classid}</td><td>${r.classname}</td><td>${r.teachername}</td><td>${MimelixConstant.transferCourseType(r.type)}</td>
<td><fmt:formatDate value="${r.starttime}" pattern="yyyy-MM-dd HH:mm"/></td><td>${r.duration}</td><td>${MimelixConstant.statusMap[r.status]}</td><td>${r.stuname}</td>
<td><c:out value="${r.comments}"/></td><td><c:out value="${r.feedbacks}"/></td><td><c:out value="${r.note}"/></td><td><a href="edit?sessionid=${r.sessionid}">修改</a></td></tr></c:forEach></table><%@ include file="common/pager.jspf" %></form>
</body></html>
