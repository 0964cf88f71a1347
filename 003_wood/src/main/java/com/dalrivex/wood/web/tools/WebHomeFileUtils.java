/*
 * Finds the folders the web app writes files to, and streams a file to the HTTP response. Upload
 * folders are placed relative to the servlet context's real root path, which is reached through
 * the current request. The upload path is cached in a static field after the first call. For the
 * temp folder, Tomcat's temp directory under catalina.home is tried first, then the one under
 * catalina.base; after the first failure the code switches for good to upload/temp under the
 * user's home directory. The cached paths and the switch flag are plain static fields shared by
 * all callers.
 */
package com.dalrivex.wood.web.tools;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.tools.common.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

/**
 * 类描述：web应用附件路径 工具类，提供常用文件路径。
 */
@SuppressWarnings("all")
public class WebHomeFileUtils
{
	private static Logger logger = Logs.getLogger(WebHomeFileUtils.class);
	
	/**
	 * Filled lazily by getUploadFolderPathStr; blank means it has not been computed yet.
	 */
	private static String UPLOAD_FOLDER_PATH = null;

	private static String TOMCAT_TEMP_FOLDER = null;
	/**
	 * Set to false once the Tomcat temp lookup fails, and nothing here sets it back.
	 */
	private static boolean IS_USE_TOMCAT_TEMP_FOLDER = true;
	private static String USER_HOME_TEMP_UPLOAD_FOLDER_PATH = null;
	
	private WebHomeFileUtils() {
	}
	
	public static File getWebServerTempFolderPath()
	{
		return new File(getWebServerTempFolderPathStr());
	}
	
	/**
	 * @param filePath
	 * @param fileType pdf,jed,txt,jsp,html,java,sql,js,sch,hbm,htm
	 */
	public static void writeFiles2Page(String filePath,String fileType,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// text/html is set first, then replaced by the type chosen from fileType.
		request.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
	
		//输出的文本文件数据类型（application/txt,text/plain,xml等多种)
		if("pdf".equals(fileType)) {
			response.setContentType("application/pdf");
		}else if("jsp".equals(fileType) || "html".equals(fileType) || "htm".equals(fileType) || "txt".equals(fileType)
				|| "java".equals(fileType) || "sql".equals(fileType) || "js".equals(fileType)) {
			response.setContentType("text/plain");
		}else {
			// Any other fileType becomes an image type, e.g. "png" gives image/png.
			response.setContentType("image/" + fileType);
		}
		
       //读入文件
        FileInputStream in = new FileInputStream(new File(filePath));
        try {
        //输出文件
        OutputStream out = response.getOutputStream();
        
        //长度:10K 为单位
        byte[] b = new byte[10240];
        int len;
        // Copies in 10 KB chunks until read returns -1; the output stream is closed here and the
        // input in the finally block.
        while((len = in.read(b)) != -1) {
        	out.write(b, 0, len);
        }
        out.flush();
        out.close();
        } finally {
        	in.close();
        }
	}

	/**
	 * @return web应用根路径。
	 */
	public static String getWebRootPath() 
	{
		return RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
	}
	
	public static void main (String [] args) throws WoodException 
	{
	}
	
	/**
	 * @param webAppContentPath
	 * @return
	 */
	public static File getUploadFolderPath(String webAppContentPath) 
	{	
		//tomcat启动项目容器路径
        String serverRootDirPath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
        File folder = new File(serverRootDirPath);
        
        // Climbs three parents from the context root, e.g. /opt/tomcat/webapps/app gives
        // /opt/upload.
        String filePath = folder.getParentFile().getParentFile().getParentFile().getPath() + "/upload";
        folder = new File(filePath);
        if(folder.exists() && folder.isDirectory()){
        	logger.debug("附件上传root文件夹【{}】，存在！", folder.getPath());
        }else{
        	logger.debug("创建附件上传root文件夹【{}】！", folder.getPath());
        	// mkdir creates only the last level, which is enough because the parent is an ancestor
        	// of the existing context root.
        	folder.mkdir();
        }
        
        // A missing leading slash is added, so "app" and "/app" both give <upload>/app.
        filePath = filePath + (webAppContentPath.startsWith("/") ? webAppContentPath : "/" + webAppContentPath);
        folder = new File(filePath);
        if(folder.exists() && folder.isDirectory()){
        	logger.debug("web应用【{}】附件上传文件夹【{}】，存在！", webAppContentPath, folder.getPath());
        }else{
        	logger.debug("创建web应用【{}】附件上传root文件夹【{}】！", webAppContentPath, folder.getPath());
        	folder.mkdir();
        }
        
		return folder;
	}

	/**
	 * @return
	 */
	public static File getUploadFolderPath() {
		return new File(getUploadFolderPathStr());
	}
	
    public static String getUploadFolderPathStr() {
    	if(StringUtils.isBlank(UPLOAD_FOLDER_PATH)) {
    		// The context path of the first request that calls this is fixed into the cached path
    		// for all later calls.
    		UPLOAD_FOLDER_PATH = getUploadFolderPath(RequestContext.getContextPath()).getPath();
    	}
    	return UPLOAD_FOLDER_PATH;
	}
	
	/**
	 * 获取Tomcat容器Temp文件夹 路径，不存在时使用系统用户目录下的upload/temp目录
	 * @return 
	 */
	public static String getWebServerTempFolderPathStr(){
		String tempPath = null;
		if(IS_USE_TOMCAT_TEMP_FOLDER){
			try {
				if(TOMCAT_TEMP_FOLDER == null){
					File catalinaTemp = null;
					// The assignments inside the condition try home/temp first and base/temp only
					// if that does not exist; when neither exists the WoodException goes to the
					// fallback, and an unset catalina.home makes new StringBuilder(null) throw,
					// which lands there too.
					if((catalinaTemp = getFolder2CatalinaHome("temp")).exists() || (catalinaTemp = getFolder2CatalinaBase("temp")).exists()){
						TOMCAT_TEMP_FOLDER = catalinaTemp.getPath();
					}else {
						throw new WoodException("不存在目录");
					}
				}
				tempPath = TOMCAT_TEMP_FOLDER;
			} catch (Exception e) {
				IS_USE_TOMCAT_TEMP_FOLDER = false;
				TOMCAT_TEMP_FOLDER = null;
				tempPath = getTempUploadFolder2UserHome();
			}
		}else{
			// This field was filled by the same catch that turned the flag off.
			tempPath = USER_HOME_TEMP_UPLOAD_FOLDER_PATH;
		}
		
		return tempPath;
	}
	
	/**
	 * 系统用户目录下的upload/temp目录
	 * @return
	 */
    public static String getTempUploadFolder2UserHome(){
    	if(StringUtils.isBlank(USER_HOME_TEMP_UPLOAD_FOLDER_PATH)) {
    		// mkdirs also creates missing parents, so ~/upload and ~/upload/temp are made
    		// together.
    		USER_HOME_TEMP_UPLOAD_FOLDER_PATH = System.getProperty("user.home") + File.separator + "upload" +  File.separator + "temp";
            File folder = new File(USER_HOME_TEMP_UPLOAD_FOLDER_PATH);
            if(!folder.exists()){
            	folder.mkdirs();
            }
    	}
    	return USER_HOME_TEMP_UPLOAD_FOLDER_PATH;
    }
	
	/**
	 * @param folderName
	 * @return
	 */
	public static File getWebServerFolderPath(String folderName) 
	{	
		//tomcat启动项目容器路径
        String serverRootDirPath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
        File folderPath = new File(serverRootDirPath);
        
        // Goes two parents up, so /opt/tomcat/webapps/app gives /opt/tomcat/<folderName>, one
        // level below the folder where getUploadFolderPath puts upload.
        String filePath = folderPath.getParentFile().getParentFile().getPath() + "/" + folderName;
        folderPath = new File(filePath);
        if(folderPath.exists() && folderPath.isDirectory()){
        	logger.debug("附件上传文件夹【{}】，存在！", folderPath.getPath());
        }else{
        	logger.debug("创建附件上传文件夹【{}】！", folderPath.getPath());
        	folderPath.mkdir();
        }
		return folderPath;
	}
    
	/**
	 * 获取Catalina home路径，即tomcat安装路径
	 * @param folderName
	 * @return
	 */
	public static File getFolder2CatalinaHome(String folderName){
		return new File(getBasePath(System.getProperty("catalina.home")).append(File.separator).append(folderName).toString()); 
	}

	/**
	 * 获取Catalina base路径，即tomcat启动路径
	 * @param folderName
	 * @return
	 */
	public static File getFolder2CatalinaBase(String folderName){
		return new File(getBasePath(System.getProperty("catalina.base")).append(File.separator).append(folderName).toString()); 
	}
	
	private static StringBuilder getBasePath(String basePath) {
		return new StringBuilder(basePath);
	}
}
