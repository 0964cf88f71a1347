<%@ page pageEncoding="UTF-8" %><%-- included by the generated input pages (/formDesign/generateHtmlFiles): the JSTL core tags --%><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
