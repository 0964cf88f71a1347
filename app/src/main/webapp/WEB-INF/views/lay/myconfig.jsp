<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="wood-lay" uri="http://www.vendor.example/tags/Wood-LayUI" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>自定义配置</title></head>
<body>
<h1>自定义配置</h1>
<p>用户：<c:out value="${userid}"/></p>
<wood-lay:operateConditions tableId="myConfigTable" queryUrl="/condition/common/queryAllConditions"
	checkBoxField="isuse" basicEntity="false"/>
</body>
</html>
