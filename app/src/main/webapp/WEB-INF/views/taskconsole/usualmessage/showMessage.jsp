<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>消息</title></head>
<body>
<h1><c:out value="${obj.mesgName}"/></h1>
<p><c:out value="${obj.idea}"/></p>
<p>发送时间：<fmt:formatDate value="${obj.createTime}" pattern="yyyy-MM-dd HH:mm:ss"/>
<c:if test="${not empty obj.readTime}">；阅读时间：<fmt:formatDate value="${obj.readTime}" pattern="yyyy-MM-dd HH:mm:ss"/></c:if></p>
<p><c:if test="${not empty obj.viewpath}"><a href="${pageContext.request.contextPath}${obj.viewpath}">查看</a></c:if>
<c:if test="${obj.iseffective != 'N'}"><a href="${console}/usualMessage/setMessageRead?id=${obj.id}">标为已读</a></c:if></p>
</body>
</html>
