<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的待办</title></head>
<body>
<h1>我的待办</h1>
<script>var listUrl = '${console}/task/todo/toDoTasks', openUrl = '${console}/doTask?objID=', openKey = 'id';</script>
<%@ include file="../list.jspf" %>
</body>
</html>
