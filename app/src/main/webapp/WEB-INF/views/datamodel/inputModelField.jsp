<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据模型字段</title></head>
<body>
<h1>数据模型字段</h1>
<form onsubmit="save(); return false;">
	<%@ include file="fieldGrid.jspf" %>
	<button>保存</button> <span id="result"></span>
</form>
<%@ include file="common.jspf" %>
<script>
var id = '<c:out value="${id}"/>';
loadFields(ctx + '/modelField/getModelFieldByMasterId?limit=1000&page=1&masterId=' + encodeURIComponent(id));
function save() {
	postJson(ctx + '/modelField/saveModelField', fieldRows(id), function (r) { document.getElementById('result').textContent = r; });
}
</script>
</body>
</html>
