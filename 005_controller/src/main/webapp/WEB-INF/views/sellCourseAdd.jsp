<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<form method="post" action="${ctx}/course/sell/course/${empty sellCourse ? 'add' : 'edit'}/save" onsubmit="return ajaxSubmit(this)">
<input type="hidden" name="id" value="${sellCourse.id}"><p>名称 <input name="name" value="<c:out value='${sellCourse.name}'/>" required>
类型 <select name="type"><option value="100001">一对一</option><option value="100002" ${sellCourse.type == 100002 ? 'selected' : ''}>小班课</option></select>
状态 <select name="status"><option value="1">在售</option><option value="0" ${sellCourse.status == 0 ? 'selected' : ''}>停售</option></select></p>
<p>课时 <input name="hours" value="${sellCourse.hours}" required> 价格 <input name="price" value="${sellCourse.price}" required></p>
<p>介绍 <textarea name="description" rows="4" cols="60"><c:out value="${sellCourse.description}"/></textarea></p>
<button>保存</button> <a href="${ctx}/course/sell/course/list">返回</a></form>
</body></html>
