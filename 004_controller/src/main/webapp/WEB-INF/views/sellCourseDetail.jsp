<%@ include file="common/head.jspf" %><%@ include file="common/post.jspf" %>
<h3><c:out value="${sellCourse.name}"/></h3><p>${sellCourse.type == 100002 ? '小班课' : '一对一'} ${sellCourse.hours} 课时 ${sellCourse.price} 元</p><p><c:out value="${sellCourse.description}"/></p>
<button onclick="post('${ctx}/sell/cource/createSellCourseOrder', {id: ${sellCourse.id}}, j => j.data ? location = '${ctx}/sell/cource/orderList?status=0' : alert('课程已停售'))">购买</button>
</body></html>
