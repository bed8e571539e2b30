<%@ include file="common/head.jspf" %>
<%@ page import="com.mimelix.constant.MimelixConstant" %>
<h3>${des}</h3><a href="?teacherid=${form.teacherid}&date1=${form.date1}&doExportDetail=1">导出</a><table border="1"><c:forEach items="${wages}" var="w"><tr><td>${w.classid}</td><td>${w.classname}</td>
<td><fmt:formatDate value="${w.starttime}" pattern="yyyy-MM-dd HH:mm"/></td><td>${w.duration}</td><td>${MimelixConstant.statusMap[w.status]}</td><td>${w.zname}</td><td>${w.money}</td></tr></c:forEach></table>
</body></html>
