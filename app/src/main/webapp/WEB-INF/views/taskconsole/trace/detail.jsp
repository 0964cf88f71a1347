<%@ include file="main.jsp" %>
