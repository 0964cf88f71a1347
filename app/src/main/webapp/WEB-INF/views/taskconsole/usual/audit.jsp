<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="console" value="${ctx}/usertask/taskwoodconsole"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>审批意见</title></head>
<body>
<c:if test="${refushParent == 'yes'}"><p id="saved">已提交。</p></c:if>
<h1>审批记录</h1>
<table border="1">
<tr><th>序号</th><th>环节</th><th>审批人</th><th>结论</th><th>意见</th><th>审批时间</th><th>下一环节</th></tr>
<c:forEach items="${list}" var="audit" varStatus="st">
<tr><td>${st.count}</td><td><c:out value="${audit.activityname}"/></td><td><c:out value="${audit.auditor}"/></td>
<td><c:out value="${audit.isagree == 'y' ? '同意' : (audit.isagree == 'n' ? '不同意' : '')}"/></td><td><c:out value="${audit.idea}"/></td>
<td><fmt:formatDate value="${audit.auditdate}" pattern="yyyy-MM-dd HH:mm:ss"/></td><td><c:out value="${audit.secv_}"/></td></tr>
</c:forEach>
</table>
<c:if test="${not empty taskId and doTaskType != 'view'}">
<h2><c:out value="${currTask.name}"/></h2>
<form method="post" action="${console}/saveActUsualAudit">
<input type="hidden" name="taskid" value="${taskId}"/>
<input type="hidden" name="processinstid" value="${processinstid}"/>
<input type="hidden" name="activityid" value="${currActId}"/>
<input type="hidden" name="auditorid" value="<c:out value="${usualAudit.auditorid}"/>"/>
<p>审批人：<input name="auditor" value="<c:out value="${usualAudit.auditor}"/>" readonly/></p>
<p>结论：<label><input type="radio" name="isagree" value="y" checked/>同意</label> <label><input type="radio" name="isagree" value="n"/>不同意</label></p>
<p>意见：<textarea name="idea" rows="4" cols="60"><c:out value="${usualAudit.idea}"/></textarea></p>
<c:if test="${hiddenAuditorflag == 'n'}"><p>下一环节处理人：<input name="next_audit"/> 编号：<input name="next_auditid"/></p></c:if>
<button type="submit">提交</button>
</form>
</c:if>
</body>
</html>
