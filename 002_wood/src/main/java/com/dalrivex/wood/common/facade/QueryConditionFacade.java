package com.dalrivex.wood.common.facade;

import com.dalrivex.wood.common.model.ConditionResource;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.MyCondition;

import java.util.List;
import java.util.Map;

/**
 * 个性化设置及查询service
 */
public interface QueryConditionFacade {

    /**
     * 获取查询条件信息
     *
     * @param conditions   配置的条件
     * @param requestPath  请求路径 controll_name@url_name
     * @param userId       登录用户
     * @param listName
     * @return List<Conditions>
     */
    List<Conditions> getConditionsList(List<Conditions> conditions, String requestPath, String userId, String listName);

    void updateConditionBatch(MyCondition cod);

    /**
     * 更新个性化配置信息
     *
     * @param myCondition 个性化配置信息
     */
    void updateMyCondition(MyCondition myCondition);

    /**
     * 获取查询条件信息
     *
     * @param conditions   配置的条件
     * @param requestPath  请求路径 controll_name@url_name
     * @param userId       登录用户
     * @return List<Conditions>
     */
    List<Conditions> getConditionsList(Conditions[] conditions, String requestPath, String userId);

    List<MyCondition> selectMyConditionsByUserid(String userid);

    List<ConditionResource> selectByRequestPath(String requestPath);

    List<MyCondition> getRequestPath();

    /**
     * @param conditions
     * @param actionName
     * @param userId
     * @param listName
     * @return
     */
    List<Conditions> getConditionsList(Conditions[] conditions, String actionName, String userId, String listName);

    List<Conditions> getConditionsList(Conditions[] conditions, String actionName, String userId, String listName, boolean excute);

    List<String> selectPath(String requestPath);

    int updateRequestNameByPath(MyCondition myCondition);

    /**
     * 获取表信息
     *
     * @param userId
     * @return
     */
    List<Conditions> queryAllConditionResourcesList(String userId);

    /**
     * 通过菜单显示字段_自定义2
     *
     * @param MenuId
     * @param userId
     * @return
     */
    String deleteResources(String MenuId, String userId);

    /**
     * @param com
     * @return
     */
    Conditions updateConditions(Conditions com);

    /**
     * @param com
     * @return
     */
    Conditions createConditions(Conditions com);

    /**
     * <p>根据requestPath，清除列表显示字段
     *
     * @param requestPath
     * @return
     */
    String cleanResources(String requestPath);

    /**
     * <p>根据requestPath，和userIds清除列表显示字段
     *
     * @param requestPath
     * @param userIds
     * @return
     */
    String cleanReasourcesByUsers(String requestPath, String[] userIds);

    List<MyCondition> selectMyConditionsByRequestPath(String requestPath);

    /**
     * <p>根据请求名称获取查询条件信息，仅返回列表
     *
     * @param params
     * @return
     */
    List<MyCondition> queryByConditionMap(Map<String, String> params);

    /**
     * <p>根据条件查询应用条件数量
     *
     * @param myCondition
     * @return
     */
    int selectCountMyConditions(MyCondition myCondition);
}
