/*
 * Sends plain or attachment emails through an SMTP account configuration read from the database by
 * EmailOutMapper. Each public send method resolves a configuration through MyTools: either the
 * default one or one chosen by key. It then hands that configuration to MyTools.sendEmail, which
 * uses EmailUtil's attachment send when a path is given and its simple send otherwise. Resolved
 * configurations are cached in two static fields shared by every caller, so database changes are
 * only seen after resetEmailConf clears them.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.EmailOutMapper;
import com.dalrivex.wood.backstage.outer.model.EmailOut;
import com.dalrivex.wood.backstage.outer.service.EmailOutService;
import com.dalrivex.wood.common.system.AllApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;
import com.dalrivex.wood.tools.common.EmailUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

/*
 * 发邮件接口
 * */
@Service("emailOutService")
public class EmailOutServiceImpl implements EmailOutService {

    private static Logger logger = Logs.getLogger(EmailOutServiceImpl.class);
    /**
     * Looked up in the application context on each call, because the static MyTools helpers have
     * no instance into which a mapper could be injected.
     */
    private static EmailOutMapper getEmailOutMapper(){
        return AllApplicationContextHolder.getBean(EmailOutMapper.class);
    }
    private static WoodPluginFacade getWoodPluginFacade(){
        return AllApplicationContextHolder.getBean(WoodPluginFacade.class);
    }
    /**
     * Cached default configuration, filled by the first send that has no usable key and kept until
     * resetEmailConf.
     */
    private static EmailOut emailOut=null;
    /**
     * Per-key configuration cache. A key whose lookup returns null is stored with a null value,
     * which get still reports as missing, so that key is queried again on every send.
     */
    private static Map<String,EmailOut> emailOutMap=Collections.synchronizedMap(new HashMap<>());

    @Override
    public void sendSimpleFile(String emailTitle, String emailText, String receiveName, String receiveMailAccount) {
        MyTools.sendEmail(MyTools.getEmailOut4DB(),receiveMailAccount,emailTitle,emailText,receiveName,null);
    }
    @Override
    public void sendAttrFile(String emailTitle, String emailText, String receiveName, String receiveMailAccount, String path) {
        MyTools.sendEmail(MyTools.getEmailOut4DB(),receiveMailAccount,emailTitle,emailText,receiveName,path);
    }
    @Override
    public void sendSimpleFileByKey(String emailTitle, String emailText, String receiveName, String receiveMailAccount, String key) {
        MyTools.sendEmail(MyTools.getEmailOut4DB(key),receiveMailAccount,emailTitle,emailText,receiveName,null);
    }
    @Override
    public void sendAttrFileByKey(String emailTitle, String emailText, String receiveName, String receiveMailAccount, String path,String key) {
        MyTools.sendEmail(MyTools.getEmailOut4DB(key),receiveMailAccount,emailTitle,emailText,receiveName,path);
    }
    /**
     * Drops both caches so the next send rereads its configuration from the database; a new map is
     * assigned rather than the old one being cleared.
     */
    public static void resetEmailConf(){
        emailOut=null;
        emailOutMap=Collections.synchronizedMap(new HashMap<>());
    }
    @Override
    public EmailOut getEmailOut(String key) {
        EmailOut emailOut;
        if(key==null){
            emailOut= getEmailOutMapper().selectByAttr1();
        }else {
            emailOut= getEmailOutMapper().selectByAttr2(key);
        }
        return emailOut;
    }

    private static class MyTools{
        private static EmailOut getEmailOut4DB(){
            if(emailOut==null) {
                emailOut = getEmailOutMapper().selectByAttr1();
            }
            return emailOut;
        }
        private static EmailOut getEmailOut4DB(String key){
            EmailOut emailOut;
            // Keys that StringUtils treats as blank fall back to the default configuration, so a
            // ByKey send with such a key behaves like the keyless send.
            if(StringUtils.isNotBlank(key)){
                emailOut=emailOutMap.get(key);
                if(emailOut==null){
                    emailOut = getEmailOutMapper().selectByAttr2(key);
                    emailOutMap.put(key,emailOut);
                }
            }else{
                emailOut = getEmailOut4DB();
            }
            return emailOut;
        }
        private static void sendEmail(EmailOut emailOut,String receiveMailAccount, String emailTitle, String emailText, String receiveName, String path){
            // A missing configuration is only logged: nothing is sent and no exception reaches the
            // caller.
            if(emailOut==null){
                logger.error("发送简单邮件失败: no email account configured");
                return;
            }
            String emailSMTPHost=emailOut.getFjfwq();//邮件服务器hostname
            String myEmailAccount=emailOut.getZh();//邮件服务器用户名
            String smtpPort = emailOut.getDkh();//端口
            String myEmailPassword = emailOut.getMm();//密码
            String sendName=emailOut.getMc();
            String isSSL=emailOut.getFxmc();
            // Any exception from EmailUtil is logged and not rethrown, so callers of the send
            // methods cannot tell whether the mail went out.
            try {
                if(StringUtils.isNotBlank(path)) {
                    EmailUtil.sendAttrEmail(emailSMTPHost, myEmailAccount,receiveMailAccount,myEmailPassword,emailTitle,emailText,receiveName,sendName,smtpPort,path,isSSL);
                }else {
                    EmailUtil.sendSimpleEmail(emailSMTPHost,myEmailAccount,receiveMailAccount,myEmailPassword,emailTitle,emailText,receiveName,sendName,smtpPort,isSSL);
                }
            } catch (Exception e) {
                logger.error("发送简单邮件失败",e);
            }
        }
    }
}
