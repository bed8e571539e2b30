<%@ include file="common/head.jspf" %><%@ include file="common/account.jspf" %><c:set var="m" value="${ctx}/user/info/modify"/>
<p>邮箱 ${eMail} <a href="${m}/email/page?stuId=${stuId}">修改</a> 手机 ${mobile} <a href="${m}/mobile/page/one?stuId=${stuId}&mobile=${mobile}">修改</a></p>
<form action="${m}/avatar/save" onsubmit="return call(this.action, fields(this))"><input type="hidden" name="stuId" value="${stuId}">
头像地址 <input name="avatar" value="${student.avatar}"> <button>保存头像</button></form>
<form action="${m}/save" onsubmit="return call(this.action, fields(this))"><input type="hidden" name="stuId" value="${stuId}">
<p>姓名 <input name="realName" value="${student.realName}"> 英文名 <input name="englishName" value="${student.englishName}">
性别 <select name="gender"><option value="1">男</option><option value="2" ${student.gender == 2 ? 'selected' : ''}>女</option></select>
生日 <input type="date" name="birthday" value="${birthday}"> 家长 <input name="parentName" value="${student.parentName}"></p>
<p>省 <input name="provinceId" value="${student.provinceId}" size="6"> ${province} 市 <input name="cityId" value="${student.cityId}" size="6"> ${city}
区 <input name="districtId" value="${student.districtId}" size="6"> ${district} <button>保存</button></p></form>
</body></html>
