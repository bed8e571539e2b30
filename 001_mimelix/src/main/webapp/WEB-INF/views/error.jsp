<%@ include file="common/head.jspf" %>
<p>Error: ${message}</p>
</body></html>
