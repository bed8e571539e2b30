<%@ include file="common/head.jspf" %>
<h3>${userDto.loginName} ${date}</h3>
<c:if test="${messageId != null}"><p><a href="${ctx}/consultant/message/detail?messageId=${messageId}">您有新消息</a></p></c:if>
<c:if test="${paras != null}"><p>学员 ${paras[0]} | 老师 ${paras[1]} | 课包 ${paras[2]} | 今日课程 ${paras[3]}</p></c:if>
<table border="1"><tr><th>时间</th><th>课程</th><th>状态</th></tr>
<c:forEach items="${cals}" var="c"><tr><td>${c.start}</td><td>${c.title}</td><td>${c.status}</td></tr></c:forEach></table>
</body></html>
