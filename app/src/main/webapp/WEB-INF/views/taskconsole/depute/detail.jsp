<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>委托详情</title></head>
<body>
<h1>委托详情</h1>
<p>流程：<c:out value="${obj.procDefId}"/></p>
<p>委托人：<c:out value="${obj.consignercn}"/>（<c:out value="${obj.consigner}"/>）；受托人：<c:out value="${obj.assigneecn}"/>（<c:out value="${obj.assignee}"/>）</p>
<p>委托时间：<fmt:formatDate value="${obj.startDate}" pattern="yyyy-MM-dd"/> 至 <fmt:formatDate value="${obj.endDate}" pattern="yyyy-MM-dd"/></p>
<p><a href="${console}/depute/input?objID=${obj.id}">修改</a> <a href="${console}/depute/deleteDeputeChecked?ids=${obj.id}">删除</a></p>
</body>
</html>
