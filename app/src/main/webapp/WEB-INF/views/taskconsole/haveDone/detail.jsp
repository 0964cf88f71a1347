<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="console" value="${ctx}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>已完成任务</title></head>
<body>
<h1>已完成任务 <c:out value="${taskID}"/></h1>
<c:if test="${not empty busiURL}"><p><a href="${fn:startsWith(busiURL, '/') ? ctx : ''}${busiURL}">业务页面</a></p></c:if>
<p><a href="${console}/usual/audit/show?instId=${procInstId}">审批记录</a></p>
</body>
</html>
