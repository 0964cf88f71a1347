<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程跟踪</title></head>
<body>
<h1>流程跟踪：<c:out value="${procIstid}"/></h1>
<p><img src="${console}/trace/auto/${procIstid}" alt="流程图"/></p>
<ul id="nodes"></ul>
<script>
fetch('${console}/getProcessTrace?procDefId=${procDefId}&procIstid=${procIstid}', {credentials: 'same-origin'})
	.then(function (r) { return r.json(); }).then(function (acts) {
		document.getElementById('nodes').innerHTML = acts.filter(function (a) { return a.type == 'userTask'; }).map(function (a) {
			var d = document.createElement('span'); d.textContent = a.name;
			return '<li><a href="${console}/getActDetailInfo?procDefId=${procDefId}&procIstid=${procIstid}&actId=' + encodeURIComponent(a.actId) + '">' + d.innerHTML + '</a></li>';
		}).join('');
	});
</script>
</body>
</html>
