<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择机构</title></head>
<body>
<h3>选择机构</h3>
<p>多选：<c:out value="${isMuli}"/></p>
<form onsubmit="search(this.orgcode.value); return false;">机构名称或编码 <input name="orgcode"> <button>查询</button></form>
<ul id="found"></ul>
<h4>常用机构</h4>
<ul id="usual"></ul>
<ul id="tree"></ul>
<%@ include file="picker.jspf" %>
<script>
function asNodes(rows) {
	return rows.map(function (o) { return {id: o.orgid, text: o.orgname + '(' + o.orgcode + ')', attributes: {orgid: o.orgid, orgcode: o.orgcode, orgname: o.orgname}}; });
}
function pickOrg(n) {
	pick(n, ${isMuli == 'true'});
	postJSON('/external/update/mueorg', {orgid: n.attributes.orgid});
}
function search(code) {
	getJSON('/external/query/orgs?orgcode=' + encodeURIComponent(code), function (d) { showNodes(document.getElementById('found'), asNodes(d.rows), null, pickOrg); });
}
getJSON('/external/query/usualOrgs', function (d) { showNodes(document.getElementById('usual'), asNodes(d.rows), null, pickOrg); });
getJSON('/external/get/orgs2?id=-1', function (d) {
	showNodes(document.getElementById('tree'), d, function (n) { return '/external/get/orgs2?id=' + n.id; }, pickOrg);
});
</script>
</body>
</html>
