<%@ include file="../common/head.jspf" %><%@ include file="../common/post.jspf" %>
<h3>${summarys.teacher.firstName} ${summarys.teacher.lastName}</h3><form onsubmit="return post('${ctx}/student/summary/save', new FormData(this), j => location.reload())">
<input type="hidden" name="teacherId" value="${summarys.teacher.teacherId}"><input type="hidden" name="sessionid" value="<c:out value='${param.sessionid}'/>">
<select name="star"><option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select> <input name="feeback"> <button>评价</button></form>
<table border="1"><c:forEach items="${summarys.feebacks}" var="f"><tr><td><fmt:formatDate value="${f.createTime}" pattern="yyyy-MM-dd"/></td><td>${f.star}星</td><td><c:out value="${f.feeback}"/></td></tr></c:forEach></table>
</body></html>
