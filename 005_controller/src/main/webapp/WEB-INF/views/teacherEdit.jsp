<%@ include file="common/head.jspf" %>
<c:set var="t" value="${teacher}"/><form method="post" enctype="multipart/form-data" action="${ctx}/teacher/manage/edit/save"><input type="hidden" name="teacherId" value="${t.teacherId}">
<p>First name <input name="firstName" value="${t.firstName}"> Last name <input name="lastName" value="${t.lastName}">
性别 <select name="gender"><option value="1">男</option><option value="2" ${t.gender == 2 ? 'selected' : ''}>女</option></select>
生日 <input type="date" name="birthday" value="<fmt:formatDate value='${t.birthday}' pattern='yyyy-MM-dd'/>"></p>
<p>国家 <select name="country"><c:forEach items="${nations}" var="n"><option value="${n.id}" ${n.id == t.country ? 'selected' : ''}>${n.name}</option></c:forEach></select>
时区 <select name="timezone"><c:forEach items="${zones}" var="z"><option ${z == t.timezone ? 'selected' : ''}>${z}</option></c:forEach></select></p>
<p>Skype <input name="skypeid" value="${t.skypeid}"> PayPal <input name="paypalAccount" value="${t.paypalAccount}"> 手机 <input name="mobile" value="${t.mobile}"></p>
<p><textarea name="introduce" cols="60"><c:out value="${t.introduce}"/></textarea></p><p>头像 <input type="file" name="fileItem"></p><button>保存</button></form>
</body></html>
