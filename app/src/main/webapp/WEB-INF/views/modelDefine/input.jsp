<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模型定义</title></head>
<body>
<h1>模型定义</h1>
<form id="define" onsubmit="save(); return false;">
	<p>模型名称 <input name="modelName" required> 模型编码 <input name="modelcode" required></p>
	<%@ include file="../datamodel/fieldGrid.jspf" %>
	<button>保存</button>
</form>
<%@ include file="../datamodel/common.jspf" %>
<script>
var modelId = '<c:out value="${modelId}"/>', id = '<c:out value="${objid}"/>';
var define, form = document.getElementById('define');
getJson(ctx + '/modelDefine/getModelDefine?modelId=' + encodeURIComponent(modelId) + '&id=' + encodeURIComponent(id), function (d) {
	define = d;
	form.modelName.value = d.modelName || '';
	form.modelcode.value = d.modelcode || '';
});
loadFields(ctx + '/modelDefine/getModelFieldByMasterId?limit=1000&page=1&masterId=' + encodeURIComponent(id));
function save() {
	define.modelName = form.modelName.value;
	define.modelcode = form.modelcode.value;
	define.fields = JSON.stringify(fieldRows());
	postJson(ctx + '/modelDefine/saveModelDefine', define, function () { location = ctx + '/modelDefine/mainDefine'; });
}
</script>
</body>
</html>
