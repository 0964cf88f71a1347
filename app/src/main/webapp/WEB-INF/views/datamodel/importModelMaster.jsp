<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入表</title></head>
<body>
<h1>导入表为数据模型</h1>
<form action="${ctx}/modelMaster/importData" method="post">
	<input type="hidden" name="modelId" value="<c:out value="${modelId}"/>">
	<p>表名 <input name="modelEnName" list="tables" required> 表中文名称 <input name="modelZnName"></p>
	<datalist id="tables"></datalist>
	<button>导入</button>
</form>
<%@ include file="common.jspf" %>
<script>
getJson(ctx + '/ueFormDesign/selectCurTable', function (list) {
	list.forEach(function (t) { document.getElementById('tables').appendChild(new Option(t.modelZnName, t.modelEnName)); });
});
</script>
</body>
</html>
