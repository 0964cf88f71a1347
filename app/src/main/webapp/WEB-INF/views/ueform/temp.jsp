<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="base" value="/ueFormDesign"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>UE表单设计</title></head>
<body>
<h1>UE表单设计</h1>
<%@ include file="../formdesign/designer.jspf" %>
<p>页面源码（由字段生成后可修改）<button type="button" onclick="source.value = inputHtml()">由字段生成</button></p>
<textarea id="source" rows="20" cols="120"><c:out value="${htmlStr}"/></textarea>
<p><button onclick="saveDesign({htmlStr: source.value || inputHtml()}, function () { document.getElementById('msg').textContent = '已保存并生成页面'; })">保存并生成页面</button>
	<span id="msg"></span> <a href="${ctx}/ueFormDesign/mainForm">返回</a></p>
<script>var source = document.getElementById('source');</script>
</body>
</html>
