/*
 * Provides the static helpers the web filters use: CORS headers, the password-change page,
 * redirects to the login and "excuse me" pages, and a license check. Login redirects build their
 * target with getUrl, which picks a base path from the portal app and a login path from
 * properties. go2Url then writes a script that moves the top window to that target. The nested
 * MyTools keeps the license text and its non-empty lines in static fields shared by every request.
 * takeEffect reloads these fields, copies the end time, tip time and per-cert flag into the
 * session user, and then checks the end time.
 */
package com.dalrivex.wood.framework.filter;

import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.tools.other.PropertiesUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.springframework.wall.inner.pear.PearGenerator;

/** 
 * 获取权限
 */
public class FilterCommons {
    private static Logger logger = Logs.getLogger(FilterCommons.class);

    public static final String UTF8 = "UTF-8";
    public static final String UTF_8 = "utf-8";
    /**
     * This is a regex for the literal ${rc.contextPath} placeholder, escaped so that replaceAll
     * matches it as plain text.
     */
    public static final String CTX_ARG = "\\$\\{rc.contextPath\\}";
    public static final String ERROR = "error";

    private static APPOutFacade getAPPOutFacade() {
        return ApplicationContextHolder.getApplicationContext().getBean(APPOutFacade.class);
    }

    private FilterCommons() {}

    /**
     * 认证过滤的处理
     */
    protected static void allowOriginFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
            throws IOException, ServletException {
        allowOrigin((HttpServletRequest) req, (HttpServletResponse) resp);
        // The chain continues for every method, including OPTIONS, so later filters still see
        // preflight requests after the headers are set.
        chain.doFilter(req, resp);
    }

    /**
     * 放行跨域
     */
    public static void allowOrigin(HttpServletRequest req, HttpServletResponse res) {
        res.setHeader("Access-Control-Allow-Origin", "*");
        res.setHeader("Access-Control-Allow-Methods", "POST, GET, DELETE, OPTIONS, DELETE");
        res.setHeader("Access-Control-Allow-Headers", "Content-Type,Authorization,Accept,X-Requested-With,X-Custom-Header,Access-Token");
        res.setHeader("Access-Control-Max-Age", "3600");
        res.setHeader("Access-Control-Allow-Credentials", "true");
        res.setHeader("Access-Control-Expose-Headers", "*");
        SessionUtil.updateWoodSessionID2Cookie(-1, res);
        if ("OPTIONS".equals(req.getMethod())) {
            res.setStatus(204);
        }
    }

    /**
     * 转到修改密码
     */
    protected static void go2ChangePwd(HttpServletRequest request, ServletResponse res, CurrSessUser currUser, String ctx, Class<?> clazz) throws IOException {
        // Each character class must appear as a run of at least one character, and the six
        // alternatives cover every order of the three runs. For example, "ab12#" fits the first
        // alternative (letters, then digits, then symbols). The finished pattern is wrapped in /
        // characters and inserted verbatim.
        String zm = "[a-zA-Z]{1,}";
        String sz = "[0-9]{1,}";
        String ts = "[\\~\\!\\@\\#\\$\\%\\^\\&\\*\\`\\(\\)_\\+\\-\\=\\{\\}\\[\\]\\|\\:\\\";\\'<>,\\.\\?\\/\\\\]{1,}";
        /*密码复杂度正则
         * 1、字母+数字+特殊字符（除空格）
         * 2、字母+特殊字符（除空格）+数字
         * 3、数字+字母+特殊字符（除空格）
         * 4、数字+特殊字符（除空格）+字母
         * 5、特殊字符（除空格）+字母+数字
         * 6、特殊字符（除空格）+数字+字母
         */
        String regex = "/(" + zm + sz + ts + "|" + zm + ts + sz + "|" + sz + zm + ts + "|" + sz + ts + zm + "|" +
                ts + zm + sz + "|" + ts + sz + zm + ")/";
        // The template is loaded from the classpath before the try block. The finally clause
        // closes whatever stream in refers to when the method leaves.
        InputStream in = clazz.getClassLoader().getResourceAsStream("META-INF/resources/WEB-INF/views/change/pwd.html");
        String appTitle = PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "qms.app.title");
        appTitle = (appTitle == null || "".equals(appTitle)) ? "" : appTitle;
        try {
            String username = currUser.getUserID();//获取当前登录人的userID
            // For example, "a.b" becomes "a1_8w8y8c_1b" before it is inserted into the page.
            username = username.replaceAll("\\.", "1_8w8y8c_1");//特殊字符替换，为了通过超链接传参
            String type = request.getParameter("type");
            String count = request.getParameter("count");
            String mainPath = request.getParameter("mainPath");
            // Missing parameters become "", because escapeHtml calls value.length() and would
            // throw on null.
            type = (type == null || "".equals(type)) ? "" : type;
            count = (count == null || "".equals(count)) ? "" : count;
            mainPath = (mainPath == null || "".equals(mainPath)) ? "" : mainPath;
            String loginHtml = IOUtils.toString(in, "UTF-8");
            loginHtml = loginHtml.replaceAll(CTX_ARG, ctx);
            // Matcher.quoteReplacement keeps any $ or \ in the escaped values literal; without it,
            // replaceAll would read them as group references.
            loginHtml = loginHtml.replaceAll("\\$\\{type\\}", Matcher.quoteReplacement(escapeHtml(type)));
            loginHtml = loginHtml.replaceAll("\\$\\{count\\}", Matcher.quoteReplacement(escapeHtml(count)));
            loginHtml = loginHtml.replaceAll("\\$\\{mainPath\\}", Matcher.quoteReplacement(escapeHtml(mainPath)));
            loginHtml = loginHtml.replaceAll("\\$\\{username\\}", Matcher.quoteReplacement(escapeHtml(username)));
            loginHtml = loginHtml.replaceAll("\\$\\{regex\\}", Matcher.quoteReplacement(regex));
            loginHtml = loginHtml.replaceAll("\\$\\{appTitle\\}", appTitle);
            in = new ByteArrayInputStream(loginHtml.getBytes(UTF_8));
            IOUtils.copy(in, res.getOutputStream());
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private static String escapeHtml(String value) {
        // The input is read one character at a time, so an & added by an earlier replacement is
        // never escaped again. For example, <a "x"> becomes &lt;a &quot;x&quot;&gt;.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the base path plus the login path. For example, with ctx "/app", no unique portal app
     * and no configured login path, the result is "/app/framework/login?".
     */
    private static StringBuilder getUrl(String ctx) {
        String qmsGo2LoginPath = PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "qms.go2login.path");
        StringBuilder url = new StringBuilder();
        try {
            APPOut app = getAPPOutFacade().getUnquePotal();
            // These two contexts always keep their own path. Any other context uses "/" followed
            // by the portal's appkey, when a portal exists.
            if ("/backstage-web".equals(ctx) || "/workflow-web".equals(ctx) || app == null) {
                url.append(ctx);
            } else {
                url.append("/").append(app.getAppkey());
            }
        } catch (Exception e) {
            logger.error("get url exception:", e);
            // If the portal lookup fails, the context path is used instead, so a URL is still
            // produced.
            url.append(ctx);
        }
        if (StringUtils.isBlank(qmsGo2LoginPath)) {
            // The default ends in "?" so that callers can append name=value pairs straight after
            // it.
            url.append("/framework/login?");
        } else {
            url.append(qmsGo2LoginPath);
            // Registering the configured path adds it to the FilterUtils set, so isX treats the
            // path and anything under it as excluded. Repeated calls only re-add the same entry.
            FilterUtils.registryExcludePath(qmsGo2LoginPath);
        }
        return url;
    }

    // 转义后写入脚本中的单引号字符串，防止请求参数注入脚本
    private static String escapeJs(String value) {
        // Works one character at a time. For example, a'</script> becomes a\'\x3C/script\x3E, so
        // the value cannot end the quoted string or the script tag.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void go2Url(String url, HttpServletResponse res) {
        // window.top navigates the outermost browser window, so a filter hit inside a frame
        // replaces the whole page rather than just the frame.
        StringBuilder script = new StringBuilder("<script language='javascript'>window.top.location.href='");
        script.append(escapeJs(url));
        script.append("';</script>");
        res.setContentType("text/html;charset=UTF-8");

        try {
            PrintWriter writer = res.getWriter();
            writer.write(script.toString());
            writer.flush();
            // The writer is closed after flushing, so nothing more can be written to this
            // response.
            writer.close();
        } catch (Exception e) {
            logger.error("Go to Login error:", e);
        }
    }

    /**
     * 转向到登录页面
     */
    protected static void go2Login(HttpServletRequest request, HttpServletResponse res, String ctx) throws IOException {
        StringBuilder url = getUrl(ctx);

        String paramValue;
        String paramName;
        // Every parameter with a non-empty name is copied into the query, with its value
        // URL-encoded. For example, a=1 and b="x y" give "...login?a=1&b=x+y&", which leaves a
        // trailing "&".
        for (Enumeration<String> enumer = request.getParameterNames(); enumer.hasMoreElements(); ) {
            paramName = enumer.nextElement();
            if (paramName != null && !"".equals(paramName)) {
                paramValue = request.getParameter(paramName);
                url.append(paramName);
                url.append("=");
                url.append(URLEncoder.encode(paramValue, UTF8));
                url.append("&");
            }
        }
        go2Url(url.toString(), res);
    }

    protected static void topWinGo2Login(HttpServletRequest request, HttpServletResponse res, String ctx) throws IOException {
        StringBuilder url = getUrl(ctx);
        // Only the error parameter is carried over here, unlike go2Login, which forwards every
        // parameter.
        String error = request.getParameter(ERROR);
        error = (error == null || "".equals(error)) ? "" : error;
        if (!"".equals(error)) {
            url.append("error=");
            url.append(URLEncoder.encode(error, UTF8));
        }
        go2Url(url.toString(), res);
    }

    /**
     * 转到"抱歉！"
     */
    protected static void go2ExcuseMe(HttpServletResponse res, String ctx) throws IOException {
        StringBuilder url = new StringBuilder(ctx);
        url.append("/wood/common/users/excuseMe");
        // This is a server-side redirect rather than a script. Its target path is in the
        // FilterUtils exclusion set, so isX lets it through.
        res.sendRedirect(url.toString());
    }

    /**
     * Returns true whenever both calls finish without throwing; their results are not used.
     */
    protected static boolean isValidUsers() {
        RequestContext.getServerRootPath();
        SessionUtil.getCurrSessUser();
        return true;
    }

    // 校验文件是否存在，并获取LICENSE中的信息
    public static Boolean takeEffect() {
        // The order matters: initMe must fill the static fields first, because getSysAuthInfo and
        // getLicenseInfo both read them.
        MyTools.initMe(RequestContext.getServerRootPath(), true);
        MyTools.getSysAuthInfo(SessionUtil.getCurrSessUser());
        Boolean isOk = MyTools.getLicenseInfo();
        return isOk;
    }

    public static List<String> getLicenseSources() {
        // The license lines load only on first use. The shared static list itself is returned.
        if (MyTools.licenseSources == null) {
            MyTools.initMe(RequestContext.getServerRootPath(), true);
        }
        return MyTools.licenseSources;
    }

    private static class MyTools {
        /**
         * licenseSource holds the whole generated text, and licenseSources holds its non-empty
         * lines. null means the text has not been loaded, loading failed, or the license file was
         * found missing.
         */
        private static String licenseSource = null;
        private static List<String> licenseSources = null;

        private static void initMe(String rootPath, boolean isUpdateLicense) {
            try {
                // With isUpdateLicense false, the text is loaded only when nothing is loaded yet.
                // A null generator result leaves the previous list in place.
                if (licenseSources == null || isUpdateLicense) {
                    licenseSource = PearGenerator.generator(getLicenseFolder(rootPath));
                    if (licenseSource != null) {
                        // For example, "endTime=5\r\n\r\ntipTime=3" splits into three parts, and
                        // the empty middle part is dropped, leaving two entries.
                        String[] tempLicenseSources = licenseSource.split("\r\n");
                        List<String> tlsList = new ArrayList<>();
                        for (String tls : tempLicenseSources) {
                            if (tls != null && !"".equals(tls)) {
                                tlsList.add(tls);
                            }
                        }
                        licenseSources = tlsList;
                    }
                }
            } catch (Exception e) {
                // After any failure both fields are reset to null, so getLicenseInfo returns false
                // until a later load succeeds.
                licenseSource = null;
                licenseSources = null;
                logger.error("文件解析错误", e);
            }
        }

        //获取license存放路径
        private static String getLicenseFolder(String rootPath) {
            // The license file itself is then looked for at <folder>/conf/license.lic.
            return getFilePath(rootPath).append(File.separator).append("conf").toString();
        }

        //获取文件路径
        private static StringBuilder getFilePath(String rootPath) {
            File file = new File(rootPath);
            // Moves two levels above rootPath; for example, /srv/tomcat/webapps/app becomes
            // /srv/tomcat. The candidate folders are then tried in this order: that directory,
            // catalina.home, catalina.base.
            file = file.getParentFile().getParentFile();
            StringBuilder realLicenseFolder = new StringBuilder(getRealLicenseFolder(
                    new StringBuilder(file.getPath()),
                    new StringBuilder(System.getProperty("catalina.home")),
                    new StringBuilder(System.getProperty("catalina.base"))));
            return realLicenseFolder;
        }

        //判断不同路径下，授权许可文件是否存在
        private static String getRealLicenseFolder(StringBuilder... folderPaths) {
            String licenseFolder = null;
            File licenseFile;
            for (StringBuilder folderPath : folderPaths) {
                // The folder is recorded before the file suffix is appended, so the method returns
                // a folder, not a file path. If no candidate holds the file, the last candidate
                // tried is returned.
                licenseFolder = folderPath.toString();
                folderPath.append(File.separator).append("conf").append(File.separator).append("license.lic");
                licenseFile = new File(folderPath.toString());
                if (licenseFile.exists()) {
                    break;
                }
            }
            return licenseFolder;
        }

        private static boolean isExpire(String rootPath, CurrSessUser seUser) {
            initMe(rootPath, false);
            boolean ret;
            // When a session user's nextAuthTime is still in the future, this returns true without
            // reading the file. Otherwise it checks the license again and reschedules the next
            // check. When there is no session user, it checks every time.
            if (seUser != null) {
                // 下次认证时间早于当前时间,立即重新认证，否则继续放行
                if (seUser.getNextAuthTime() < System.currentTimeMillis()) {
                    ret = getLicenseInfo();
                    getSysAuthInfo(seUser);
                } else {
                    ret = true;
                }
            } else {
                ret = getLicenseInfo();
            }
            return ret;
        }

        // 判断是否在有效期限内
        private static boolean getLicenseInfo() {
            try {
                // When nothing is loaded, this returns false without touching the disk.
                if (licenseSource == null) {
                    return false;
                }
                StringBuilder licensePath = new StringBuilder(getLicenseFolder(RequestContext.getServerRootPath()))
                        .append(File.separator).append("license.lic");
                File licenseFile = new File(licensePath.toString());
                if (licenseFile.exists()) {
                    long currTime = System.currentTimeMillis();
                    for (String ls : licenseSources) {
                        // The first endTime line later than now gives true. For example,
                        // endTime=2000 with a current time of 1500 is valid, while a current time
                        // of 2500 falls through to false. A value that is not a number throws, the
                        // exception is caught, and the result is false.
                        if (ls.startsWith("endTime=")) {
                            long endTime = Long.parseLong(ls.split("=")[1]);
                            if (currTime < endTime) {
                                return true;
                            }
                        }
                    }
                    //没有遍历到的情况，就是授权过期
                    return false;
                } else {
                    // The file has disappeared since loading, so the cached fields are cleared and
                    // later calls return false early until initMe reloads.
                    licenseSource = null;
                    licenseSources = null;
                    return false;
                }

            } catch (Exception e) {
                logger.error("文件解析错误", e);
                return false;
            }
        }

        // 设置到Session中
        private static void getSysAuthInfo(CurrSessUser seUser) {
            // With no session user, nothing is set, including nextAuthTime.
            if (seUser == null) {
                return;
            }
            if (licenseSources != null) {
                for (String ls : licenseSources) {
                    if (ls.startsWith("endTime=")) {
                        // Each matching line overwrites the previous value, so the last endTime
                        // line wins.
                        seUser.getSysAuthInfo().setEndTime(Long.parseLong(ls.split("=")[1]));
                    }
                    if (ls.startsWith("tipTime=")) {
                        seUser.getSysAuthInfo().setTipTime(Long.parseLong(ls.split("=")[1]));
                    }
                    // 判断是否为人证开关开启
                    if (ls.startsWith("licenseType=")) {
                        // For example, licenseType={'a':1,'type':3} becomes "a:1,type:3", then
                        // "type:3", then "3", which sets perCert to true. A value with no comma or
                        // no colon throws ArrayIndexOutOfBoundsException, which this method does
                        // not catch.
                        String temp = ls.split("=")[1];
                        temp = temp.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\'", "");
                        temp = temp.split(",")[1];//'type':3
                        temp = temp.split(":")[1];//3
                        if ("3".equals(temp)) {//'type':3,(type为授权配置中的人证开关，开启则为3)
                            seUser.getSysAuthInfo().setPerCert(true);
                        } else {
                            seUser.getSysAuthInfo().setPerCert(false);
                        }
                    }
                }
            }
            long curTime = System.currentTimeMillis();
            // 25 × 60 × 1000 = 1,500,000 ms. It is applied even when licenseSources is null.
            long validCycle = 25 * 60 * 1000;
            //每25分钟验证一次
            seUser.setNextAuthTime(curTime + validCycle);
        }
    }
}
