<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib uri="http://www.vendor.example/tags/wood-form" prefix="wood-form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字典分类</title></head>
<body>
<h1>字典分类</h1>
<form method="post" action="${ctx}/wood/dict/saveDictClass">
  <wood-form:input type="hidden" name="id" value="${obj.id}"/>
  <wood-form:input type="hidden" name="pclassid" value="${obj.pclassid}"/>
  <wood-form:input type="hidden" name="creator" value="${obj.creator}"/>
  <wood-form:input type="hidden" name="creatorid" value="${obj.creatorid}"/>
  <label>名称 <wood-form:input id="clasname" name="clasname" value="${obj.clasname}"/></label>
  <label>编码 <wood-form:input id="clascode" name="clascode" value="${obj.clascode}"/></label>
  <button type="submit">保存</button>
</form>
</body>
</html>
