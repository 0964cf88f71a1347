<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>编辑</title></head>
<body>
<h1>编辑</h1>
<p>实体：<c:out value="${editConfigs.entityIdentifier}"/></p>
<p>模板：<c:out value="${editConfigs.temfileurl}"/></p>
</body>
</html>
