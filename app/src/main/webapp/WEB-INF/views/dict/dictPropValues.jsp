<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.Map, com.dalrivex.wood.web.tags.formtags.DictselectTag" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 字典类别（classID）的属性值：一行为一组（groupindex），列为属性（pv_ + 属性ID） --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字典属性值</title>
<script>
var base = '${pageContext.request.contextPath}/wood/dict/', classID = '<c:out value="${classID}"/>';
var cols = [<c:forEach items="${proplist}" var="p">'${p.field}', </c:forEach><c:if test="${not empty lastProp}">'${lastProp.field}'</c:if>];
function show() {
	fetch(base + 'queryPropValues?classID=' + encodeURIComponent(classID), { credentials: 'same-origin' }).then(function (r) { return r.json(); })
		.then(function (rows) {
			var t = document.getElementById('values');
			while (t.rows.length > 1) t.deleteRow(1);
			rows.concat([{}]).forEach(function (v) {
				var tr = t.insertRow();
				cols.forEach(function (f) {
					var i = document.createElement('input');
					i.name = f;
					i.value = v[f] == null ? '' : v[f];
					tr.insertCell().appendChild(i);
				});
				tr.insertCell().innerHTML = '<button>' + (v.id ? '保存' : '新增') + '</button>' + (v.id ? ' <button>删除</button>' : '');
				var b = tr.querySelectorAll('button');
				b[0].onclick = function () {
					var o = { classid: classID };
					if (v.id) o.id = v.id;
					tr.querySelectorAll('input').forEach(function (i) { o[i.name] = i.value; });
					fetch(base + (v.id ? 'updatePropValues' : 'createPropValues'), { method: 'POST', credentials: 'same-origin',
						headers: { 'Content-Type': 'application/json' }, body: JSON.stringify(o) }).then(show);
				};
				if (b[1]) b[1].onclick = function () {
					fetch(base + 'delPropValues?classid=' + encodeURIComponent(classID) + '&id=' + encodeURIComponent(v.id),
						{ credentials: 'same-origin' }).then(show);
				};
			});
		});
}
</script>
</head>
<body onload="show()">
<h1>字典属性值</h1>
<table id="values" border="1">
<tr><c:forEach items="${proplist}" var="p"><th><c:out value="${p.title}"/></th></c:forEach><c:if test="${not empty lastProp}"><th><c:out value="${lastProp.title}"/></th></c:if><th></th></tr>
</table>
<c:if test="${not empty lastProp}">
<p>下拉选择（dictselect）：
<%
	Map<?, ?> first = (Map<?, ?>) request.getAttribute("lastProp");
	java.util.List<?> props = (java.util.List<?>) request.getAttribute("proplist");
	if (props != null && !props.isEmpty()) {
		first = (Map<?, ?>) props.get(0);
	}
	DictselectTag select = new DictselectTag();
	select.setPageContext(pageContext);
	select.setName("dictvalue");
	select.setUrl("wood/dict/queryPropValues?classID=" + request.getAttribute("classID"));
	select.setValueField("id");
	select.setTextField((String) first.get("field"));
	select.doStartTag();
%>
</p>
</c:if>
<p><a href="${pageContext.request.contextPath}/wood/dict/props?classID=<c:out value='${classID}'/>">属性</a>
	<a href="${pageContext.request.contextPath}/wood/dict/dictMain">返回</a></p>
</body>
</html>
