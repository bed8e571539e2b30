<%@ include file="common/head.jspf" %>
<c:if test="${messageResult != null}">${messageResult.message} <a href="${ctx}/student/summaryList?stuId=${param.stuId}">Back</a></c:if>
<c:if test="${pageObj != null}"><form action="${ctx}/student/summaryList"><input type="hidden" name="stuId" value="${form.stuId}"><table border="1">
<c:forEach items="${pageObj.pageElements}" var="s"><tr><td><fmt:formatDate value="${s.createTime}" pattern="yyyy-MM-dd"/></td><td><a href="${ctx}/student/info/detail?stuId=${s.stuId}">Student</a></td><td><c:out value="${s.content}"/></td></tr></c:forEach>
</table><%@ include file="common/pager.jspf" %></form>
<c:if test="${form.stuId != null}"><form method="post" action="${ctx}/student/summaryAdd"><input type="hidden" name="stuId" value="${form.stuId}"><textarea name="content"></textarea> <button>Add</button></form></c:if></c:if>
</body></html>
