<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="console" value="${ctx}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>环节详情</title></head>
<body>
<h1>环节 <c:out value="${actId}"/></h1>
<p>流程定义：<c:out value="${procDefId}"/>；流程实例：<c:out value="${procIstid}"/></p>
<p><a href="${console}/usual/audit/show?instId=${procIstid}&actId=${actId}">审批记录</a></p>
</body>
</html>
