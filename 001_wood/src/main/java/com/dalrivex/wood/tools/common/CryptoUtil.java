/*
 * Static helpers for Base64 conversion of strings and bytes, file conversion handed to CryptoTool,
 * comma-separated byte strings, and JCE encryption with the algorithm chosen from the key length.
 * The Chinese-text helpers build on encryptString and decryptString, encoding text that contains
 * CJK characters once or twice and optionally wrapping it in qms markers that
 * changeChineseFromChineseCode strips before decoding. Most methods catch their own exceptions,
 * log or print them, and return an empty string or null instead of throwing.
 */
package com.dalrivex.wood.tools.common;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.other.CryptoTool;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;

/**
 * 加密解密工具类，不可实例化
 */
public class CryptoUtil {

	private CryptoUtil() {
	}

	private static Logger logger = Logs.getLogger(CryptoUtil.class);
	/**
	 * 加盐
	 */
	private static final String SALT = "SALT_PLACEHOLDER";

	// 定义加密算法,有DES、DESede(即3DES)、Blowfish
	private static final String TYPE = "DES";
	// 中文编码结果的前后缀标记
	private static final String qms_= "qms";
	/**
	 * Both markers are added by changeCodeFromChineseCode and removed by
	 * changeChineseFromChineseCode, which cuts their lengths from each end.
	 */
	private static final String _qms= "qms";

	/**
	 * 针对string进行加密,非文件
	 *
	 * @param strMing
	 * @return
	 */
	public static String encryptString(String strMing) {
		Base64 base64 = new Base64();
		String s = "";
		try {
			// A null argument throws inside the try, so it is logged and the empty string is
			// returned.
			s = base64.encodeToString(strMing.getBytes("UTF8"));
		} catch (Exception e) {
			logger.error("Encrypt string error:{}", new Object[]{e});
		}
		return s;
	}

	public static byte[] encryptByte(byte[] byteS) {
		Base64 base64 = new Base64();
		byte[] byteFina = null;
		try {
			byteFina = base64.encode(byteS);
		} catch (Exception e) {
			logger.error("Encrypt bytes error:{}", new Object[]{e});
		}
		return byteFina;
	}
	/**
	 * 判断一个string是否为base64编码格式
	 * @param str
	 * @return
	 */
	public static boolean isBase64( String str){
        // The length must be a positive multiple of four, with at most two = signs in the last
        // group: QQ== matches, while QQ= and the empty string do not.
        String base64Pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        return Pattern.matches(base64Pattern, str);
	}
	// 定义 解密方法
	/**
	 * 针对string进行解密,非文件
	 *
	 * @param strMi
	 * @return
	 */
	public static String decryptString(String strMi) {
		Base64 base64 = new Base64();
		String s = "";
		// Null and empty input return the empty string without using the decoder, and any decoding
		// exception is logged and also gives the empty string.
		if (strMi == null || "".equals(strMi))
			return s;
		try {
			s = new String(base64.decode(strMi), "UTF8");
		} catch (Exception e) {
			logger.error("Decrypt string error:{}", new Object[]{e});
		}
		return s;
	}

	public static byte[] decryptByte(byte[] byteD) {
		Base64 base64 = new Base64();
		byte[] byteFina = null;
		try {
			byteFina = base64.decode(byteD);
		} catch (Exception e) {
			logger.error("Decrypt bytes error:{}", new Object[]{e});
		}
		return byteFina;
	}

	/**
	 * 加密文件
	 *
	 * @param sourceFileName
	 * @param diminationFileName
	 */
	public static void encryptFile(String sourceFileName,
			String diminationFileName) {
		String sourceFileStr = CryptoTool.encryptFile2String(sourceFileName);

		OutputStream out = null;
		try {
			byte[] data = sourceFileStr.getBytes();
			out = new FileOutputStream(diminationFileName);
			out.write(data);

		} catch (Exception e) {
			logger.error("Encrypt file error:{}", new Object[]{e});
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					logger.error("Close IO error:{}", new Object[]{e});
				}
			}
		}

	}

	/**
	 * 文件解密
	 *
	 * @param sourceFileName
	 * @param diminationFileName
	 */
	public static void decryptFile(String sourceFileName,
			String diminationFileName) {
		InputStream is = null;

		try {
			is = new FileInputStream(sourceFileName);
			// The buffer is sized by available() and filled by one read, then decoded with the
			// platform default charset before CryptoTool writes the destination file.
			byte[] data = new byte[is.available()];
			is.read(data);
			String src = new String(data);
			CryptoTool.decryptString2File(src, diminationFileName);

		} catch (Exception e) {
			logger.error("File decrypt erro:{}", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logger.error("File decrypted close io error:{}", e);
				}
			}
			is = null;
		}
	}

	/**
	 * 将字符转换为byte串
	 *
	 * @param str
	 * @return
	 */
	public static String getByteString(String str) {
		StringBuilder sb = new StringBuilder("");
		if (str == null || "".equals(str))
			return sb.toString();
		// The bytes come from the platform default charset: Ab gives 65,98, and the trailing comma
		// is trimmed below.
		byte[] bytes = str.getBytes();
		for (byte b : bytes) {
			sb.append(b);
			sb.append(",");
		}
		str = sb.toString();
		if (str.endsWith(","))
			str = str.substring(0, str.length() - 1);
		return str;
	}

	/**
	 * 将byte串转换为字符
	 *
	 * @param str
	 * @return
	 */
	public static String byteString2String(String str) {
		if (str == null || "".equals(str))
			return "";
		// This reverses getByteString, turning 65,98 into bytes 65 and 98 and then into Ab; a part
		// outside -128..127 or not numeric throws NumberFormatException to the caller.
		String[] strs = str.split(",");
		byte[] bytes = new byte[strs.length];
		for (int i = 0; i < strs.length; i++) {
			bytes[i] = Byte.parseByte(strs[i]);
		}
		return new String(bytes);
	}

	/**
	 * 3DES加密
	 * 
	 * @param model
	 *            加密模式
	 * @param fillspace
	 *            补位方式
	 * @param password
	 *            密码
	 * @param offset
	 *            偏移
	 * @param outStyle
	 *            输出格式
	 */
	public static String encryptTripleDES(String data, String model,
			String fillspace, String password, String offset, String outStyle,
			String chartset) {
		return cryptTripleDES(data, model, fillspace, password, offset,
				outStyle, chartset, Cipher.ENCRYPT_MODE);
	}

	/**
	 * 3DES解密
	 * 
	 * @param model
	 *            加密模式
	 * @param fillspace
	 *            补位方式
	 * @param password
	 *            密码
	 * @param offset
	 *            偏移
	 * @param outStyle
	 *            输出格式
	 * @return
	 */
	public static String decryptTripleDES(String data, String model,
			String fillspace, String password, String offset, String outStyle,
			String chartset) {
		return cryptTripleDES(data, model, fillspace, password, offset,
				outStyle, chartset, Cipher.DECRYPT_MODE);
	}

	/**
	 * 按密码字节长度选择算法：8字节用DES，24字节用DESede，其余1~56字节用Blowfish
	 *
	 * @param CRYPT_MODE
	 *            加密或解密
	 */
	private static String cryptTripleDES(String data, String model,
			String fillspace, String password, String offset, String outStyle,
			String chartset, int CRYPT_MODE) {

		if (data == null) {
			return null;
		}

		StringBuffer crypt = new StringBuffer("");
		String Algorithm = "Blowfish";
		// Null data returns null. A null model, padding, charset or output style falls back to
		// ECB, PKCS5Padding, gb2312 or hex, and a null password falls back to a built-in default.
		model = model == null ? "ECB" : model;
		fillspace = fillspace == null ? "PKCS5Padding" : fillspace;
		password = password == null ? "00000000" : password;
		chartset = chartset == null ? "gb2312" : chartset;
		outStyle = outStyle == null ? "hex" : outStyle;

		try {
			// In both modes the input is the text encoded with chartset, and the cipher output is
			// rendered as hex or Base64, so decryptTripleDES also returns hex or Base64 text.
			byte[] srcData = data.toString().getBytes(chartset);
			byte[] keybyte = password.getBytes();
			// The key length counts platform-charset bytes and must be 1 to 56, or null is
			// returned: 8 bytes selects DES, 24 selects DESede, and 16 falls through to Blowfish.
			if (keybyte.length <= 0 || keybyte.length > 56) {
				return null;
			}
			// 根据密钥长度确定算法
			switch (keybyte.length) {
			case 8:
				Algorithm = "DES";
				break;
			case 24:
				Algorithm = "DESede";
				break;
			default:
				if (keybyte.length >= 1 && keybyte.length <= 56) {
					Algorithm = "Blowfish";
				}
			}

			SecretKey deskey = new SecretKeySpec(keybyte, Algorithm);
			// The transformation is Algorithm/model/fillspace, for example DES/ECB/PKCS5Padding;
			// an unsupported combination or an unfit key throws, the error is printed, and null is
			// returned.
			try {
				// 实例化Cipher对象，它用于完成实际的加密操作
				Cipher cipher = Cipher.getInstance(Algorithm
						+ "/" + model + "/" + fillspace);
				cipher.init(CRYPT_MODE, deskey);
				byte[] encryptData = cipher.doFinal(srcData);
				if (encryptData == null) {
					return null;
				}

				if ("hex".equalsIgnoreCase(outStyle)) {
					for (int i = 0; i < encryptData.length; i++) {
						// Examples: byte -1 gives ffffffff, cut to ff; byte 10 gives a, padded to
						// 0a; byte 127 gives 7f, kept as is.
						String hex = Integer.toHexString(encryptData[i]);
						// 负数字节会扩展为8位十六进制，只取末两位
						if (hex.length() > 1) {
							crypt.append(hex.substring(hex.length() - 2));
						} else {
							crypt.append(("0" + hex));
						}
					}
					return crypt.toString();
				} else {
					// Any outStyle other than hex, compared ignoring case, selects Base64.
					return Base64.encodeBase64String(encryptData);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断字符串中是否含有匹配regx的内容 包含时返回true
	 *
	 * @param regx
	 * @param str
	 * @return
	 */
	public static boolean isContainRegx(String regx, String str) {
		if (str == null) {
			return false;
		}
		Pattern p = Pattern.compile(regx);
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 含中文时base64编码，编码结果含特殊字符则再编码一次，并加上qms前后缀
	 *
	 * @param chinesecode
	 * @return
	 */
	public static String changeCodeFromChineseCode(String chinesecode) {
		// A null input fails the CJK check and comes back unchanged.
		if (isContainRegx("[\u4e00-\u9fa5]", chinesecode)) {// 验证是否有中文
			chinesecode = encryptString(chinesecode);// 用base64加密
			// Of the Base64 alphabet, only / is in this character class, so a second encoding
			// happens only when the first result contains a slash.
			if (isContainRegx("[\\/'\"~`!@#$%^&*()_-]", chinesecode)) {// 验证是否包含非法字符
				chinesecode = encryptString(chinesecode);
			}
			// The result starts and ends with qms, which changeChineseFromChineseCode uses to
			// recognise it.
			chinesecode = qms_ + chinesecode + _qms;
		}
		return chinesecode;
	}
	
	/**
	 * 同changeCodeFromChineseCode，但不加qms前后缀
	 * @param chinesecode
	 * @return
	 */
	public static String changeCodeFromChineseCodeSelect(String chinesecode) {
		// This uses the same one- or two-step encoding but adds no markers, so
		// changeChineseFromChineseCode leaves the result undecoded.
		if (isContainRegx("[\u4e00-\u9fa5]", chinesecode)) {// 验证是否有中文
			chinesecode = encryptString(chinesecode);// 用base64加密
			if (isContainRegx("[\\/'\"~`!@#$%^&*()_-]", chinesecode)) {// 验证是否包含非法字符
				chinesecode = encryptString(chinesecode);
			}
		}
		return chinesecode;
	}
	
	/*
	 * 含中文时编码，不加qms前后缀
	 */
	public static String queryCodeFromChineseCode(String chinesecode) {
		// Same steps as changeCodeFromChineseCodeSelect.
		if (isContainRegx("[\u4e00-\u9fa5]", chinesecode)) {// 验证是否有中文
			chinesecode = encryptString(chinesecode);// 用base64加密
			if (isContainRegx("[\\/'\"~`!@#$%^&*()_-]", chinesecode)) {// 验证是否包含非法字符
				chinesecode = encryptString(chinesecode);
			}
		}
		return chinesecode;
	}

	/*
	 * 解码带qms前后缀的编码
	 */
	public static String changeChineseFromChineseCode(String code) {
		if(code != null && code.startsWith(qms_) &&code.endsWith(_qms)) {
			code=code.substring(qms_.length(),code.length()-_qms.length());
			code=decryptString(code);
			// If the first decode yields no CJK characters, the text is treated as double-encoded
			// and decoded once more.
			if(!isContainRegx("[\u4e00-\u9fa5]", code)) {
				code=decryptString(code);
			}
		}
		return code;
	}

	// 测试
	public static void main(String[] args) throws Exception {
		System.out.println("-------"+decryptString("RDpcWlRKLVByb2plY3RcUU1TLVNPQS1OR1RDXHNvdXJjZVxuZ3RjLWZyYW1ld29ya1x1cGxvYWRcbmd0Yy1vdGhlci13ZWJcMjE4YWM0Y2UtMTdkOS00M2JjLWE1OGQtNGM1MGFlYmE4MjVk"));
		
		String req1 = "aaK/svpbTBFVqovEe9KMezcMmvchx4qB";
		
		
		// Every option is null except Base64 output and UTF-8, so the other defaults of
		// cryptTripleDES apply.
		System.out.println("-------" + decryptTripleDES(req1, null, null, null, null, "base64", "utf-8"));
		
		System.out.println("明文：" + req1);
	}
}
