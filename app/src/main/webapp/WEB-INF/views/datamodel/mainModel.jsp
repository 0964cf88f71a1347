<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="q">?modelId=<c:out value="${modelId}"/></c:set>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据模型</title></head>
<body>
<h1>数据模型</h1>
<p><a href="${ctx}/modelMaster/inputModel${q}&id=&iscreate=0&update=1">新建模型</a>
	<a href="${ctx}/modelMaster/inputModelT${q}&id=&iscreate=0&update=1">从模板新建</a>
	<a href="${ctx}/modelMaster/importModelMaster${q}">导入表</a>
	<a href="${ctx}/modelDefine/mainDefine">模型定义</a></p>
<table border="1">
<thead><tr><th>表英文名称</th><th>表名</th><th>表中文名称</th><th>是否创建</th><th>创建人</th><th></th></tr></thead>
<tbody id="rows"></tbody>
</table>
<p><button onclick="listPage(page - 1)">上一页</button> <span id="pageInfo"></span> <button onclick="listPage(page + 1)">下一页</button></p>
<form action="${ctx}/datamodel/testCon" method="post">测试连接：
	<input name="driver" value="org.mariadb.jdbc.Driver"> <input name="url" size="40" placeholder="jdbc:mariadb://127.0.0.1:3306/wood">
	<input name="user" placeholder="用户名"> <input name="pwd" type="password" placeholder="密码"> <button>测试</button></form>
<%@ include file="common.jspf" %>
<script>
var listUrl = ctx + '/datamodel/wood/be/operate/pageList${q}';
var listKeys = ['modelEnName', 'modelTableName', 'modelZnName', 'iscreate', 'creator'];
function actions(o, cell) {
	var q = '${q}&id=' + encodeURIComponent(o.id);
	link(cell, '编辑', function () { location = ctx + '/modelMaster/inputModel' + q + '&iscreate=' + o.iscreate + '&update=1'; });
	link(cell, '字段', function () { location = ctx + '/modelField/inputModelField?id=' + encodeURIComponent(o.id); });
	link(cell, '建表', function () { post(ctx + '/modelMaster/createTableInfo?id=' + encodeURIComponent(o.id), function () { listPage(page); }); });
	link(cell, '删除', function () { post(ctx + '/modelMaster/deleteModelMaster?ids=' + encodeURIComponent(o.id), function () { listPage(page); }); });
}
listPage(1);
</script>
</body>
</html>
