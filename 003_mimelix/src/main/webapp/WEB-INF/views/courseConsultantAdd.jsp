<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %><c:set var="c" value="${courseConsultant}"/>
<form method="post" action="${ctx}/consultant/${empty c ? 'add' : 'edit'}/save" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="consultantId" value="${c.consultantId}">
<p>英文名 <input name="ename" value="<c:out value='${c.eName}'/>" required></p><p>中文名 <input name="cname" value="<c:out value='${c.cName}'/>"></p>
<p>邮箱(登录名) <input type="email" name="email" value="<c:out value='${c.email}'/>" required></p><p>手机 <input name="mobile" value="<c:out value='${c.mobile}'/>"></p>
<p>密码 <input type="password" name="password" ${empty c ? 'required' : 'placeholder="不修改请留空"'}></p>
<button>保存</button> <a href="${ctx}/consultant/list">返回</a></form>
</body></html>
