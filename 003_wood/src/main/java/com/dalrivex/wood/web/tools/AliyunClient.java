/*
 * Static helpers for files in one OSS bucket, with endpoint, keys and bucket name read from
 * configuration on every call. uploadFile and deleteFile each open their own client and shut it
 * down in finally. getOSSObject uses a client the caller owns and must close.
 */
package com.dalrivex.wood.web.tools;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.OSSObject;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.other.PropertiesUtils;

import java.io.File;

import org.slf4j.Logger;

/**
 * 阿里云OSS客户端（上传、下载、删除），配置项（ALL_PROPERTIES）：
 * qms.aliyun.endpoint、qms.aliyun.accessKeyId、qms.aliyun.accessKeySecret、qms.aliyun.bucketName
 */
public class AliyunClient {

	private static final Logger logger = Logs.getLogger(AliyunClient.class);

	private AliyunClient() {
	}

	/**
	 * 新建OSS客户端，用完后须closeOssClient
	 */
	public static OSSClient getOssClient() {
		return new OSSClient(getProp("qms.aliyun.endpoint"), getProp("qms.aliyun.accessKeyId"),
				getProp("qms.aliyun.accessKeySecret"));
	}

	public static void closeOssClient(OSSClient ossClient) {
		ossClient.shutdown();
	}

	/**
	 * 取OSS上的文件，不存在时为null
	 */
	public static OSSObject getOSSObject(OSSClient ossClient, String objectName) {
		String bucketName = getProp("qms.aliyun.bucketName");
		// Existence is checked first so a missing object yields null; this costs two requests for
		// a present object.
		if (!ossClient.doesObjectExist(bucketName, objectName)) {
			return null;
		}
		return ossClient.getObject(bucketName, objectName);
	}

	/**
	 * 上传文件，为免同名文件互相覆盖，存于名称前加一级随机目录
	 *
	 * @param file 文件
	 * @param objectName 文件名（可带目录，如 folder/a.doc）
	 * @return 文件在OSS上的名称，失败时为null
	 */
	public static String uploadFile(File file, String objectName) {
		int i = objectName.lastIndexOf('/') + 1;
		// Inserts a random directory before the last path part: folder/a.doc becomes
		// folder/<uuid>/a.doc, and a.doc with no slash becomes <uuid>/a.doc.
		String key = objectName.substring(0, i) + CommonUtils.getUUID() + "/" + objectName.substring(i);
		OSSClient ossClient = null;
		try {
			ossClient = getOssClient();
			ossClient.putObject(getProp("qms.aliyun.bucketName"), key, file);
			return key;
		} catch (Exception e) {
			logger.error("向阿里云OSS上传文件异常", e);
			// Any failure, including bad configuration, is logged and turned into null.
			return null;
		} finally {
			// Null here means getOssClient itself failed, so there is nothing to shut down.
			if (ossClient != null) {
				closeOssClient(ossClient);
			}
		}
	}

	/**
	 * 删除文件
	 *
	 * @return 0成功，-1失败
	 */
	public static int deleteFile(String objectName) {
		OSSClient ossClient = null;
		try {
			ossClient = getOssClient();
			ossClient.deleteObject(getProp("qms.aliyun.bucketName"), objectName);
			return 0;
		} catch (Exception e) {
			logger.error("删除阿里云OSS文件异常：" + objectName, e);
			return -1;
		} finally {
			if (ossClient != null) {
				closeOssClient(ossClient);
			}
		}
	}

	private static String getProp(String key) {
		return PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", key);
	}
}
