<%@ include file="../../../common/head.jspf" %>
<a href="${ctx}/teacher/message/list">Marked as read</a>
</body></html>
