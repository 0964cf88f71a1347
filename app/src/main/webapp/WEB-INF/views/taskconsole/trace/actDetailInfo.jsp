<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>环节处理情况</title></head>
<body>
<p>发起人：<c:out value="${activityInfo.startUser}"/>；发起时间：<fmt:formatDate value="${activityInfo.starttime}" pattern="yyyy-MM-dd HH:mm:ss"/></p>
<table border="1">
<tr><th>环节</th><th>处理人</th><th>开始时间</th><th>结束时间</th></tr>
<c:forEach items="${activityInfos}" var="a">
<tr><td><c:out value="${a.actName}"/></td><td><c:out value="${a.assignee}"/></td>
<td><fmt:formatDate value="${a.starttime}" pattern="yyyy-MM-dd HH:mm:ss"/></td><td><fmt:formatDate value="${a.endtime}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
</c:forEach>
</table>
</body>
</html>
