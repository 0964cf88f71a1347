<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${appTitle}"/></title></head>
<body>
<h1><c:out value="${appTitle}"/></h1>
<p>当前用户：<c:out value="${sessionScope.userName}"/> <a href="${ctx}/framework/logout">退出</a></p>
<c:if test="${changePWD == 'success'}"><p>密码修改成功</p></c:if>
<ul id="menus">
<c:forEach items="${layUIMenus}" var="menu">
  <li><c:choose><c:when test="${empty menu.href}"><c:out value="${menu.text}"/></c:when>
    <c:otherwise><a href="${menu.href}"><c:out value="${menu.text}"/></a></c:otherwise></c:choose>
    <ul>
    <c:forEach items="${menu.children}" var="sub">
      <li><a href="${sub.href}"><c:out value="${sub.text}"/></a></li>
    </c:forEach>
    </ul>
  </li>
</c:forEach>
</ul>
</body>
</html>
