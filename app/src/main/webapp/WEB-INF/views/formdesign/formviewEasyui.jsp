<%@ include file="formview.jsp" %>
