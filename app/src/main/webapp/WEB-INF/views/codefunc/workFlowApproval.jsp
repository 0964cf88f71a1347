<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>审批记录</title></head>
<body>
<h1>审批记录</h1>
<%@ include file="approval.jspf" %>
</body>
</html>
