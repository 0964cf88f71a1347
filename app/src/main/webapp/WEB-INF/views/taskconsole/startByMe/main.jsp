<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我发起的</title></head>
<body>
<h1>我发起的</h1>
<script>var listUrl = '${console}/history/procInstStartByMe', openUrl = '${console}/usual/audit/show?instId=', openKey = 'procinstid';</script>
<%@ include file="../list.jspf" %>
</body>
</html>
