<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- a task's approval page (the process node's URL): the approval of the row fkId, else of the process instance instId --%>
<c:set var="fkId" value="${empty param.fkId ? param.instId : param.fkId}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>审批</title></head>
<body>
<h1>审批</h1>
<%@ include file="../codefunc/approval.jspf" %>
</body>
</html>
