<%@ include file="common/head.jspf" %>
<h3>${instance.firstName} ${instance.lastName} 奖金/费用</h3><p>${message}</p><form method="post" action="${ctx}/teacher/manage/bonus/save">
<input type="hidden" name="teacherId" value="${instance.teacherId}"> 金额 <input name="money" required> 日期 <input type="date" name="bonusDate" value="<fmt:formatDate value='${instance.birthday}' pattern='yyyy-MM-dd'/>" required>
备注 <input name="remarks"> <button>保存</button></form>
</body></html>
