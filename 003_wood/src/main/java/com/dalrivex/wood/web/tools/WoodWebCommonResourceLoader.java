/*
 * Copies resources bundled on the classpath into subfolders of the temp folder chosen by
 * WebHomeFileUtils, so callers get a real File on disk. Each public method fixes the source
 * resource path and the target subfolder (WoodWebResources, projectFtl or ftl) and hands both to
 * getFileByResourcePath. That method overwrites any earlier copy on every call.
 */
package com.dalrivex.wood.web.tools;

import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.tools.common.IOUtils;
import com.dalrivex.wood.tools.other.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能：web应用通用资源文件加载器
 */
public class WoodWebCommonResourceLoader {

	/**
	 * 复制资源文件到Tomcat容器 temp目录下
	 * @param resourcePath 要查找的资源路径，例(如"/MANIFEST.MF")
	 * @param resourceFileName 在tomcat容器temp目录下的文件名，例：(BugInjector.properties)
	 * @return 实际的文件对象，或者是目录下的文件对象 
	 * @throws IOException
	 * @throws WoodException
	 */
	public static File getResourceFile2TomcatTempFolder(String resourcePath,String resourceFileName) throws IOException, WoodException {
	        return getFileByResourcePath(resourcePath,
	        		WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator +"WoodWebResources",
	        		resourceFileName);
	}
	
	/**
	 * 功能：根据 模板文件名 获取项目中已存在的模板文件
	 * @param templateFileName
	 * @return 根据模板文件名在项目工程中的实际文件对象-tomcat目录下的项目模板文件夹
	 * @throws WoodException
	 * @throws IOException
	 */
	public static File getProjectTemplateFileByFileName(String templateFileName) throws WoodException, IOException{
		return getFileByResourcePath(
				"/META-INF/resources/WEB-INF/projectFtl/" + templateFileName,
				WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + "projectFtl",
				templateFileName);
	}
	
	/**
	 * 功能：根据 模板文件名 获取项目中已存在的模板文件
	 * @param templateFileName
	 * @return 根据模板文件名在项目工程中的实际文件对象-tomcat目录下的模板文件夹
	 * @throws IOException
	 * @throws WoodException
	 */
	public static File getFuncTemplateFileByFileName(String templateFileName) throws IOException, WoodException {
		return getFileByResourcePath(
				"/META-INF/resources/WEB-INF/ftl/" + templateFileName,
				WebHomeFileUtils.getWebServerTempFolderPath().getPath() + File.separator + "ftl",
				templateFileName);
	}
	
	private static File getFileByResourcePath(String resourcePath, String folderPath, String fileName) throws WoodException, IOException {
		// getResourceAsStream returns null when the resource is absent; the null check in finally
		// covers that case when closing.
		InputStream in = WoodWebCommonResourceLoader.class.getResourceAsStream(resourcePath);
		try {
			// The file name comes from the caller and not from the resource path, so the copy's
			// name can differ from the resource's.
			String templateFilePath = folderPath + File.separator + fileName;
			File templateFile = new File(templateFilePath);
			//固定资源文件，每次添加时，要覆盖原文件
			if(templateFile.exists()) {
				// Deleting first means the file on disk always reflects the current classpath
				// resource rather than an older copy.
				templateFile.delete();
			}

			//目录不存在，则先创建目录
			FileUtils.mkdirs(folderPath);

			//in trans to byte
			FileUtils.bytesTransformFile(IOUtils.transfInputStream2Byte(in), folderPath, fileName);

			templateFile = new File(templateFilePath);
			return templateFile;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
}
