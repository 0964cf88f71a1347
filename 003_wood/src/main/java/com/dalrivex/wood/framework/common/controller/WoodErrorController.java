/*
 * Renders the shared error/error view for paths of the form /error_page/{type}/{code}.html. It
 * sets the errorCode shown on the page and, for users that SanYuanUtil.isSanYuan accepts in the
 * backstage-web context, a sidebar base address.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SanYuanUtil;
import com.dalrivex.wood.web.tools.SessionUtil;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/error_page")
public class WoodErrorController {

    @RequestMapping("/{errorType}/{errorCode}.html")
    private ModelAndView error(
            @PathVariable(value = "errorType", required = true) String errorType,//错误类型获取
            @PathVariable(value = "errorCode", required = true) String errorCode //错误编码获取
    ) {
        ModelAndView mav = new ModelAndView("error/error");
        // Either branch passes a value equal to errorCode: /error_page/404/404.html gives 404, and
        // /error_page/auth/403.html gives 403.
        if (errorType != null && errorType.equals(errorCode)) {
            WoodErrorControllerTools.putMainOtherIndex(mav, errorType);
        } else {
            WoodErrorControllerTools.putMainOtherIndex(mav, errorCode);
        }
        return mav;
    }

    private static class WoodErrorControllerTools {
        /**
         * 错误页面需要一个main_other_index的变量，
         * 在 'backstage-web' 环境下的三元用户时，
         * main_other_index作为侧边栏链接的基地址
         *
         * @param mav        返回的页面
         * @param errorCode  页面返回的错误代码
         */
        private static void putMainOtherIndex(ModelAndView mav, String errorCode) {
            // Without a session user, only errorCode is added to the view.
            CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
            if (currSessUser != null) {
                String userID = currSessUser.getUserID();
                String webKey = RequestContext.getWebKey();
                if ("backstage-web".equals(webKey)) {
                    if (SanYuanUtil.isSanYuan(userID)) {
                        // 基地址取用户ID去掉最后一个字符
                        mav.addObject("main_other_index", "/" + userID.substring(0, userID.length() - 1));
                    }
                }
            }
            mav.addObject("errorCode", errorCode);
        }
    }

}
