<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %><c:set var="f" value="${foreignService}"/>
<form method="post" action="${ctx}/foreign/service/mechanism/${empty f ? 'add/save' : 'edit/save'}" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="id" value="${f.id}">
<p>名称 <input name="name" value="<c:out value='${f.name}'/>" required></p><p>联系人 <input name="contact" value="<c:out value='${f.contact}'/>"></p>
<p>手机 <input name="mobile" value="<c:out value='${f.mobile}'/>"></p><p>邮箱 <input name="email" value="<c:out value='${f.email}'/>"></p>
<p>管理费(每小时) <input name="managementCost" value="${f.managementCost}"></p><p>备注 <input name="remarks" value="<c:out value='${f.remarks}'/>"></p>
<button>保存</button> <a href="${ctx}/foreign/service/mechanism/list">返回</a></form>
</body></html>
