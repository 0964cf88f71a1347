<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>从模板新建数据模型</title></head>
<body>
<h1>从模板新建数据模型</h1>
<form id="model" onsubmit="save(); return false;">
	<p>模板 <select name="modelcode"></select></p>
	<p>表英文名称 <input name="modelEnName" required> 表中文名称 <input name="modelZnName"></p>
	<button>保存</button>
</form>
<%@ include file="common.jspf" %>
<script>
var modelId = '<c:out value="${modelId}"/>', form = document.getElementById('model');
getJson(ctx + '/modelMaster/selectModels?modelId=' + encodeURIComponent(modelId), function (list) {
	list.forEach(function (d) { form.modelcode.add(new Option(d.modelName + ' (' + d.modelcode + ')', d.modelcode)); });
});
function save() {
	var model = {modelId: modelId, modelcode: form.modelcode.value, modelEnName: form.modelEnName.value, modelZnName: form.modelZnName.value};
	postJson(ctx + '/modelMaster/saveModelMasterT', model, function () { location = ctx + '/datamodel/mainModel'; });
}
</script>
</body>
</html>
