<%@ include file="common/head.jspf" %>
<h3>出错了</h3><p>${message}</p><a href="javascript:history.back()">返回</a>
</body></html>
