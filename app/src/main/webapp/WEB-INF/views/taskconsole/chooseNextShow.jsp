<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程图</title></head>
<body>
<p><img src="${console}/trace/auto/${procIstid}" alt="流程图"/></p>
</body>
</html>
