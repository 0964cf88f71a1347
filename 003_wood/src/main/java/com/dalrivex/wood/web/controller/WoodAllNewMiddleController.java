/*
 * Backs the generic entity and page controllers with the cheetah facades. List queries, deletes,
 * saves and bill lookups go to the business data facade, while page configurations come from the
 * main-view and form-view facades. A list query first loads the field definitions of the entity's
 * model and passes them along with the options. Each facade is looked up from the application
 * context on every call. Main-view configs also depend on the current request path, and main and
 * form configs are both requested with the fixed locale zh-CN.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.cheetah.facade.FieldFacade;
import com.dalrivex.wood.cheetah.facade.FormViewFacade;
import com.dalrivex.wood.cheetah.facade.MainViewFacade;
import com.dalrivex.wood.cheetah.facade.outer.BusiDataOpFacade;
import com.dalrivex.wood.cheetah.model.Field;
import com.dalrivex.wood.cheetah.model.viewEntity.FormViewConfigBox;
import com.dalrivex.wood.cheetah.model.viewEntity.MainViewConfigBox;
import com.dalrivex.wood.cheetah.model.viewEntity.PageQuery;
import com.dalrivex.wood.cheetah.model.viewEntity.QueryOptions;
import com.dalrivex.wood.common.system.AllApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.web.tools.RequestContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class WoodAllNewMiddleController extends WoodAllNewPageEntityBasicController {
    private static Logger logger = Logs.getLogger(WoodAllNewMiddleController.class);

    //region 服务对象

    private BusiDataOpFacade getBusiDataOpFacade() {
        return AllApplicationContextHolder.getBean(BusiDataOpFacade.class);
    }

    private FieldFacade getFieldFacade() {
        return AllApplicationContextHolder.getBean(FieldFacade.class);
    }

    private MainViewFacade getMainViewFacade() {
        return AllApplicationContextHolder.getBean(MainViewFacade.class);
    }

    private FormViewFacade getFormViewFacade() {
        return AllApplicationContextHolder.getBean(FormViewFacade.class);
    }

    //endregion

    /**
     * 查询列表页面数据，返回通用查询结果对象
     *
     * @param queryOptions
     */
    @Override
    public PageQuery queryPageList(QueryOptions queryOptions) {
        // The entity identifier is used as the model code, so the page returned is shaped by that
        // model's field definitions.
        List<Field> fields = this.getFieldFacade().queryFieldsByModelCode(queryOptions.getEntityIdentifier());
        return this.getBusiDataOpFacade().queryPageList(queryOptions, fields);

    }

    @Override
    public <T> T getObj() {

        return null;
    }

    @Override
    public boolean delObj(String entityIdentifier, List<String> objIDs) {
        return this.getBusiDataOpFacade().delObj(entityIdentifier, objIDs);
    }

    @Override
    public boolean saveObj(Map<String, Object> saveObject) {
        return this.getBusiDataOpFacade().saveObj(saveObject);
    }


    @Override
    public MainViewConfigBox getMainConfigs(String entityIdentifier) throws WoodException {
        // The request path is part of the lookup, so one entity reached through different paths
        // can get different main configs.
        return this.getMainViewFacade().getMainViewConfigBox(entityIdentifier, RequestContext.getRequestPath(), "zh-CN");
    }

    @Override
    public Object getEditConfigs(String entityIdentifier) {
        // Built locally with no facade call: it carries the entity identifier and the edit
        // template path.
        Map<String, Object> editConfigs = new HashMap<>();
        editConfigs.put("entityIdentifier", entityIdentifier);
        editConfigs.put("temfileurl", "/entity/edit.ftl");
        return editConfigs;
    }


    //region 表单

    @Override
    public FormViewConfigBox getFormConfigs(String billTypeId) throws WoodException {
        return this.getFormViewFacade().getFormViewConfigBox(billTypeId,"zh-CN");
    }

    @Override
    public Object getBillDataById(String id, FormViewConfigBox formConfigs) {
        // The form configs loaded by pageForm are passed along with the id, so the facade reads
        // the bill with that form's layout.
        return  this.getBusiDataOpFacade().getBillDataById(id, formConfigs);
    }
    //endregion

}
