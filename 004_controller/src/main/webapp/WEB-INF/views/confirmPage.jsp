<%@ include file="common/head.jspf" %><%@ include file="common/post.jspf" %>
<p><c:out value="${tCourse.classname}"/> ${tTeacher.firstName} ${tTeacher.lastName} ${day} ${time}</p>
<form onsubmit="return post('${ctx}/tempCourse/add', new FormData(this), j => alert(j.data) || j.data != 'OK' || (location = '${ctx}/course/courseCenter'))">
<input type="hidden" name="date" value="${date}"><input type="hidden" name="cid" value="${cid}"><input type="hidden" name="teaId" value="${teaId}">
<input type="hidden" name="courseSessionId" value="${courseSessionId}">备注 <input name="remark"> <button>确认约课</button></form>
</body></html>
