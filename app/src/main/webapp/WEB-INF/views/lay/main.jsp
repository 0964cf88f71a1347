<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="cfg" value="${mainConfigs}"/>
<c:set var="info" value="${cfg.listViewInfo}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${info.pageTitle}"/></title></head>
<body data-ctx="<c:out value='${ctx}'/>" data-code="<c:out value='${cfg.entityIdentifier}'/>" data-size="<c:out value='${info.pageSize}'/>"
	data-edit="<c:if test="${info.isShowEdit == '1'}"><c:out value='${cfg.billTypeIds[0]}'/></c:if>" data-del="${info.isShowDelete == '1' ? '1' : ''}">
<h1><c:out value="${info.pageTitle}"/></h1>
<form id="search">
<c:forEach items="${cfg.searchBoxEntities}" var="s">
	<label><c:out value="${s.field}"/> <c:out value="${s.operator}"/> <input name="<c:out value='${s.field}'/>"></label>
</c:forEach>
	<button type="submit">查询</button>
</form>
<p id="toolbar">
<c:if test="${info.isShowNew == '1'}">
	<c:forEach items="${cfg.billTypeIds}" var="b"><a href="${ctx}/wood/allNew/page/lay/form/<c:out value='${b}'/>/add">新增</a> </c:forEach>
</c:if>
<c:forEach items="${cfg.toolBarEntities}" var="t"><button type="button" data-event="<c:out value='${t.eventName}'/>"><c:out value="${t.displayName}"/></button> </c:forEach>
</p>
<div id="rowbar" hidden><c:forEach items="${cfg.listViewRowToobars}" var="t"><button type="button" data-event="<c:out value='${t.eventName}'/>"><c:out value="${t.displayName}"/></button></c:forEach></div>
<table id="list" border="1">
	<thead><tr><c:forEach items="${cfg.listColumnEntities}" var="col"><c:if test="${col.hide != 1}"><th data-field="<c:out value='${col.field}'/>"><c:out value="${col.field}"/></th></c:if></c:forEach><th>操作</th></tr></thead>
	<tbody></tbody>
</table>
<p><button type="button" id="prev">上一页</button> <span id="pageInfo"></span> <button type="button" id="next">下一页</button></p>
<script>
(function () {
	var b = document.body.dataset, page = 1, total = 0, size = parseInt(b.size, 10) || 0;
	var cols = [].map.call(document.querySelectorAll('#list th[data-field]'), function (th) { return th.dataset.field; });
	function post(url, body, done) {
		var x = new XMLHttpRequest();
		x.open('POST', b.ctx + '/wood/allNew/op/' + url);
		x.setRequestHeader('Content-Type', 'application/json');
		x.onload = function () { done(JSON.parse(x.responseText)); };
		x.send(JSON.stringify(body));
	}
	function button(proto, row) {
		var btn = proto.cloneNode(true);
		btn.onclick = function () { if (typeof window[proto.dataset.event] === 'function') window[proto.dataset.event](row); };
		return btn;
	}
	function load() {
		var conditions = {};
		[].forEach.call(document.querySelectorAll('#search input'), function (i) { conditions[i.name] = i.value; });
		post('query/list', {entityIdentifier: b.code, page: page, limit: size, conditions: conditions}, function (r) {
			var tbody = document.querySelector('#list tbody');
			tbody.innerHTML = '';
			total = r.results;
			r.rows.forEach(function (row) {
				var tr = tbody.insertRow();
				cols.forEach(function (f) { tr.insertCell().textContent = row[f] == null ? '' : row[f]; });
				var ops = tr.insertCell();
				if (b.edit) {
					var a = document.createElement('a');
					a.href = b.ctx + '/wood/allNew/page/lay/form/' + encodeURIComponent(b.edit) + '/' + encodeURIComponent(row.id);
					a.textContent = '编辑';
					ops.appendChild(a);
				}
				if (b.del) {
					var d = document.createElement('button');
					d.textContent = '删除';
					d.onclick = function () { post('del/obj/' + encodeURIComponent(b.code), [row.id], load); };
					ops.appendChild(d);
				}
				[].forEach.call(document.querySelectorAll('#rowbar button'), function (p) { ops.appendChild(button(p, row)); });
			});
			document.getElementById('pageInfo').textContent = '第' + page + '页，共' + total + '条';
		});
	}
	[].forEach.call(document.querySelectorAll('#toolbar button'), function (p) { p.parentNode.replaceChild(button(p, null), p); });
	document.getElementById('search').onsubmit = function (e) { e.preventDefault(); page = 1; load(); };
	document.getElementById('prev').onclick = function () { if (page > 1) { page--; load(); } };
	document.getElementById('next').onclick = function () { if (size > 0 && page * size < total) { page++; load(); } };
	load();
})();
</script>
</body>
</html>
