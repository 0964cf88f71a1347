<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="bill" value="${formConfigs.billType}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${bill.pageTitle}"/></title></head>
<body>
<h1><c:out value="${bill.pageTitle}"/> <c:out value="${bill.billTitle}"/></h1>
<form id="bill" data-ctx="<c:out value='${ctx}'/>" data-code="<c:out value='${formConfigs.entityIdentifier}'/>">
	<input type="hidden" name="id" value="<c:out value='${billData.id}'/>">
<c:forEach items="${bill.columnMap}" var="col">
	<p><label><c:out value="${col.key}"/> <input name="<c:out value='${col.key}'/>" value="<c:out value='${billData[col.key]}'/>"></label></p>
</c:forEach>
	<button type="submit">保存</button> <span id="msg"></span>
</form>
<script>
document.getElementById('bill').onsubmit = function (e) {
	e.preventDefault();
	var f = this, data = {entityIdentifier: f.dataset.code}, x = new XMLHttpRequest();
	[].forEach.call(f.querySelectorAll('input'), function (i) { data[i.name] = i.value; });
	x.open('POST', f.dataset.ctx + '/wood/allNew/op/save/obj');
	x.setRequestHeader('Content-Type', 'application/json');
	x.onload = function () {
		var ok = x.responseText === 'true';
		document.getElementById('msg').textContent = ok ? '已保存' : '保存失败';
		if (ok && document.referrer) { location.href = document.referrer; }
	};
	x.send(JSON.stringify(data));
};
</script>
</body>
</html>
