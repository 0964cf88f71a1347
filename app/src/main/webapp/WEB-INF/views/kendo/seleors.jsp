<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择</title></head>
<body>
<h3>选择（<c:out value="${eorType}"/>）</h3>
<p>多选：<c:out value="${multiple}"/> 机构：<c:out value="${paramOrgCode}"/>（<c:out value="${paramOrgId}"/>）
	范围：<c:out value="${scope}"/> 角色：<c:out value="${paramRoleId}"/> 密级：<c:out value="${formsec}"/></p>
<c:if test="${eorType == 'emp'}">
<form onsubmit="byCode(this.code.value); return false;">工号 <input name="code"> <button>查询</button></form>
</c:if>
<ul id="tree"></ul>
<p>已选：<span id="picked"></span> <button type="button" onclick="done()">确定</button></p>
<script>
var ctx = '${pageContext.request.contextPath}', type = '<c:out value="${eorType}"/>', multi = ${multiple}, picked = [];
function getJSON(url, cb) {
	var x = new XMLHttpRequest();
	x.open('GET', ctx + url);
	x.onload = function () { cb(x.responseText ? JSON.parse(x.responseText) : null); };
	x.send();
}
function show(ul, nodes) {
	nodes.forEach(function (n) {
		var li = document.createElement('li'), a = document.createElement('a');
		a.href = '#';
		a.textContent = n.text;
		li.appendChild(a);
		ul.appendChild(li);
		a.onclick = function () {
			var emp = n.attributes && n.attributes.empidd;
			if (type != 'emp' || emp) {
				if (!multi) picked = [];
				picked.push(n);
				document.getElementById('picked').textContent = picked.map(function (p) { return p.text; }).join(', ');
			}
			if (n.state == 'closed' && !li.querySelector('ul')) {
				getJSON('/external/kselect/query/' + type + 's?id=' + n.id, function (d) { show(li.appendChild(document.createElement('ul')), d); });
			}
			return false;
		};
	});
}
function byCode(code) {
	getJSON('/wood/kendo/extcomponent/selpage/getEmpByCode?code=' + encodeURIComponent(code), function (e) {
		var ul = document.getElementById('tree');
		ul.innerHTML = '';
		if (e) show(ul, [{id: e.empid, text: e.name + '(' + e.code + ')', attributes: {empidd: e.empid, empid: e.code, empname: e.name}}]);
	});
}
function done() {
	var w = window.opener || window.parent, key = type == 'emp' ? 'empid' : type + 'id';
	if (w && w !== window) {
		var ids = w.document.getElementsByName('<c:out value="${idInputName}"/>'), names = w.document.getElementsByName('<c:out value="${tagName}"/>');
		if (ids.length) ids[0].value = picked.map(function (p) { return p.attributes[key]; }).join(',');
		if (names.length) names[0].value = picked.map(function (p) { return p.text; }).join(',');
		var cb = '<c:out value="${selectorCallback}"/>';
		if (cb && w[cb]) w[cb](picked);
	}
	if (window.opener) window.close();
}
getJSON('/external/kselect/query/' + type + 's?id=<c:out value="${paramOrgId}"/>&scope=' + encodeURIComponent('<c:out value="${scope}"/>'), function (d) {
	show(document.getElementById('tree'), d);
});
</script>
</body>
</html>
