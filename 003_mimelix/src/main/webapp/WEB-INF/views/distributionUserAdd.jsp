<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %><c:set var="u" value="${distUser}"/>
<c:if test="${not empty parent}"><p>上级: <c:out value="${parent.company}"/></p></c:if>
<form method="post" action="${ctx}/distribute/${empty u ? 'add' : 'edit'}" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="id" value="${u.id}"><input type="hidden" name="parentId" value="${parent.id}">
<p>名称 <input name="company" value="<c:out value='${u.company}'/>" required></p><p>联系人 <input name="name" value="<c:out value='${u.name}'/>"></p><p>手机 <input name="mobile" value="<c:out value='${u.mobile}'/>"></p>
<button>保存</button> <a href="${ctx}/distribute/list?pid=${empty u ? parent.id : u.parentId}">返回</a></form>
</body></html>
