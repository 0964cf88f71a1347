<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="base" value="/ueFormDesign"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>UE表单</title></head>
<body>
<h1>UE表单</h1>
<%@ include file="../formdesign/input.jspf" %>
</body>
</html>
