<%@ include file="../common/head.jspf" %>
<h3><c:out value="${message.title}"/></h3><p><fmt:formatDate value="${message.createTime}" pattern="yyyy-MM-dd HH:mm"/></p>
<pre><c:out value="${message.content}"/></pre><a href="${ctx}/message/list">返回</a>
</body></html>
