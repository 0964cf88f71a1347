<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据模型</title></head>
<body>
<h1>数据模型</h1>
<form id="model" onsubmit="save(); return false;">
	<p>表英文名称 <input name="modelEnName" required> 表中文名称 <input name="modelZnName"></p>
	<p>模型编码 <input name="modelcode"> 模型名称 <input name="modelName"></p>
	<%@ include file="fieldGrid.jspf" %>
	<button>保存</button>
</form>
<%@ include file="common.jspf" %>
<script>
var modelId = '<c:out value="${modelId}"/>', id = '<c:out value="${empty objid ? id : objid}"/>';
var model = {modelId: modelId}, form = document.getElementById('model');
if (id) {
	getJson(ctx + '/modelMaster/getModelMaster?modelId=' + encodeURIComponent(modelId) + '&id=' + encodeURIComponent(id), function (m) {
		model = m;
		['modelEnName', 'modelZnName', 'modelcode', 'modelName'].forEach(function (k) { form[k].value = m[k] == null ? '' : m[k]; });
	});
}
loadFields(ctx + '/modelField/getModelFieldByMasterId?limit=1000&page=1&masterId=' + encodeURIComponent(id));
function save() {
	['modelEnName', 'modelZnName', 'modelcode', 'modelName'].forEach(function (k) { model[k] = form[k].value; });
	model.fields = JSON.stringify(fieldRows());
	postJson(ctx + '/modelMaster/saveModelMaster', model, function () { location = ctx + '/datamodel/mainModel'; });
}
</script>
</body>
</html>
