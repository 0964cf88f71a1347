package com.dalrivex.wood.workflow.facade.outer;

import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.repository.ProcessDefinition;

/**
 * Process definition and deployment management. countProcessDefinition takes category, key and
 * name, while defListDatas takes name, key and category. They are the same filters in a different
 * order, all Strings, so a swapped argument still compiles. Match them by name, not by position.
 * loadByProcessInstance selects the resource by resourceType, either xml or image.
 * activateProcessDefinitionById and suspendProcessDefinitionById take a flag that also covers the
 * definition's instances, plus a Date for the change. deleteDeployment takes an array of
 * deployment ids and returns a String, not a count. The interface returns the engine types
 * ProcessDefinition and ProcessDefinitionEntity. ProcessDefinitionEntity comes from an
 * org.activiti.engine.impl package, so callers depend on that engine's internal classes. Both
 * findProcessDefinitionEntity methods take a taskId. One resolves from a running task and the
 * other from a history task, so pick by the task's state.
 */
public interface ProMngFacade {
    /**
     * 作用描述：流程定义列表查询
     *
     * @param page
     * @param name
     * @param key
     * @param category
     * @return
     */
    Page<Map<String, Object>> defListDatas(Page<Map<String, Object>> page, String name, String key, String category);
	/**
	 * @param name
	 * @param key
	 * @return
	 */
	String defListsToJson(String name, String key);

    /**
     * 跟新流程节点url信息
     *
     * @param defId
     * @param resultText
     */
    void setDefNodeUrl(String defId, String resultText);

    /**
     * 导出模型 根据部署Id的流程定义转模型
     *
     * @param id
     * @return
     */
    String convertToModel1(String id);
    /**
     * 根据资源名称加载图片或xml
     * @param deploymentId
     * @param resourceName
     * @return
     */
    byte[] loadByDeployment(String deploymentId, String resourceName);
    /**
     * 根据实例id获取资源
     * @param procInstId
     * @param resourceType 资源类型(xml|image)
     * @return
     */
    byte[] loadByProcessInstance(String procInstId, String resourceType);
    /**
     * 部署流程
     * @param name
     * @param category
     * @param bytes
     * @return
     */
    String deploy(String name, String category, byte[] bytes);
    /**
     * 计算流程定义条目
     * @param category
     * @param key
     * @param name
     * @return
     */
    int countProcessDefinition(String category, String key, String name);
    /**
     * 删除流程部署
     * @param deploymentIds
     * @return
     */
    String deleteDeployment(String[] deploymentIds);


    /**
     * 作用描述：根据流程定义ID 修改节点url
     *
     * @param node
     * @param defId
     */
    void updateDefNodeByProcDefId(ActReDefNode node, String defId);

    /**
     * 作用描述：根据条件查询流程定义节点
     *
     * @param conditions
     */
    List<ActReDefNode> queryDefNodeByCondition(Map<String, Object> conditions);

    /**
     * 处于激活状态的流程定义
     *
     * @param defId
     * @param inculdeInstance
     * @param activateDate
     */
    void activateProcessDefinitionById(String defId, boolean inculdeInstance, Date activateDate);

    /**
     * 处于挂起状态的流程定义
     *
     * @param defId
     * @param inculdeInstance
     * @param suspendDate
     */
    void suspendProcessDefinitionById(String defId, boolean inculdeInstance, Date suspendDate);

    /**
     * 作用描述：插入委托信息
     *
     * @param actRuDepute
     */
    void insertActRuDepute(ActRuDepute actRuDepute);

    /**
     * 作用描述：插入流程预览图信息
     *
     * @param actRuPreview
     */
    void insertActRuPreview(ActRuPreview actRuPreview);

    /**
     * 作用描述：插入流程节点信息
     *
     * @param rdNode
     */
    void insertActReDefNode(ActReDefNode rdNode);

    /**
     * 根据流程定义ID查询流程定义对象
     *
     * @param procDefId
     * @return ProcessDefinition
     */
    ProcessDefinition findProcessDefinitionByPid(String procDefId);

    /**
     * 查询流程定义实体
     * @param taskId
     * @return
     */
    ProcessDefinitionEntity findProcessDefinitionEntityByTaskId(String taskId);

    /**
     * 查询流程定义（History）
     * @param taskId
     * @return
     */
    ProcessDefinitionEntity findProcessDefinitionEntityByHistoryTaskId(String taskId);
    
    /**
     * 作用描述：部署流程
     * @param category
     * @param mux
     * @param file
     * @return
     */
    public String deployByPath(String category,String mux,String file);
    
    /**
	 * 作用描述:根据流程定义id获取工作流的webKey
	 * @param defId
	 * @return
	 */
	String getWebkeyByDefId(String defId);
}
