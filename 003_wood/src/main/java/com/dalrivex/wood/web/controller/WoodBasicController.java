/*
 * Abstract Spring MVC base controller that routes generic page requests and data requests to hooks
 * that subclasses implement. Page requests are checked for single-segment names and then resolved
 * on a worker thread into a view name built from getPagePath(), an optional subPath and pageName,
 * with putPageData filling the model. Data requests first check the operation type through
 * TypeTools, then dispatch to getPageList, getObj, saveObj or delObj, passing null for whichever
 * side (entity or data object) is not in use. Save and delete payloads arrive as JSON strings in
 * WoodObjectBox and are parsed into the classes returned by getEntityBeanClass or
 * getDataBeanClass.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.model.ext.WoodObjectBox;
import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.common.type.DataOperateType;
import com.dalrivex.wood.common.type.TypeTools;
import com.dalrivex.wood.tools.common.ObjectUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.RequestContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.WebAsyncTask;
import org.springframework.web.servlet.ModelAndView;

/**
 * <h2>Wood保护</h2>
 * <p>
 * 此类供框架或可配置页面调用使用
 * </p>
 * <table border="1" cellpadding="1" cellspacing="1">
 * <caption><h1>功能介绍</h1></caption>
 * <tr>
 * <td><li>Wood</li></td>
 * <td>
 * <li>扩展校正</li>
 * <li>此类继承{@link BasicController}类</li>
 * </td>
 * </tr>
 * </table>
 * 
 * @param <BE>
 *            BasicEntity 类型
 * @param <DO>
 *            DataObject 类型
 * 
 */
public abstract class WoodBasicController<BE extends BasicEntity, DO extends DataObject> extends BasicController {

    /**
     * 日期初始化(GET/POST)，方法工程启动时由spring自动装载
     * 
     * @param binder
     */
    @InitBinder
    @Override
    public void initBinder(WebDataBinder binder) {
        // Raises the limit on how far a bound collection may auto-grow, so indexed parameters such
        // as rows[40000].name bind instead of failing beyond Spring's much smaller default limit.
        binder.setAutoGrowCollectionLimit(40960);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Lenient parsing rolls out-of-range fields over instead of rejecting them; for example,
        // month 13 becomes January of the following year.
        dateFormat.setLenient(true);
        // The true flag lets empty text bind as a null Date instead of raising a binding error.
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    /**
     * 获取操作的jsp页面所在文件夹的相对路径
     * 
     * @return String 文件夹的相对路径
     */
    protected abstract String getPagePath();

    /**
     * 获取json对象
     * 
     * @return WoodJsonMsg<BasicEntity,DataObject>
     */
    private WoodJsonMsg<BE, DO> getMsg() {
        // Each handler call gets a fresh message carrying the default success status and text, so
        // no response state is shared between requests.
        WoodJsonMsg<BE, DO> msg = new WoodJsonMsg<BE, DO>("sucess", "请求成功！");
        return msg;
    }

    /**
     * 代理请求跳转至子jsp页面请求时执行的通用方法（异步）
     * 
     * @param pageName
     *            想要跳转到的页面名称
     * @param subPath
     *            页面所在子目录
     * @return WebAsyncTask
     */
    @RequestMapping("/wood/page/{subPath}/{pageName}")
    public WebAsyncTask woodGo2Page(@PathVariable(required = true) String pageName,
            @PathVariable(required = true) String subPath) {
        // Runs before anything is resolved; a subPath of "..", or a pageName containing '/', '\'
        // or ':', throws here, which also keeps prefixes such as "redirect:" out of the view name.
        if (!isPageSegment(pageName) || !isPageSegment(subPath)) {
            throw new IllegalArgumentException("页面路径错误，请求异常");
        }
        // Marks the request as allowed to start asynchronous processing, which returning a
        // WebAsyncTask needs.
        RequestContext.getRequest().setAttribute("org.apache.catalina.ASYNC_SUPPORTED", true);
        // Jetty 在请求的分派返回后清空其 contextPath/servletPath：异步线程里按分派时的路径取页面数据
        HttpServletRequest request = RequestContext.getRequest();
        // Both values are read on the request thread while they are still valid, and are captured
        // for the wrapper below.
        String contextPath = request.getContextPath(), servletPath = request.getServletPath();
        // The wrapper answers only these two getters from the captured values and delegates every
        // other call to the original request.
        ServletRequestAttributes dispatched = new ServletRequestAttributes(new HttpServletRequestWrapper(request) {
            @Override
            public String getContextPath() {
                return contextPath;
            }

            @Override
            public String getServletPath() {
                return servletPath;
            }
        });
        // The callable must finish within 2000 ms; past that, the onTimeout view below is returned
        // instead.
        WebAsyncTask asyncTask = new WebAsyncTask(2000L, () -> {
            // The callable runs on another thread, which has no request bound to it; binding the
            // wrapper lets code in getPagePath and putPageData read the current request through
            // RequestContextHolder.
            RequestContextHolder.setRequestAttributes(dispatched);
            ModelAndView mav = new ModelAndView();
            // subPath and pageName are appended with no separator in front, so getPagePath() must
            // end with '/'; for example, "user/" + "detail/" + "edit" gives "user/detail/edit".
            StringBuilder sb = new StringBuilder(getPagePath());
            // A subPath of "default" places the page directly under the base folder; for example,
            // /wood/page/default/list resolves to base + "list".
            if (StringUtils.isNotBlank(new String[0]) && !"default".equals(subPath)) {
                sb.append(subPath).append("/");
            }
            sb.append(pageName);
            mav.setViewName(sb.toString());
            // putPageData receives the same view name, so a subclass can choose the model data for
            // each page.
            putPageData(mav, sb.toString());
            return mav;
        });
        // The timeout view carries a fixed message under timeOutMsg for the page to display.
        asyncTask.onTimeout(() -> {
            ModelAndView mav = new ModelAndView("exception/timeout");
            mav.addObject("timeOutMsg", "当前请求，异步调用执行超时，请稍后再试！");
            return mav;
        });
        return asyncTask;
    }

    /**
     * 判断页面名称或子目录是否为单级路径名称
     * 
     * @param segment
     *            页面名称或子目录
     * @return boolean
     */
    private static boolean isPageSegment(String segment) {
        // A segment passes only when it is non-null and contains none of "..", '/', '\' or ':';
        // "a.b" passes, while "a..b" and "x:y" fail.
        return segment != null && segment.indexOf("..") < 0 && segment.indexOf('/') < 0
                && segment.indexOf('\\') < 0 && segment.indexOf(':') < 0;
    }

    /**
     * BasicEntity相关数据请求通用(返回JSON数据)
     * 
     * @param operateType
     *            :增,删,改,查,所有数据对象操作定义都来源于TypeTools类
     * @param wob
     *            : WoodObjectBox(过渡类,用来接收页面传递BasicEntity不能接收的内容)
     * @param be
     *            : 接收BasicEntity对象
     * @param bep
     *            : PageConditions<BasicEntity>(PageConditions对象)接收搜索条件,查询数据,分页信息
     * @return JsonMsg<BasicEntity, DataObject>
     * @throws WoodException
     */
    @RequestMapping("/wood/be/operate/{operateType}")
    @ResponseBody
    public JsonMsg<BE, DO> woodBEDataOperate(@PathVariable(required = true) String operateType,
            @ModelAttribute WoodObjectBox wob, @ModelAttribute BE be, @ModelAttribute PageConditions<BE> bep)
            throws WoodException {
        // Unknown types go to the MyTools message; a known type must still match one of the cases
        // below.
        if (TypeTools.isExistDataOperateType(operateType)) {
            // Page listing is handled before the switch, passing the entity conditions and a null
            // data-object side.
            if (DataOperateType.DATA_GET_PAGE_LIST.getValue().equals(operateType)) {
                return getPageList(getMsg(), bep, null);
            }
            // The "be_" prefix selects the entity cases; for example, operateType "save" becomes
            // "be_save".
            String dataOperate = new StringBuffer("be").append("_").append(operateType).toString();
            switch (dataOperate) {
            case "be_getObj":
                return getObj(getMsg(), be, null);
            case "be_save":
                // Saving parses the JSON string in wob.getBeO(); the bound be parameter is used
                // only by the getObj case.
                return saveObj(getMsg(), getBE(wob.getBeO()), null);
            case "be_del":
                // Deleting parses a JSON list from wob.getBes() into entity objects.
                return delObj(getMsg(), getBES(wob.getBes()), null);
            default:
                // Reached for a type that TypeTools accepts but that has no entity case here.
                throw new WoodException("BasicEntity数据操作类型错误，请求异常");
            }
        } else {
            throw new WoodException(MyTools.getExceptionInfo("be", operateType));
        }
    }

    /**
     * DataObject相关数据请求通用(返回JSON数据)
     * 
     * @param operateType
     *            :增,删,改,查,所有数据对象操作定义都来源于TypeTools类
     * @param wob
     *            : WoodObjectBox(过渡类,用来接收页面传递DataObject不能接收的内容)
     * @param dos
     *            : 接收DataObject对象
     * @param dop
     *            : PageConditions<DataObject>(PageConditions对象)接收搜索条件,查询数据,分页信息
     * @return JsonMsg<BasicEntity, DataObject>
     * @throws WoodException
     */
    @RequestMapping("/wood/do/operate/{operateType}")
    @ResponseBody
    public JsonMsg<BE, DO> woodDODataOperate(@PathVariable(required = true) String operateType,
            @ModelAttribute WoodObjectBox wob, @ModelAttribute DO dos, @ModelAttribute PageConditions<DO> dop)
            throws WoodException {
        // Mirrors the entity handler, with the roles swapped: the entity side is null and the
        // data-object side carries the input.
        if (TypeTools.isExistDataOperateType(operateType)) {
            if (DataOperateType.DATA_GET_PAGE_LIST.getValue().equals(operateType)) {
                return getPageList(getMsg(), null, dop);
            }
            // For example, operateType "getObj" becomes "do_getObj".
            String dataOperate = new StringBuffer("do").append("_").append(operateType).toString();
            switch (dataOperate) {
            case "do_getObj":
                return getObj(getMsg(), null, dos);
            case "do_save":
                // The JSON comes from wob.getBeO(), the same field that the entity save reads, and
                // is parsed into getDataBeanClass().
                return saveObj(getMsg(), null, getDO(wob.getBeO()));
            case "do_del":
                // The delete list comes from wob.getDos().
                return delObj(getMsg(), null, getDOS(wob.getDos()));
            default:
                throw new WoodException("DataObject数据操作类型错误，请求异常");
            }
        } else {
            throw new WoodException(MyTools.getExceptionInfo("do", operateType));
        }
    }

    /**
     * 请求前把 JSON 串转为 BasicEntity
     * 
     * @param be
     * @return BasicEntity
     */
    private BE getBE(String be) {
        // The unchecked cast holds only if ObjectUtil returns an instance of getEntityBeanClass().
        return (BE) ObjectUtil.convertJson2Object(getEntityBeanClass(), be);
    }

    /**
     * 请求前把 JSON 串转为 BasicEntity list
     * 
     * @param bes
     * @return List<BasicEntity>
     */
    private List<BE> getBES(String bes) {
        return ObjectUtil.convertJsons2List(getEntityBeanClass(), bes);
    }

    /**
     * 请求前把 JSON 串转为 DataObject
     * 
     * @param dO
     * @return DataObject
     */
    private DO getDO(String dO) {
        // Same pattern as getBE, using getDataBeanClass().
        return (DO) ObjectUtil.convertJson2Object(getDataBeanClass(), dO);
    }

    /**
     * 请求前把 JSON 串转为 DataObject list
     * 
     * @param dos
     * @return List<DataObject>
     */
    private List<DO> getDOS(String dos) {
        return ObjectUtil.convertJsons2List(getDataBeanClass(), dos);
    }

    /**
     * 其他请求重定向跳转jsp时向页面填充必要的数据
     * 
     * @param mav
     *            : ModelAndView
     * @param currPageName
     *            : 当前页面路径
     */
    protected abstract void putPageData(ModelAndView mav, String currPageName);

    /**
     * 获取当前 BasicEntity 对象类型
     * 
     * @return Class<BasicEntity> 类型
     */
    protected abstract Class<BE> getEntityBeanClass();

    /**
     * 获取当前 DataObject 对象类型
     * 
     * @return Class<DataObject> 类型
     */
    protected abstract Class<DO> getDataBeanClass();

    /**
     * 分页查询数据请求
     * 
     * @param msg
     *            : WoodJsonMsg<BasicEntity,DataObject>
     * @param bePage
     *            : BasicEntity 分页条件
     * @param doPage
     *            : DataObject 分页条件
     * @return JsonMsg<BasicEntity,DataObject>
     */
    protected abstract JsonMsg<BE, DO> getPageList(WoodJsonMsg<BE, DO> msg, PageConditions<BE> bePage,
            PageConditions<DO> doPage);

    /**
     * 根据主键查询数据请求
     * 
     * @param msg
     *            : JsonMsg<BasicEntity, DataObject>
     * @param be
     *            : BasicEntity 对象
     * @param dataObj
     *            : DataObject 对象
     * @return JsonMsg<BasicEntity, DataObject>
     */
    protected abstract JsonMsg<BE, DO> getObj(JsonMsg<BE, DO> msg, BE be, DO dataObj);

    /**
     * 保存数据请求
     * 
     * @param msg
     *            : JsonMsg<BasicEntity, DataObject>
     * @param be
     *            : BasicEntity 对象
     * @param dataObj
     *            : DataObject 对象
     * @return JsonMsg<BasicEntity, DataObject>
     */
    protected abstract JsonMsg<BE, DO> saveObj(JsonMsg<BE, DO> msg, BE be, DO dataObj);

    /**
     * 删除数据请求
     * 
     * @param msg
     *            : JsonMsg<BasicEntity, DataObject>
     * @param bes
     *            : BasicEntity 对象集合
     * @param dos
     *            : DataObject 对象集合
     * @return JsonMsg<BasicEntity, DataObject>
     */
    protected abstract JsonMsg<BE, DO> delObj(JsonMsg<BE, DO> msg, List<BE> bes, List<DO> dos);

    /**
     * 内部业务处理方法处理类
     */
    private static class MyTools {
        /** 实体异常信息拼装处理方法 */
        private static String getExceptionInfo(String dataEntityType, String operateType) {
            // The message names both the data type and the operation type, each looked up in
            // TypeTools by its raw value.
            StringBuffer sb = new StringBuffer("数据类型");
            sb.append("或数据操作类型有误，可能不存在相关类型");
            // The description of each type is whatever toString() returns on the TypeTools lookup
            // result.
            sb.append("，当前数据类型为：【").append(TypeTools.getDataEntityTypeByValue(dataEntityType).toString()).append("】");
            sb.append("，数据操作类型为：【").append(TypeTools.getDataOperateTypeByValue(operateType).toString()).append("】");
            return sb.toString();
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     * @param value
     * @return 转义后的值
     */
    protected static String escapeSql(String value) {
        // Doubles each single quote and passes null through unchanged; for example, it's becomes
        // it''s. No other character is changed.
        return value==null?null:value.replace("'", "''");
    }
}
