/*
 * Issues and checks login tokens for a user. getRet fills the caller's map with an ok flag, the
 * user's ID and name, and a new token built by creatToken. getRetByToken checks an incoming token
 * and only calls getRet when it matches today's date and the given user ID; otherwise the map is
 * left untouched.
 */
package com.dalrivex.wood.framework.workflow.other;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;

import java.util.Map;

import org.slf4j.Logger;

public class TaskConsole4QTipControllerTools {

    private static Logger logger = Logs.getLogger(TaskConsole4QTipControllerTools.class);

    private TaskConsole4QTipControllerTools() {

    }

    /**
     * The token is the userName argument, the password and the current millisecond time joined by
     * "@", passed once through CryptoUtil.encryptString; the timestamp makes each token differ.
     */
    private static String creatToken(String userName, String pwd) {
        StringBuilder sb = new StringBuilder(userName);
        sb.append("@");// 用户名、用户密码、时间戳 拼接
        sb.append(pwd);
        sb.append("@");
        sb.append(System.currentTimeMillis());
        return CryptoUtil.encryptString(sb.toString());// 加密处理
    }

    /**
     * The token passes through decryptString twice; the text before the first "@" must equal
     * DateUtil.getCurrDate() and the next part must equal userId.
     */
    public static void getRetByToken(Map<String, String> ret, String token, String userId, String userName, String currPwd) {
        String userToken = CryptoUtil.decryptString(token);// 解密token
        userToken = CryptoUtil.decryptString(userToken);// 解密token
        String currUserDate = userToken.split("@")[0];
        String currUserName = userToken.split("@")[1];
        // Each occurrence of the marker string in the name part is turned back into a dot before
        // comparing it with userId.
        currUserName = currUserName.replaceAll("1_8w8y8c_1", ".");
        String currDate = DateUtil.getCurrDate();
        if (userId.equals(currUserName) && currDate.equals(currUserDate)) {
            getRet(ret, userId, userName, currPwd);
        }
    }

    public static void getRet(Map<String, String> ret, String userId, String userName, String password) {
        ret.put("isOk", "ok");
        ret.put("userId", userId);
        ret.put("userName", userName);
        // The token is built from the user ID, not the display name.
        String token = creatToken(userId, password);
        ret.put("token", token);
        logger.info("给用户【{}:{}】生成了Token", userId, userName);
    }

}
