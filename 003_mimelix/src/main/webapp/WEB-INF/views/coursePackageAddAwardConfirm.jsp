<%@ include file="common/head.jspf" %>
<c:set var="c" value="${instance}"/><h3>确认奖励 <c:out value="${c.classname}"/></h3><p>学生 <c:out value="${c.stunames}"/></p>
<p>奖励 ${c.hours} 课时: 已奖励 ${c.hourAwarded} → ${c.hourAwarded + c.hours}, 剩余 ${c.hourLeft} → ${c.hourLeft + c.hours}</p>
<form method="post" action="${ctx}/course/course/package/award/save"><input type="hidden" name="cid" value="${c.cid}"><input type="hidden" name="hours" value="${c.hours}">
<button>确认</button> <a href="${ctx}/course/course/package/award?cid=${c.cid}">返回</a></form>
</body></html>
