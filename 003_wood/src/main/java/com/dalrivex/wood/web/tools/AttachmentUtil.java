/*
 * Stores and retrieves attachment files for the web layer, choosing among FastDFS, Aliyun OSS or a
 * local upload folder from the boolean properties qms.use.fastdfs and qms.use.aliyun, checked in
 * that order. Uploads from streams, files, byte arrays or multipart requests all end in MyTools.
 * MyTools writes the content under a UUID name, optionally encrypted with CryptoUtil, pushes it to
 * the remote store when one is enabled, and saves the location in AttachmentEntity.filepath as an
 * encrypted string. Reads go the other way: getFileByAttachmentEntity decrypts that string, and
 * the downloadFile4* method for the active store writes a copy, decrypted on request, into the web
 * server temp folder and returns its path. The store is re-read from properties on every call, so
 * a saved path only resolves while the same store is enabled.
 */
package com.dalrivex.wood.web.tools;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.OSSObject;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.framework.auth.security.SystemOptLogUtils;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.IOUtils;
import com.dalrivex.wood.tools.other.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * Static-only helper; the private constructor below keeps it from being instantiated.
 */
public class AttachmentUtil {
    private AttachmentUtil() {
    }

    private static Logger logger = Logs.getLogger(AttachmentUtil.class);

    /**
     * Same as getAttachments(request, false, false): stored names get no extension and files are
     * not encrypted, unlike the two-argument overload, which encrypts.
     */
    public static List<AttachmentEntity> getAttachments(HttpServletRequest request) throws IllegalStateException,
            IOException {
        return MyTools.getFiles(request, false, false);
    }

    /**
     * 将文件保存至系统的文件夹保存中
     *
     * @param fileInputStream 需要上传的文件流
     * @param fileName        文件名称
     * @param isEn            是否加密
     * @return AttachmentEntity
     * @throws WoodException 文件流为空时
     * @throws IOException 文件传输异常
     */
    public static AttachmentEntity uploadFile(InputStream fileInputStream, String fileName, boolean isEn) throws WoodException, IOException {
        // Null is rejected before anything is read; a non-null stream is read fully into memory
        // and closed in the finally block even when the upload throws, so the caller must not
        // reuse it.
        if (fileInputStream == null){
            throw new WoodException("上传的文件不存在!");
        }
        AttachmentEntity attachmentEntity;
        try {
            attachmentEntity = uploadFileByBytes(IOUtils.transfInputStream2Byte(fileInputStream), fileName, isEn);
        } finally {
            fileInputStream.close();
        }
        return attachmentEntity;
    }

    /**
     * 将字符串路径所表示的文件保存至系统的文件夹保存中
     *
     * @param filePath 需要上传的文件路径
     * @param fileName 文件名称
     * @param isEn     是否加密
     * @return AttachmentEntity
     * @throws WoodException 文件不存在或为目录时
     */
    public static AttachmentEntity uploadFile(String filePath, String fileName, boolean isEn) throws WoodException {
        return uploadFile(new File(filePath), fileName, isEn);
    }


    /**
     * 将文件保存至系统的文件夹保存中
     *
     * @param file     需要上传的文件
     * @param fileName 文件名称
     * @param isEn     是否加密
     * @return AttachmentEntity
     * @throws WoodException 文件不存在或为目录时
     */
    public static AttachmentEntity uploadFile(File file, String fileName, boolean isEn) throws WoodException {
        // A missing path or a directory is refused; otherwise the whole file is loaded into a byte
        // array before upload, so memory use grows with the file size.
        if (file == null || !file.exists() || file.isDirectory()) {
            throw new WoodException("上传的文件不存在,或者其实它是一个目录!");
        }
        return uploadFileByBytes(FileUtils.fileTransformBytes(file), fileName, isEn);
    }

    /**
     * 将二进制文件不加密保存至系统的文件夹保存中
     *
     * @param fileBytes 需要上传的二进制文件
     * @param fileName  文件名称
     * @return AttachmentEntity
     */
    public static AttachmentEntity uploadFileByBytesNoEn(byte[] fileBytes, String fileName) throws WoodException {
        return uploadFileByBytes(fileBytes, fileName, false);
    }

    /**
     * 将文件不加密上传到当前登录用户主目录中的temp目录存放
     *
     * @return 返回附件对象
     */
    public static AttachmentEntity uploadFileByBytesNoEn2UserHomeTempUploadFolder(byte[] fileBytes, String fileName) throws WoodException {
        // Unlike uploadFileByBytes, the destination is the current user's temp upload folder; with
        // a remote store enabled, the file still goes to that store and only passes through this
        // folder.
        return MyTools.uploadFileByBytes(fileBytes, fileName, WebHomeFileUtils.getTempUploadFolder2UserHome(), false);
    }


    /**
     * 将文件不加密上传到服务器temp目录存放
     *
     * @return 返回附件对象
     */
    public static AttachmentEntity uploadFileByBytesNoEn2TempUploadFolder(byte[] fileBytes, String fileName) throws WoodException {
        // Same as above, but staging or keeping the file in the web server temp folder instead of
        // a per-user one.
        return MyTools.uploadFileByBytes(fileBytes, fileName, WebHomeFileUtils.getWebServerTempFolderPathStr(), false);
    }

    /**
     * 将二进制文件上传至系统的文件夹保存中
     *
     * @param fileBytes 需要上传的二进制文件
     * @param fileName  文件名称
     * @param isEn      是否加密
     * @return AttachmentEntity
     */
    public static AttachmentEntity uploadFileByBytes(byte[] fileBytes, String fileName, boolean isEn) throws WoodException {
        // Main byte-array entry point, also used by the stream and File overloads; the system
        // upload folder is either the final local store or, with FastDFS or Aliyun enabled, the
        // staging place before the remote upload.
        return MyTools.uploadFileByBytes(fileBytes, fileName, WebHomeFileUtils.getUploadFolderPathStr(), isEn);
    }

    /**
     * 将数据库中存储的加密文件还原成二进制文件
     *
     * @param att 数据库存储的附件信息
     * @param isDe 是否需要解密
     * @return 二进制文件
     */
    public static byte[] getBytesByFile(boolean isDe, AttachmentEntity att) {
        // Builds the restored file through getFileByAttachmentEntity and reads it into bytes with
        // FileUtils.
        return FileUtils.fileTransformBytes(getFileByAttachmentEntity(isDe, att));
    }

    /**
     *  获得文件对象
     * @param att 数据库存储对象
     * @param isDe 是否解密获取文件，的要查看文件和下载文件时，一定要解密获取文件
     * @return 还原后的文件
     */
    public static File getFileByAttachmentEntity(boolean isDe, AttachmentEntity att) {
        // 先解密为真实路径
        String filePath = CryptoUtil.decryptString(att.getFilepath());
        // The boolean is passed on as the string "true" or "false", because each downloadFile4*
        // method decrypts only when the string equals "true".
        String tempFilePath = null;
        if (MyTools.is2Or4FileServer()) {
            tempFilePath = downloadFile4FastDFS(filePath, isDe + "");
        } else if (MyTools.isAliyunServer()){
            tempFilePath = downloadFile4Aliyun(filePath, isDe + "");
        } else {
            tempFilePath = downloadFile4UploadFolder(filePath, isDe + "");
        }
        // The Aliyun and local copy methods can return null on failure, which is passed on as a
        // null File.
        return tempFilePath == null ? null : new File(tempFilePath);
    }


    /**
     * 将数据库中存储的文件取出，再由原文件名，自动生成新文件名，并存储上传
     *
     * @param att 数据库存储的附件信息
     * @return 新的附件对象
     */
    public static AttachmentEntity copyAttachment(AttachmentEntity att) throws WoodException {
        // Returns null for a null input or when the stored file cannot be restored; otherwise
        // returns a new entity with copied metadata and a fresh file location.
        AttachmentEntity atta = null;
        if (att != null) {
            // Fetched without decryption, so encrypted content is copied byte for byte and then
            // re-uploaded with isEn false, which leaves the copy as encrypted as its source.
            File tempFile = getFileByAttachmentEntity(false, att);
            if (tempFile != null) {
                atta = MyTools.copyAttachmentEntity(att);
                // The name passed on keeps its extension only when the temp file name has a dot or
                // the original name has none. For example, a temp name without a dot and filename
                // "plan.docx" give "plan", so getSaveFileName adds no suffix to the new stored
                // name.
                String fileName = tempFile.getName().lastIndexOf(".") != -1 || atta.getFilename().lastIndexOf(".") == -1 ? atta.getFilename() : atta.getFilename().substring(0,
                        atta.getFilename().lastIndexOf("."));
                AttachmentEntity tempAtta = uploadFile(tempFile, fileName, false);
                //删除附件
                boolean isDel = tempFile.delete();
                if (isDel) {
                    logger.info("删除临时拷贝源附件：【{}】成功！", tempFile.getPath());
                }
                // Only the new location is taken from tempAtta; name, size and the other metadata
                // come from the source through copyAttachmentEntity, and no id is set here.
                atta.setFilepath(tempAtta.getFilepath());
            }
        }
        return atta;
    }

    /**
     * 获得Http请求中的上传文件(名称不能乱取)，多个以
     * AttachmentEntity的List返回,每个File文件存放的文件名称为
     * 随机产生，文件类型属性为上传文件自带的文件类型，文件会被加密
     *
     * @param request Http请求
     * @param isReservedSuffix 是否保留文件格式名(.doc,.docx),等等
     * @return List<AttachmentEntity>
     * @throws IllegalStateException {@link CommonsMultipartFile#transferTo(File)}
     * @throws IOException           {@link CommonsMultipartFile#transferTo(File)}
     *                               java.io.FileNotFoundException: add (拒绝访问。)
     */
    public static List<AttachmentEntity> getAttachments(HttpServletRequest request, boolean isReservedSuffix) throws
            IllegalStateException,
            IOException {
        // Always encrypts the uploaded files; use the three-argument overload to choose.
        return MyTools.getFiles(request,isReservedSuffix,true);
    }


    /**
     * 获得Http请求中的上传文件(名称不能乱取)，多个以
     * AttachmentEntity的List返回,每个File文件存放的文件名称为
     * 随机产生，文件类型属性为上传文件自带的文件类型
     *
     * @param request Http请求
     * @param isReservedSuffix 是否保留文件格式名(.doc,.docx),等等
     * @param isCrypt 是否加密文件
     * @return List<AttachmentEntity>
     * @throws IllegalStateException {@link CommonsMultipartFile#transferTo(File)}
     * @throws IOException           {@link CommonsMultipartFile#transferTo(File)}
     *                               java.io.FileNotFoundException: add (拒绝访问。)
     */
    public static List<AttachmentEntity> getAttachments(HttpServletRequest request, boolean isReservedSuffix, boolean isCrypt) throws IllegalStateException,
            IOException {
        return MyTools.getFiles(request, isReservedSuffix, isCrypt);
    }

    /**
     *  根据文件路径删除远程文件服务器上的文件
     * @param filePath 文件的远程URL、过程（参考）
     */
    public static int delFileByPath(String filePath){
        // Delegates to FastDFSClient and returns its int result unchanged.
        return FastDFSClient.deleteFile(filePath);
    }


    /**
     *  根据文件路径删除阿里云OSS远程文件服务器上的文件
     * @param objectName 文件的远程URL、过程（参考）
     */
    public static int delFileByAliyun(String objectName){
        return AliyunClient.deleteFile(objectName);
    }

    /**
     *  删除当前服务器上的文件
     * @param filePath 文件在当前服务器上的绝对路径
     */
    public static boolean delFileByServerLocalPath(String filePath){
        File file = new File(filePath);
        // Returns false without touching anything when the path is missing or names a directory;
        // otherwise returns the result of File.delete.
        if (file.isFile() && file.exists()){
            return file.delete();
        }
        return false;
    }


    /**
     * 获得文件的http GET下载全路径
     * @param filePath 文件路径
     */
    public static String getDownloadPath(String filePath) {
        String deFilePath = CryptoUtil.decryptString(filePath);
        StringBuilder sb = new StringBuilder("http://");
        sb.append(FastDFSClient.getDownloadServer()).append("/").append(deFilePath);
        return sb.toString();
    }

    /**
     * 根据文件路径生成（按需解密的）文件保存到系统临时文件夹中，并返回临时文件的路径
     */
    public static String downloadFile4UploadFolder(String filePath, String crpty) {
        // 生成临时文件路劲
        String fileDownloadTempFilePath = WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + CommonUtils.getUUID();
        // Each call uses a fresh UUID name in the web server temp folder. With "true", the source
        // is decrypted straight into that name; any other value copies the file unchanged.
        if ("true".equals(crpty)) {
            CryptoUtil.decryptFile(filePath, fileDownloadTempFilePath);
        } else {
            File srcFile = new File(filePath);
            File targetFile = new File(fileDownloadTempFilePath);
            // When the source is missing nothing is written, yet the temp path is still returned;
            // only a failed copy yields null.
            if (srcFile.exists()) {
                try {
                    //拷贝一份
                    FileUtils.copyByTradition(srcFile, targetFile);
                } catch (Exception e) {
                    logger.error("文件复制异常", e);
                    return null;
                }
            }
        }
        return fileDownloadTempFilePath;
    }

    /**
     * Resolves folderName/fileName under the upload folder for the current request's web key. With
     * "true", the file is decrypted into the same relative path under the temp folder; otherwise
     * the source path itself is returned, so callers must not delete the result in that case.
     */
    public static String downloadFile4UploadFolder(String folderName, String fileName, String crpty) {
        String uploadFolderPath = WebHomeFileUtils.getUploadFolderPath(RequestContext.getWebKey()).getPath();
        String tempPath = WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + folderName;
        String fileRelativePath = File.separator + folderName + File.separator + fileName;
        String sourceFilePath = uploadFolderPath + fileRelativePath;
        String fileDownloadTempPath = tempPath + fileRelativePath;
        // 生成临时文件路劲
        if ("true".equals(crpty)) {
            CryptoUtil.decryptFile(sourceFilePath, fileDownloadTempPath);
        } else {
            fileDownloadTempPath = sourceFilePath;
        }
        return fileDownloadTempPath;
    }


    /**
     * 根据阿里云OSS文件路径生成（按需解密的）文件保存到系统临时文件夹中，并返回临时文件的路径
     */
    public static String downloadFile4Aliyun(String filePath, String crpty) {
        // The OSS client is closed in finally on every path. Null is returned when the object is
        // missing or when any exception occurs; exceptions are logged, not rethrown.
        OSSClient ossClient = null;
        try {
            String fileDownloadTempFilePath = null;
            ossClient = AliyunClient.getOssClient();
            OSSObject ossObject = AliyunClient.getOSSObject(ossClient, filePath);
            if (ossObject != null){
                InputStream is = ossObject.getObjectContent();
                // 生成临时文件路劲
                fileDownloadTempFilePath = WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + CommonUtils.getUUID();
                if ("true".equals(crpty)) {
                    // Encrypted content is first written to a second temp file, decrypted into the
                    // returned path, and the intermediate file removed; a failed removal is
                    // ignored.
                    String cryptDownloadTempFilePath = WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + CommonUtils.getUUID();
                    MyTools.writeFile(cryptDownloadTempFilePath, is);
                    CryptoUtil.decryptFile(cryptDownloadTempFilePath, fileDownloadTempFilePath);
                    File tempFile = new File(cryptDownloadTempFilePath);
                    if (tempFile.delete()) {
                        tempFile = null;
                    }
                } else {
                    MyTools.writeFile(fileDownloadTempFilePath, is);
                }
            } else {
                logger.error("阿里云OSS上不存在文件异常： {}", filePath);
            }
            return fileDownloadTempFilePath;
        } catch (Exception ex){
            logger.error("阿里云OSS下载文件异常", ex);
        } finally {
            if (ossClient != null){
                AliyunClient.closeOssClient(ossClient);
            }
        }
        return null;
    }


    /**
     * 根据FastDFS文件路径生成（按需解密的）文件保存到系统临时文件夹中，并返回临时文件的路径
     */
    public static String downloadFile4FastDFS(String filePath, String crpty) {
        // writeFile writes nothing for a null stream; the temp path is returned either way.
        InputStream is = FastDFSClient.downloadFile(filePath);
        // 生成临时文件路劲
        String fileDownloadTempFilePath = WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + CommonUtils.getUUID();
        if ("true".equals(crpty)) {
            // Same two-step decrypt as the Aliyun download: ciphertext goes to an intermediate
            // temp file, which is removed after decrypting into the returned path.
            String cryptDownloadTempFilePath = WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + CommonUtils.getUUID();
            MyTools.writeFile(cryptDownloadTempFilePath, is);
            CryptoUtil.decryptFile(cryptDownloadTempFilePath, fileDownloadTempFilePath);
            File tempFile = new File(cryptDownloadTempFilePath);
            if (tempFile.delete()) {
                tempFile = null;
            }
        } else {
            MyTools.writeFile(fileDownloadTempFilePath, is);
        }
        return fileDownloadTempFilePath;
    }



    /*----------------------工具类-----------------------*/
    private static class MyTools {
        /**
         * 将二进制文件上传至系统的文件夹保存中
         *
         * @param fileBytes 需要上传的二进制文件
         * @param fileName  文件名称
         * @return AttachmentEntity
         */
        private static AttachmentEntity uploadFileByBytes(byte[] fileBytes, String fileName, String dest, boolean isEn) {
            // Only filename, size (the byte count) and, at the end, filepath are set on this
            // entity; id, type and creator fields stay unset here.
            AttachmentEntity ae = new AttachmentEntity();
            ae.setFilename(fileName);
            ae.setFilesize(BigDecimal.valueOf(fileBytes.length));
            // The stored name is a UUID plus the original extension, so the original name never
            // reaches the disk; for example "a.b.pdf" yields "<uuid>.pdf".
            String saveFileName = getSaveFileName(fileName);
            String saveFileFullPath = dest + File.separator + saveFileName;
            // When encrypting, the plaintext is first written under a second generated name in
            // dest, encrypted into saveFileFullPath, then removed, so only the encrypted copy
            // stays; a failed removal is only logged.
            if (isEn) {
                // 生成原文件
                String tempFilePath = FileUtils.bytesTransformFile(fileBytes, dest, getSaveFileName(fileName));
                // 对文件进行加密
                CryptoUtil.encryptFile(tempFilePath, saveFileFullPath);
                boolean isDel = new File(tempFilePath).delete();
                if (!isDel) {
                    logger.info("附件保存后，删除临时非加密文件出错，临时文件路径为：{}", tempFilePath);
                }
            } else {
                FileUtils.bytesTransformFile(fileBytes, dest, saveFileName);
            }

            // For FastDFS or Aliyun, the file in dest is only a staging copy: it is uploaded and
            // then removed. Only the local-folder branch keeps it and stores its full path,
            // encrypted with CryptoUtil.encryptString, as filepath.
            if (is2Or4FileServer()) {
                ae = uploadFile2FastDFS(ae, saveFileFullPath);

                boolean isDel = new File(saveFileFullPath).delete();
                if (!isDel) {
                    logger.info("上传附件至文件服务器后，删除临时文件出错，临时文件路径为：{}", saveFileFullPath);
                }
            } else if (isAliyunServer()){
                // Uses the prefix-free uploadFile2Aliyun, so the object name is just the entity's
                // file name.
                ae = uploadFile2Aliyun(ae, saveFileFullPath);

                boolean isDel = new File(saveFileFullPath).delete();
                if (!isDel) {
                    logger.info("上传附件至阿里云OSS后，删除临时文件出错，临时文件路径为：{}", saveFileFullPath);
                }
            } else {
                ae.setFilepath(CryptoUtil.encryptString(saveFileFullPath));
            }
            return ae;
        }

        /**
         * Returns a fresh UUID plus everything from the last dot when the name has one; null or
         * dotless names, such as "report", give a bare UUID.
         */
        private static String getSaveFileName(String fileName) {
            String saveFileName = CommonUtils.getUUID();
            if (fileName != null && fileName.lastIndexOf(".") != -1) {
                saveFileName += fileName.substring(fileName.lastIndexOf("."));
            }
            return saveFileName;
        }


        /**
         * 获得Http请求中的上传文件(名称不能乱取)，多个以
         * AttachmentEntity的List返回,每个File文件存放的文件名称为
         * 随机产生，文件类型属性为上传文件自带的文件类型
         *
         * @param request Http请求
         * @return List<AttachmentEntity>
         * @throws IllegalStateException {@link CommonsMultipartFile#transferTo(File)}
         * @throws IOException           {@link CommonsMultipartFile#transferTo(File)}
         *                               java.io.FileNotFoundException: add (拒绝访问。)
         */
        private static List<AttachmentEntity> getFiles(HttpServletRequest request, boolean isReservedSuffix, boolean isCrypt) throws IllegalStateException,
                IOException {
            // Stays empty and is returned as-is when the request is not multipart.
            List<AttachmentEntity> files = new ArrayList<AttachmentEntity>();
            // The resolver is built per call from the session's servlet context and used only for
            // its multipart content-type check; getSession() creates a session if none exists.
            CommonsMultipartResolver multipartResolver = new
                    CommonsMultipartResolver(request.getSession().getServletContext());
            if (multipartResolver.isMultipart(request)) {
                // The cast requires the request to be already wrapped as a
                // MultipartHttpServletRequest; a multipart request that was not wrapped raises
                // ClassCastException.
                MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest) request;
                // Each field name is visited once; getFile only tests that the field carries a
                // file, and getFiles then returns every file sent under that name.
                Iterator<String> iter = multiRequest.getFileNames();
                while (iter.hasNext()) {
                    MultipartFile file = multiRequest.getFile(iter.next());
                    if (file != null) {
                        // Field names carry meaning: the text before the first underscore becomes
                        // belongto, so "contract_scan" gives "contract"; a name without an
                        // underscore sets no belongto.
                        String[] fileName = file.getName().split("_");
                        List<MultipartFile> fileList = multiRequest.getFiles(file.getName());
                        // The optional parameter "<field>_sec" supplies one sec value per file, in
                        // order. seci advances for every file, blank ones included, so values stay
                        // aligned by position; files beyond the array get no sec.
                        String[] secs = multiRequest.getParameterValues(file.getName() + "_sec");
                        int seci = 0;
                        if (fileList.size() > 0) {
                            for (MultipartFile multipartFile : fileList) {
                                // Entries whose original file name is blank, as from an unfilled
                                // file input, are skipped and produce no entity.
                                if (!"".equals(multipartFile.getOriginalFilename().trim())) {
                                    String realFileName = multipartFile.getOriginalFilename();
                                    AttachmentEntity atta = new AttachmentEntity();
                                    if (fileName.length > 1)
                                        atta.setBelongto(fileName[0]);
                                    if (secs != null) {
                                        if (seci < secs.length) {
                                            atta.setSec(secs[seci]);
                                        }
                                    }
                                    //获得文件私有属性
                                    atta.setId(CommonUtils.getUUID());
                                    atta.setFilename(realFileName);
                                    atta.setFilesize(BigDecimal.valueOf(multipartFile.getSize()));
                                    atta.setFiletype(multipartFile.getContentType());
                                    //操作用户：ip、操作日期、上传人、操作人ID
                                    String ip = RequestContext.getRemoteAddress();
                                    atta.setIp(ip);
                                    atta.setCreatedate(new Date());
                                    // Creator name and id come from the session user, which is
                                    // looked up again for each file.
                                    atta.setCreator(SessionUtil.getCurrSessUser().getUserName());
                                    atta.setCreatorid(SessionUtil.getCurrSessUser().getUserID());

                                    //判断使用什么文件服务器
                                    String[] tempLength = realFileName.split("\\.");
                                    // Store choice: FastDFS first, then Aliyun, otherwise the
                                    // local upload folder. Each branch names its file with a UUID
                                    // and, when isReservedSuffix is set, adds the last extension,
                                    // so "a.b.docx" gives "<uuid>.docx".
                                    if (is2Or4FileServer()) {
                                        File folder = WebHomeFileUtils.getWebServerTempFolderPath();
                                        String tempFileName = CommonUtils.getUUID() + (isReservedSuffix ? (realFileName.lastIndexOf(".") != -1 ? "." + realFileName.split("\\.")[tempLength.length - 1] : "") : "");
                                        File tempFile = new File(folder.getPath() + "/" + tempFileName);
                                        // transferTo writes the upload to the temp folder. With
                                        // isCrypt, it is encrypted into a second UUID name, the
                                        // plain file is deleted, and the encrypted one is
                                        // uploaded; uploadFile2FastDFS removes the local file
                                        // after a successful upload.
                                        multipartFile.transferTo(tempFile);

                                        if (isCrypt) {
                                            String jiaMiFileName = CommonUtils.getUUID() + (isReservedSuffix ? (realFileName.lastIndexOf(".") != -1 ? "." + realFileName.split("\\.")[tempLength.length - 1] : "") : "");
                                            CryptoUtil.encryptFile(tempFile.getPath(), folder.getPath() + "/" + jiaMiFileName);
                                            tempFile.delete();
                                            atta = uploadFile2FastDFS(atta, folder.getPath() + "/" + jiaMiFileName);
                                        } else {
                                            atta = uploadFile2FastDFS(atta, tempFile.getPath());
                                        }
                                    } else if (isAliyunServer()) {
                                        File folder = WebHomeFileUtils.getWebServerTempFolderPath();
                                        // The optional request parameter uploadFolder becomes an
                                        // object key prefix with a trailing slash, so "docs" gives
                                        // "docs/"; blank or missing means no prefix. The key is
                                        // this prefix plus the original file name, not the UUID
                                        // name.
                                        String uploadFolder = request.getParameter("uploadFolder");
                                        if (uploadFolder == null || "".equals(uploadFolder.trim())) {
                                            uploadFolder = "";
                                        } else {
                                            uploadFolder = uploadFolder + "/";
                                        }
                                        String tempFileName = CommonUtils.getUUID() + (isReservedSuffix ? (realFileName.lastIndexOf(".") != -1 ? "." + realFileName.split("\\.")[tempLength.length - 1] : "") : "");
                                        File tempFile = new File(folder.getPath() + "/" + tempFileName);
                                        multipartFile.transferTo(tempFile);

                                        if (isCrypt) {
                                            String jiaMiFileName = CommonUtils.getUUID() + (isReservedSuffix ? (realFileName.lastIndexOf(".") != -1 ? "." + realFileName.split("\\.")[tempLength.length - 1] : "") : "");
                                            CryptoUtil.encryptFile(tempFile.getPath(), folder.getPath() + "/" + jiaMiFileName);
                                            tempFile.delete();
                                            atta = uploadFile2Aliyun(atta, folder.getPath() + "/" + jiaMiFileName, uploadFolder);
                                        } else {
                                            atta = uploadFile2Aliyun(atta, tempFile.getPath(), uploadFolder);
                                        }
                                    } else {
                                        // The local branch writes straight into the upload folder
                                        // chosen by the context path and keeps the file there;
                                        // filepath holds the encrypted full path of the kept file,
                                        // which is the encrypted version when isCrypt is set.
                                        File uploadFolder = WebHomeFileUtils.getUploadFolderPath(request.getContextPath());
                                        String tempFileName = CommonUtils.getUUID() + (isReservedSuffix ? (realFileName.lastIndexOf(".") != -1 ? "." + realFileName.split("\\.")[tempLength.length - 1] : "") : "");
                                        File tempFile = new File(uploadFolder.getPath() + "/" + tempFileName);
                                        multipartFile.transferTo(tempFile);

                                        if (isCrypt) {
                                            String jiaMiFileName = CommonUtils.getUUID() + (isReservedSuffix ? (realFileName.lastIndexOf(".") != -1 ? "." + realFileName.split("\\.")[tempLength.length - 1] : "") : "");
                                            CryptoUtil.encryptFile(tempFile.getPath(), uploadFolder.getPath() + "/" + jiaMiFileName);
                                            tempFile.delete();
                                            atta.setFilepath(CryptoUtil.encryptString(uploadFolder.getPath() + "/" + jiaMiFileName));
                                        } else {
                                            atta.setFilepath(CryptoUtil.encryptString(tempFile.getPath()));
                                        }
                                    }
                                    // The entity is added and an operation log written only after
                                    // its store step succeeds; an exception from any step ends the
                                    // loop, and files stored earlier stay stored.
                                    files.add(atta);
                                    SystemOptLogUtils.addBusiOpLog_GW(SessionUtil.getCurrSessUser(), "上传文件", "操作成功", "", realFileName);
                                }
                                seci++;
                            }
                        }
                    }
                }
            }
            return files;
        }



        /**
         * Copies the stream to filePath in 2 MB chunks, creating or overwriting the file; a null
         * stream does nothing. Read or write errors are logged and rethrown as RuntimeException,
         * both streams are closed in finally either way, and close errors are only logged.
         */
        private static void writeFile(String filePath, InputStream is) {
            if (is != null) {
                OutputStream os = null;
                try {
                    int length = 1024 * 1024 * 2;
                    //创建一个新的文件  
                    os = new FileOutputStream(filePath);
                    byte[] b = new byte[length];
                    int ins;
                    while ((ins = is.read(b)) != -1) {
                        os.write(b, 0, ins);
                    }
                } catch (IOException e) {
                    logger.error("读取文件服务器文件异常", e);
                    throw new RuntimeException("读取文件服务器文件异常", e);
                } finally {
                    if (is != null){
                        try {
                            is.close();
                        } catch (IOException e) {
                            logger.error("读取文件服务器中文件后关闭输入流异常", e);
                        }
                        is = null;
                    }

                    if (os != null){
                        try {
                            os.close();
                        } catch (IOException e) {
                            logger.error("读取文件服务器中文件后关闭输出流异常", e);
                        }
                        os = null;
                    }

                }
            }
        }

        private static boolean is2Or4FileServer() {
            // Reads qms.use.fastdfs from the ALL_PROPERTIES bean on every call.
            // Boolean.parseBoolean gives true only for "true", ignoring case, so a missing or
            // other value means FastDFS is off. Callers test this before isAliyunServer, so
            // FastDFS wins when both are set.
            Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
            String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
            return Boolean.parseBoolean(qmsUseFastDFS);
        }

        private static boolean isAliyunServer() {
            // Same lookup for qms.use.aliyun.
            Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
            String qmsUseFastDFS = properties.getProperty("qms.use.aliyun");
            return Boolean.parseBoolean(qmsUseFastDFS);
        }

        /**
         * Uploads under the entity's original file name, stores the encrypted FastDFS path as
         * filepath and removes the local file. A null path from FastDFSClient aborts with a
         * RuntimeException and leaves the local file in place.
         */
        private static AttachmentEntity uploadFile2FastDFS(AttachmentEntity atta, String filePath) {
            File file = new File(filePath);
            String fastDFSPath = FastDFSClient.uploadFile(file, atta.getFilename());
            if (fastDFSPath != null) {
                atta.setFilepath(CryptoUtil.encryptString(fastDFSPath));

                boolean isDel = file.delete();
                if (isDel) {
                    file = null;
                }
            } else {
                throw new RuntimeException("向文件服务上传附件异常");
            }
            return atta;
        }


        /**
         * Variant with a key prefix: the object name is folder plus the entity's file name, for
         * example "docs/" + "a.pdf". Result handling matches uploadFile2FastDFS.
         */
        private static AttachmentEntity uploadFile2Aliyun(AttachmentEntity atta, String filePath, String folder) {
            File file = new File(filePath);
            String aliyunFilePath = AliyunClient.uploadFile(file, folder + atta.getFilename());
            if (aliyunFilePath != null) {
                atta.setFilepath(CryptoUtil.encryptString(aliyunFilePath));

                boolean isDel = file.delete();
                if (isDel) {
                    file = null;
                }
            } else {
                throw new RuntimeException("向文件服务上传附件异常");
            }
            return atta;
        }


        /**
         * Prefix-free variant, used by uploadFileByBytes, so the object name is just the entity's
         * file name.
         */
        private static AttachmentEntity uploadFile2Aliyun(AttachmentEntity atta, String filePath) {
            File file = new File(filePath);
            String aliyunFilePath = AliyunClient.uploadFile(file, atta.getFilename());
            if (aliyunFilePath != null) {
                atta.setFilepath(CryptoUtil.encryptString(aliyunFilePath));

                boolean isDel = file.delete();
                if (isDel) {
                    file = null;
                }
            } else {
                throw new RuntimeException("向文件服务上传附件异常");
            }
            return atta;
        }


        /**
         * 复制可以保存到数据库中的对象
         *
         * @param src 需要复制的对象
         * @return AttachmentEntity
         */
        private static AttachmentEntity copyAttachmentEntity(AttachmentEntity src) {
            // Copies descriptive and creator fields only; id, sec and filepath are left for the
            // caller to set.
            AttachmentEntity att = new AttachmentEntity();
            att.setAbsolutepath(src.getAbsolutepath());
            att.setBelongto(src.getBelongto());
            att.setFilename(src.getFilename());
            att.setFiletype(src.getFiletype());
            att.setFilesize(src.getFilesize());
            //ip、operateTime、creator
            att.setIp(src.getIp());
            att.setCreatedate(src.getCreatedate());
            att.setCreator(src.getCreator());
            att.setCreatorid(src.getCreatorid());
            return att;
        }
    }
}
