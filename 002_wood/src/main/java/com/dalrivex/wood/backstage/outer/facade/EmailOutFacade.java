/*
 * Declares mail sending, with or without an attachment name. The ByKey variants take a key, the
 * same kind of key getEmailOut uses to fetch an EmailOut.
 */
package com.dalrivex.wood.backstage.outer.facade;

import com.dalrivex.wood.backstage.outer.model.EmailOut;

public interface EmailOutFacade {
    public void sendSimpleFile(String personalPerson, String finalSubject, String m,String fileName);
    public void sendAttrFile(String personalPerson, String finalSubject, String m,String attrName,String fileName);

    public void sendSimpleFileByKey(String key, String subject, String formatEmessage, String attrName, String fileName);
    public void sendAttrFileByKey(String key,String personalPerson, String finalSubject, String m, String attrName, String fileName);

    public EmailOut getEmailOut(String key);

}
