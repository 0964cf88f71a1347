<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.dalrivex.wood.common.model.MyCondition, com.dalrivex.wood.framework.common.tools.WoodFacadeUtil, com.dalrivex.wood.tools.common.CryptoUtil" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 功能字段资源配置：有配置的列表页（模块） --%>
<% request.setAttribute("paths", WoodFacadeUtil.getQueryConditionFacade().getRequestPath()); %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>功能字段资源配置</title></head>
<body>
<h1>功能字段资源集合</h1>
<p><a href="${pageContext.request.contextPath}/condition/common/exportMyCondition">导出配置</a>
	<a href="${pageContext.request.contextPath}/condition/common/exportMyCondition?type=import">导入配置</a></p>
<table border="1">
<tr><th>模块名称</th><th>模块路径</th><th></th></tr>
<c:forEach items="${paths}" var="p">
	<c:set var="enc"><%= CryptoUtil.encryptString(((MyCondition) pageContext.getAttribute("p")).getRequestpath()) %></c:set>
	<tr><td><c:out value="${p.requestpathname}"/></td><td><c:out value="${p.requestpath}"/></td>
		<td><a href="<c:url value='/condition/common/columnConfig'><c:param name='uri' value='${enc}'/></c:url>">字段</a>
			<a href="<c:url value='/condition/common/updateMyCondition'><c:param name='requestpath' value='${enc}'/></c:url>">名称</a>
			<a href="<c:url value='/condition/common/cleanCondition'><c:param name='requestpath' value='${enc}'/></c:url>">清除</a></td></tr>
</c:forEach>
</table>
</body>
</html>
