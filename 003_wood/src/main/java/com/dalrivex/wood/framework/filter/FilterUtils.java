/*
 * Decides which request paths bypass the filters. A static set, seeded with fixed paths and
 * extended at runtime through registryExcludePath, backs isX and isY, which match a path by
 * prefix. isExcludeFfilterPath checks against a path array the caller supplies.
 * validCurrPathIsExistAllowURI requires an exact match in a set the caller supplies. The set is
 * static state shared by all requests.
 */
package com.dalrivex.wood.framework.filter;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;

/**
 * 过滤排除URL
 */
public class FilterUtils {
    private static Logger logger = Logs.getLogger(FilterUtils.class);

    //待排除过滤URL
    private static Set<String> excludeSet = new HashSet<>();

    static {
        excludeSet.add("/user/valid");
        excludeSet.add("/framework/getWebAppInfo");
        excludeSet.add("/framework/jump");
        excludeSet.add("/framework/outer/jump");
        excludeSet.add("/framework/outer/jump/client");
        excludeSet.add("/framework/outer/client/login");
        excludeSet.add("/framework/outer/uri/login");
        excludeSet.add("/framework/outer/go2Subsys");
        excludeSet.add("/framework/prexjump");
        excludeSet.add("/wood/common/users/excuseMe");
        excludeSet.add("/wood/common/upload/license");
        excludeSet.add("/wood/common/users/valid");
        excludeSet.add("/wood/common/try/connect");
        excludeSet.add("/wood/resource/page");
        excludeSet.add("/wood/resource/style");
        excludeSet.add("/wood/resource/js");
        excludeSet.add("/wood/resource/webjars");
        excludeSet.add("/wood/resource/webframe");
        /* ---  待办事项模块排除URL - start --- */
        excludeSet.add("/usertask/taskconsole/remind/user/valid");
        excludeSet.add("/usertask/taskconsole/remind/mytask/QTip");
        excludeSet.add("/usertask/taskconsole/remind/go2/jump");
        excludeSet.add("/usertask/taskconsole/remind/go2/url");
        excludeSet.add("/usertask/taskconsole/remind/task/view");
        excludeSet.add("/wfservices/outer/workflow/wfService");
        excludeSet.add("/usertask/taskwoodconsole/taskDetail");
        excludeSet.add("/usertask/taskwoodconsole/trace");
        excludeSet.add("/services/workflowWebServiceAxis2");
        excludeSet.add("/datamodel/createTable");
        excludeSet.add("/framework/usedSafeStrategy");
        excludeSet.add("/framework/getPwdRule");
        excludeSet.add("/wx/checkProvider");
    }

    public static void registryExcludePath(String urlPath) {
        if (StringUtils.isNotBlank(urlPath)) {
            excludeSet.add(urlPath);
            // After each addition, the whole set is swept and any blank entries are removed
            // through the iterator, which allows removal while iterating.
            Iterator<String> it = excludeSet.iterator();
            String url;
            while (it.hasNext()) {
                url = it.next();
                if (StringUtils.isBlank(url)) it.remove();
            }
        }
    }

    private FilterUtils() {
    }

    /**
     * 判断URL是否在指定范围内
     */
    protected static boolean isExcludeFfilterPath(String url, String[] excludeFfilterPaths) {
        // adLogin always passes, whether the url is exactly "framework/adLogin" or only ends with
        // "/framework/adLogin", before the array is consulted.
        if (("framework/adLogin".equals(url) || url.endsWith("/framework/adLogin"))) {
            return true;
        }
        if (excludeFfilterPaths != null && excludeFfilterPaths.length > 0) {
            for (String path : excludeFfilterPaths) {
                // Each entry is trimmed before comparing, and null or blank entries are skipped.
                // For example, the entry " /wood/api " matches "/wood/api/list" by prefix. A null
                // or empty array gives false.
                if (path != null && !path.trim().isEmpty() && (url.equals(path.trim()) || url.startsWith(path.trim()))) {
                    logger.info("不拦截的路径为：【{}】", url);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    protected static boolean isX(String subUrl) {
        // A null or empty path counts as excluded. Matching is by prefix, so "/user/validate" also
        // matches the entry "/user/valid".
        if (subUrl == null || "".equals(subUrl)) return true;
        for (String url : excludeSet) {
            if (StringUtils.isNotBlank(url) && subUrl.startsWith(url)) return true;
        }
        return false;
    }

    protected static boolean isY(String subUrl) {
        // Gives exactly the same result as isX.
        return isX(subUrl);
    }

    protected static boolean validCurrPathIsExistAllowURI(String curURL, Set<String> allowURIs) {
        // Only an exact match counts; for example, "/a/" does not match "/a".
        for (String allowURI : allowURIs) {
            if (allowURI.equals(curURL)) {
                return true;
            }
        }
        return false;
    }
}
