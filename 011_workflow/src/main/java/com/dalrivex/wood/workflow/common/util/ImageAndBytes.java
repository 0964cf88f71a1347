package com.dalrivex.wood.workflow.common.util;

import com.dalrivex.wood.common.system.Logs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;

/**
 * 
 * @类名：ImageAndBytes
 * @用途：Image类和byte类型相互转换
 */
public class ImageAndBytes {

	private static Logger logger = Logs.getLogger(ImageAndBytes.class);

	/**
	 * 功能：BufferedImage转为byte
	 * 
	 * @param image
	 * @param type
	 * @return
	 */
	public static byte[] bufferedImageToByte(BufferedImage image, String type) {
		// Returns null if ImageIO.write throws. If no writer exists for type, write returns false
		// and an empty array is returned.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] datas = null;
		try {
			javax.imageio.ImageIO.write(image, type, out);
			datas = out.toByteArray();
		} catch (IOException e) {
			logger.error("error:",e);
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				logger.error("error:",e);
				e.printStackTrace();
			}
		}
		return datas;
	}

	private static StringBuilder getBasePath(String path4Utils) {
		StringBuilder buffer = new StringBuilder(path4Utils);
		return buffer;
	}

	/**
	 * 获取tomcat根目录下的指定文件夹
	 * @param path4Utils
	 * @return
	 */
	public static File getFolder2CatalinaHome(String path4Utils) {
		// For example, "/opt/tomcat" with "temp" gives "/opt/tomcat/temp" on Unix-like systems;
		// outside Tomcat (Jetty, tests) catalina.home is unset and the JVM's temp folder is used.
		return new File(getBasePath(System.getProperty("catalina.home", System.getProperty("java.io.tmpdir"))).append(File.separator).append(path4Utils).toString());
	}

	/**
	 * 功能：byte转为BufferedImage
	 * 
	 * @param image
	 * @return
	 */
	public static BufferedImage byteToBufferedImage(byte[] image) {
		File file = null;
		// Creates the temp folder under catalina.home on every call if it is absent. The image
		// itself is read from memory.
		if (!(file = getFolder2CatalinaHome("temp")).exists()) {
			file.mkdirs();
		}
		ByteArrayInputStream in = new ByteArrayInputStream(image); // 将字节数组作为输入流；
		// Stays null if no ImageIO reader recognises the bytes, or if reading throws.
		BufferedImage bImage = null;
		try {
			bImage = javax.imageio.ImageIO.read(in);
		} catch (IOException e) {
			logger.error("error:",e);
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				logger.error("error:",e);
				e.printStackTrace();
			}
		}
		return bImage;
	}

}
