/*
 * Handles attachment requests for Kendo upload components through the general attachment facade.
 * It saves uploaded files as records under a caller-supplied id, deletes a record's file, lists
 * stored attachments as maps, streams several attachments as one zip, and returns an image
 * attachment as a base64 data URI. Lookups go through selectByPrimaryKey on the attachment id. The
 * zip and image paths obtain files via AttachmentUtil.getFileByAttachmentEntity and delete each
 * such file afterwards. putFileServervice wires the inherited basicFileService and properties from
 * the Spring context.
 */
package com.dalrivex.wood.framework.kendo.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.service.BasicEntityService;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.web.controller.BasicFileController;
import com.dalrivex.wood.web.tools.AttachmentUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 附件上传处理器.
 */
@Controller("com.dalrivex.wood.framework.kendo.controller.UploadController")
@RequestMapping("/wood/kendo/extcomponent/upload")
public class UploadController extends BasicFileController {

	/** 日志输出 */
	private static Logger logger = Logs.getLogger(UploadController.class);

	/**
	 * 获取附件服务.
	 */
	@Override
	protected void putFileServervice() {
		// Fills the inherited basicFileService field with the attachment facade and loads
		// properties from the Spring bean named ALL_PROPERTIES. That bean must exist under this
		// name or getBean throws.
		basicFileService = (BasicEntityService) WoodFacadeUtil.getGeneralAttachmentFacade();
		// 设置配置文件
		setProperties((Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES"));
	}

	/**
	 * 异步上传时，保存文件.
	 * @param request
	 *            HttpServletRequest 请求对象
	 * @return 返回画面结果
	 * @throws IOException
	 *             文件操作异常时
	 */
	@RequestMapping("/async/save")
	@ResponseBody
	public String saveFiles(HttpServletRequest request) throws IOException {

		Map<String, Object> rtnMap = new HashMap<String, Object>();

		// 获取附件ID
		String attachmentId = request.getParameter("aid");
		// 是否保留文件后缀："true"保留，其他不保留
		Boolean isReservedSuffix = Boolean.valueOf(request.getParameter("suffix"));
		// 是否加密："true"加密，其他不加密
		Boolean isCrypt = Boolean.valueOf(request.getParameter("crypt"));

		// 获取返回结果
		List<AttachmentEntity> attachmentEntities = AttachmentUtil.getAttachments(request, isReservedSuffix.booleanValue(),
				isCrypt.booleanValue());
		// Every file from this request is inserted with the same id taken from aid, and rtnMap is
		// overwritten on each pass. The response therefore holds only the last file's path, and
		// with no files it is an empty JSON object.
		for (AttachmentEntity ae : attachmentEntities) {
			// 附件ID
			ae.setId(attachmentId);
			// 附件insert
			WoodFacadeUtil.getGeneralAttachmentFacade().insertSelective(ae);
			rtnMap.put("attachmentId", attachmentId);
			rtnMap.put("attachmentPath", ae.getFilepath());
		}

		// 转为 JSON 格式
		JSONObject json = new JSONObject(rtnMap);
		// 返回数据
		return json.toString();

	}

	/**
	 * 删除文件.
	 * @param request
	 *            HttpServletRequest 请求对象
	 * @return 结果
	 */
	@RequestMapping(value = "/async/remove", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> removeFile(HttpServletRequest request) {

		// 画面返回结果
		Map<String, Object> rtnMap = new HashMap<String, Object>();
		// 获取附件ID
		String attachmentId = request.getParameter("aid");
		// 上传附件ID
		String uid = request.getParameter("uid");
		// 如果附件Id为空，就替换为uid
		if (null == attachmentId) {
			// aid and uid stand in for each other, so either parameter alone is enough. If both
			// are missing, nothing is deleted and attachmentId is null in the result.
			attachmentId = uid;
		}
		// 如果uid为空，就替换为附件Id
		if (uid == null) {
			// When a record exists, its file path is encrypted with CryptoUtil and passed to the
			// inherited delFile together with the id. An unknown id is skipped without error.
			uid = attachmentId;
		}
		// uid不为空
		if (null != uid) {
			// 查询附件信息
			AttachmentEntity aobj = (AttachmentEntity) WoodFacadeUtil.getGeneralAttachmentFacade()
					.selectByPrimaryKey(uid);
			// 附件信息不为空
			if (null != aobj) {
				// 删除文件
				delFile(uid, CryptoUtil.encryptString(aobj.getFilepath()));
			}
		}
		// The id is echoed back whether or not a record was found and deleted.
		rtnMap.put("attachmentId", attachmentId);

		return rtnMap;
	}

	/**
	 * 获取已经上传的文件列表.
	 * @param delimiter
	 *            String 附件ID之间的分隔符
	 * @param attachmentIds
	 *            String 附件ID列表
	 * @return 返回附件Map集合
	 * @deprecated
	 */
	@RequestMapping("/getUploadedFiles")
	@Deprecated
	@ResponseBody
	public String getUploadedFiles(@RequestParam("attachmentIds") String attachmentIds,
			@RequestParam(value = "delimiter", defaultValue = ";", required = false) String delimiter) {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		// Pattern.quote makes the delimiter literal, so "a|b" with delimiter "|" splits into "a"
		// and "b" rather than single characters. Unknown ids are skipped.
		for (String aid : attachmentIds.split(Pattern.quote(delimiter))) {
			AttachmentEntity aobj = (AttachmentEntity) WoodFacadeUtil.getGeneralAttachmentFacade()
					.selectByPrimaryKey(aid);
			if (null == aobj) {
				continue;
			} else {
				Map<String, Object> attMap = new HashMap<String, Object>();
				attMap.put("name", aobj.getFilename());
				// extension keeps the dot: "report.pdf" gives ".pdf", and a name without a dot
				// gives "".
				attMap.put("extension", aobj.getFilename().lastIndexOf(".") < 0 ? ""
						: aobj.getFilename().substring(aobj.getFilename().lastIndexOf(".")));
				attMap.put("size", aobj.getFilesize());
				attMap.put("uid", aobj.getId());
				attMap.put("id", aobj.getId());
				attMap.put("path", aobj.getFilepath());
				attMap.put("filetype", aobj.getFiletype());
				attMap.put("sec", aobj.getSec());
				attMap.put("secv", aobj.getSecv());
				attMap.put("sectitle", aobj.getSectitle());
				mapList.add(attMap);
			}
		}
		// Serialised here by fastjson, whereas getUploadedAttachments returns the same maps as a
		// list for Spring to convert and adds noSuffixName.
		return JSON.toJSONString(mapList);
	}
	
	
	/**
	 * 获取已经上传的文件列表.
	 * @param delimiter
	 *            String 附件ID之间的分隔符
	 * @param attachmentIds
	 *            String 附件ID列表
	 * @return 返回附件列表集合
	 */
	@RequestMapping("/getUploadedAttachments")
	@ResponseBody
	public List<Map<String, Object>> getUploadedAttachments(@RequestParam("attachmentIds") String attachmentIds,
			@RequestParam(value = "delimiter", defaultValue = ";", required = false) String delimiter) {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		for (String aid : attachmentIds.split(Pattern.quote(delimiter))) {
			AttachmentEntity aobj = (AttachmentEntity) WoodFacadeUtil.getGeneralAttachmentFacade()
					.selectByPrimaryKey(aid);
			if (null == aobj) {
				continue;
			} else {
				Map<String, Object> attMap = new HashMap<String, Object>();
				attMap.put("name", aobj.getFilename());
				// noSuffixName cuts at the last dot: "a.b.txt" gives "a.b", with extension ".txt".
				// A name with no dot is returned whole.
				attMap.put("noSuffixName", aobj.getFilename().lastIndexOf(".") < 0 ? aobj.getFilename()
						: aobj.getFilename().substring(0, aobj.getFilename().lastIndexOf(".")));
				attMap.put("extension", aobj.getFilename().lastIndexOf(".") < 0 ? ""
						: aobj.getFilename().substring(aobj.getFilename().lastIndexOf(".")));
				attMap.put("size", aobj.getFilesize());
				attMap.put("uid", aobj.getId());
				attMap.put("id", aobj.getId());
				attMap.put("path", aobj.getFilepath());
				attMap.put("filetype", aobj.getFiletype());
				attMap.put("sec", aobj.getSec());
				attMap.put("secv", aobj.getSecv());
				attMap.put("sectitle", aobj.getSectitle());
				mapList.add(attMap);
			}
		}
		return mapList;
	}

	/**
	 * 打包下载附件.
	 * @param attachmentIds
	 *            附件列表
	 * @param delimiter
	 *            分隔符
	 * @param crypt
	 *            是否加密
	 * @param zipFileName
	 *            压缩包文件名称
	 * @param response
	 *            HttpServletResponse 响应对象
	 */
	@RequestMapping("/downloadUploadedFilesToZip")
	@ResponseBody
	public void downloadUploadedFilesToZip(
			// 附件列表 ID 集合
			@RequestParam(name = "attachmentIds") String attachmentIds,
			// 附件列表 ID 集合分隔符
			@RequestParam(name = "delimiter", defaultValue = ";", required = false) String delimiter,
			// 是否加密
			@RequestParam(name = "crypt", defaultValue = "false", required = false) String crypt,
			// 压缩包文件名称，默认用当前日期时间
			@RequestParam(name = "zipFileName", defaultValue = "", required = false) String zipFileName,
			// HttpServletResponse 响应对象
			HttpServletResponse response) {

		// 如果附件列表为空，不做任何下载
		if (!attachmentIds.isEmpty()) {
			// An empty attachmentIds writes nothing at all, not even the Content-Disposition
			// header.
			File tempFile;
			// 如果压缩包名称为空，设置为当前日期时间
			if (null == zipFileName || zipFileName.isEmpty()) {
				// The default name is the current time to the millisecond in the pattern
				// yyyyMMddHHmmssSSS. The name is URL-encoded as UTF-8 and given a .zip suffix in
				// the header.
				zipFileName = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
			}
			try {
				// 设置下载的压缩包文件名
				response.setHeader("Content-Disposition",
						"attachment; filename=" + URLEncoder.encode(zipFileName, "UTF-8") + ".zip");
			} catch (UnsupportedEncodingException e) {
				// An encoding failure is only logged, and the download continues without the
				// header.
				logger.error("文件名编码异常", e);
			}
			ZipOutputStream zipOut = null;
			try {
				zipOut = new ZipOutputStream(response.getOutputStream());
				// Entry names are encoded as UTF-8 in the archive.
				zipOut.setEncoding("utf-8");
				for (String aid : attachmentIds.split(Pattern.quote(delimiter))) {
					// 获取附件表单
					AttachmentEntity aobj = (AttachmentEntity) WoodFacadeUtil.getGeneralAttachmentFacade()
							.selectByPrimaryKey(aid);
					// 如果附件对象为空，跳过
					if (null == aobj) {
						continue;
					} else {
						// 获取文件
						tempFile = AttachmentUtil.getFileByAttachmentEntity(Boolean.valueOf(crypt), aobj);
						// Each file is streamed into its own entry, named by the stored filename,
						// in 1024-byte chunks. A null file or a missing record is left out of the
						// archive.
						if (null != tempFile) {
							byte[] buf = new byte[1024];
							FileInputStream fis = null;
							try {
								zipOut.putNextEntry(new ZipEntry(aobj.getFilename()));

								fis = new FileInputStream(tempFile);
								int len;
								while ((len = fis.read(buf)) != -1) {
									zipOut.write(buf, 0, len);
								}
								zipOut.closeEntry();
							} finally {
								if (null != fis) {
									try {
										fis.close();
									} catch (IOException e) {
										logger.error("打包下载关闭输出流异常", e);
									}
								}

								// The file from getFileByAttachmentEntity is deleted in finally
								// whether or not copying succeeded. A failed delete is not logged.
								if (tempFile.delete()) {
									logger.info("删除临时拷贝源附件：【{}】成功！", tempFile.getPath());
								}
							}
						}
					}
				}

			} catch (Exception e) {
				// Any error stops the loop and is only logged, so the client may receive an
				// archive holding just the entries written so far.
				logger.error("打包下载文件异常", e);
			} finally {
				try {
					if (null != zipOut) {
						// Closing the stream also finishes the archive, so the zip is complete
						// only once this runs.
						zipOut.close();
					}
				} catch (IOException e) {
					logger.error("打包下载文件关闭压缩输出流异常", e);
				}
			}
		}
	}

	/**
	 * 
	 * 获取图片文件编码字符串.
	 * @param filePath
	 *            文件路径
	 * @param fileType
	 *            文件类型
	 * @param aid
	 *            附件ID
	 * @param crypt
	 *            是否加密
	 * @return 图片文件结果集：附件ID,BASE64 图片文件
	 */
	@RequestMapping("/getImageBase64Data")
	@ResponseBody
	public Map<String, Object> getImageBase64Data(
			// 文件路径
			@RequestParam("filePath") String filePath,
			// 文件类型
			@RequestParam("fileType") String fileType,
			// 附件ID
			@RequestParam("aid") String aid,
			// 是否加密
			@RequestParam(name = "crypt", required = false, defaultValue = "false") Boolean crypt) {

		// 可以显示的文件类型
		String[] displayImageExtensions = { "image/png", "image/gif", "image/bmp", "image/jpeg" };

		// 返回文件结果集
		Map<String, Object> map = new HashMap<>();
		// 附件ID
		map.put("aid", aid);
		// BASE64 图片文件
		map.put("aBase64Data", "");

		// 读流
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;

		// 文件路径须与附件记录一致
		AttachmentEntity stored = (AttachmentEntity) WoodFacadeUtil.getGeneralAttachmentFacade()
				.selectByPrimaryKey(aid);
		// The filePath parameter must equal the stored path of the record for that aid. A
		// mismatch, an unknown id or a null stored path returns the map with aBase64Data still
		// empty.
		if (null == stored || null == stored.getFilepath() || !stored.getFilepath().equals(filePath)) {
			return map;
		}

		File downloadedFile = null;
		try {
			// Only the stored path is copied into a fresh entity before resolving the file, so the
			// lookup depends on the record's path and the crypt flag alone.
			AttachmentEntity att = new AttachmentEntity();
			att.setFilepath(stored.getFilepath());

			downloadedFile = AttachmentUtil.getFileByAttachmentEntity(crypt, att);
			if (null == downloadedFile || !downloadedFile.exists()) {
				return map;
			}

			// 如果可显示的文件类型包含该文件类型
			if (Arrays.asList(displayImageExtensions).contains(fileType)) {
				// fileType must exactly match one of the four listed MIME types; for any other
				// type the file is not read but is still deleted below. Example: "image/png"
				// yields "data:image/png;base64," followed by the encoded bytes.
				bos = new ByteArrayOutputStream(1024);

				// 创建FileInputStream对象,构造方法中传递要读取的文件
				FileInputStream fis = new FileInputStream(downloadedFile);
				// 创建BufferedInputStream对象
				bis = new BufferedInputStream(fis, 1024);
				bos = new ByteArrayOutputStream(1024);
				// 使用read方法,读取byte数组
				byte[] cache = new byte[1024];
				// 存储读取结果
				int length;
				// 一次读取一个数组长度的byte数组到cache中
				while ((length = bis.read(cache)) != -1) {
					bos.write(cache, 0, length);
				}
				map.put("aBase64Data", "data:" + fileType + ";base64,"
						+ Base64.getEncoder().encodeToString(bos.toByteArray()));
			}
		} catch (IOException e) {
			logger.error("读取图片报错：" + e);
		} finally {
			// Closing bis also closes the wrapped FileInputStream. A close failure returns early
			// from finally, which skips deleting the downloaded file.
			if (null != bis) {
				try {
					bis.close();
				} catch (IOException e) {
					logger.error("关闭图片流报错：" + e);
					return map;
				}
			}
			if (null != bos) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					logger.error("关闭图片流报错：" + e);
					return map;
				}
			}
			// On normal completion and after a read error, the resolved file is deleted here,
			// including when its type was not displayable.
			boolean isTrue = null != downloadedFile && downloadedFile.delete();
			if (isTrue) {
				downloadedFile = null;
			}
		}
		return map;

	}
}
