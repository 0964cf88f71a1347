<%@ page pageEncoding="UTF-8" %><%-- included by the generated KendoUI input pages: nothing more they need --%>
