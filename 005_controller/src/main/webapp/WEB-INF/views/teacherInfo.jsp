<%@ include file="common/head.jspf" %>
<c:set var="t" value="${teacher}"/><h3>${t.firstName} ${t.lastName}</h3>
<p>性别 ${t.gender == 2 ? '女' : '男'} 生日 <fmt:formatDate value="${t.birthday}" pattern="yyyy-MM-dd"/> 时区 ${t.timezone} 头像 ${t.avatar}</p>
<p>Skype ${t.skypeid} PayPal ${t.paypalAccount} 手机 ${t.mobile} 课时费 ${t.oneToOne} / ${t.oneToMany}</p><p><c:out value="${t.introduce}"/></p>
</body></html>
