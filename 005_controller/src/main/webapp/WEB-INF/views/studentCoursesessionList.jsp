<%@ include file="common/head.jspf" %>
<p>${message}</p><c:set var="u" value="${ctx}/student/coursesession/"/>
<form action="${ctx}/student/course/list">日期 <input type="date" name="date" value="<fmt:formatDate value='${form.date}' pattern='yyyy-MM-dd'/>"> 课包/学员 <input name="name" value="${form.name}">
<button>查询</button> <button name="doExport" value="1">导出</button> <a href="${u}add">添加课时</a>
<table border="1"><tr><th>课包</th><th>时间</th><th>分钟</th><th>老师</th><th>学员</th><th>状态</th><th>反馈</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="s"><tr><td>${s.classname}</td><td><fmt:formatDate value="${s.sessiontime}" pattern="yyyy-MM-dd HH:mm"/></td><td>${s.duration}</td><td>${s.teachername}</td><td>${s.stunames}</td><td>${s.statusName}</td><td>${s.feedback}</td>
<td><a href="${u}edit?cid_sessionid=${s.cid}_${s.sessionid}">修改</a> <a href="${u}add?sessionid=${s.sessionid}">添加</a> <a href="${u}delete?sessionid=${s.sessionid}" onclick="return confirm('删除?')">删除</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
