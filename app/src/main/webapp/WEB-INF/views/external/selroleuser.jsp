<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>按角色选择人员</title></head>
<body>
<h3>按角色选择人员</h3>
<p>多选：<c:out value="${isMuli}"/> 简化显示：<c:out value="${issample}"/></p>
<ul id="roles"></ul>
<%@ include file="picker.jspf" %>
<script>
getJSON('/external/get/roleusers?roleid=', function (d) {
	showNodes(document.getElementById('roles'), d, function (n) { return '/external/get/roleallusers?id=' + encodeURIComponent(n.id); }, function (n) {
		if (n.attributes && n.attributes.empidd) pick(n, ${isMuli == 'true'});
	});
});
</script>
</body>
</html>
