<%@ include file="common/head.jspf" %>
<form action="${ctx}/student/list">Name <input name="name" value="${form.name}"> <button>Search</button><table border="1">
<c:forEach items="${pageObj.pageElements}" var="s"><tr><td><img src="${ctx}/photo/PictureFOS?id=${s.stuId}" height="40"></td><td>${s.englishName} (${s.realname})</td>
<td><a href="${ctx}/student/info/detail?stuId=${s.stuId}">Profile</a> <a href="${ctx}/student/detail?stuId=${s.stuId}">Lessons</a> <a href="${ctx}/student/summaryList?stuId=${s.stuId}">Summaries</a></td></tr></c:forEach>
</table><%@ include file="common/pager.jspf" %></form>
</body></html>
