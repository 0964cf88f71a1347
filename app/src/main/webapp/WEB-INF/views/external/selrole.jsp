<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择角色</title></head>
<body>
<h3>选择角色</h3>
<p>多选：<c:out value="${isMuli}"/></p>
<h4>常用角色</h4>
<ul id="usual"></ul>
<h4>全部角色</h4>
<ul id="roles"></ul>
<%@ include file="picker.jspf" %>
<script>
function pickRole(n) {
	pick(n, ${isMuli == 'true'});
	postJSON('/external/update/muerole', {roleid: n.attributes.roleid});
}
getJSON('/external/query/usualRoles', function (d) {
	showNodes(document.getElementById('usual'), d.rows.map(function (r) {
		return {id: r.roleid, text: r.rolename, attributes: {roleid: r.roleid, rolename: r.rolename}};
	}), null, pickRole);
});
getJSON('/external/get/role', function (d) { showNodes(document.getElementById('roles'), d, null, pickRole); });
</script>
</body>
</html>
