<%@ include file="inputModel.jsp" %>
