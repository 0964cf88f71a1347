/*
 * Spring service bean that implements EmailOutFacade by passing every call straight to
 * EmailOutService with its arguments unchanged. It covers plain and attachment mail, each with or
 * without a key, plus lookup of an EmailOut by key.
 */
package com.dalrivex.wood.backstage.outer.substance;

import com.dalrivex.wood.backstage.outer.facade.EmailOutFacade;
import com.dalrivex.wood.backstage.outer.model.EmailOut;
import com.dalrivex.wood.backstage.outer.service.EmailOutService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("emailOutSubstance")
public class EmailOutSubstance implements EmailOutFacade{
    @Autowired
    private EmailOutService emailOutService;
    
    public void sendSimpleFile(String emailTitle, String emailText, String receiveName, String receiveMailAccount) {
        // Returns nothing, so whatever the service reports on failure reaches the caller
        // unchanged.
        emailOutService.sendSimpleFile(emailTitle, emailText, receiveName, receiveMailAccount);
    }
    
    public void sendAttrFile(String emailTitle, String emailText, String receiveName, String receiveMailAccount,
            String path) {
        // The path argument is forwarded untouched to the service's attachment send.
        emailOutService.sendAttrFile(emailTitle, emailText, receiveName, receiveMailAccount, path);
    }
    
    public void sendSimpleFileByKey(String emailTitle, String emailText, String receiveName, String receiveMailAccount,
            String key) {
        // The ByKey variants add a key argument and otherwise mirror the plain sends.
        emailOutService.sendSimpleFileByKey(emailTitle, emailText, receiveName, receiveMailAccount, key);
    }
    
    public void sendAttrFileByKey(String emailTitle, String emailText, String receiveName, String receiveMailAccount,
            String path, String key) {
        emailOutService.sendAttrFileByKey(emailTitle, emailText, receiveName, receiveMailAccount, path, key);
    }
    
    public EmailOut getEmailOut(String key){
        // Returns whatever the service yields for the key, with no caching here.
        return emailOutService.getEmailOut(key);
    }
}
