<#-- EasyUI-style list page of a designed form (forms/<moduleCode>/main_<class>.jsp) with sub-tables ${subTableName}, run by /woodCommonForm:
	its query conditions and list columns are ${conditions}, its table ${tableName}. -->
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="<#noparse>${pageContext.request.contextPath}</#noparse>"/>
<c:set var="conds" value="${conditions}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${moduleCode!}</title></head>
<body>
<#noparse>
<form id="query" onsubmit="listPage(1); return false;">
<c:forEach items="${conds}" var="c"><c:if test="${c.isquery}">
	<label><c:out value="${c.title}"/> <input name="${c.name}" data-col="${empty c.colname ? c.name : c.colname}" data-type="${c.type}"
		data-cond="${empty c.defaultConditon ? (c.type == 'VARCHAR' ? 'like' : '=') : c.defaultConditon}"></label>
</c:if></c:forEach>
	<button>查询</button> <button type="button" onclick="edit('add')">新增</button>
</form>
<table border="1">
<thead><tr><c:forEach items="${conds}" var="c"><c:if test="${c.islist and c.isuse}"><th><c:out value="${c.title}"/></th></c:if></c:forEach><th></th></tr></thead>
<tbody id="rows"></tbody>
</table>
<p><button onclick="listPage(page - 1)">上一页</button> <span id="pageInfo"></span> <button onclick="listPage(page + 1)">下一页</button></p>
<script>
var ctx = '${ctx}', page = 1;
var cols = [<c:forEach items="${conds}" var="c"><c:if test="${c.islist and c.isuse}">{name: '${c.name}', type: '${c.type}'},</c:if></c:forEach>];
</#noparse>
var tableName = '${tableName!}', moduleCode = '${moduleCode!}', sub = '&subTableName=${subTableName}&assoSubFileds=${assoSubFileds}&assoFileds=${assoFileds}';
<#noparse>
function send(url, body, done) {
	var x = new XMLHttpRequest(); x.open('POST', url); x.onload = function () { done(x.responseText); };
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded'); x.send(body);
}
function text(v, type) {
	if (v == null || type != 'DATE' && type != 'TIMESTAMP') return v == null ? '' : v;
	var d = new Date(v), two = function (n) { return ('0' + n).slice(-2); };
	return d.getFullYear() + '-' + two(d.getMonth() + 1) + '-' + two(d.getDate());
}
function listPage(p) {
	if (p < 1) return;
	var q = new URLSearchParams(), i = 0;
	q.append('page', p); q.append('rows', 10);
	document.querySelectorAll('#query input').forEach(function (e) {
		if (!e.value) return;
		['name', 'col', 'type', 'cond'].forEach(function (k, j) {
			q.append('conditions[' + i + '].' + ['name', 'colname', 'type', 'condition'][j], k == 'name' ? e.name : e.dataset[k]);
		});
		q.append('conditions[' + i++ + '].value', e.value);
	});
	send(ctx + '/woodCommonForm/query/' + tableName, q.toString(), function (t) {
		var r = JSON.parse(t), body = document.getElementById('rows');
		if (p > 1 && r.results.length == 0) return;
		page = p; body.innerHTML = '';
		r.results.forEach(function (o) {
			var tr = body.insertRow(-1);
			cols.forEach(function (c) { tr.insertCell(-1).textContent = text(o[c.name], c.type); });
			var cell = tr.insertCell(-1);
			link(cell, '查看', function () { location = ctx + '/woodCommonForm/easyuiDetail/' + moduleCode + '/' + tableName + '?objID=' + encodeURIComponent(o.id); });
			link(cell, '编辑', function () { edit('update', o.id); });
			link(cell, '删除', function () { del(o.id); });
		});
		document.getElementById('pageInfo').textContent = '第 ' + p + ' 页，共 ' + r.total + ' 条';
	});
}
function link(cell, t, onclick) {
	var a = document.createElement('a'); a.href = '#'; a.textContent = t; a.onclick = function () { onclick(); return false; };
	cell.appendChild(a); cell.appendChild(document.createTextNode(' '));
}
function edit(type, id) {
	location = ctx + '/woodCommonForm/addPage?type=' + type + '&tableName=' + tableName + '&moduleCode=' + moduleCode
		+ (id ? '&data=' + encodeURIComponent(id + ',') : '') + sub;
}
function del(id) {
	if (confirm('删除？')) send(ctx + '/woodCommonForm/deleteDatas?tableName=' + tableName + '&ids=' + encodeURIComponent(id) + sub, null, function () { listPage(page); });
}
listPage(1);
</script>
</#noparse>
</body>
</html>
