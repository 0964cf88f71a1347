<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="q">?modelId=<c:out value="${modelId}"/></c:set>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模型定义</title></head>
<body>
<h1>模型定义</h1>
<p><a href="${ctx}/modelDefine/input${q}&id=&update=1">新建模板</a> <a href="${ctx}/datamodel/mainModel">数据模型</a></p>
<table border="1">
<thead><tr><th>模型名称</th><th>模型编码</th><th>创建人</th><th></th></tr></thead>
<tbody id="rows"></tbody>
</table>
<p><button onclick="listPage(page - 1)">上一页</button> <span id="pageInfo"></span> <button onclick="listPage(page + 1)">下一页</button></p>
<%@ include file="../datamodel/common.jspf" %>
<script>
var listUrl = ctx + '/modelDefine/wood/be/operate/pageList${q}';
var listKeys = ['modelName', 'modelcode', 'creator'];
function actions(o, cell) {
	link(cell, '编辑', function () { location = ctx + '/modelDefine/input${q}&update=1&id=' + encodeURIComponent(o.id); });
	link(cell, '删除', function () { post(ctx + '/modelDefine/deleteModelDefine?ids=' + encodeURIComponent(o.id), function () { listPage(page); }); });
}
listPage(1);
</script>
</body>
</html>
