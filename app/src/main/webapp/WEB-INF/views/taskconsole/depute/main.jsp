<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>委托设置</title></head>
<body>
<h1>委托设置</h1>
<p><a href="${console}/depute/input">新增委托</a></p>
<script>var listUrl = '${console}/depute/list', openUrl = '${console}/depute/detail?objID=', openKey = 'id';</script>
<%@ include file="../list.jspf" %>
</body>
</html>
