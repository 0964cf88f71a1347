<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>跳转</title></head>
<body>
<h1>选择跳转到的环节</h1>
<ul>
<c:forEach items="${map}" var="node">
<li><a href="${console}/activity/jump?taskId=${taskId}&toTaskKey=${node.id}&toTaskKeyName=${node.name}"><c:out value="${node.name}"/></a> (<c:out value="${node.id}"/>)</li>
</c:forEach>
</ul>
</body>
</html>
