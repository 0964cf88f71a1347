<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.dalrivex.wood.framework.common.tools.WoodFacadeUtil, com.dalrivex.wood.tools.common.CryptoUtil" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- 一个列表页（uri 为加密的请求路径）的全部字段：列表显示、查询、关键字查询、隐藏 --%>
<%
	String uri = (String) request.getAttribute("uri");
	if (uri != null) {
		request.setAttribute("conds", WoodFacadeUtil.getQueryConditionFacade().queryAllConditionResourcesList(CryptoUtil.decryptString(uri)));
	}
%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字段资源配置</title>
<script>
var base = '${pageContext.request.contextPath}/condition/common/';
function row(f) {
	var o = {};
	['name', 'colname', 'title', 'titleEn', 'type', 'other', 'sort', 'inValue', 'requestpath'].forEach(function (n) {
		o[n] = f.elements[n].value || null;
	});
	['islist', 'isquery', 'iskeyword', 'isHide'].forEach(function (n) { o[n] = f.elements[n].checked; });
	return o;
}
function send(action, f) {
	fetch(base + action, { method: 'POST', credentials: 'same-origin', headers: { 'Content-Type': 'application/json' },
		body: JSON.stringify(row(f)) }).then(function () { location.reload(); });
	return false;
}
function destroy(name, requestpath) {
	fetch(base + 'destroyConditions?name=' + encodeURIComponent(name) + '&requestpath=' + encodeURIComponent(requestpath),
		{ method: 'POST', credentials: 'same-origin' }).then(function () { location.reload(); });
}
</script>
</head>
<body>
<h1>字段资源配置</h1>
<p><a href="${pageContext.request.contextPath}/condition/common/columnConfigMain">返回</a></p>
<table border="1">
<tr><th>名称</th><th>数据库字段</th><th>类型</th><th>中文名</th><th>国际化key</th><th>其他配置</th><th>顺序</th><th>值</th>
	<th>列表</th><th>查询</th><th>关键字</th><th>隐藏</th><th></th></tr>
<c:forEach items="${conds}" var="cd" varStatus="s">
<tr>
	<td><input form="r${s.index}" type="hidden" name="requestpath" value="<c:out value='${cd.requestpath}'/>"/><input form="r${s.index}" name="name" size="10" readonly value="<c:out value='${cd.name}'/>"/></td>
	<td><input form="r${s.index}" name="colname" size="10" value="<c:out value='${cd.colname}'/>"/></td>
	<td><input form="r${s.index}" name="type" size="8" value="<c:out value='${cd.type}'/>"/></td>
	<td><input form="r${s.index}" name="title" size="10" value="<c:out value='${cd.title}'/>"/></td>
	<td><input form="r${s.index}" name="titleEn" size="10" value="<c:out value='${cd.titleEn}'/>"/></td>
	<td><input form="r${s.index}" name="other" size="20" value="<c:out value='${cd.other}'/>"/></td>
	<td><input form="r${s.index}" name="sort" size="3" value="${cd.sort}"/></td>
	<td><input form="r${s.index}" name="inValue" size="8" value="<c:out value='${cd.inValue}'/>"/></td>
	<td><input form="r${s.index}" type="checkbox" name="islist" ${cd.islist ? 'checked' : ''}/></td>
	<td><input form="r${s.index}" type="checkbox" name="isquery" ${cd.isquery ? 'checked' : ''}/></td>
	<td><input form="r${s.index}" type="checkbox" name="iskeyword" ${cd.iskeyword ? 'checked' : ''}/></td>
	<td><input form="r${s.index}" type="checkbox" name="isHide" ${cd.isHide ? 'checked' : ''}/></td>
	<td><form id="r${s.index}" onsubmit="return send('updateConditions', this)"><button type="submit">保存</button>
		<button type="button" onclick="destroy(this.form.elements['name'].value, this.form.elements['requestpath'].value)">删除</button></form></td>
</tr>
</c:forEach>
<tr>
	<td><input form="rnew" type="hidden" name="requestpath" value="<c:out value='${uri}'/>"/><input form="rnew" name="name" size="10"/></td>
	<td><input form="rnew" name="colname" size="10"/></td><td><input form="rnew" name="type" size="8" value="VARCHAR"/></td><td><input form="rnew" name="title" size="10"/></td>
	<td><input form="rnew" name="titleEn" size="10"/></td><td><input form="rnew" name="other" size="20"/></td><td><input form="rnew" name="sort" size="3"/></td><td><input form="rnew" name="inValue" size="8"/></td>
	<td><input form="rnew" type="checkbox" name="islist" checked/></td><td><input form="rnew" type="checkbox" name="isquery"/></td><td><input form="rnew" type="checkbox" name="iskeyword"/></td>
	<td><input form="rnew" type="checkbox" name="isHide"/></td>
	<td><form id="rnew" onsubmit="return send('createConditions', this)"><button type="submit">新增</button></form></td>
</tr>
</table>
</body>
</html>
