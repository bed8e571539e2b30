<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<p>${message}</p><c:set var="u" value="${ctx}/course/course/package/"/>
<form action="${u}list">班号/班级/学生 <input name="name" value="<c:out value='${form.name}'/>"> <select name="type"><option value="">全部</option>
<option value="100001" ${form.type == 100001 ? 'selected' : ''}>一对一</option><option value="100002" ${form.type == 100002 ? 'selected' : ''}>小班课</option></select>
<button>查询</button> <a href="${u}add">添加课包</a>
<table border="1"><tr><th>班号</th><th>班级</th><th>类型</th><th>老师</th><th>学生</th><th>购买</th><th>奖励</th><th>已上</th><th>已排</th><th>剩余</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="c"><tr><td>${c.classid}</td><td><a href="${u}detail?cid=${c.cid}"><c:out value="${c.classname}"/></a></td>
<td>${c.type == 100002 ? '小班课' : '一对一'}</td><td>${c.teacherName}</td><td><c:out value="${c.stunames}"/></td><td>${c.hourPurchase}</td><td>${c.hourAwarded}</td>
<td>${c.hourUsed}</td><td>${c.hourBooked}</td><td>${c.hourLeft}</td><td><a href="${u}edit?cid=${c.cid}">修改</a> <a href="${ctx}/student/course/package/setting?cid=${c.cid}">设置</a>
<a href="${u}time/clear?cid=${c.cid}" onclick="return ajaxGet(this)">清除未开始的课</a> <a href="${u}delete?cid=${c.cid}" onclick="return ajaxGet(this)">删除</a></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
