<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>跳转</title></head>
<body>
<%-- jumpUrl: the target address, Base64 (CryptoUtil.encryptString) --%>
<p><a id="jumpLink" href="#">跳转</a></p>
<script>
var jumpUrl = atob('<c:out value="${jumpUrl}"/>');
document.getElementById('jumpLink').href = jumpUrl;
window.location.href = jumpUrl;
</script>
</body>
</html>
