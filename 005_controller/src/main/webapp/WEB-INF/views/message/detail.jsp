<%@ include file="../common/head.jspf" %><%@ include file="../common/ajax.jspf" %>
<c:choose><c:when test="${message == null}"><p>没有未读消息</p></c:when><c:otherwise>
<h3><c:out value="${message.title}"/></h3><p><fmt:formatDate value="${message.createTime}" pattern="yyyy-MM-dd HH:mm"/></p><pre><c:out value="${message.content}"/></pre>
<a href="${ctx}/consultant/message/mark/read?messageId=${message.id}" onclick="return ajaxGet(this)">标为已读</a></c:otherwise></c:choose> <a href="${ctx}/consultant/message/list">消息列表</a>
</body></html>
