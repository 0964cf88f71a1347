/*
 * Converts a file's bytes to a Base64 string and writes a decoded Base64 string back to a file.
 * The path overloads check for a non-empty path, then hand off to the File overloads. I/O and
 * decoding errors are logged and reported as "" or false rather than thrown. main runs a round
 * trip on a local file.
 */
package com.dalrivex.wood.tools.other;

import com.dalrivex.wood.common.system.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;

/**
 * 简单的加密小工具|主要利用base64位加密方法
 */
public class CryptoTool {
    private static Logger logger = Logs.getLogger(CryptoTool.class);
    
    //禁止实例化和继承
    private CryptoTool(){}

    /**
     * 加密传入的文件，返回加密后的文件字符串编码
     * @param filePath
     * @return
     */
    public static String encryptFile2String(String filePath){
    	String ret = "";
    	if(filePath!=null&&!"".equals(filePath)){
    		return encryptFile2String(new File(filePath));
    	} else {
    		return ret;
    	}
    }
    /**
     * 加密传入的文件，返回加密后的文件字符串编码
     * @param file
     * @return
     */
    public static String encryptFile2String(File file){
    	String ret = "";
    	// A null or missing file returns "" without reading anything.
    	if(file!=null&&file.exists()){
    		InputStream in = null;
    		byte[] data = null;
    		try {
    			// 读取文件字节数组
    			in = new FileInputStream(file);
    			// The byte array is sized from available(), which for a file stream is the number
    			// of bytes left to read, and the whole file is read in one call.
    			data = new byte[in.available()];
    			in.read(data);
    		} catch (IOException e) {
    			// A read failure returns "", the same value a missing file gives. The finally
    			// block still closes the stream.
    			logger.error("Encrypt file to string error:{}",new Object[]{e});
    			return ret;
    		} finally{
    			try {
					if(in!=null){
						in.close();
					}
				} catch (IOException e) {
					logger.error("Close IO error:{}",new Object[]{e});
				}
    		}	
    		// 对字节数组Base64编码
    		Base64 base64 = new Base64();
    		// 返回Base64编码过的字节数组字符串
    		ret = base64.encodeToString(data);
    		return ret;
    	} else {
    		return ret;
    	}
    }
    /**
     * 解密字符串，并将解密后的文件存储到指定路径
     * @param encodeStr
     * @param destPath
     * @return
     */
    public static boolean decryptString2File(String encodeStr, String destPath){
    	if(destPath!=null&&!"".equals(destPath)){
    		return decryptString2File(encodeStr, new File(destPath));
    	}else{
    		return false;
    	}
    }
    /**
     * 解密字符串，并将解密后的文件存储到指定路径
     * @param encodeStr
     * @param destFile
     * @return
     */
    public static boolean decryptString2File(String encodeStr, File destFile){
    	boolean ret = false;
    	// A null encodeStr returns false before any file is touched.
    	if(encodeStr==null){
    		return ret;
    	}
    	OutputStream out = null;
    	try {
			if(!destFile.exists()){
				// Any missing file is created first. The value of ret here is replaced by true
				// once the write succeeds.
				ret = destFile.createNewFile();
			}
			byte[] b = Base64.decodeBase64(encodeStr);
			out = new FileOutputStream(destFile);  
			out.write(b);  
			out.flush();  
			ret = true;
    	} catch (Exception e) {
    		logger.error("Decrypt string to file error:{}",new Object[]{e}); 
    		return false;
    	} finally {
    		try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				logger.error("Close IO error:{}",new Object[]{e}); 
			}
    	}
    	return ret;
    }
  //-----------------------------测试区--------------------
	public static void main(String[] args) {
		// The round trip should leave the copy with the same bytes as the source, and it prints
		// true when the write succeeds.
		String en1 = CryptoTool.encryptFile2String("D:\\other\\1.docx");
		System.out.println(en1);
		boolean xx = CryptoTool.decryptString2File(en1, "D:\\other\\2.docx");
		System.out.println(xx);
	}
}
