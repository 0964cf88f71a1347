package com.dalrivex.wood.tools.common;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.thread.core.WoodThreadPool;
import com.dalrivex.wood.thread.core.WoodThreadPool4Runnable;
import com.dalrivex.wood.thread.core.WoodThreadPoolType;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.slf4j.Logger;

/**
 * 邮件单方向发送工具类，基于SMTP协议
 */
public class EmailUtil {
	
	private static Logger logger = Logs.getLogger(EmailUtil.class);
	
	private static class MyTools {
	    
	    /**
	     * 多线程方式发送：普通邮件
	     *@param emailSMTPHost smtp地址
	     *@param myEmailAccount from地址
	     *@param receiveMailAccount to地址
	     *@param myEmailPassword 密码
	     *@param emailTitle 邮件主题
	     *@param emailText 邮件内容
	     *@param receiveName 接收名
	     *@param sendName 发送名
	     *@param smtpPort smtp端口
	     *@param isSSL 是否加密
	     */
	    private static void sendMail4Thread(final String emailSMTPHost,final String smtpPort,final String isSSL,final String myEmailAccount,final String myEmailPassword,final String receiveMailAccount,final String emailTitle,final String emailText,final String receiveName,final String sendName,final String path) throws Exception{
	    	WoodThreadPool pool=WoodThreadPool4Runnable.getInstance(WoodThreadPoolType.FIX_POOL, false);
	    	pool.exe(()->{
	    		try{
	    			sendMail4NotThread(emailSMTPHost, smtpPort, isSSL, myEmailAccount, myEmailPassword, receiveMailAccount, emailTitle, emailText, receiveName, sendName, path);
	    		}catch(RuntimeException e){
	    			//失败已在发送方法中记录日志
	    		}
	    	});
	    	pool.close();
	    }
	    
	    /**
	     * 发送：普通邮件
	     *@param emailSMTPHost smtp地址
	     *@param myEmailAccount from地址
	     *@param receiveMailAccount to地址
	     *@param myEmailPassword 密码
	     *@param emailTitle 邮件主题
	     *@param emailText 邮件内容
	     *@param receiveName 接收名
	     *@param sendName 发送名
	     *@param smtpPort smtp端口
	     *@param isSSL 是否加密
	     */
	    private static void sendMail4NotThread(String emailSMTPHost,String smtpPort,String isSSL,String myEmailAccount,String myEmailPassword,String receiveMailAccount,String emailTitle,String emailText,String receiveName,String sendName,String path){
	        boolean isOk=true;
	        try{
	            Session session=createSession(emailSMTPHost, smtpPort, isSSL);
	            MimeMessage message=null;
	            //有附件路径时创建附件邮件
	            if(StringUtils.isNotBlank(path)){
	                message=createPicAttrMessage(session, myEmailAccount, receiveMailAccount, emailTitle, emailText, receiveName, sendName,path);
	            }else{
	                message=createMimeMessage(session, myEmailAccount, receiveMailAccount, emailTitle, emailText, receiveName, sendName);
	            }
	            sendMail(session, message, myEmailAccount, myEmailPassword); 
	        }catch(Exception e){
	            logger.error("Send Email Error:",e);
	            isOk=false;
	            throw new RuntimeException(e);
	        }finally{
	            if(isOk){
	                logger.error("Send Email :is ok!");
	            }else{
	                logger.error("Send Email :is not ok!");
	            }
	        }
	    }
	    
	    private static void sendMail(Session session,Message message,String myEmailAccount,String myEmailPassword) throws Exception{
	        Transport transport = session.getTransport();
	        try{
	            transport.connect(myEmailAccount, myEmailPassword);
	            transport.sendMessage(message, message.getAllRecipients());
	        }finally{
	            transport.close();
	        }
	    }

	    private static Session createSession(String emailSMTPHost,String smtpPort,String isSSL){
	        Properties props = createEmailConnectProperties(emailSMTPHost, smtpPort, isSSL);
	        Session session = Session.getInstance(props); session.setDebug(true);
	        return session;
	    }

	    /**
	     * 创建mail附件
	     *@param session session
	     *@param sendMail from地址
	     *@param receiveMail to地址
	     *@param emailTitle 主题
	     *@param emailText 内容
	     *@param receiveName 接收名
	     *@param sendName 发送名
	     *@param path 附件路径
	     *@return MimeMessage
	     */
	    private static MimeMessage createPicAttrMessage(Session session, String sendMail,String receiveMail,String emailTitle,String emailText
	            ,String receiveName,String sendName,String path) throws Exception{
	        MimeMessage message = new MimeMessage(session);
	        message.setFrom(new InternetAddress(sendMail, sendName, "UTF-8"));//必须，发送人
	        //多个收件人以分号分隔
	        String[] receiveList= receiveMail.split(";");
	        for(int i=0;i<receiveList.length;i++){
	            if(i==0){
	                message.setRecipient(MimeMessage.RecipientType.TO,new InternetAddress(receiveList[i], receiveName, "UTF-8"));
	            }else{
	                message.addRecipient(MimeMessage.RecipientType.TO,new InternetAddress(receiveList[i], receiveName, "UTF-8"));
	            }
	        }
	        message.setSubject(emailTitle,"UTF-8");//必须，标题
	        
	        //设置html格式正文
	        MimeBodyPart text_image = new MimeBodyPart(); 
	        text_image.setContent(emailText, "text/html;charset=UTF-8");
	    
	        //设置附件
	        MimeBodyPart attachment = new MimeBodyPart();
		    DataHandler dh2 = new DataHandler(new FileDataSource(path));// 读取本地文件
		    attachment.setDataHandler(dh2);// 将附件数据添加到“节点”
		    attachment.setFileName(MimeUtility.encodeText(dh2.getName()));// 设置附件的文件名
	        
	        //最终各个节点合并成"混合"节点
	        MimeMultipart mm = new MimeMultipart();
	        mm.addBodyPart(text_image);
	        mm.addBodyPart(attachment);
	        mm.setSubType("mixed");
	        message.setContent(mm);
	        message.setSentDate(new Date());
	        message.saveChanges();
	        return message;
	    }
	    
	    /**
	     * 创建mail
	     *@param session session
	     *@param sendMail from地址
	     *@param receiveMail to地址
	     *@param emailTitle 主题
	     *@param emailText 内容
	     *@param receiveName 接收名
	     *@param sendName 发送名
	     *@return MimeMessage
	     */
	    private static MimeMessage createMimeMessage(Session session, String sendMail,String receiveMail,String emailTitle,String emailText
	            ,String receiveName,String sendName) throws Exception{
	        MimeMessage message = new MimeMessage(session);
	        //设置发件人
	        message.setFrom(new InternetAddress(sendMail, sendName, "UTF-8"));
	        //处理多接收人
	        String[] receiveList= receiveMail.split(";");
	        for(int i=0;i<receiveList.length;i++){
	            if(i==0){
	                message.setRecipient(MimeMessage.RecipientType.TO,new InternetAddress(receiveList[i], receiveName, "UTF-8"));
	            }else{
	                message.addRecipient(MimeMessage.RecipientType.TO,new InternetAddress(receiveList[i], receiveName, "UTF-8"));
	            }
	        }
	        //设置邮件主题（邮件标题）
	        message.setSubject(emailTitle,"UTF-8");
	        //构造邮件内容
	        message.setContent(emailText, "text/html;charset=UTF-8");
	        //设置显示的发件时间
	        message.setSentDate(new Date());
	        //保存前面的设置
	        message.saveChanges(); 
	        return message;
	    }
	    
	    /**
	     * 创建邮件服务器连接属性
	     *@param emailSMTPHost smtp地址
	     *@param smtpPort smtp端口
	     *@param isSSL 为NoSSL时使用STARTTLS，否则使用SSL
	     *@return Properties
	     */
	    private static Properties createEmailConnectProperties(String emailSMTPHost,String smtpPort,String isSSL){
	        Properties props = new Properties();
	        props.setProperty("mail.transport.protocol","smtp");
	        props.setProperty("mail.smtp.host", emailSMTPHost);
	        props.setProperty("mail.smtp.auth", "true");
	        props.setProperty("mail.smtp.port", smtpPort);
	        if(isSSL=="NoSSL"||"NoSSL".equals(isSSL)){
	            props.setProperty("mail.smtp.starttls.enable", "true");
	        }else{
	            props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
	        }
	        props.setProperty("mail.smtp.socketFactory.fallback", "false");
	        props.setProperty("mail.smtp.socketFactory.port", smtpPort);
	        return props;
	    }
	    
	}
	    /**
	     * 多线程方式发送：普通邮件
	     *@param emailSMTPHost smtp地址
	     *@param myEmailAccount from地址
	     *@param receiveMailAccount to地址
	     *@param myEmailPassword 密码
	     *@param emailTitle 邮件主题
	     *@param emailText 邮件内容
	     *@param receiveName 接收名
	     *@param sendName 发送名
	     *@param smtpPort smtp端口
	     *@param isSSL 是否加密
	     */
		public static void sendSimpleEmailByThread(String emailSMTPHost, String myEmailAccount, String receiveMailAccount, String myEmailPassword, String emailTitle, String emailText, String receiveName, String sendName,String smtpPort,String isSSL) throws Exception {
			MyTools.sendMail4Thread(emailSMTPHost, smtpPort, isSSL, myEmailAccount, myEmailPassword, receiveMailAccount, emailTitle, emailText, receiveName, sendName, null);
	    }

		/**
	     * 非多线程方式发送：普通邮件
	     *@param emailSMTPHost smtp地址
	     *@param myEmailAccount from地址
	     *@param receiveMailAccount to地址
	     *@param myEmailPassword 密码
	     *@param emailTitle 邮件主题
	     *@param emailText 邮件内容
	     *@param receiveName 接收名
	     *@param sendName 发送名
	     *@param smtpPort smtp端口
	     *@param isSSL 是否加密
		 */
		public static void sendSimpleEmail(String emailSMTPHost, String myEmailAccount, String receiveMailAccount, String myEmailPassword, String emailTitle, String emailText, String receiveName, String sendName,String smtpPort,String isSSL) throws Exception {
			MyTools.sendMail4NotThread(emailSMTPHost, smtpPort, isSSL, myEmailAccount, myEmailPassword, receiveMailAccount, emailTitle, emailText, receiveName, sendName, null);
		}

		/**
		 * 多线程方式发送：附件邮件
		 *@param emailSMTPHost smtp地址
		 *@param myEmailAccount from地址
		 *@param receiveMailAccount to地址
		 *@param myEmailPassword 密码
		 *@param emailTitle 邮件主题
		 *@param emailText 邮件内容
		 *@param receiveName 接收名
		 *@param sendName 发送名
		 *@param smtpPort smtp端口
		 *@param path 文件路径
		 *@param isSSL 是否加密
		 * @throws Exception
		 */
		public static void sendAttrEmailByThread(String emailSMTPHost, String myEmailAccount, String receiveMailAccount, String myEmailPassword, String emailTitle, String emailText, String receiveName, String sendName,String smtpPort,String path,String isSSL) throws Exception {
			MyTools.sendMail4Thread(emailSMTPHost, smtpPort, isSSL, myEmailAccount, myEmailPassword, receiveMailAccount, emailTitle, emailText, receiveName, sendName, path);
	    }

		/**
		 * 非多线程方式发送：附件邮件
		 *@param emailSMTPHost smtp地址
		 *@param myEmailAccount from地址
		 *@param receiveMailAccount to地址
		 *@param myEmailPassword 密码
		 *@param emailTitle 邮件主题
		 *@param emailText 邮件内容
		 *@param receiveName 接收名
		 *@param sendName 发送名
		 *@param smtpPort smtp端口
		 *@param path 文件路径
		 *@param isSSL 是否加密
		 * @throws Exception
		 */
		public static void sendAttrEmail(String emailSMTPHost, String myEmailAccount, String receiveMailAccount, String myEmailPassword, String emailTitle, String emailText, String receiveName, String sendName,String smtpPort,String path,String isSSL) throws Exception {
			MyTools.sendMail4NotThread(emailSMTPHost, smtpPort, isSSL, myEmailAccount, myEmailPassword, receiveMailAccount, emailTitle, emailText, receiveName, sendName, path);
		}
	
}
