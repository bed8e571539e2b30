<%@ include file="../common/head.jspf" %>
<form action="${ctx}/message/list">标题 <input name="title" value="${form.title}"> <button>查询</button> <a href="${ctx}/message/add">添加留言</a>
<table border="1"><tr><th>标题</th><th>时间</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="m"><tr><td><a href="${ctx}/message/detail?id=${m.id}">${m.title}</a></td><td><fmt:formatDate value="${m.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
<td><a href="${ctx}/message/edit?id=${m.id}">修改</a> <a href="${ctx}/message/delete?id=${m.id}" onclick="return confirm('删除?')">删除</a></td></tr></c:forEach></table>
<%@ include file="../common/pager.jspf" %></form>
</body></html>
