/*
 * Adds page routes on top of the generic data endpoints. Each route fills a ModelMap from an
 * abstract config method and returns a view name made of the page catalog from the path plus
 * /main, /edit or /form. The form route loads the form configs first and then, unless the id is
 * "add", the bill data using those configs. The binder setup applies to requests of these
 * controllers and turns yyyy-MM-dd strings into Date values.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.cheetah.model.viewEntity.FormViewConfigBox;
import com.dalrivex.wood.cheetah.model.viewEntity.MainViewConfigBox;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 这里面的相关方法都是给界面用的
 */
public abstract class WoodAllNewPageEntityBasicController extends WoodAllNewEntityBasicController {

    private static Logger logger = Logs.getLogger(WoodAllNewPageEntityBasicController.class);


    /**
     * 时间类型转换
     *
     * @param binder
     */
    @Override
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Raises the limit for indexed collection growth during binding to 40960 elements, so
        // large submitted lists bind instead of failing past the default limit.
        binder.setAutoGrowCollectionLimit(40960);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Lenient parsing rolls out-of-range parts over, so month 13 becomes January of the
        // following year instead of raising a parse error.
        dateFormat.setLenient(true);
        // The true flag makes an empty string bind as null instead of failing.
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    //region 获取界面信息

    //region 主界面
    @RequestMapping("/page/{pageCatalog}/main/{entityIdentifier}")
    public String pageMain(@PathVariable(required = true) String pageCatalog, @PathVariable(required = true) String entityIdentifier, ModelMap model) throws WoodException {
        model.addAttribute("mainConfigs", this.getMainConfigs(entityIdentifier));
        // For pageCatalog "entity" the view name becomes "entity/main".
        return pageCatalog + "/main";
    }

    public abstract MainViewConfigBox getMainConfigs(String entityIdentifier) throws WoodException;

    //endregion

    //region 编辑
    @RequestMapping("/page/{pageCatalog}/edit/{entityIdentifier}/{id}")
    public String pageEdit(@PathVariable(required = true) String pageCatalog, @PathVariable(required = true) String entityIdentifier, @PathVariable(required = false) String id, ModelMap model) {
        // Only the entity identifier reaches getEditConfigs, and the result is exposed to the view
        // as "editConfigs".
        model.addAttribute("editConfigs", this.getEditConfigs(entityIdentifier));
        return pageCatalog + "/edit";
    }

    public abstract Object getEditConfigs(String entityIdentifier);
    //endregion

    //region 表单
    @RequestMapping("/page/{pageCatalog}/form/{billTypeId}/{id}")
    public String pageForm(@PathVariable(required = true) String pageCatalog, @PathVariable(required = true) String billTypeId, @PathVariable(required = false) String id, ModelMap model) throws WoodException{
        FormViewConfigBox formConfigs = this.getFormConfigs(billTypeId);
        model.addAttribute("formConfigs", formConfigs);

        // The literal id "add" marks a new bill, so no bill data is loaded and billData is absent
        // from the model; any other id loads the stored bill.
        if (!id.equals("add")) {
            model.addAttribute("billData",this.getBillDataById(id,formConfigs));
        }

        return pageCatalog + "/form";
    }

    public abstract FormViewConfigBox getFormConfigs(String billTypeId) throws WoodException;

    public abstract Object getBillDataById(String id,FormViewConfigBox formConfigs);

    //endregion

    //endregion

}
