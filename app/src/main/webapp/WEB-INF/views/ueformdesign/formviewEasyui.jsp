<%@ include file="../formdesign/formview.jsp" %>
