<%@ include file="common/head.jspf" %>
<p><c:if test="${not empty avatar}"><img src="${avatar}" width="40"></c:if> <c:out value="${courseCenterResult.englishname}"/> <a href="?type=1">课表</a> <a href="?type=2">课程</a>
<a href="${ctx}/sell/cource/sellCourseList">购买</a> <a href="${ctx}/sell/cource/orderList">订单</a> <a href="${ctx}/course/studentSummaryList">小结</a>
<a href="${ctx}/user/info/modify/page?stuId=${stuId}">资料</a> <a href="${ctx}/user/logout">退出</a></p>
<c:choose><c:when test="${type == 2}"><table border="1"><tr><th>课程</th><th>老师</th><th>购买</th><th>奖励</th><th>已用</th><th>剩余</th></tr>
<c:forEach items="${courseCenterResult.courses}" var="c"><tr><td><a href="${ctx}/course/courseDetail?cid=${c.cid}"><c:out value="${c.classname}"/></a></td><td>${c.teacherName}</td>
<td>${c.hourPurchase}</td><td>${c.hourAwarded}</td><td>${c.hourUsed}</td><td>${c.hourLeft}</td><td><a href="${ctx}/tempCourse/teachersPage?cid=${c.cid}">换老师约课</a></td></tr></c:forEach></table></c:when>
<c:otherwise><c:set var="cal" value="${courseCenterResult.calendar}"/><%@ include file="common/lessons.jspf" %></c:otherwise></c:choose>
</body></html>
