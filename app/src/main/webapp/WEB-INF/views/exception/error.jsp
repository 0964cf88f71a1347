<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统异常</title></head>
<body>
<h1>系统异常：<c:out value="${title}"/></h1>
<c:if test="${not empty loginUserInfos}">
<p>用户：<c:out value="${loginUserInfos.userName}"/>（<c:out value="${loginUserInfos.userID}"/>） 时间：<c:out value="${loginUserInfos.createTime}"/></p>
</c:if>
<%-- exMsg is the stack trace, HTML-escaped by WoodExceptionHandler --%>
${exMsg}
</body>
</html>
