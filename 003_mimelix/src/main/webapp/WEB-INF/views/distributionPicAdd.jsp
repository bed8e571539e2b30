<%@ include file="common/head.jspf" %><%@ include file="common/ajax.jspf" %>
<p>二维码背景图片: <c:choose><c:when test="${empty bgImg}">无 (白底)</c:when><c:otherwise><c:out value="${bgImg}"/><br><img src="<c:out value='${bgImg}'/>" height="200"></c:otherwise></c:choose></p>
<form method="post" action="${ctx}/distribute/pic/add" onsubmit="return ajaxSubmit(this)">图片地址 <input name="imgUrl" size="60" required> <button>保存</button> <a href="${ctx}/distribute/list">返回</a></form>
</body></html>
