package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.EmailOut;

/**
 * Four send variants exist: with or without attr, and with or without a key. Every one also takes
 * filePath as its last argument.
 */
public interface EmailOutService {

	/**
	 * 不需要其它参数且不带附件的邮件发送，只需设置收件人、标题、内容
	 * @Title: sendSimpleFile
	 * @param to
	 * @param subject
	 * @param content 
	 * @throws
	 */
	void sendSimpleFile(String to, String subject, String content, String filePath);

	/**
	 * 不需要其它参数且无编码格式的邮件发送，只需设置收件人、标题、内容、附件目录、编码格式
	 * @Title: sendAttrFile
	 * @param to
	 * @param subject
	 * @param content
	 * @param attr 
	 * @throws
	 */
	void sendAttrFile(String to, String subject, String content, String attr, String filePath);

	/**
	 * 指定需要服务开头的邮件发送，需设置服务开头、收件人、标题、内容
	 * @Title: sendSimpleFileByKey
	 * @param key
	 * @param to
	 * @param subject
	 * @param content 
	 * @throws
	 */
	void sendSimpleFileByKey(String key, String to, String subject, String content, String filePath);

	/**
	 * 指定需要服务开头及编码格式的邮件发送，需设置服务开头、收件人、标题、内容、附件目录、编码格式
	 * @Title: sendAttrFileByKey
	 * @param key
	 * @param to
	 * @param subject
	 * @param content
	 * @param attr 
	 * @throws
	 */
	void sendAttrFileByKey(String key, String to, String subject, String content, String attr,
			String filePath);
	/**
	 * 根据传入的Key值获取邮箱配置
	 * @param key
	 * @return
	 */
	EmailOut getEmailOut(String key);

}
