/*
 * Serves stored attachments over HTTP: an encrypted file id or URL is decrypted into a storage
 * path, and a backend is chosen from the ALL_PROPERTIES bean, with FastDFS checked first, then
 * Aliyun, else the local upload folder. Download endpoints stream the resolved file through
 * outputFile, which writes the bytes, records a business operation log and can delete the source
 * afterwards. Preview endpoints first copy or decrypt the source into the web server temp folder,
 * refusing any target that isInTempFolder rejects. openOfficeViews then converts non-image,
 * non-PDF files to PDF before writing them to the page. The flags are re-read from the properties
 * bean on every call, so nothing is cached in this class.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.auth.security.SystemOptLogUtils;
import com.dalrivex.wood.framework.common.tools.BrokenPointRenew;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.other.FileUtils;
import com.dalrivex.wood.web.tools.AttachmentUtil;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.web.tools.WebHomeFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/wood/file")
public class WoodFileController
{ 
	private static Logger logger = Logs.getLogger(WoodFileController.class);

	@RequestMapping("/downloadToServer")
	@ResponseBody
	public String downloadToServer(@RequestParam String fileId, @RequestParam String fileName, @RequestParam(required = false) String notCrpty) {
		// Reads both backend flags at request time and delegates, so the overload below can also
		// be called with explicit flags.
		return downloadToServer(fileId, fileName, notCrpty, isUseFastDFS(), isUseAliyun());
	}

	/**
	 * Returns the local path produced by AttachmentUtil, not the file content; if both flags are
	 * true, FastDFS wins because it is tested first.
	 */
	public String downloadToServer(String fileId, String fileName, String notCrpty, boolean isUseFastDFS, boolean isUseAliyun) {
		// fileId carries the storage path only in encrypted form, so clients never submit a raw
		// path here.
		String filePath = CryptoUtil.decryptString(fileId);
		if(isUseFastDFS){
			String fileDownloadTempFilePath = AttachmentUtil.downloadFile4FastDFS(filePath,notCrpty);
			return fileDownloadTempFilePath;
		}else if (isUseAliyun) {
			String fileDownloadTempFilePath = AttachmentUtil.downloadFile4Aliyun(filePath,notCrpty);
			return fileDownloadTempFilePath;
		}else{
			String fileDownloadTempFilePath = AttachmentUtil.downloadFile4UploadFolder(filePath,notCrpty);
			return fileDownloadTempFilePath;
		}
	}

    /**
     * The {fileName:.+} pattern keeps everything after the last dot, so an extension such as .pdf
     * stays part of the variable.
     */
    @RequestMapping("/download2up/{fileFolder}/{fileName:.+}")
    public void downloadFile2UploadFolder(@PathVariable(name="fileFolder") String fileFolder, @PathVariable(name="fileName")String fileName, HttpServletResponse response, HttpServletRequest request) {
        downloadFile2UploadFolderEi(fileFolder,fileName, response, request);
    }
    @RequestMapping("/download2up/{oneFileFolder}/{twoFileFolder}/{fileName:.+}")
    public void downloadFile2UploadFolders(@PathVariable(name="oneFileFolder") String oneFileFolder,@PathVariable(name="twoFileFolder") String twoFileFolder, @PathVariable(name="fileName") String fileName, HttpServletResponse response, HttpServletRequest request) {
        // The two path segments are joined with the platform separator into one nested folder
        // name, e.g. a and b become a/b on Unix.
        downloadFile2UploadFolderEi(oneFileFolder+File.separator+twoFileFolder,fileName, response, request);
    }
	@RequestMapping("/download")
    public void downloadFile(@RequestParam String fileId, @RequestParam String fileName, @RequestParam(required = false) String notCrpty, HttpServletResponse response) {
        String filePath = CryptoUtil.decryptString(fileId);
        if(isUseFastDFS()){
            String fileDownloadTempFilePath = AttachmentUtil.downloadFile4FastDFS(filePath,notCrpty);
            outputFile(fileDownloadTempFilePath, fileName, true, response);
        }else if (isUseAliyun()) {
            String fileDownloadTempFilePath = AttachmentUtil.downloadFile4Aliyun(filePath,notCrpty);
            outputFile(fileDownloadTempFilePath, fileName, true, response);
        }else{
        	outputFile(AttachmentUtil.downloadFile4UploadFolder(filePath,notCrpty), fileName, true, response);
        }
	}

    @RequestMapping("/views")
    public ModelAndView views(@RequestParam String fileUrl, @RequestParam String fileName, @RequestParam(required = false) String crpty) {
        // The preview path is passed to the view as a request attribute on the current request,
        // not as a model entry.
        ModelAndView mav = new ModelAndView("pageoffice/fileViews");
        RequestContext.getRequest().setAttribute("filePath", viewOffices(fileUrl, fileName, crpty));
        return mav;
    }

    /**
     * 预览页面
     *
     * @param fileName
     * @param response
     * @param request
     */
    @RequestMapping("/openOfficeViews")
    @ResponseBody
    public void openOfficeViews(@RequestParam String fileUrl, @RequestParam String fileName, @RequestParam(required = false) String crpty, HttpServletRequest request, HttpServletResponse response) {
        // fullPath is the temp-folder copy made by viewOpenOffices; everything below is derived
        // from it.
        String fullPath = viewOpenOffices(fileUrl, fileName, crpty);
        // Splits at the last separator, e.g. /tmp/web/a.docx gives folder /tmp/web and name
        // a.docx.
        String tofilePath = fullPath.substring(0, fullPath.lastIndexOf(File.separatorChar));
        String fileNameAndType = fullPath.substring(fullPath.lastIndexOf(File.separatorChar) + 1);
        String fileType = null;
        String fileNameNoType = null;

        // The dot is looked for in the name part only, so a dot in a folder name does not count;
        // a.docx gives type docx and base name a, while a name without a dot leaves fileType null,
        // and that null goes on to file2pdf.
        if (fileNameAndType.lastIndexOf(".") != -1) {
            fileType = fullPath.substring(fullPath.lastIndexOf(".") + 1);
            fileNameNoType = fullPath.substring(fullPath.lastIndexOf(File.separatorChar) + 1, fullPath.lastIndexOf("."));
        } else {
            fileNameNoType = fileNameAndType;
        }
        
        String pdfFilePath = null;
        String serviceErrorFilePath = null;
        String fileTypeErrorPath = null;
        File fullFile = new File(fullPath);
        try {
            // Images, html and jsp are written as they are with their own type; the comparison is
            // case-sensitive apart from the JPG and PNG variants, so e.g. Jpg goes to conversion.
            if ("jpg".equals(fileType) || "JPG".equals(fileType) || "png".equals(fileType) || "PNG".equals(fileType) || "html".equals(fileType)
                    || "jsp".equals(fileType)) {

                pdfFilePath = fullPath;
                WebHomeFileUtils.writeFiles2Page(pdfFilePath, fileType, request, response);
            } else {
                if ("pdf".equals(fileType)) {

                    pdfFilePath = fullPath;

                } else {

                    // file2pdf returns either a PDF path or a message string; if it contains the
                    // conversion-failed marker, seniorWord2pdf is tried with the target
                    // folder/base.pdf.
                    pdfFilePath = FileUtils.file2pdf(tofilePath, fileType, fileNameNoType);
                    if(pdfFilePath.contains("转换失败")){
                        pdfFilePath = FileUtils.seniorWord2pdf(fullPath,tofilePath + File.separator + fileNameNoType + ".pdf",
                                        fileType);
                    }
                }
                // The result is classified by substring: without either error marker it is treated
                // as a PDF path and written out.
                if (pdfFilePath.indexOf("暂不支持的文件格式") == -1 && pdfFilePath.indexOf("请检查OpenOffice服务是否启动") == -1) {
                    WebHomeFileUtils.writeFiles2Page(pdfFilePath, "pdf", request, response);

                } else if (pdfFilePath.indexOf("暂不支持的文件格式") != -1) {
                    // A placeholder PDF with the unsupported-format message is created once in the
                    // same folder and reused on later requests.
                    fileTypeErrorPath = tofilePath + File.separator + "typeError.pdf";
                    File typeErrorFile = new File(fileTypeErrorPath);
                    if (typeErrorFile.exists()) {
                        WebHomeFileUtils.writeFiles2Page(fileTypeErrorPath, "pdf", request, response);

                    } else {
                        FileUtils.writePDFFileContent(fileTypeErrorPath, "暂时不支持这种格式的文件预览");
                        WebHomeFileUtils.writeFiles2Page(fileTypeErrorPath, "pdf", request, response);

                    }

                } else if (pdfFilePath.indexOf("请检查OpenOffice服务是否启动") != -1) {
                    // Same caching scheme for the message telling the user to install and start
                    // the OpenOffice service.
                    serviceErrorFilePath = tofilePath + File.separator + "serviceError.pdf";
                    File serviceErrorFile = new File(serviceErrorFilePath);
                    if (serviceErrorFile.exists()) {
                        WebHomeFileUtils.writeFiles2Page(serviceErrorFilePath, "pdf", request, response);

                    } else {
                        FileUtils.writePDFFileContent(serviceErrorFilePath, "请检查OpenOffice服务是否安装并启动");
                        WebHomeFileUtils.writeFiles2Page(serviceErrorFilePath, "pdf", request, response);

                    }
                }
            }

        } catch (Exception e) {
            // Any failure in conversion or writing is logged and answered with status 500.
            logger.error("文件预览异常", e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    
    /**
     * 是否为阿里云环境（配置项 qms.use.aliyun）
     * @return true 是：阿里云环境，false否
     */
    private static boolean isAliyunServer() {
		// Reads qms.use.aliyun; a missing key makes parseBoolean return false.
		Properties properties = (Properties)ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
		String qmsUseFastDFS = properties.getProperty("qms.use.aliyun");
		return Boolean.parseBoolean(qmsUseFastDFS);
	}
    
    private String viewOpenOffices(String fileUrl, String fileName, String crpty) {
        // fileUrl arrives in byte-string form and must be turned back into the ciphertext before
        // decryption.
        fileUrl = CryptoUtil.byteString2String(fileUrl);
        String filePath = CryptoUtil.decryptString(fileUrl);

        // The temp name reuses the source file name, so repeated previews of one file land on the
        // same temp path; Aliyun object keys use '/', hence the second split.
        String pdfFileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        if(isAliyunServer()){
        	 pdfFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        String fileDownloadTempFilePath = WebHomeFileUtils.getWebServerTempFolderPath()  + File.separator + pdfFileName;
        String fileFullPath = fileDownloadTempFilePath;
        // fileName acts as an extension here: x.pdf with fileName pdf stays x.pdf, while x.doc
        // with docx becomes x.doc.docx.
        if (fileFullPath.lastIndexOf(".") > 0) {
            String result = fileFullPath.substring(fileFullPath.lastIndexOf(".") + 1);
            if (result.equals(fileName)) {
                fileFullPath = fileDownloadTempFilePath;
            } else {
                fileFullPath = fileDownloadTempFilePath + "." + fileName;
            }
        } else {
            fileFullPath = fileDownloadTempFilePath + "." + fileName;
        }
        // The canonical-path check runs before any download or write, so a name that resolves
        // outside the temp folder raises IllegalArgumentException and nothing is written.
        if (!isInTempFolder(fileFullPath)) {
            throw new IllegalArgumentException("文件名不合法: " + fileName);
        }

        // Remote backends yield a downloaded local copy; for the upload folder the decrypted path
        // is read directly.
        if(isUseFastDFS()){
            fileDownloadTempFilePath = AttachmentUtil.downloadFile4FastDFS(filePath,crpty);
        }else if (isUseAliyun()){
            fileDownloadTempFilePath = AttachmentUtil.downloadFile4Aliyun(filePath,crpty);
        }else{
            fileDownloadTempFilePath = filePath;
        }
        // Only the exact string true means the stored content is encrypted and gets decrypted into
        // the target; null or anything else leads to a plain copy.
        if ("true".equals(crpty)) {
            CryptoUtil.decryptFile(fileDownloadTempFilePath, fileFullPath);
        } else {
            try {
                FileUtils.copyByTradition(new File(fileDownloadTempFilePath), new File(fileFullPath));
            } catch (Exception e) {
                throw new IllegalStateException("文件复制失败", e);
            }
        }
        return fileFullPath;

    }

    /**
     * 把fileUrl解码
     */
    private String viewOffices(String fileUrl, String fileName, String crpty) {
        // Same flow as viewOpenOffices, but the target name is a fresh UUID, so each call writes a
        // new temp file.
        fileUrl = CryptoUtil.byteString2String(fileUrl);
        String filePath = CryptoUtil.decryptString(fileUrl);

        String fileDownloadTempFilePath = WebHomeFileUtils.getWebServerTempFolderPath()  + File.separator + CommonUtils.getUUID();
        
        String fileFullPath = fileDownloadTempFilePath + "." + fileName;
        if (!isInTempFolder(fileFullPath)) {
            throw new IllegalArgumentException("文件名不合法: " + fileName);
        }
        if(isUseFastDFS()){
            fileDownloadTempFilePath = AttachmentUtil.downloadFile4FastDFS(filePath,crpty);
            
        }else if (isUseAliyun()){
            fileDownloadTempFilePath = AttachmentUtil.downloadFile4Aliyun(filePath,crpty);
            
        }else{
            fileDownloadTempFilePath = filePath;
        }
        

        if ("true".equals(crpty)) {
            CryptoUtil.decryptFile(fileDownloadTempFilePath, fileFullPath);
        } else {
            try {
                FileUtils.copyByTradition(new File(fileDownloadTempFilePath), new File(fileFullPath));
            } catch (Exception e) {
                throw new IllegalStateException("文件复制失败", e);
            }
        }

        return fileFullPath;

    }

    
    @RequestMapping("/not/crypto/downloadnotDel")
    public void downloadFileNotDel(@RequestParam String fileUrl, @RequestParam String fileName, @RequestParam(required = false) String notCrpty, HttpServletResponse response) {
        // fileUrl is a raw path here, accepted only inside the temp folder; anything else gets 403
        // without reading.
        if (!isInTempFolder(fileUrl)) {
            logger.error("下载文件路径不在临时目录中: " + fileUrl);
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        // deleteSource is false, so the temp file stays for later downloads.
        outputFile(fileUrl, fileName, false, response);
    }
    
    /**
     * 不加密下载临时文件（下载后删除）
     */
    @RequestMapping("/not/crypto/download")
    public void downloadFile1(@RequestParam String fileUrl, @RequestParam String fileName, @RequestParam(required = false) String notCrpty, HttpServletResponse response) {
        if (!isInTempFolder(fileUrl)) {
            logger.error("下载文件路径不在临时目录中: " + fileUrl);
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        // The file is deleted after streaming, so a second request for the same path fails.
        outputFile(fileUrl, fileName, true, response);
    }

    /**
     * Canonical resolution collapses .. segments and symlinks before comparing; Path.startsWith
     * compares whole components, so /tmp/web2/x does not match base /tmp/web, and the folder
     * itself is rejected.
     */
    private static boolean isInTempFolder(String filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            File base = new File(WebHomeFileUtils.getWebServerTempFolderPathStr()).getCanonicalFile();
            File target = new File(filePath).getCanonicalFile();
            return !target.equals(base) && target.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            // An unresolvable path counts as outside the folder.
            return false;
        }
    }
    
    private static boolean isUseFastDFS() {
        Properties properties = (Properties)ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
		// Any value other than true, ignoring case, including a missing key, yields false.
		String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
		boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
		return isUseFastDFS;
	}
    private static boolean isUseAliyun() {
        Properties properties = (Properties)ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
        String qmsUseAliyun = properties.getProperty("qms.use.aliyun");
        boolean isUseAliyun = Boolean.parseBoolean(qmsUseAliyun);
		return isUseAliyun;
	}
    /**
     * 断点续传的 下载
     * @param folderName
     * @param fileName
     * @param response
     * @param request
     */
    private void downloadFile2UploadFolderEi(String folderName, String fileName,HttpServletResponse response,HttpServletRequest request){
        // The work happens inside the BrokenPointRenew constructor; the object is not kept, and
        // the file is looked up with notCrpty false.
        new BrokenPointRenew(AttachmentUtil.downloadFile4UploadFolder(folderName,fileName,"false"),fileName,response,request);
    }
    
    private void outputFile(String filePath, String fileName, boolean deleteSource, HttpServletResponse response) {
        // 输出文件二进制流
        try {
            // URLEncoder uses form encoding, so a space becomes '+', e.g. a b.pdf is sent as
            // a+b.pdf.
            response.addHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            logger.error("文件名编码异常", e1);
        }
        OutputStream os = null;
        FileInputStream fis = null;
        try {
            os = response.getOutputStream();
            fis = new FileInputStream(filePath);

            // Copies in 1 KB chunks until read signals end of stream with -1.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, len);
            }
            os.flush();
            // Success is logged only after the flush; a missing file raises FileNotFoundException,
            // an IOException, and is logged as a failure.
            SystemOptLogUtils.addBusiOpLog_GW(SessionUtil.getCurrSessUser(), "下载文件", "操作成功", "",
                    fileName);
        } catch (IOException e) {
            SystemOptLogUtils.addBusiOpLog_GW(SessionUtil.getCurrSessUser(), "下载文件", "操作失败", "",
                    fileName);
            logger.error("文件下载时输出异常", e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    logger.error("文件下载后关闭输出流异常", e);
                }
                os = null;
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    logger.error("文件下载后关闭输出流异常", e);
                }
                fis = null;
            }
            // Deletion runs in finally, so the source is removed even when streaming failed; a
            // failed delete is ignored.
            if (deleteSource) {
            	File tempFile = new File(filePath);
            	if(tempFile.delete()){
            		tempFile = null;
            	}
            }
        }
    }
}
