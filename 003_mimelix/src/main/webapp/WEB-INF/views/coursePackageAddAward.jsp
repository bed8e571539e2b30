<%@ include file="common/head.jspf" %>
<p>${message}</p><c:set var="c" value="${instance}"/><h3>奖励课时 <c:out value="${c.classname}"/></h3>
<p>学生 <c:out value="${c.stunames}"/>: 购买 ${c.hourPurchase}, 已奖励 ${c.hourAwarded}, 已上 ${c.hourUsed}, 剩余 ${c.hourLeft}</p>
<form method="post" action="${ctx}/course/course/package/award/confirm"><input type="hidden" name="cid" value="${c.cid}">奖励课时 <input name="hours" required>
<button>下一步</button> <a href="${ctx}/course/course/package/list">返回</a></form>
</body></html>
