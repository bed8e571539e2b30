<%@ include file="common/head.jspf" %>
<p>${message}</p><form method="post" enctype="multipart/form-data" action="${ctx}/user/personal/info/update">
<p><img src="${ctx}/common/getAvatar?teacherId=${teacher.teacherId}" height="80"> Photo <input type="file" name="fileItem"></p>
<p>First name <input name="firstName" value="${teacher.firstName}"> Last name <input name="lastName" value="${teacher.lastName}">
<select name="gender"><option value="1">Male</option><option value="2" ${teacher.gender == 2 ? 'selected' : ''}>Female</option></select>
Birthday <input type="date" name="birthday" value="<fmt:formatDate value='${teacher.birthday}' pattern='yyyy-MM-dd'/>"></p>
<p><%@ include file="common/place.jspf" %></p>
<p>Skype <input name="skypeid" value="${teacher.skypeid}"> PayPal <input name="paypalAccount" value="${teacher.paypalAccount}"> Mobile <input name="mobile" value="${teacher.mobile}"></p>
<p>About you<br><textarea name="introduce" rows="4" cols="60"><c:out value="${teacher.introduce}"/></textarea></p><button>Save</button></form>
</body></html>
