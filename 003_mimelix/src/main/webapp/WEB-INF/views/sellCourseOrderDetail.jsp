<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %><c:set var="o" value="${sellCourseOrder}"/>
<p>订单 ${o.id}: <c:out value="${o.sellCourseName}"/>, <c:out value="${o.stuName}"/>, 下单 <fmt:formatDate value="${o.createTime}" pattern="yyyy-MM-dd HH:mm"/>, 支付 <fmt:formatDate value="${o.payTime}" pattern="yyyy-MM-dd HH:mm"/></p>
<form method="post" action="${ctx}/order/edit/save" onsubmit="return ajaxSubmit(this)"><input type="hidden" name="id" value="${o.id}">
<p>金额 <input name="money" value="${o.money}" required></p><p>状态 <select name="status"><option value="0">未支付</option><option value="1" ${o.status == 1 ? 'selected' : ''}>已支付</option></select></p>
<p>支付方式 <input name="payType" value="${o.payType}"></p>
<button>保存</button> <a href="${ctx}/order/list">返回</a></form>
</body></html>
