<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>链接已过期</title></head>
<body>
<h1>链接已过期</h1>
<p id="expired">此临时链接已失效，请重新获取或 <a href="${pageContext.request.contextPath}/framework/go2Login">登录</a>。</p>
</body>
</html>
