<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib uri="http://www.vendor.example/tags/wood" prefix="qms" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件上传测试</title></head>
<body>
<h1>文件上传测试</h1>
<c:if test="${not empty result}"><p id="result"><c:out value="${result}"/></p></c:if>
<form method="post" action="${ctx}/formDesign/save" enctype="multipart/form-data">
  <qms:file name="file" belongTo="belongto2" isMuli="true"/>
  <button type="submit">上传</button>
</form>
<qms:fileOut files="${obj}" belongTo="belongto2"/>
</body>
</html>
