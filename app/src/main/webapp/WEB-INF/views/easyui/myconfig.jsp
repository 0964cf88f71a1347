<%-- 与 kendo 界面相同 --%>
<%@ include file="../kendo/myconfig.jsp" %>
