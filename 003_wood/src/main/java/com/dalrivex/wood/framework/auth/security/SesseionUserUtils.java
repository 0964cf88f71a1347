/*
 * Builds the session's current-user record at login and keeps the session locale in step with it.
 * The public entry points reuse any record SessionUtil already holds for the user ID, or make a
 * new one. For a full login, the nested helper then fills in the client address, and for an
 * effective login also the profile, organisation path, extra groups, roles and an encrypted user
 * key, before storing the record through SessionUtil. A temporary record is instead marked not
 * effective and gains one allowed request path. The chosen language goes into the record's
 * extended attributes and into two HTTP session attributes.
 */
package com.dalrivex.wood.framework.auth.security;

import com.dalrivex.wood.auth.facade.AuthFacade;
import com.dalrivex.wood.auth.model.Group;
import com.dalrivex.wood.auth.model.Role;
import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.backstage.sysadmin.facade.OnlineUserFacade;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.auth.controller.LoginController;
import com.dalrivex.wood.framework.common.tools.WoodCacheUtil;
import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SanYuanUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.slf4j.Logger;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

public class SesseionUserUtils {

    private static final Logger logger = Logs.getLogger(LoginController.class);
    /**
     * Result and operation name written into the operation log by putSessionUserThread.
     */
    private static String OP_IS_SUCESS = "操作成功";
    private static String OP_NAME = "登录系统";

    /**
     * Static helpers only; the private constructor stops instances.
     */
    private SesseionUserUtils() {
    }

    /**
     * 将会话ID放入cookie
     * @param session
     * @param res
     * @throws MalformedURLException
     */
    public static void putSessionInfo2Cookie(HttpSession session, HttpServletResponse res) throws MalformedURLException {

        // Reissues the container's session cookie for the current session ID, so its domain, path
        // and flags are set explicitly here.
        Cookie cookie = new Cookie("JSESSIONID", session.getId());

        // The domain is the host of the current request URL, with the port and path dropped. A URL
        // that cannot be parsed raises MalformedURLException to the caller.
        URL url = new URL(RequestContext.getRequest().getRequestURL().toString());
        cookie.setDomain(url.getHost()) ;

        // Scoping to the context path sends the cookie only to this application. HttpOnly hides it
        // from scripts, and max age -1 makes it a browser-session cookie.
        cookie.setPath(RequestContext.getContextPath()) ;
        cookie.setHttpOnly(true);
        cookie.setMaxAge(-1) ;
        res.addCookie(cookie) ;
    }


    /**
     * 从请求头中获取客户端IP地址
     *
     * @param request
     * @param csUser
     */
    private static void getClientIpFromRequestHeader(HttpServletRequest request, CurrSessUser csUser) {
        // Fallback order: the first header named clientip (any case), SessionUtil.getClientIps, a
        // session attribute, a request attribute (the last three keyed by user ID), then the
        // remote address. A later source is tried only while the value is still null, so an empty
        // header value stops the search. The user ID must already be set on csUser.
        String headerName;
        Enumeration enu = request.getHeaderNames();
        String clientip = null;
        while (enu.hasMoreElements()) {
            headerName = (String) enu.nextElement();
            if ("clientip".equalsIgnoreCase(headerName)) {
                clientip = request.getHeader(headerName);
                break;
            }
        }
        if (clientip == null) {
            clientip = SessionUtil.getClientIps(csUser.getUserID());
        }
        if (clientip == null && request.getSession().getAttribute(csUser.getUserID()) != null) {
            clientip = (String) request.getSession().getAttribute(csUser.getUserID());
        }
        if (clientip == null && RequestContext.getRequest().getAttribute(csUser.getUserID()) != null) {
            clientip = (String) RequestContext.getRequest().getAttribute(csUser.getUserID());
        }
        if (clientip == null) {
            clientip = RequestContext.getRemoteAddress();
        }
        csUser.setLoginIP(clientip);
    }


    /**
     * 放入临时用户信息
     *
     * @param jumpURI       跳转路径
     * @param userTempToken 用户token
     */
    public static void putTempSessionUserByUserTempToken(String jumpURI, String userTempToken) {
        // Keeps only the path, so "/app/page?id=5" is stored as "/app/page". jumpURI must not be
        // null.
        if (jumpURI.indexOf("?") != -1) {
            jumpURI = jumpURI.split("\\?")[0];
        }
        // The user ID comes from the temporary token, and any record already stored for it is
        // updated in place.
        String userID = TokenUtils.getUserKeyByUserTempToken(userTempToken);
        Object user = SessionUtil.getSessionUser(userID);
        CurrSessUser csUser;
        if (user != null && user instanceof CurrSessUser) {
            csUser = (CurrSessUser) user;
        } else {
            csUser = new CurrSessUser();
        }

        // A temporary record is never effective. Its allowed-URI set grows with each call, and the
        // Set keeps one copy of a path added twice.
        csUser.setEffective(false);
        csUser.setUserID(userID);
        Set<String> tempAllowURI = csUser.getTempSessionAllowRquestURI();
        tempAllowURI.add(jumpURI);
        csUser.setTempSessionAllowRquestURI(tempAllowURI);

        // Host and client IP are filled before storing. The IP lookup relies on the user ID set
        // just above.
        csUser.setLoginHost(RequestContext.getRequest().getRemoteHost());
        getClientIpFromRequestHeader(RequestContext.getRequest(), csUser);
        //放入session
        SessionUtil.setCurrSessUser(csUser);
    }

    /**
     * 功能描述：<br/> 放入用户信息
     *
     * @param users
     * @param userID
     * @param isEffective 用户有效性 登录失败时false
     */
    public static void putSessionUser(List<User> users, String userID, boolean isEffective, String userToken) {
        // Reusing the stored record means a login updates the existing object for this user ID
        // instead of replacing it.
        Object user = SessionUtil.getSessionUser(userID);
        CurrSessUser csUser = null;
        if (user != null && user instanceof CurrSessUser)
            csUser = (CurrSessUser) user;
        else
            csUser = new CurrSessUser();

        SessionUserTools.putSessionUser(csUser, users, userID, isEffective, userToken);
    }

    /**
     * 功能描述：<br/> 设置语言信息
     *
     * @param language 语言
     */
    public static void setSessionLocale(String language) {
        // Null or empty falls back to zh_CN; "".equals(null) is false, so the null check still
        // applies.
        if ("".equals(language) || language == null) {
            language = "zh_CN";
        }
        // With no current user record, only the session locale below is changed.
        CurrSessUser csUser = SessionUtil.getCurrSessUser();
        if (csUser != null) {
            csUser.getExtendsAttrs().put("userLocalLanguage", language);
            SessionUtil.setCurrSessUser(csUser);
        }
        // "zh_CN" becomes Locale("zh","CN") and "en" becomes Locale("en"); a third part such as
        // "a_b_c" is ignored.
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // The second key is the attribute Spring's SessionLocaleResolver reads, so Spring resolves
        // the same locale.
        RequestContext.getSession().setAttribute("LOCALE_SESSION_ATTRIBUTE_NAME", locale);
        RequestContext.getSession().setAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME, locale);
    }

    /**
     * Holds the login population steps; only putSessionUser here is called from the outer class.
     */
    private static class SessionUserTools {
        /**
         * 功能描述：<br/> 获取AuthFacade接口
         *
         * @return 权限接口信息
         */
        private static AuthFacade getAuthFacade() {
            // Fetches the AuthFacade bean from the application context on every call; nothing is
            // cached.
            return (AuthFacade) ApplicationContextHolder.getApplicationContext().getBean(AuthFacade.class);
        }

        /**
         * 功能描述：<br/> 设置用户信息
         *
         * @param csUser      当前回话用信户实体对象
         * @param users
         * @param userID
         * @param isEffective
         */
        private static void putSessionUserThread(CurrSessUser csUser, List<User> users, String userID, boolean isEffective, String userToken) {
            csUser.setUserID(userID);

            /******组织名称及编码的全路径************/
            StringBuilder orgnamesp = new StringBuilder();
            StringBuilder orgcodesp = new StringBuilder();

            // Users recognised by SanYuanUtil get a fixed group "-1" and skip the user,
            // organisation and role lookups below.
            if (SanYuanUtil.isSanYuan(userID)) {
                csUser.setUserName(SanYuanUtil.getSanYuanName(userID));
                csUser.setGroupID("-1");
                csUser.setGroupName("三员管理组");
            } else {
                // A null list is loaded from the user cache. An empty result leaves the profile
                // unset, but the key, log, online entry and session store below still happen.
                if (users == null) {
                    //取得缓存中的用户
                    users = WoodCacheUtil.getUserCacheByUserID(userID);
                }

                if (users != null && !users.isEmpty()) {
                    // Only the first user in the list supplies the profile. A null orgid throws
                    // here, and the caller logs it and skips the rest of this method.
                    User loginUser = users.get(0);
                    csUser.setUserName(loginUser.getName());
                    csUser.setEmail(loginUser.getEmail());
                    csUser.setGroupID(loginUser.getOrgid().toString());
                    csUser.setGroupName(loginUser.getOrgname());
                    csUser.setGroupCode(loginUser.getOrgcode());
                    csUser.setMobile(loginUser.getMobileno());
                    csUser.setSupermanid(loginUser.getSupermanid());
                    csUser.setEnglishname(loginUser.getEnglishname());
                    /********英文名.姓名首字拼音**************/
                    String str = loginUser.getName();
                    // Pinyin of the name's first character is appended, e.g. English name "tom"
                    // and name "Tom" give "tom.T". An empty name throws.
                    String fir = str.substring(0, 1);
                    csUser.setEnglishnamePj(loginUser.getEnglishname() + "." + getPingYin(fir));
                    /******  机构主键  获取全路径名称和code **************/
                    String orgseq = loginUser.getOrgseq();
                    csUser.setOrgSeq(orgseq);
                    // orgseq holds colon-separated numeric IDs, and empty segments are skipped, so
                    // ":1:12:" yields [1, 12]. A non-numeric segment throws NumberFormatException.
                    String[] parId = orgseq.split(":");

                    List<Integer> orgIds = new ArrayList<>();
                    for (int i = 0; i < parId.length; i++) {
                        if (parId[i] != null && !"".equals(parId[i])) {
                            orgIds.add(Integer.valueOf(parId[i]));
                        }
                    }
                    String belongOrgCode = loginUser.getBelongorgcode();
                    // These groups feed both the head-organisation choice and the full path
                    // strings.
                    List<Group> groups1 = getAuthFacade().selectIstopById(orgIds);
                    //指定了所属组织时以其作为头部机构
                    if (belongOrgCode != null && !"".equals(belongOrgCode)) {
                        Group tempGroup = getAuthFacade().getOrgObjectByCode(belongOrgCode);
                        csUser.setPorgCode(tempGroup.getGroupCode());
                        csUser.setPorgId(tempGroup.getGroupID());
                        csUser.setPorgName(tempGroup.getGroupName());
                    } else {
                        // Without it, every group flagged "y" overwrites the head fields, so the
                        // last such group in list order wins. If none is flagged, the fields keep
                        // their earlier values.
                        for (Group group : groups1) {
                            if (belongOrgCode != null && !belongOrgCode.equals("") || !"y".equals(group.getIsTop())) {
                                continue;
                            }
                            csUser.setPorgName(group.getGroupName());
                            /*** 获取头部机构的编码******/
                            csUser.setPorgId(group.getGroupID());
                            csUser.setPorgCode(group.getGroupCode());
                        }
                    }
                    // Joins names and codes with "/", then drops the trailing slash: groups A and
                    // B give "A/B". An empty list gives "".
                    for (Group group : groups1) {
                        /********头部获取所有部门名称（带全路径）/**************/
                        orgnamesp.append(group.getGroupName() + "/");
                        orgcodesp.append(group.getGroupCode() + "/");
                    }
                    if (orgnamesp != null && orgnamesp.toString().endsWith("/")) {
                        String tempsp = orgnamesp.toString().substring(0, orgnamesp.toString().length() - 1);
                        orgnamesp.delete(0, orgnamesp.length());
                        orgnamesp.append(tempsp);
                    }
                    csUser.setOrgnamesp(orgnamesp.toString());
                    if (orgcodesp != null && orgcodesp.toString().endsWith("/")) {
                        String tempsp = orgcodesp.toString().substring(0, orgcodesp.toString().length() - 1);
                        orgcodesp.delete(0, orgcodesp.length());
                        orgcodesp.append(tempsp);
                    }
                    csUser.setOrgcodesp(orgcodesp.toString());
                    /***end**获取全路径名称和OrgCode***************/
                    //取得非主机构的信息

                    List<Group> groups = getAuthFacade().getNotMainGroupsByMainOrgid(loginUser.getEmpid(), loginUser.getOrgid());
                    // The group list is reset before the non-main groups are added. Roles below
                    // are added without clearing, so they add to what an existing record already
                    // holds.
                    csUser.setGroups(new ArrayList<Group>());
                    for (Group group : groups) {
                        csUser.putGroup(group.getGroupID(), group.getGroupName(), group.getGroupCode(), group.getGroupSeq());
                    }
                    List<Role> roles = getAuthFacade().getRoleByEmpid(loginUser.getEmpid());
                    for (Role role : roles) {
                        csUser.putRole(role.getRoleID(), role.getRoleName());
                    }

                }
            }
            // The user key is empty when the token is blank.
            csUser.setEffective(isEffective);
            csUser.setUserKey(createUserKey(csUser, userToken));

            //操作日志添加
            SystemOptLogUtils.addOpLog(csUser, OP_NAME, "系统安全事件", "一般", OP_IS_SUCESS, false);
            //在线用户登记
            ApplicationContextHolder.getApplicationContext().getBean(OnlineUserFacade.class).insertByCurrSessUser(csUser);
            //放入session
            SessionUtil.setCurrSessUser(csUser);
        }

        /**
         * 功能描述：<br/> 用户语言设定
         *
         * @param users
         * @param csUser
         */
        private static void setLocalLanguage(List<User> users, CurrSessUser csUser) {
            // Language comes from the request parameter, then from the first user with a non-empty
            // language, then zh_CN. A failure reading the parameter is logged and treated as
            // absent.
            String language = null;
            try {
                language = RequestContext.getRequest().getParameter("language");
            } catch (Exception ex) {
                logger.error("用户登录时获取local语言异常:\n{}", ex);
            }
            if (language == null || "".equals(language)) {
                if (users != null && !users.isEmpty()) {
                    for (User user : users) {
                        if (user != null && user.getLanguage() != null && !"".equals(user.getLanguage())) {
                            language = user.getLanguage();
                            break;
                        }
                    }
                }
            }
            if (language == null || "".equals(language)) {
                language = "zh_CN";
            }
            //更新用户语言
            if (users != null && !users.isEmpty()) {
                for (User user : users) {
                    if (user != null && !language.equals(user.getLanguage())) {
                        user.setLanguage(language);
                        getAuthFacade().setUserLanguage(user);
                    }
                }

            }
            // setSessionLocale also stores the session's current record again, after this
            // attribute is set.
            csUser.getExtendsAttrs().put("userLocalLanguage", language);
            SesseionUserUtils.setSessionLocale(language);
        }

        /**
         * 功能描述：<br/> 放置用户信息
         *
         * @param csUser
         * @param users
         * @param userID
         * @param isEffective
         */
        private static void putSessionUser(CurrSessUser csUser, List<User> users, String userID, boolean isEffective, String userToken) {
            // The user ID is set first because the IP lookup keys on it.
            HttpServletRequest request = RequestContext.getRequest();
            csUser.setUserID(userID);
            //放入登陆终端ip设置
            getClientIpFromRequestHeader(request, csUser);
            // Only effective logins get the full profile. Any exception is logged and swallowed,
            // so login continues with a partial record.
            if (isEffective) {
                try {
                    //存放session信息
                    putSessionUserThread(csUser, users, userID, isEffective, userToken);
                } catch (Exception e) {
                    logger.error("放置会话用户时发生异常：{}", new Object[]{e});
                }
            }
            // A failed MAC lookup is logged and leaves the MAC unset.
            try {
                //设置用户登录主机的mac地址
                csUser.setLoginMac(RequestContext.getMACAddress());
            } catch (IOException e) {
                logger.error("获取用户登录主机mac地址错误！当前登录人账号：【{}】，登录IP：【{}】", new Object[]{csUser.getUserID(), csUser.getLoginIP()});
            }
            //记录用户是否有效
            csUser.setEffective(isEffective);
            csUser.setLoginHost(request.getRemoteHost());
            SessionUtil.setCurrSessUser(csUser);
            setLocalLanguage(users, csUser);
        }

        /**
         * 功能描述：<br/> 创建用户key
         *
         * @param currSessUser
         * @return
         */
        private static String createUserKey(CurrSessUser currSessUser, String userToken) {
            // A blank token returns "" and leaves the current login ID unchanged.
            if (StringUtils.isBlank(userToken)) {
                return "";
            }
            // Key layout before encryption: userID:uuid:currLoginID&decryptedToken. currLoginID is
            // a fresh UUID that is also kept on the record.
            String currUserToken = CryptoUtil.decryptString(userToken);
            currSessUser.setCurrLoginID(CommonUtils.getUUID());
            StringBuilder key = new StringBuilder(currSessUser.getUserID()).append(":").append(CommonUtils.getUUID()).append(":");
            //用户当前登陆唯一标识生成规则
            key.append(currSessUser.getCurrLoginID());
            key.append("&");
            key.append(currUserToken);
            return CryptoUtil.encryptString(key.toString());
        }

        /**
         * Each character in U+4E00 to U+9FA5 becomes its first lowercase, toneless reading, with ü
         * written as v. Other characters are copied unchanged.
         */
        private static String getPingYin(String src) {
            char[] chars = null;
            chars = src.toCharArray();
            String[] pinyins = new String[chars.length];
            //设置汉字拼音的样式
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            String result = "";
            int len = chars.length;
            try {
                for (int i = 0; i < len; i++) {
                    // 判断是否为汉字字符
                    if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                        result += pinyins[0];//只取第一个
                    } else {
                        result += Character.toString(chars[i]);
                    }
                }
                return result;
            } catch (BadHanyuPinyinOutputFormatCombination e1) {
                e1.printStackTrace();
            }
            return result;
        }
    }

}
