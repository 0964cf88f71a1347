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
<p>
<a href="${console}/activity/chooseJumpNext/${currTask.id}">跳转</a>
<a href="${console}/activity/chooseJumpBack/${currTask.id}">驳回到…</a>
<a href="${console}/activity/callback/${currTask.id}">退回上一步</a>
<a href="${console}/transferTask/assignTask?taskId=${currTask.id}">转办/加签</a>
<a href="${console}/endProcess/${currTask.id}">终止流程</a>
<a href="${console}/trace/${currTask.processInstanceId}">流程跟踪</a>
</p>
<form method="post" action="${console}/complete/${currTask.id}"><button type="submit">提交</button></form>
</body>
</html>
