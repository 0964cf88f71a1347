<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 配置导入：导出得到的一个模块的excel（.xlsx） --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入配置</title></head>
<body>
<h1>导入配置</h1>
<form method="post" enctype="multipart/form-data" action="${pageContext.request.contextPath}/condition/common/importMyConditionExcel">
	<p><input type="file" name="file" accept=".xlsx"/></p>
	<button type="submit">导入</button>
</form>
</body>
</html>
