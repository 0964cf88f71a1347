<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="console" value="${pageContext.request.contextPath}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>委托</title></head>
<body>
<h1>委托</h1>
<c:if test="${refushParent == 'yes'}"><p>已保存。<a href="${console}/depute/main">返回列表</a></p></c:if>
<form method="post" action="${console}/depute/addDepute">
<input type="hidden" name="id" value="${obj.id}"/>
<p>流程：<select name="procDefId" id="procDefId"><c:if test="${not empty obj.procDefId}"><option><c:out value="${obj.procDefId}"/></option></c:if></select></p>
<p>委托人：<input name="consigner" value="<c:out value="${obj.consigner}"/>"/> 姓名：<input name="consignercn" value="<c:out value="${obj.consignercn}"/>"/></p>
<p>受托人：<input name="assignee" value="<c:out value="${obj.assignee}"/>"/> 姓名：<input name="assigneecn" value="<c:out value="${obj.assigneecn}"/>"/></p>
<p>委托开始：<input type="date" name="startDate" value="<fmt:formatDate value="${obj.startDate}" pattern="yyyy-MM-dd"/>"/>
委托结束：<input type="date" name="endDate" value="<fmt:formatDate value="${obj.endDate}" pattern="yyyy-MM-dd"/>"/></p>
<button type="submit">保存</button>
</form>
<script>
fetch('${console}/depute/deputeProcDeflist', {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (defs) {
	var sel = document.getElementById('procDefId');
	defs.forEach(function (d) { var o = document.createElement('option'); o.value = d.id; o.textContent = d.name; sel.appendChild(o); });
});
</script>
</body>
</html>
