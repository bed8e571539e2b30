<%@ include file="../common/head.jspf" %>
<script>location.replace('${ctx}/course/teacherIndex')</script>
</body></html>
