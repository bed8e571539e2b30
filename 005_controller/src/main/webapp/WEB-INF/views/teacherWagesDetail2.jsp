<%@ include file="common/head.jspf" %>
<%@ page import="com.mimelix.constant.MimelixConstant" %>
<fmt:formatDate value="${form.date1}" pattern="yyyy-MM" var="month"/><h3>${month} ${teacherInfo.firstName} ${teacherInfo.lastName}</h3><a href="?teacherid=${form.teacherid}&date1=${month}&doExportDetail=1">导出</a>
<table border="1"><tr><th>班级编号</th><th>班级</th><th>类型</th><th>学生</th><th>时间</th><th>课时</th><th>状态</th><th>课时费</th><th>金额</th><th>已付</th><th>课程收入</th></tr>
<c:forEach items="${wages}" var="w"><tr><td>${w.classid}</td><td>${w.classname}</td><td>${MimelixConstant.transferCourseType(w.type)}</td><td>${w.stuName}</td><td><fmt:formatDate value="${w.starttime}" pattern="yyyy-MM-dd HH:mm"/></td>
<td>${w.duration}</td><td>${MimelixConstant.statusMap[w.status]}</td><td>${w.rate}</td><td>${w.money}</td><td>${w.ispay == 1 ? '是' : '否'}</td><td>${w.price}</td></tr></c:forEach></table>
</body></html>
