<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib uri="http://www.vendor.example/tags/wood-kendo" prefix="wood-kendo" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>列设置</title></head>
<body>
<h1>列设置</h1>
<form id="myConfigForm" method="post" action="${ctx}/condition/mySave">
  <wood-kendo:input type="hidden" id="userid" name="userid" value="${userid}"/>
  <wood-kendo:input type="hidden" id="requestpath" name="requestpath" value="${param.requestpath}"/>
  <label>资源名称 <wood-kendo:input id="requestpathname" name="requestpathname" kclass="k-textbox"/></label>
  <button type="submit">保存</button>
</form>
</body>
</html>
