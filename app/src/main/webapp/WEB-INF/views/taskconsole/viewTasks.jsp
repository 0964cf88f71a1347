<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="console" value="${ctx}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>查看任务</title></head>
<body>
<h1>查看任务：<c:out value="${currTask.name}"/></h1>
<p>处理人：<c:out value="${currTask.assignee}"/>；开始：<fmt:formatDate value="${currTask.startTime}" pattern="yyyy-MM-dd HH:mm:ss"/>；结束：<fmt:formatDate value="${currTask.endTime}" pattern="yyyy-MM-dd HH:mm:ss"/></p>
<%@ include file="nodes.jspf" %>
<p><a href="${console}/usual/audit/show?instId=${currTask.processInstanceId}">审批记录</a></p>
</body>
</html>
