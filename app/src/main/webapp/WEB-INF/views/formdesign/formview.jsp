<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<%-- preview of a form on tableName (and its sub-tables subTableName, joined by assoFileds / assoSubFileds): the tables' columns --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单预览</title></head>
<body>
<h1>表单预览：<c:out value="${tableName}"/></h1>
<form id="preview"></form>
<script>
var ctx = '${ctx}', form = document.getElementById('preview');
function columns(table, title) {
	var x = new XMLHttpRequest(); x.open('GET', ctx + '/woodCommonForm/getTableInfo?tableName=' + encodeURIComponent(table));
	x.onload = function () {
		var fs = document.createElement('fieldset'); fs.innerHTML = '<legend></legend>'; fs.firstChild.textContent = title;
		JSON.parse(x.responseText).forEach(function (c) {
			var p = document.createElement('p'), i = document.createElement('input');
			i.name = c.COLUMN_NAME; i.type = c.DATA_TYPE == 'DATE' ? 'date' : c.DATA_TYPE == 'NUMBER' ? 'number' : 'text';
			p.textContent = (c.COMMENTS || c.COLUMN_NAME) + ' '; p.appendChild(i); fs.appendChild(p);
		});
		form.appendChild(fs);
	};
	x.send();
}
columns('<c:out value="${tableName}"/>', '<c:out value="${tableName}"/>');
'<c:out value="${subTableName}"/>'.split(',').forEach(function (t) { if (t) columns(t, t + '（<c:out value="${assoSubFileds}"/> = <c:out value="${assoFileds}"/>）'); });
</script>
</body>
</html>
