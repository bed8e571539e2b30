<%@ include file="common/head.jspf" %>
<table border="1"><tr><th>课节</th><th>时间</th><th>分钟</th><th>状态</th><th>老师</th><th>已付老师</th></tr>
<c:forEach items="${pageObj.pageElements}" var="r"><tr><td>${r.sessionid}</td><td><fmt:formatDate value="${r.starttime}" pattern="yyyy-MM-dd HH:mm"/></td>
<td>${r.duration}</td><td>${r.statusName}</td><td>${r.teacherName}</td><td>${r.isPay == 1 ? '是' : '否'}</td></tr></c:forEach></table>
<p>共 ${pageObj.totalCount} 节</p><a href="javascript:history.back()">返回</a>
</body></html>
