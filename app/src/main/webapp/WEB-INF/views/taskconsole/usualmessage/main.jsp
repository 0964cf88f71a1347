<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>消息</title></head>
<body>
<h1>未读消息</h1>
<script>var listUrl = '${console}/usualMessage/list', openUrl = '${console}/usualMessage/getMessage?id=', openKey = 'id';</script>
<%@ include file="../list.jspf" %>
<p><a href="${console}/usualMessage/alreadyReadList?rows=100">已读消息</a></p>
</body>
</html>
