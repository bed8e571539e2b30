<%@ include file="common/head.jspf" %>
<%@ include file="common/ajax.jspf" %>
<fmt:formatDate value="${form.date1}" pattern="yyyy-MM" var="month"/><form action="${ctx}/teacher/manage/wages"><input type="month" name="date1" value="${month}"> <button>查询</button> <button name="doExport" value="1">导出</button>
<table border="1"><tr><th>老师</th><th>PayPal</th><th>一对一课时</th><th>金额</th><th>小班课时</th><th>金额</th><th>总课时</th><th>奖金</th><th>应付</th><th>课程收入</th><th>实付</th><th>备注</th></tr>
<c:forEach items="${pageObj.pageElements}" var="w"><c:set var="f" value="r${w.teacherId}"/><tr><td><a href="${ctx}/teacher/manage/wages/detail/list?teacherid=${w.teacherId}&date1=${month}">${w.firstName} ${w.lastName}</a></td><td>${w.paypalAccount}</td>
<td>${w.oneToOneClassTime}</td><td>${w.oneToOneMoney}</td><td>${w.groupClassTime}</td><td>${w.groupMoney}</td><td>${w.totalClassTime}</td><td>${w.bonusMoney}</td><td>${w.shouldPayMoney}</td><td>${w.classIncome}</td>
<td><input form="${f}" name="actualPayMoney" value="${w.actualPayMoney}" size="8"></td><td><input form="${f}" name="remarks" value="<c:out value='${w.remarks}'/>"><button form="${f}">保存</button></td></tr></c:forEach>
<tr><td colspan="8">本页</td><td>${totalMoney}</td></tr></table>
<%@ include file="common/pager.jspf" %></form><c:forEach items="${pageObj.pageElements}" var="w"><form id="r${w.teacherId}" action="${ctx}/teacher/manage/teacherMonthIncomeRecord/addOrupdate" onsubmit="return ajaxSubmit(this)">
<input type="hidden" name="teacherId" value="${w.teacherId}"><input type="hidden" name="month" value="${month}"></form></c:forEach>
</body></html>
