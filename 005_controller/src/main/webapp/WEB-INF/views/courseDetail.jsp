<%@ include file="common/head.jspf" %>
<c:set var="c" value="${courseDto}"/><table border="1"><tr><th>班号</th><td>${c.classid}</td></tr><tr><th>班级</th><td><c:out value="${c.classname}"/></td></tr>
<tr><th>类型</th><td>${c.type == 100002 ? '小班课' : '一对一'}</td></tr><tr><th>销售课程</th><td>${c.sellCourseName}</td></tr><tr><th>老师</th><td>${c.teacherName}</td></tr>
<tr><th>学生</th><td><c:out value="${c.stunames}"/></td></tr><tr><th>课时</th><td>购买 ${c.hourPurchase}, 奖励 ${c.hourAwarded}, 已上 ${c.hourUsed}, 已排 ${c.hourBooked}, 剩余 ${c.hourLeft}</td></tr>
<tr><th>每课时单价</th><td>${c.price}</td></tr><tr><th>总价</th><td>${c.totalPrice}</td></tr><tr><th>续费提醒</th><td>${c.renewNotice == 1 ? '开启' : '关闭'}</td></tr>
<tr><th>备注</th><td><c:out value="${c.notes}"/></td></tr><tr><th>创建时间</th><td><fmt:formatDate value="${c.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr></table>
<a href="${ctx}/course/course/package/list">返回</a>
</body></html>
