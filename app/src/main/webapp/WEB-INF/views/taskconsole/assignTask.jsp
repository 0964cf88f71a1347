<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>转办</title></head>
<body>
<h1>转办、指定参与人、加签</h1>
<form onsubmit="location.href = '${console}/transferTask/${taskId}/' + encodeURIComponent(this.userId.value) + '/' + this.transType.value; return false;">
<p>用户/组：<input name="userId"/>
<select name="transType"><option value="1">转办</option><option value="2">指定参与人</option><option value="3">指定参与组/角色</option></select>
<button type="submit">确定</button></p>
</form>
<form onsubmit="location.href = '${console}/addsign/${taskId}/' + encodeURIComponent(this.userIds.value); return false;">
<p>加签人（逗号分隔）：<input name="userIds"/> <button type="submit">加签</button></p>
</form>
</body>
</html>
