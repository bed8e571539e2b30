<%@ include file="common/head.jspf" %>
<c:set var="c" value="${courseDetailResult}"/><p><c:out value="${c.classname}"/> ${c.teacherName} 剩余 ${c.hourLeft} 课时 (购买 ${c.hourPurchase} 奖励 ${c.hourAwarded} 已用 ${c.hourUsed}) ${c.price} 元/时</p>
<c:set var="lessons" value="${c.lessons}"/><%@ include file="common/lessons.jspf" %>
</body></html>
