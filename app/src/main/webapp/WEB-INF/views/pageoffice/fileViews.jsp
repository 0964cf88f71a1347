<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- filePath: the previewed file's copy in the server's temp folder; param.fileName: its extension --%>
<c:set var="ext" value="${param.fileName}"/>
<c:url var="fileLink" value="/wood/file/not/crypto/downloadnotDel">
  <c:param name="fileUrl" value="${filePath}"/><c:param name="fileName" value="preview.${ext}"/>
</c:url>
<c:url var="pdfLink" value="/wood/file/openOfficeViews">
  <c:param name="fileUrl" value="${param.fileUrl}"/><c:param name="fileName" value="${ext}"/>
</c:url>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件预览</title></head>
<body>
<h1>文件预览</h1>
<p><a id="download" href="${fileLink}">下载</a></p>
<c:choose>
  <c:when test="${ext == 'png' || ext == 'jpg' || ext == 'jpeg' || ext == 'gif' || ext == 'bmp'}">
    <img id="preview" src="${fileLink}" alt="preview"/>
  </c:when>
  <c:otherwise>
    <iframe id="preview" src="${pdfLink}" style="width:100%;height:80vh"></iframe>
  </c:otherwise>
</c:choose>
</body>
</html>
