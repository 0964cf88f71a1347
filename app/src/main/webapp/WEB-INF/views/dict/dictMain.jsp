<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 数据字典：类别树（点击展开下级），每个类别可编辑、删除（连同其属性和值）、维护属性和值 --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据字典</title>
<script>
var base = '${pageContext.request.contextPath}/wood/dict/';
function load(pid, ul) {
	fetch(base + 'dictClassTree' + (pid == null ? '' : '?pid=' + encodeURIComponent(pid)), { credentials: 'same-origin' }).then(function (r) { return r.json(); })
		.then(function (list) {
			ul.innerHTML = '';
			list.forEach(function (c) {
				var li = document.createElement('li'), id = encodeURIComponent(c.id);
				li.innerHTML = '<a href="#">' + (c.clasname || '') + '</a> ' + (c.clascode || '')
					+ ' [<a href="' + base + 'addDictClass?pid=' + id + '">新增下级</a>'
					+ (c.id == '0' ? '' : ' <a href="' + base + 'updateDictClass?id=' + id + '">编辑</a>'
						+ ' <a href="' + base + 'props?classID=' + id + '">属性</a>'
						+ ' <a href="' + base + 'propvalues?classID=' + id + '">属性值</a>'
						+ ' <a href="#" data-del="1">删除</a>') + ']<ul></ul>';
				li.firstChild.onclick = function () { load(c.id, li.querySelector('ul')); return false; };
				var del = li.querySelector('[data-del]');
				if (del) del.onclick = function () {
					if (confirm('删除该类别及其下级、属性和值？')) fetch(base + 'delDictClass?id=' + id, { credentials: 'same-origin' }).then(function () { li.remove(); });
					return false;
				};
				ul.appendChild(li);
			});
		});
}
</script>
</head>
<body onload="load(null, document.getElementById('tree'))">
<h1>数据字典</h1>
<ul id="tree"></ul>
</body>
</html>
