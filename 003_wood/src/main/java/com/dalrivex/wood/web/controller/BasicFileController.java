/*
 * Abstract controller that deletes an attachment: its database record by fileId and its stored
 * file by an encrypted path segment. Each delFile call first runs the subclass's putFileServervice
 * to provide basicFileService, and needs properties set beforehand through setProperties. The path
 * is decrypted by getFilePath. The storage backend is FastDFS, Aliyun or the local disk, chosen
 * from two properties. Success or failure is written to the business operation log.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.service.BasicEntityService;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.auth.security.SystemOptLogUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.web.tools.AttachmentUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.Properties;

import org.slf4j.Logger;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

public abstract class BasicFileController extends BasicController {

    private static Logger logger = Logs.getLogger(BasicFileController.class);
    /**
     * Holds the qms.use.fastdfs and qms.use.aliyun flags read on each delete.
     */
    private Properties properties = null;

    protected void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Runs at the start of every delete and must assign basicFileService.
     */
    protected abstract void putFileServervice();

    protected BasicEntityService<AttachmentEntity, String> basicFileService;

    @RequestMapping(value = "/file/del/{fileId}/{filePath}")
    @ResponseBody
    public String delFile(@PathVariable(required = true, name = "fileId") String fileId
            , @PathVariable(required = true, name = "filePath") String filePath) {
        String file_path;
        try {
            putFileServervice();
            String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
            // A missing or non-"true" property parses to false; if both flags are true, FastDFS is
            // used.
            boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
            String qmsUseAliyun = properties.getProperty("qms.use.aliyun");// 阿里云
            boolean isUseAliyun = Boolean.parseBoolean(qmsUseAliyun);

            // The record is removed before the file. The backend helpers only log failure codes,
            // so a failed file removal still returns "success".
            basicFileService.deleteByPrimaryKey(fileId);
            if (isUseFastDFS) {
                delFileObj2FastDFS(filePath);// 删除FastDFS上传的附件
            } else if (isUseAliyun) {
                delFileObj2Aliyun(filePath);
            } else {
                // 删除应用服务器本地的附件
                delFileObj2ServerLocal(filePath);// 删除应用服务器本地的附件
            }
            file_path = getFilePath(filePath);
            SystemOptLogUtils.addBusiOpLog_GW(SessionUtil.getCurrSessUser(), "删除文件", "操作成功", "", file_path);
        } catch (Exception ex) {
            file_path = getFilePath(filePath);
            SystemOptLogUtils.addBusiOpLog_GW(SessionUtil.getCurrSessUser(), "删除文件", "操作失败", "", file_path);
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

        return "success";
    }

    private void delFileObj2FastDFS(String filePath) {
        String fastDFSFileId = getFilePath(filePath);
        int isOk = AttachmentUtil.delFileByPath(fastDFSFileId);
        // A non-zero return code means the FastDFS delete failed; it is only logged.
        if (isOk != 0) {
            logger.error("删除文件服务器中的附件异常，异常代码[{}]", isOk);
        }
    }

    private void delFileObj2Aliyun(String objectName) {
        objectName = getFilePath(objectName);
        int isOk = AttachmentUtil.delFileByAliyun(objectName);
        if (isOk != 0) {
            logger.error("删除文件服务器中的附件异常，异常代码[{}]", isOk);
        }
    }

    /**
     * Passes the segment through decryptString twice; all three backends and the operation log use
     * this result.
     */
    private String getFilePath(String filePath) {
        String file_path;
        file_path = CryptoUtil.decryptString(filePath);
        file_path = CryptoUtil.decryptString(file_path);
        return file_path;
    }

    private void delFileObj2ServerLocal(String filePath) {
        filePath = getFilePath(filePath);
        boolean isOk = AttachmentUtil.delFileByServerLocalPath(filePath);
        // A false result is logged with the decrypted local path.
        if (!isOk) {
            logger.error("删除应用服务器本地的附件异常，文件路径为[{}]", filePath);
        }
    }

}
