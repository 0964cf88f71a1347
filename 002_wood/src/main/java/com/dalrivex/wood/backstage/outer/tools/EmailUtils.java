/*
 * A static entry point for sending mail and looking up employees from code that does not have
 * Spring beans injected. Each public method fetches the EmailOutFacade or EmpOutFacade bean from
 * AllApplicationContextHolder on every call and passes its arguments through unchanged. Nothing is
 * cached, so the application context must be ready before any method here runs. The key variants
 * differ from their plain counterparts only in forwarding one extra key argument.
 */
package com.dalrivex.wood.backstage.outer.tools;

import com.dalrivex.wood.backstage.outer.facade.EmailOutFacade;
import com.dalrivex.wood.backstage.outer.facade.EmpOutFacade;
import com.dalrivex.wood.backstage.outer.model.EmpOut;
import com.dalrivex.wood.common.system.AllApplicationContextHolder;

/*
*@program:EmailUtils
*@Description:邮箱工具
*/
public class EmailUtils {

    /**
     * The private constructor blocks instantiation, so only the static methods can be used.
     */
    private EmailUtils() {}

    //获取邮箱的操作对象
    private static EmailOutFacade getEmailOutFacade () {
        // The bean is looked up on each call instead of being kept in a field, so the class holds
        // no state of its own.
        return AllApplicationContextHolder.getBean(EmailOutFacade.class);
    }

    //获取人员操作的对象
    private static EmpOutFacade getEmpOutFacade () {
        return AllApplicationContextHolder.getBean(EmpOutFacade.class);
    }

    //发送文本邮件
    public static void sendSimpleFile (String emailTitle, String emailText, String receiveName, String receiveMailAccount) {
        getEmailOutFacade().sendSimpleFile(emailTitle,emailText,receiveName,receiveMailAccount);
    }

    //发送文本邮件(key)
    public static void sendSimpleFileByKey (String emailTitle, String emailText, String receiveName, String receiveMailAccount,String key) {
        getEmailOutFacade().sendSimpleFileByKey(emailTitle,emailText,receiveName,receiveMailAccount,key);
    }

    //发送带附件(urlsPath为文件的绝对路径，多个文件以逗号隔开)
    public static void sendAttrFile (String emailTitle, String emailText, String receiveName, String receiveMailAccount, String urlsPath) {
        // urlsPath is forwarded as one string, and splitting it on commas is left to the facade.
        getEmailOutFacade().sendAttrFile(emailTitle,emailText,receiveName,receiveMailAccount,urlsPath);
    }
    //发送带附件(urlsPath为文件的绝对路径,key,多个文件以逗号隔开)
    public static void sendAttrFileByKey (String emailTitle, String emailText, String receiveName, String receiveMailAccount, String urlsPath, String key) {
        getEmailOutFacade().sendAttrFileByKey(emailTitle,emailText,receiveName,receiveMailAccount,urlsPath,key);
    }

    //根据OATU_COMM_EMP人员表的CODE字段获取人员信息
    public static EmpOut getEmpObjByCode (String code) {
        return getEmpOutFacade().getEmpObjByCode(code);
    }

    //根据人员ID获取人员信息
    public static EmpOut getEmpObjById (Integer id) {
        return getEmpOutFacade().getEmpObjById(id);
    }
}
