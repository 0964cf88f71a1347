<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="base" value="/formDesign"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>表单设计</title></head>
<body>
<h1>表单设计</h1>
<%@ include file="designer.jspf" %>
<p><button onclick="saveDesign({}, function () { document.getElementById('msg').textContent = '已保存并生成页面'; })">保存并生成页面</button>
	<span id="msg"></span> <a href="${ctx}/formDesign/mainForm">返回</a></p>
</body>
</html>
