<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>管理员首页</title></head>
<body>
<h1>管理员首页</h1>
<p>当前用户：<c:out value="${sessionScope.userName}"/> <a href="${pageContext.request.contextPath}/framework/logout">退出</a></p>
</body>
</html>
