<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择人员</title></head>
<body>
<h3>选择人员</h3>
<p>多选：<c:out value="${isMuli}"/> 密级：<c:out value="${formsec}"/> 简化显示：<c:out value="${issample}"/></p>
<form onsubmit="search(this.code.value); return false;">姓名或工号 <input name="code"> <button>查询</button></form>
<ul id="found"></ul>
<ul id="tree"></ul>
<%@ include file="picker.jspf" %>
<script>
function pickEmp(n) {
	if (!n.attributes || !n.attributes.empidd) return;
	pick(n, ${isMuli == 'true'});
	postJSON('/external/update/mue', {empid: n.attributes.empid});
}
function search(code) {
	getJSON('/external/query/emps?code=' + encodeURIComponent(code) + '&formsec=<c:out value="${formsec}"/>', function (d) {
		showNodes(document.getElementById('found'), d.rows.map(function (e) {
			return {text: e.name + '(' + e.code + ') ' + e.orgnamesp, attributes: {empidd: e.empid, empid: e.code, empname: e.name, orgid: e.orgid, orgname: e.orgname}};
		}), null, pickEmp);
	});
}
getJSON('/external/get/orgs?id=-1', function (d) {
	showNodes(document.getElementById('tree'), d, function (n) { return '/external/get/orgs?id=' + n.id; }, pickEmp);
});
</script>
</body>
</html>
