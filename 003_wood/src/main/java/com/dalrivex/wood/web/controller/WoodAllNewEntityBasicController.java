/*
 * Declares generic JSON endpoints for list query, delete and save, which subclasses back with a
 * concrete data store through the abstract methods. Each handler passes its request body or path
 * value straight to the matching abstract method and returns that result as the response body,
 * with no checks of its own.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.cheetah.model.viewEntity.PageQuery;
import com.dalrivex.wood.cheetah.model.viewEntity.QueryOptions;
import com.dalrivex.wood.common.system.Logs;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

public abstract class WoodAllNewEntityBasicController extends BasicController {
    private static Logger logger = Logs.getLogger(WoodAllNewEntityBasicController.class);


    //  region 查询分页数据

    /**
     * 查询列表页面数据，返回通用查询结果对象
     *
     * @param queryOptions
     */
    @RequestMapping(value = "/op/query/list")
    @ResponseBody
    public PageQuery getListData(@RequestBody QueryOptions queryOptions) {
        // The query options arrive as the JSON body; the subclass uses their entity identifier to
        // pick the model whose data is paged.
        PageQuery pageQuery = this.queryPageList(queryOptions);
        return pageQuery;
    }
    //endregion

    //  region 查询单据数据

    @RequestMapping(value = "/op/get/obj/{entityIdentifier}")
    @ResponseBody
    public void getFormData(@PathVariable(required = true) String entityIdentifier) {

    }
    //endregion

    //  region 删除单据数据

    /**
     * 按实体标识和数据ID删除数据
     *
     * @param entityIdentifier
     */
    @RequestMapping(value = "/op/del/obj/{entityIdentifier}")
    @ResponseBody
    public boolean delDataByID(@PathVariable(required = true) String entityIdentifier,
                               @RequestBody(required = true) List<String> objIDs) {
        // The entity identifier from the path and the id list from the body are passed through
        // unchanged, and the boolean result is written as the response body.
        return this.delObj(entityIdentifier, objIDs);
    }
    //endregion

    //  region 保存单据数据

    /**
     * 保存一个单据
     *
     * @param saveObject
     */
    @RequestMapping(value = "/op/save/obj")
    @ResponseBody
    public boolean saveData(@RequestBody() Map<String, Object> saveObject) {
        // The whole JSON body is bound to a map, so any keys the client sends reach saveObj as
        // they are.
        return this.saveObj(saveObject);
    }
    //endregion

    public abstract PageQuery queryPageList(QueryOptions queryOptions);

    public abstract <T> T getObj();

    public abstract boolean delObj(String entityIdentifier, List<String> objIDs);

    public abstract boolean saveObj(Map<String, Object> saveObject);

}
