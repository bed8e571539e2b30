<%@ include file="common/head.jspf" %>
<form action="${ctx}/distribute/list"><input type="hidden" name="pid" value="${pid}"><input type="hidden" name="pageSize" value="${pageObj.pageSize}">
<p><c:if test="${pid > 0}"><a href="${ctx}/distribute/list">返回上级</a></c:if> <a href="${ctx}/distribute/add/page?pid=${pid}">添加${pid > 0 ? '学校' : '公司'}</a> <a href="${ctx}/distribute/pic/add/page">二维码背景</a></p>
<table border="1"><tr><th>名称</th><th>联系人</th><th>手机</th><th>创建时间</th><th></th></tr>
<c:forEach items="${pageObj.pageElements}" var="u"><tr><td><c:out value="${u.company}"/></td><td><c:out value="${u.name}"/></td><td><c:out value="${u.mobile}"/></td><td><fmt:formatDate value="${u.createTime}" pattern="yyyy-MM-dd"/></td>
<td><a href="${ctx}/distribute/edit/page?id=${u.id}">修改</a> <c:choose><c:when test="${u.parentId == 0}"><a href="${ctx}/distribute/list?pid=${u.id}">下级学校</a></c:when>
<c:otherwise><a href="${ctx}/distribute/download/qRcode?id=${u.id}">下载二维码</a></c:otherwise></c:choose></td></tr></c:forEach></table>
<%@ include file="common/pager.jspf" %></form>
</body></html>
