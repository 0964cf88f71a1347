<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 配置导出：每个模块一个excel，压缩为一个ZIP（存于服务器，返回其加密路径，由/wood/file/download下载） --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导出配置</title></head>
<body>
<h1>导出配置</h1>
<form method="post" action="${pageContext.request.contextPath}/condition/common/exportMyConditionToExcel" onsubmit="return woodExport(this)">
	<p>模块路径包含：<input name="requestpath"/></p>
	<p>模块名称包含：<input name="requestpathname"/></p>
	<button type="submit">导出</button>
</form>
<script>
function woodExport(form) {
	var x = new XMLHttpRequest(); x.open('POST', form.action);
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function () {
		var r = JSON.parse(x.responseText);
		location.href = '${pageContext.request.contextPath}/wood/file/download?fileId=' + r.filepath + '&fileName=' + encodeURIComponent(r.exportFileName);
	};
	x.send(new URLSearchParams(new FormData(form)).toString());
	return false;
}
</script>
</body>
</html>
