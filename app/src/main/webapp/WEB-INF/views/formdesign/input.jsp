<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="base" value="/formDesign"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单</title></head>
<body>
<h1>表单</h1>
<%@ include file="input.jspf" %>
</body>
</html>
