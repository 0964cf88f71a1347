<%@ page pageEncoding="UTF-8" %><%-- included by the generated EasyUI input pages: nothing more they need --%>
