<%@ include file="common/head.jspf" %>
<p>${message}</p>
<form method="post" action="${ctx}/student/award/save"><input type="hidden" name="stuId" value="${stuId}"><p>${realname} ${englishName}</p>
<p>奖励课时 <input name="courseNum" required> 备注 <input name="comment"></p><button>保存</button> <a href="${ctx}/student/award/list?stuId=${stuId}&pageNo=1&pageSize=10">奖励记录</a></form>
</body></html>
