<%@ page import="com.mimelix.constant.MimelixConstant" %><%@ include file="common/head.jspf" %>
<h3>${student.loginName} ${date}</h3><p>课包 ${paras[0]} | 已上课 ${paras[1]} | 待上课 ${paras[2]}</p>
<table border="1"><tr><th>课包</th><th>老师</th><th>剩余课时</th><th>已排课时</th></tr><c:forEach items="${indexResult.courses}" var="k">
<tr><td><c:out value="${k.classname}"/></td><td>${k.teachername}</td><td>${k.hourLeft}</td><td>${k.hourPlanned}</td></tr></c:forEach></table>
<table border="1"><tr><th>时间</th><th>课程</th><th>状态</th></tr><c:forEach items="${cals}" var="c">
<tr><td>${c.start}</td><td><c:out value="${c.title}"/></td><td>${MimelixConstant.statusMap[c.status]}</td></tr></c:forEach></table>
</body></html>
