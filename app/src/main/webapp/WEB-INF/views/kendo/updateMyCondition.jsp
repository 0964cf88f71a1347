<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 自定义资源模块名称 --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模块名称</title></head>
<body>
<h1>模块名称</h1>
<form method="post" action="${pageContext.request.contextPath}/condition/common/saveAjax">
	<input type="hidden" name="id" value="<c:out value='${myc.id}'/>"/>
	<input type="hidden" name="requestpath" value="<c:out value='${myc.requestpath}'/>"/>
	<p>模块路径：<c:out value="${myc.requestpath}"/></p>
	<p>模块名称：<input name="requestpathname" value="<c:out value='${myc.requestpathname}'/>"/></p>
	<button type="submit">保存</button>
</form>
</body>
</html>
