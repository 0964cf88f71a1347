/*
 * Reads an input stream to its end in 1024-byte chunks, collects the bytes in memory, and closes
 * the stream whether reading succeeds or fails.
 */
package com.dalrivex.wood.tools.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IO工具类，不可实例化
 */
public class IOUtils {

    private IOUtils() {
	}
	
	private static Logger logger=LoggerFactory.getLogger(IOUtils.class);
	
	/**
	 * 输入流转换成byte数组，完成后关闭输入流
	 *@param inputStream inputStream
	 *@return byte[]
	 */
	public static byte[] transfInputStream2Byte(InputStream inputStream){
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream(); 
        byte[] buff = new byte[1024]; 
        int rc = 0; 
        try {
			while ((rc = inputStream.read(buff, 0, 1024)) > 0) { 
			    swapStream.write(buff, 0, rc); 
			}
		} catch (IOException e) {
			logger.error("输入流转换byte数组异常",e);
			// On a read failure the stream is closed here, any close error is attached as
			// suppressed, and the failure is rethrown unchecked.
			try {
				inputStream.close();
			} catch (IOException ce) {
				e.addSuppressed(ce);
			}
			throw new RuntimeException("输入流转换byte数组异常", e);
		}
        // After a successful read, close errors are only logged, so the collected bytes are still
        // returned.
        buff = swapStream.toByteArray(); 
        try {
			inputStream.close();
		} catch (IOException e) {
			logger.error("输入流转换byte数组后，关闭输入流异常",e);
		}
        try {
			swapStream.close();
		} catch (IOException e) {
			logger.error("输入流转换byte数组后，关闭输出流异常",e);
		} 
        return buff;
    }
	
}
