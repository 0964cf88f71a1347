<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="console" value="${ctx}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>处理任务</title></head>
<body>
<h1>处理任务：<c:out value="${currTask.name}"/></h1>
<p>处理人：<c:out value="${currTask.assignee}"/>；创建时间：<fmt:formatDate value="${currTask.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/></p>
<%@ include file="nodes.jspf" %>
<p>
<c:if test="${empty currTask.assignee}"><a href="${console}/task/claim/${currTask.id}">签收</a></c:if>
<a href="${console}/usual/audit/show?taskId=${currTask.id}&doTaskType=edit">填写审批意见</a>
<a href="${console}/task/alreadyRead/${currTask.id}">已阅</a>
</p>
<form method="post" action="${console}/complete/${currTask.id}"><button type="submit">提交</button></form>
</body>
</html>
