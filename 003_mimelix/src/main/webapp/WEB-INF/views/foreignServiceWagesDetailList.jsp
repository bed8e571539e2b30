<%@ include file="common/head.jspf" %>
<p><a href="${ctx}/foreign/service/wages/detail/list?foreignServiceId=${param.foreignServiceId}&date1=${param.date1}&date2=${param.date2}&doExportDetail=1">导出</a> <a href="${ctx}/foreign/service/wages/list?date1=${param.date1}&date2=${param.date2}">返回</a></p>
<table border="1"><tr><th>班级编号</th><th>班级名称</th><th>上课时间</th><th>时长(分钟)</th><th>状态</th><th>学生</th><th>管理费</th><th>老师</th></tr>
<c:forEach items="${results}" var="r"><tr><td>${r.classid}</td><td><c:out value="${r.classname}"/></td><td><fmt:formatDate value="${r.sessiontime}" pattern="yyyy-MM-dd HH:mm"/></td><td>${r.duration}</td>
<td>${r.status == 200002 ? '已完成' : '学生缺席'}</td><td><c:out value="${r.stuNames}"/></td><td>${r.managementCost}</td><td><c:out value="${r.teachername}"/></td></tr></c:forEach></table>
</body></html>
