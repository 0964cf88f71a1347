<#-- EasyUI-style detail page of a designed form (forms/<moduleCode>/detail_<class>.jsp), opened by
	/woodCommonForm/easyuiDetail/<moduleCode>/<table>?objID=...: the row is ${objdo}...} when ${objNotEmpty}. -->
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="<#noparse>${pageContext.request.contextPath}</#noparse>"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${moduleCode!}</title></head>
<body>
<c:if test="${objEmpty}"><p>没有这条数据</p></c:if>
<c:if test="${objNotEmpty}">
<table border="1" id="detail">
<#noparse><c:forEach items="${obj}" var="e"><tr><th><c:out value="${e.key}"/></th><td><c:out value="${e.value}"/></td></tr></c:forEach></#noparse>
</table>
<p><a href="<#noparse>${ctx}</#noparse>/woodCommonForm/addPage?type=update&tableName=${tableName!}&moduleCode=${moduleCode!}&data=${objdo}id},">编辑</a></p>
</c:if>
</body>
</html>
