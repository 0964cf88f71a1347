<%-- 与 kendo 界面相同，另有 layui 的操作条 --%>
<%@ taglib prefix="wood-lay" uri="http://www.vendor.example/tags/Wood-LayUI" %>
<%@ include file="../kendo/myconfig.jsp" %>
<wood-lay:operateConditions tableId="myConfigTable" queryUrl="/condition/common/queryAllConditions"
	checkBoxField="isuse" basicEntity="false"/>
