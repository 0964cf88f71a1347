package com.dalrivex.wood.workflow.facade.outer;

import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.workflow.common.util.Result;
import com.dalrivex.wood.workflow.common.util.Variable;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.ActRuTaskMonitor;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActRuWorkItem;
import com.dalrivex.wood.workflow.core.model.ActTaskExpandInfo;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.task.Task;

public interface TaskFacade {

	/**
	 * 作用描述:判断任务是会签还是单任务
	 * @param taskId
	 * @return    会签返回  完全会签  ，单任务返回    单任务
	 */
	public String isMultiInstance(String taskId);
	
	/**
	 * 作用描述:URI地址流程跳转
	 * @param defId
	 * @param instId
	 * @param taskId
	 * @param type
	 */
	Map<String, Object> setUriToOutSys(String defId, String instId, String taskId, String type);
	
	/**
	 * 作用描述:获取流程节点审批人
	 * @param defId
	 * @param nodeId
	 * @return
	 */
	Map<String, Object> getActAssignee(String defId, String nodeId);
	
	/**
	 * 作用描述：根据流程ID获取流程基础路径
	 * @param defId
	 * @return
	 */
	StringBuilder getBasePathByDefId(String defId);

	/**
	 * 作用描述:创建任务委托
	 * @param task
	 */
	public void addDepute(TaskEntity task);
	
    /**
     * 作用描述：查询正在运行的流程定义
     * @param page
     * @param conditions
     * @return
     */
    Page<Map<String, Object>> queryAllRunningTaskByParame(Page<Map<String, Object>> page, Map<String, String> conditions);
    
    /**
     * 作用描述：查询流程定义历史
     * @param page
     * @param conditions
     * @return
     */
    Page<Map<String, Object>> queryAllFinishedTaskByParame(Page<Map<String, Object>> page, Map<String, String> conditions);
    
    /**
     * 作用描述：查询实例节点历史
     * @param procInstId
     * @return
     */
    Page<Map<String, Object>> queryAllFinishedTaskByProcInstsAsc(String procInstId);

    /**
     * Takes the user as a separate argument. The PageConditions overload of queryAllTodoTasks has
     * no userId parameter.
     */
    Page<Map<String, Object>> queryAllTodoTasks(String userId, Page<Map<String, Object>> page,
	    Map<String, String> conditions);

    /**
     * Takes the user as a separate argument. The PageConditions overload of queryTodoList has no
     * userId parameter.
     */
    Page<Map<String, Object>> queryTodoList(String userId, Page<Map<String, Object>> page,
	    Map<String, String> conditions);

    /**
     * Keyed by loginId rather than userId. The PageConditions overload of queryTaskfinished has no
     * user parameter.
     */
    Page<Map<String, Object>> queryTaskfinished(String loginId, Page<Map<String, Object>> page,
	    Map<String, String> conditions);

    /**
     * Keyed by loginId. The PageConditions overload of delegateTaskResolved has no user parameter.
     */
    Page<Map<String, Object>> delegateTaskResolved(String loginId, Page<Map<String, Object>> page,
	    Map<String, String> conditions);

    /**
     * Keyed by loginId. The PageConditions overload of delegateTaskPending has no user parameter.
     */
    Page<Map<String, Object>> delegateTaskPending(String loginId, Page<Map<String, Object>> page,
	    Map<String, String> conditions);
    
	/**
	 * 获取某个节点的待办分配任务
	 * @param userId
	 * @return
	 */
	List<Task> getTaskListByUser(String userId);
	
	/**
	 * 获取待办列表中的代办任务
	 * @return
	 */
	List<Task> getTaskList();

	/**
	 * Returns TaskEntity, the engine's implementation class, not the Task interface that
	 * getTaskList and findTaskListByInstId return.
	 */
	TaskEntity findTaskById(String taskId);

	/**
	 * Answers with a boolean for a taskId. It pairs with findTaskById for running tasks and
	 * findHistoryTaskById for historic ones.
	 */
	boolean isTaskFinished(String taskId);
	
	/**
	 * 反签收
	 * @param taskId
	 */
	void unclaim(String taskId);

	/**
	 * 根据taskID将组任务分配给个人任务
	 * @param taskId
	 * @param userId
	 * @return 
	 */
	String claim(String taskId, String userId);
	
	/**
	 * 根据任务id获取历史任务
	 * @param taskId
	 * @return
	 */
	public HistoricTaskInstance findHistoryTaskById(String taskId) ;
	
	/**
	 * 根据defID得到这个流程下的所有节点信息
	 * @param defId
	 * @return
	 */
	public List<ActReDefNode> queryDefNodes(String defId) ;
	
	/**
	 * 根据instID结束流程的运行
	 * @param instId
	 */
	public void endProcess(String instId) ;
	
	/**
	 * 根据instID结束流程的运行
	 * @param instId
	 * @param message
	 */
	public void endProcess(String instId,String message) ;
	
	/**
	 * 根据defId，nodeId得到nodeImpl
	 * @param defId
	 * @param nodeId
	 * @return
	 */
	public ActivityImpl findActivitiImpl(String defId,String nodeId) ;

	/**
	 * 改派，将之前的指定处理人修改为当前选中的处理人
	 * @param taskId
	 * @param assignee
	 */
	void transferAssignee(String taskId, String assignee);
	/**
	 * 改派，将之前的指定处理人修改为当前选中的处理人并记录改派原因
	 * @param taskId
	 * @param assignee
	 * @param message
	 */
	void transferAssignee(String taskId, String assignee, String message);

	/**
	 * 将指派的候选组修改为选中组
	 * @param taskId
	 * @param groupId
	 * @param message
	 */
	void transferCandidateGroup(String taskId, String groupId, String message);
	/**
	 * Overload without a message. The three-argument form above also takes the transfer reason
	 * text.
	 */
	void transferCandidateGroup(String taskId, String groupId);

	/**
	 * 修改指派候选用户，修改为选中用户
	 * @param taskId
	 * @param userId
	 * @param message
	 */
	void transferCandidateUser(String taskId, String userId, String message);
	/**
	 * Overload without a message. The three-argument form above also takes the reason text.
	 */
	void transferCandidateUser(String taskId, String userId);

	/**
	 * 删除委托对象
	 * @param id
	 */
	public int deleteActRuDeputeByPrimaryKey(Integer id) ;
	
	/**
	 * 插入一条数据
	 * @param actRuDepute
	 * @return
	 */
	public int insert(ActRuDepute actRuDepute) ;
	
	/**
	 * 根据粗件查询对象
	 * @param id
	 * @return
	 */
	public ActRuDepute queryActRuDeputeByPrimaryKey(Integer id) ;
	
	/**
	 * 根据主键修改信息
	 * @param actRuDepute
	 * @return
	 */
	public int updateByPrimaryKey(ActRuDepute actRuDepute) ;
	
	/**
	 * 根据粗件查询自己
	 * @param conditions
	 * @return
	 */
	public List<ActRuDepute> queryDeputeByPage(Map<String, Object> conditions) ;
	
	/**
	 * 查询记录数
	 * @param conditions
	 * @return
	 */
	public int querycountRecord(ActRuDepute conditions) ;
	
	/**
	 * 根据粗件查询自己
	 * @param conditions
	 * @return
	 */
	public List<ActRuDepute> queryDeputeByConsigner(Map<String, Object> conditions) ;
	
	/**
	 * 根据计算定义ID
	 * @param conditions
	 * @return
	 */
	public List<ActRuDepute> queryDeputeByProcDefId(Map<String, Object> conditions) ;
	
	/**
	 * 根据粗件查询对象
	 * @param conditions
	 * @return
	 */
	List<ActRuDepute> queryDeputeByCond(Map<String, Object> conditions);
	
	/**
	 * 删除流程预览图
	 */
	public int deleteActRuPreviewByPrimaryKey(Integer id) ;
	
	/**
	 * 插入一条数据
	 * @param actRuPreview
	 * @return
	 */
	public int insert(ActRuPreview actRuPreview);
	
	/**
	 * 根据instId,defID查询流程
	 * @param instId
	 * @param defID
	 * @return
	 */
	public ActRuPreview queryByDefIDInstID(String instId,String defID) ;
	
	/**
	 * 根据流程定义ID查询所有流程
	 * @param defID
	 * @return
	 */
	public List<ActRuPreview> queryByDefID(String defID);
	
	/**
	 * 查询流程
	 * @param id
	 * @return
	 */
	ActRuPreview queryActRuPreviewByPrimaryKey(Integer id);
	
	/**
	 * 根据defId、instId得到备用
	 * @param condMap
	 * @return
	 */
	List<ActRuPreview> queryProcInstPreviewIn(Map<String, Object> condMap);
	
	/**
	 * 作用描述：根据流程ID，节点类型（预览图、过程图），得到流程图
	 * @param params
	 * @return
	 */
	List<ActRuPreview> queryPreviewByCondition(Map<String, Object> params);
	
	/**
	 * Overloads updateByPrimaryKey(ActRuDepute) and returns an int. The argument's static type
	 * selects the table, so a null literal will not compile.
	 */
	public int updateByPrimaryKey(ActRuPreview actRuPreview);
	
	/**删除节点
	 * @param conditions
	 */
	public void deleteByProcessDefKey(Map<String, Object> conditions) ;
	
	/**
	 * 根据实例的Id删除预览图
	 * @param ids
	 */
	public void deleteByInstIds(Map<String, Object> ids) ;
	
	/**
	 * 通过分页查询预览图数据
	 * @param conditions
	 * @return
	 */
	public List<ActRuPreview> queryPreviewByPage(Map<String, Object> conditions) ;
	
	/**
	 * 查询预览图条件数
	 * @param actRuPreview
	 * @return
	 */
	public int querycountRecord(ActRuPreview actRuPreview);
	
	/**
	 * 得到节点预览图上信息
	 * @param condMap
	 * @return
	 */
	public List<ActRuPreview> queryPreviewByCond(Map<String, Object> condMap) ;
	
	/**
	 * 根据资源名字得到相应的流程
	 * @param resourceName
	 * @return
	 */
	public byte[] readResource(String resourceName) ;
	
	/**
	 * 根据defID得到相应的资源名称
	 * @param defID
	 * @return
	 */
	public byte[] readResourceByDefID(String defID) ;

	/** complete
	 * @param taskId
	 * @param appVar 业务变量
	 * @return
	 */
	String complete(String taskId, Variable appVar);


	/**
	 * 作用描述:放回跳转成功的消息
	 * @param taskId
	 * @param targetNodeId
	 * @param message
	 * @return
	 */
	public boolean  jump(String taskId, String targetNodeId, String message);

	/**
	 * 作用描述:返回跳转成功的消息
	 * @param taskId
	 * @param targetNodeId
	 * @return
	 */
	public boolean  jump(String taskId, String targetNodeId);


	/**
	 * 作用描述:跳转新增了　流程变量更新
	 * @param taskId
	 * @param targetNodeId
	 * @param message
	 * @param variables
	 * @return
	 */
	public boolean jump(String taskId, String targetNodeId, String message,
						Map<String, Object> variables);

	/**
	 * 可选择的跳转列表(前向跳转)
	 */
	List<Map<String, String>> chooseJumpNext(String taskId);


	/**
	 * 作用描述:后向跳转
	 * @param taskId
	 * @return
	 */
	List<Map<String, String>> chooseJumpBack(String taskId);


	/**
	 * 作用描述:实现完全回调
	 * @param taskId
	 * @param variable
	 * @return
	 */
	String callback(String taskId, Variable variable);

	/**流程变量版本的完成回调
	 * 作用描述:流程变量的更新的完成回调
	 * @param taskId
	 * @param processVariables
	 * @return
	 */
	   public String callback(String taskId, Map<String, Object> processVariables ) ;



    /**
     * 查询所有包含委托信息的用户
     *
     * @return
     */
    List<Map<String, Object>> deputeUserList();

    /**
     * 分页显示被委托用户ID以及委托用户对象
     *
     * @param page
     * @param defId
     * @return
     */
    Page<Map<String, Object>> deputeUserList(Page<Map<String, Object>> page, String defId);

    /**
     * 查询委托人列表
     * @param userId
     * @return
     */
    List<Map<String, Object>> deputeUserList(String userId);

    /**
     * 作用描述:显示要被委托的流程名字
     * @return
     */
    List<Map<String, Object>> deputeProcDeflist();

    /**
     * 作用描述:取回功能,根据指定的TaskID取回工作
     * @param taskId
     * @return
     */
    Result callbackTask(String taskId);

    /**
     * 根据选择的下一步跳转节点获取对应的界面
     *
     * @param nodeId
     * @return
     */
    Map<String, Object> chooseNextShow(String nodeId);

    /**
     * 根据任务id进行数据处理
     *
     * @param taskId
     * @param showType
     * @return
     */
    Map<String, Object> showDoTask(String taskId, String showType);

    /**
     * 作用描述：根据任务ID查看办理页面
     *
     * @param taskId
     * @param showType
     * @return
     */
    Map<String, Object> showViewTask(String taskId, String showType);

    /**
     * 获取流程追踪
     * @param processSeq 流程追踪实例ID
     * @param defId
     * @return
     */
    List<Map<String, Object>> getProcessTrace( String processSeq,String defId) ;


    /**
     * （发起新流程 ）根据流程定义 ID 启动流程
     * @param definitionId 流程定义ID
     * @param userId 用户ID
     * @param businessKey 流程表单主键
     * @param var
     * @return
     */
    Task startWorkflowById(String definitionId,String userId,String businessKey,Map<String, Object> var);
    
    /**
     * 作用描述：（发起新流程 ）根据流程定义KEY 启动流程 如标识
     * @param definitionKey 流程定义KEY
     * @param userId 用户ID
     * @param businessKey 流程表单主键
     * @param var
     * @return
     */
    Task startWorkflowByKey(String definitionKey,String userId,String businessKey,Map<String, Object> var);

    /**
     * 提交办理人的审批信息
     */
    Map<String, String> complete(String taskId, Map<String, Object> variables);


    /**
     * 作用描述:提交的时候需要将task的签收刷掉
     * @param taskId
     * @param variables
     */
    void beforeCompleteClaim(String taskId, String variables);

    /**
     * 完成任务方法3 不显示委托未读的地方
     *
     * @param taskId
     * @param variables
     * @param hadDelegate
     * @return
     */

    Map<String, String> complete(String taskId, Map<String, Object> variables, boolean hadDelegate);


    /**
     * 根据实例找相应的所有的任务
     *
     * @param instId
     * @return
     */
    List<Task> findTaskListByInstId(String instId);

	/**
	 * 作用描述:根据inst_id找到相应的流程中的具体信息
	 * @param instId
	 * @return
	 */
	Map<String, Object> showViewByInstId(String instId);

	/**
	 * 作用描述：实例节点完成后，创建实例预览图
	 * @param instId 实例ID
	 * @param defId
	 */
	void addProcessInstancePreview(String instId, String defId);

	/**
	 * 作用描述：实例节点完成后，更新实例预览图（变为灰色）
	 * @param params
	 * @param task
	 * @param basePath 应用路径
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	void addProcessInstancePreview(Map<String, Object> params, Task task, String basePath) throws InstantiationException, IllegalAccessException;
	
	/**
	 * 实例节点完成后，更新实例预览图（变为灰色）
	 * @param params
	 * @param task
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	void addProcessInstancePreview(Map<String, Object> params, Task task) throws InstantiationException, IllegalAccessException;

	/**
	 * 作用描述：实例节点完成后，更新实例预览图（变为绿色）
	 * @param instId 实例ID
	 * @param basePath 应用路径
	 * @param userId 下一节点办理人
	 */
	void addProcessInstancePreview(String instId, String basePath, String userId);

    /**
     * 更新实例信息（加灰度）
     * @param var 更新实例信息参数
     * @param aptsk 流程实例对应的任务
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    void addTaskPreview(Map<String, Object> var, Task aptsk) throws InstantiationException, IllegalAccessException;

    /**
     * 更新实例信息（加灰度）
     * @param aptsk 流程实例对应的任务
     * @param basePath 工作流KEY
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    void addTaskPreview(Task aptsk, String basePath) throws InstantiationException, IllegalAccessException;

    /**分页（aoData）查询未签收任务
     * @param page
     * @param conditions
     * @return
     */
    PageConditions<Map<String, Object>> queryNosignList(PageConditions<Map<String, Object>> page,
			Map<String, String> conditions);

	/**
	 * 作用描述:查询与我相关的流程历史
	 * @param page
	 * @param conditions
	 * @return
	 */
	public PageConditions<Map<String, Object>> procInstByMe_list(
			PageConditions<Map<String, Object>> page, Map<String, String> conditions);
	
	/**
	 * 作用描述:查询已办任务
	 * @param page
	 * @param conditions
	 * @return
	 */
	public PageConditions<Map<String, Object>> queryTaskfinished(
			PageConditions<Map<String, Object>> page, Map<String, String> conditions);

	/**
	 * 代办已读的table
	 */
	PageConditions<Map<String, Object>> queryTodoList(PageConditions<Map<String, Object>> page,
			Map<String, String> conditions);
	/**
	 * 代办未读的table
	 */
	PageConditions<Map<String, Object>> queryAllTodoTasks(PageConditions<Map<String, Object>> page,
														  Map<String, String> conditions);

	/**
	 * 被委托中未处理的table
	 * @param page
	 * @param conditions
	 * @return
	 */
    PageConditions<Map<String, Object>> delegateTaskPending(PageConditions<Map<String, Object>> page,
															Map<String, String> conditions);

	/**
	 * 被委托中已处理的table
	 * @param page
	 * @param conditions
	 * @return
	 */
	PageConditions<Map<String, Object>> delegateTaskResolved(PageConditions<Map<String, Object>> page,
															 Map<String, String> conditions);
	
	/**
	 * 作用描述：根据条件查询流程实例办理人详细信息
	 * @param condMap
	 * @return
	 */
	List<ActRuWorkItem> queryWorkItemByCondition(Map<String, Object> condMap);
	
    /**
     * 作用描述：查询节点信息
     * @param actInstId
     * @param actRuPreviews
     * @param instId
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> getPointInfo(String actInstId, String actRuPreviews, String instId) throws Exception;


	
	/**
	 * Declares Exception, so every caller must catch or rethrow it.
	 */
	List<Map<String, Object>> getActDetailInfo(String prodDefId, String actInstId, String orgCode)throws Exception;

	/**
	 * 查看委托
	 * @param page
	 * @return
	 */
	PageConditions<ActRuDepute> queryListByPageConditions(PageConditions<ActRuDepute> page);

	/**
	 * 查看常用意见和常用办理管理查看
	 * @param page
	 * @return
	 */
	PageConditions<ActRuUsualMessage> queryActRuUsualMessageListByPageConditions(PageConditions<ActRuUsualMessage> page);

	/**
	 * 当前任务创建委托
	 * @param task
	 */
	void addDepute(Task task);

	/**
	 * 委托流程
	 *
	 */
	boolean delegateTask(String taskId, List<String> userIds);

	/**委托流程
	 * @param taskId
	 * @param userIds
	 * @param message 委托原因
	 * @return
	 */
	boolean delegateTask(String taskId, List<String> userIds, String message);

	/**
	 * 获取某一个实例下的所有的汇签的最新任务列表
	 * @param instId
	 * @return
	 */
	List<HistoricTaskInstance> findHistoryTaskListByInstsId(String instId);

	/**
	 * 作用描述：根据实例ID查询已读用户
	 * @param instId
	 * @return
	 */
	List<HistoricTaskInstance> findAlreadyReadByInstId(String instId);

	/**
	 * 作用描述：根据实例ID查询未读用户
	 * @param instId
	 * @return
	 */
	List<Task> findNoReadByInstId(String instId);


	/**
	 *作用描述:标记流程通知信息为已读
	 * @param userIds  要插入的所有人的信息
	 * @param instId    流程实例ID  便于查的一对多关系
	 * @return
	 */
	public String generateEachRead(List<String> userIds,String instId);

	/**标记流程委托时对被委托人标记已读
	 * @param userIds
	 * @param instId
	 * @param message
	 * @return
	 */
	public String generateEachRead(List<String> userIds,String instId,String message);


	/**
	 *作用描述:标记流程通知信息为已读  (标记增加了userId字段)
	 * @param userIds  要插入的所有人的信息
	 * @param instId    流程实例ID  便于查的一对多关系
	 * @param userId
	 * @param task_key
	 * @return
	 */
	public String generateEachRead(List<String> userIds, String instId, String userId, String task_key);

	/**
	 * 作用描述:更具变量名字筛选出来相应的变量的值
	 * @param id
	 * @param name
	 * @return
	 */
	String findBussinessUrlInVariables(String id, String name);

	/**
	 * 作用描述:设置流程中的任务的优先级 5最高    0最低
	 * @param taskId
	 */
	void setHighTaskPriority(String taskId);

	/**
	 * 作用描述:批量设置流程的优先级
	 * @param instId
	 * @param priority
	 */
	void setHighTaskPriorityByInstId(String instId, String priority);

	/**通用查询方法
	 * 作用描述:简单的 根据条件查询查询的方法
	 * @param page
	 * @return
	 */
	PageConditions<Map<String, Object>> queryByPageConditions(PageConditions<Map<String, Object>> page);


	/**
	 * 作用描述:系统自动邮件处理方法
	 * @return
	 */
	List<Map<String, Object>> QueryEmailTasks();

	/**
	 * 作用描述:修改任务的发送邮件的记数加1
	 * @param taskExpandInfo
	 */
	void updateTaskHaveEmailedTimes(ActTaskExpandInfo taskExpandInfo);

	/**
	 * 作用描述:修改当前Task的状态
	 * @param taskExpandInfo
	 */
	void updateTask_State(ActTaskExpandInfo taskExpandInfo);

	/**
	 * 作用描述:根据taskKey查询
	 * @param task_key
	 * @return
	 */
	ActTaskExpandInfo queryByTaskPrimaryKey(String task_key);

	/**
	 * 作用描述:查询流程中的变量
	 * @param defId
	 * @return
	 */
	List<String> findAllVariablesByDefId(String defId) ;
	
	
	
	/**
	 * 作用描述:根据processSequence+taskId  来获取到流程实例任务实例的基本信息
	 * @param processSequence
	 * @param taskId  这里可能会有多个信息   多个taskIds用下划线分割开来,
	 * @return
	 */
	public Map<String, Map<String, String>> getTaskMessageTo550(String processSequence,String taskId);
	
	/**
	 * 作用描述:根据processSeqence 来获取每一个Task的详细信息
	 * @param processSequence
	 * @return
	 */
	Map<String, Map<String, String>> getTaskMessageTo550(String processSequence);
	
	
	/**
	 * 作用描述:删除550表中的数据
	 * @param taskId
	 * @param task_key
	 */
	void deleteByTaskIds550(String taskId,String task_key)throws Exception;

	/**
	 * 通过monitors的id删除对应的监控数据
	 * @param monitorIds
	 * @param useless
	 */
	void deleteByTaskMonitorIds(List<String> monitorIds, String useless);

	/**
	 * Overload that takes instId and message in place of the single useless argument of the
	 * two-argument form.
	 */
	void deleteByTaskMonitorIds(List<String> monitorIds, String instId, String message);

	/**
	 * Shares the monitorIds list with the delete overloads above but updates the records, and also
	 * takes instId.
	 */
	void updateUsedByTaskMonitorIds(List<String> monitorIds, String useless, String instId);

	/**
	 * 作用描述:通过条件来查询
	 * @param page
	 * @return
	 */
	public PageConditions<Map<String, Object>> queryWebServiceTasks(PageConditions<Map<String, Object>> page);

	/**
	 * 查询流程待办任务
	 * @param conditions
	 * @return
	 */
	List<ActRuTaskMonitor> queryTaskMonitorByCond(Map<String, Object> conditions);

	/**
	 * 获取待办任务
	 * @param instId 实例ID
	 * @return
	 */
	List<Map<String, Object>> getTasks(String instId,String defId);

	/**
	 * 获取所有的待办任务
	 * @param instIds 实例ID
	 * @return
	 */
	Map<String, List<Map<String, Object>>> getTaskALL(String instIds, String defId[], String orgCodes[]);
	/**
	 * 作用描述:更具变量名字筛选出来相应的变量的值
	 * @param id
	 * @param name
	 * @return
	 */
	String findHistoryBussinessUrlInVariables(String id, String name);

	/**
	 * 作用描述:各检单位查询   系统待办事物的查询
	 * @param page
	 * @return
	 */
	PageConditions<Map<String, Object>> queryRunningTasks(
			PageConditions<Map<String, Object>> page);

	/**
	 * 作用描述:各检单位查询   系统待办事物的查询
	 * @param secUser
	 * @return
	 */
	PageConditions<Map<String, Object>> queryTasksByUserCode(String secUser);

	/**
	 * 作用描述:我发起的流程实例
	 * @param secUser
	 * @return
	 */
	PageConditions<Map<String, Object>> queryProcessInstanceStartByUserCode(
			String secUser);

	/**
	 * 作用描述:我经办的任务
	 * @param secUser
	 * @return
	 */
	PageConditions<Map<String, Object>> queryHaveDoneTaskByUserCode(String secUser);

	/**
	 * 作用描述:修改常用办理轨迹信息
	 * @param audit
	 */
	void updateActUsualAudit(ActUsualAudit audit);


	/**
	 * Takes a single ActUsualAudit despite the plural parameter name. Repeated calls insert one
	 * record each.
	 */
	void insertActUsualAudit(ActUsualAudit actUsualAudits);


	/**
	 * One of three lookups that take an ActUsualAudit as the condition, with selectByCondition and
	 * queryUsualAuditByCondition. Each is declared separately, so do not assume they return the
	 * same rows.
	 */
	List<ActUsualAudit> selectActUsualAuditByCondition(
			ActUsualAudit actUsualAudit);

	
	
	
	/**条件查询
	 * @param audit
	 * @return
	 */
    List<ActUsualAudit> selectByCondition(ActUsualAudit audit);

	/**
	 * 作用描述:按照条件查询出来值
	 * @param auditIn
	 * @return
	 */
	List<ActUsualAudit> queryUsualAuditByCondition(ActUsualAudit auditIn);

	/**
	 * 按照任务Id获取到对应的轨迹
	 * @param taskItId
	 * @return
	 */
	List<ActUsualAudit> queryActUsualAuditsByTaskId(String taskItId);

	/**
	 * 作用描述：按照实例和task来获取值
	 * @param instiId
	 * @param newNodeId
	 * @return
	 */
	List<ActUsualAudit> queryActUsualAuditsByInstId(String instiId,
			String newNodeId);
	/**
	 * 作用描述：按照实例ID来获取办理轨迹
	 * @param instiId
	 * @return
	 */
	public List<ActUsualAudit> queryActUsualAuditsByInstId(String instiId);
	
	/**
	 * 作用描述:设置常用意见按钮的变量，
	 * 			variables 本来传入的变量   userIds 获取到的变量，
	 * 			常用意见中添加的变量是单独的变量路径
	 * @param output
	 * @param userIds
	 */
	public Map<String, Object> setUsualVariables(Map<String, Object> output,
			String[] userIds);

	/**
	 * 作用描述:将常用办理轨迹   展示出来
	 * @param output
	 * @param parms
	 * @return
	 */
	public Map<String, Object> setUsualVariables(Map<String, Object> output,
			ActUsualAudit parms);

	/**
	 * 作用描述:主要是查看当前节点的下一级节点　gateway是不是指向　finish   还是其他节点（包括end）
	 * @param invariant
	 * @return
	 */
	public String checkIsLastNode(ActReDefNode invariant);

	/**
	 * 作用描述:记录办理的轨迹
	 * @param output
	 * @return
	 */
	public boolean recordAudit(Map<String, Object> output);

	/**
	 * 作用描述:取得当前和汇签总人数
	 * @param instId
	 * @param taskId
	 * @return
	 */
	public int getSignsTotalNum(String instId, String taskId);

	/**
	 * 作用描述:获取通过的总人数
	 * @param instId
	 * @param newNodeId
	 * @return
	 */
	public int getSignAgreeNum(String instId, String newNodeId);

    /**
     * 根据条件查询消息信息
     * @param para
     * @return
     */
	List<ActRuUsualMessage> queryActRuUsualMessageByConditionMap(Map<String, Object> para);

    /**
     * 保存或者更新消息
     * @param message
     * @return
     */
	int saveOrupdateActRuUsualMessage(ActRuUsualMessage message);

    /**
     * 根据id获取消息
     * @param id
     * @return
     */
	ActRuUsualMessage getActRuUsualMessage(String id);

    /**
     * 保存消息给每个人
     * @param userIds 用户ids
     * @param saveMessage 消息message
     * @return
     */
	int sendMessageToEach(List<String> userIds,ActRuUsualMessage saveMessage);

	/**
	 * 查询超过希望办理时间的办理数
	 * @return
	 */
	List<Map<String, Object>> queryTasksOutTime(int workDay,Date currentDate, Date holiday);

	/**
	 * 移动端 判断超时的消息
	 * @param workDay
	 * @param currentDate
	 * @param holiday
	 * @return
	 */
	List<Map<String, Object>> getUsualMessage2Mobile(int workDay,Date currentDate, Date holiday);
	
	/**
	 * 作用描述：根据条件查询信息
	 * @param actInstId
	 * @return
	 */
	public Map<String, Object> getActNamesByInstId(String actInstId);

	/**
	 * 作用描述：修改节点流程拓展信息
	 * @param map
	 * @return
	 */
	public int updateDefNodeByCond(Map<String, String> map);
}
