<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<form action="${ctx}/student/recommend/search/students"><input type="hidden" name="stuId" value="${form.stuId}"><input type="hidden" name="ids" value="${form.ids}">
${stuName} 推荐的学员: 姓名 <input name="name" value="${form.name}"> <button>查询</button></form>
<form action="${ctx}/student/recommend/save" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="stuId" value="${form.stuId}">
<c:forEach items="${list}" var="s"><p><label><input type="checkbox" name="ids" value="${s.stuId}"> ${s.realname} ${s.englishName} ${s.loginname}</label></p></c:forEach><button>保存</button></form>
</body></html>
