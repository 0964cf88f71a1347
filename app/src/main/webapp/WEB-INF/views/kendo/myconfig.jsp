<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.dalrivex.wood.common.model.Conditions, com.dalrivex.wood.framework.common.tools.WoodFacadeUtil" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib uri="http://www.vendor.example/tags/wood-kendo" prefix="wood-kendo" %>
<%-- 我的查询条件及列表显示字段：按列表页的请求路径（参数 requestpath）列出当前用户的配置 --%>
<%
	String requestpath = request.getParameter("requestpath");
	if (requestpath != null && !"".equals(requestpath)) {
		request.setAttribute("conds", WoodFacadeUtil.getQueryConditionFacade()
				.getConditionsList((Conditions[]) null, (String) request.getAttribute("userid"), requestpath));
	}
%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的配置</title></head>
<body>
<h1>我的查询条件及列表显示字段</h1>
<form method="get">列表页路径：<wood-kendo:input id="requestpath" name="requestpath" value="${param.requestpath}"/> <button type="submit">查看</button></form>
<c:if test="${not empty conds}">
<form method="post" action="${pageContext.request.contextPath}/condition/mySave">
<table border="1">
<tr><th>类别</th><th>字段</th><th>标题</th><th>使用</th><th>顺序</th><th>匹配方式</th></tr>
<c:set var="q" value="0"/><c:set var="k" value="0"/><c:set var="l" value="0"/>
<c:forEach items="${conds}" var="cd">
	<c:set var="json" value="${cd.conditionsJson}"/>
	<c:choose>
		<c:when test="${cd.islist}"><c:set var="list" value="mycodsList[${l}]"/><c:set var="l" value="${l + 1}"/><c:set var="kind" value="列表字段"/></c:when>
		<c:when test="${cd.isquery}"><c:set var="list" value="mycods[${q}]"/><c:set var="q" value="${q + 1}"/><c:set var="kind" value="查询条件"/></c:when>
		<c:when test="${cd.iskeyword}"><c:set var="list" value="mycodsKey[${k}]"/><c:set var="k" value="${k + 1}"/><c:set var="kind" value="关键字"/></c:when>
		<c:otherwise><c:set var="list" value=""/></c:otherwise>
	</c:choose>
	<c:if test="${not empty list}">
	<tr>
		<td>${kind}
			<input type="hidden" name="${list}.id" value="${fn:substringBefore(fn:substringAfter(json, "id:'"), "'")}"/>
			<input type="hidden" name="${list}.resid" value="${fn:substringBefore(fn:substringAfter(json, "resid:'"), "'")}"/></td>
		<td><c:out value="${cd.name}"/></td>
		<td><input name="${list}.title" value="<c:out value='${cd.title}'/>"/></td>
		<td><input type="checkbox" name="${list}.isuse" value="true" ${cd.isuse ? 'checked' : ''}/><input type="hidden" name="_${list}.isuse" value="on"/></td>
		<td><input name="${list}.sort" size="4" value="${fn:substringBefore(fn:substringAfter(json, "sort_me:'"), "'")}"/></td>
		<td><c:if test="${cd.isquery}"><select name="${list}.matchtype">
			<c:forEach items="${cd.myConditions}" var="m"><option value="<c:out value='${m}'/>" ${m == cd.defaultConditon ? 'selected' : ''}><c:out value="${m}"/></option></c:forEach>
		</select></c:if></td>
	</tr>
	</c:if>
</c:forEach>
</table>
<button type="submit">保存</button>
</form>
</c:if>
</body>
</html>
