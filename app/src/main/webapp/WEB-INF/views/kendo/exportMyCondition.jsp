<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 配置导出：每个模块一个excel，压缩为一个ZIP（存于服务器，返回其路径） --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导出配置</title></head>
<body>
<h1>导出配置</h1>
<form method="post" action="${pageContext.request.contextPath}/condition/common/exportMyConditionToExcel">
	<p>模块路径包含：<input name="requestpath"/></p>
	<p>模块名称包含：<input name="requestpathname"/></p>
	<button type="submit">导出</button>
</form>
</body>
</html>
