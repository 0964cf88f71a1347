<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>错误 <c:out value="${errorCode}"/></title></head>
<body>
<h1>错误：<c:out value="${errorCode}"/></h1>
<c:choose>
<c:when test="${not empty main_other_index}"><p><a href="${pageContext.request.contextPath}/main${main_other_index}/index">返回首页</a></p></c:when>
<c:otherwise><p><a href="${pageContext.request.contextPath}/main/index">返回首页</a></p></c:otherwise>
</c:choose>
</body>
</html>
