<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- scop, type, termOfValidity: HTML built by CommonControllerTools from the licence --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统授权</title></head>
<body>
<h1>系统授权</h1>
<c:if test="${fn:contains(type, '尚未授权') || param.msg == 'errorLic'}">
  <p class="error" id="licenceState">授权无效（licence not valid）<c:if test="${param.msg == 'errorLic'}">：上传的授权文件无法生效</c:if></p>
</c:if>
<c:if test="${param.msg == 'notLic'}"><p class="error">请上传扩展名为 .lic 的授权文件</p></c:if>
<p>授权种类：${type}</p>
<p>授权期限：${termOfValidity}</p>
<div>${scop}</div>
<form method="post" enctype="multipart/form-data" action="${ctx}/wood/common/upload/license">
  <input type="file" name="licenseFile" accept=".lic"/>
  <button type="submit">上传授权文件</button>
</form>
</body>
</html>
