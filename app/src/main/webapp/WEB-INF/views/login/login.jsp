<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="error" value="${empty error ? param.error : error}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${appTitle}"/> 登录</title></head>
<body>
<h1><c:out value="${appTitle}"/></h1>
<c:if test="${not empty error}">
  <p class="error" id="error">
    <c:choose>
      <c:when test="${error == '1'}">用户不存在</c:when>
      <c:when test="${error == '2'}">密码错误（已错误 <c:out value="${empty errorCount ? param.errorCount : errorCount}"/> 次）</c:when>
      <c:when test="${error == '4'}">此系统只允许流程管理员登录</c:when>
      <c:when test="${error == '5'}">业务系统不允许管理员账户登录</c:when>
      <c:when test="${error == '6'}">后台管理系统不存在此账户</c:when>
      <c:when test="${error == 'locked1'}">账户已被锁定，请于 <c:out value="${empty tipsTime ? param.tipsTime : tipsTime}"/> 后再试</c:when>
      <c:when test="${error == 'locked2'}">账户已被管理员锁定</c:when>
      <c:when test="${error == 'feifa'}">非法登录，请重新输入用户名与密码</c:when>
      <c:otherwise>登录失败</c:otherwise>
    </c:choose>
  </p>
</c:if>
<form method="post" action="${ctx}/framework/login">
  <label>用户名 <input type="text" name="userName"/></label>
  <label>密码 <input type="password" name="password"/></label>
  <button type="submit">登录</button>
</form>
</body>
</html>
