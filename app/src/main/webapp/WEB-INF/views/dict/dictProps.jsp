<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 字典类别（classID）的属性 --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字典属性</title>
<script>
var base = '${pageContext.request.contextPath}/wood/dict/', classID = '<c:out value="${classID}"/>';
function send(action, body) {
	return fetch(base + action, { method: 'POST', credentials: 'same-origin', headers: { 'Content-Type': 'application/json' },
		body: JSON.stringify(body) }).then(show);
}
function field(name, value) { return '<input name="' + name + '" value="' + (value == null ? '' : value).replace(/"/g, '&quot;') + '"/>'; }
function show() {
	fetch(base + 'queryProps?classID=' + encodeURIComponent(classID), { credentials: 'same-origin' }).then(function (r) { return r.json(); })
		.then(function (props) {
			var t = document.getElementById('props');
			t.innerHTML = '<tr><th>属性名称</th><th>属性code</th><th>属性类型</th><th></th></tr>';
			props.concat([{}]).forEach(function (p) {
				var tr = t.insertRow();
				tr.innerHTML = '<td>' + field('propname', p.propname) + '</td><td>' + field('propcode', p.propcode) + '</td><td>'
					+ field('proptype', p.proptype) + '</td><td><button>' + (p.id ? '保存' : '新增') + '</button>'
					+ (p.id ? ' <button>删除</button>' : '') + '</td>';
				var b = tr.querySelectorAll('button');
				b[0].onclick = function () {
					var o = { id: p.id, classid: classID, propindex: p.propindex };
					tr.querySelectorAll('input').forEach(function (i) { o[i.name] = i.value; });
					send(p.id ? 'updateProps' : 'createProps', o);
				};
				if (b[1]) b[1].onclick = function () {
					fetch(base + 'delProps?id=' + encodeURIComponent(p.id), { credentials: 'same-origin' }).then(show);
				};
			});
		});
}
</script>
</head>
<body onload="show()">
<h1>字典属性</h1>
<table id="props" border="1"></table>
<p><a href="${pageContext.request.contextPath}/wood/dict/propvalues?classID=<c:out value='${classID}'/>">属性值</a>
	<a href="${pageContext.request.contextPath}/wood/dict/dictMain">返回</a></p>
</body>
</html>
