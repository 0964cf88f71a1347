<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 字典类别：新增（无 id）或编辑 --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字典类别</title></head>
<body>
<h1>字典类别</h1>
<form method="post" action="${pageContext.request.contextPath}/wood/dict/saveDictClass">
	<input type="hidden" name="id" value="<c:out value='${obj.id}'/>"/>
	<input type="hidden" name="pclassid" value="<c:out value='${obj.pclassid}'/>"/>
	<p>类别名称：<input name="clasname" value="<c:out value='${obj.clasname}'/>"/></p>
	<p>类别编号：<input name="clascode" value="<c:out value='${obj.clascode}'/>"/></p>
	<button type="submit">保存</button>
</form>
<p><a href="${pageContext.request.contextPath}/wood/dict/dictMain">返回</a></p>
</body>
</html>
