package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.workflow.common.cmd.JumpActivityCmd;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.ImageAndBytes;
import com.dalrivex.wood.workflow.core.activiti.image.DefaultProcessDiagramGenerator;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.engine.ProcessEngines;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricIdentityLink;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.identity.User;
import org.activiti.engine.impl.ProcessEngineImpl;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.util.io.InputStreamSource;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {
    private Logger logger = Logs.getLogger(this.getClass());

    /**
     * Default font when the property is unset; used when drawing diagrams for process instances.
     */
    @Value("${diagram.activityFontName:宋体}")
    private String activityFontName;
    @Value("${diagram.labelFontName:宋体}")
    private String labelFontName;

    @Autowired
    private CommonService commonService;//公用服务类

    @Autowired
    private ActivitiAll7Service activitiAll7Service;

    @Autowired
    private ProMngFacade processMngFacade;

    public int deleteActRuPreviewByPrimaryKey(Integer id) {
        return commonService.getActRuPreviewMapper().deleteByPrimaryKey(id);
    }

    public int insert(ActRuPreview record) {
        return commonService.getActRuPreviewMapper().insert(record);
    }

    public ActRuPreview queryByDefIDInstID(String procDefId, String procInstId) {
        return commonService.getActRuPreviewMapper().queryByDefIDInstID(procDefId, procInstId);
    }

    public List<ActRuPreview> queryByDefID(String defId) {
        return commonService.getActRuPreviewMapper().queryByDefID(defId);
    }

    public ActRuPreview queryActRuPreviewByPrimaryKey(Integer id) {
        return commonService.getActRuPreviewMapper().queryByPrimaryKey(id);
    }

    public List<ActRuPreview> queryProcInstPreviewIn(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryProcInstPreviewIn(map);
    }

    public List<ActRuPreview> queryPreviewByCondition(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryPreviewByCondition(map);
    }

    public int updateByPrimaryKey(ActRuPreview record) {
        return commonService.getActRuPreviewMapper().updateByPrimaryKey(record);
    }

    public void deleteByProcessDefKey(Map<String, Object> map) {
        commonService.getActRuPreviewMapper().deleteByProcessDefKey(map);
    }

    public List<ActRuPreview> queryPreviewByPage(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryPreviewByPage(map);
    }

    public int querycountRecord(ActRuPreview actRuPreview) {
        return commonService.getActRuPreviewMapper().querycountRecord(actRuPreview);
    }

    public List<ActRuPreview> queryPreviewByCond(Map<String, Object> map) {
        return commonService.getActRuPreviewMapper().queryPreviewByCond(map);
    }

    public byte[] readResource(String instanceId) {
        try {
            //查看当前运行中流程是否存在
            List<ProcessInstance> processInstances = activitiAll7Service.getRuntimeService().createProcessInstanceQuery()
                    .processInstanceId(instanceId).list();

            // A running instance takes precedence; history is queried only when nothing matches at
            // runtime.
            if (processInstances != null && !processInstances.isEmpty()) {
                ProcessInstance processInstance = processInstances.get(0);
                return this.runProcessInstance(processInstance);
            } else {

                //查看历史流程
                HistoricProcessInstance processInstance = activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery()
                        .processInstanceId(instanceId).singleResult();

                // An unknown id reaches historyProcessInstance as null, and null is returned
                // instead of an image.
                return this.historyProcessInstance(processInstance);
            }
        } catch (Exception e) {
            // Every failure is logged with its cause, then replaced by a RuntimeException that
            // carries only a fixed message.
            logger.error("error:", e);
            throw new RuntimeException("获取流程图异常!");
        }
    }

    /**
     * 生成已结束的流程图形信息
     *
     * @param processInstance 流程
     * @return 流程图形字节流数组
     */
    private byte[] historyProcessInstance(HistoricProcessInstance processInstance) {

        if (processInstance == null) {
            return null;
        }

        String processDefineId = processInstance.getProcessDefinitionId();

        BpmnModel bpmnModel = activitiAll7Service.getRepositoryService().getBpmnModel(processDefineId);

        // An ended process has no active nodes, so the current-node lists stay empty and
        // everything visited goes to the completed lists.
        List<String> activitiIds = new ArrayList<String>();

        List<String> flowIds = new ArrayList<String>();

        //查询已执行的历史活动实例
        List<HistoricActivityInstance> activityInstances = activitiAll7Service.getHistoryService().createHistoricActivityInstanceQuery()
                .processInstanceId(processInstance.getId()).orderByHistoricActivityInstanceStartTime().asc().list();
        List<String> endactivitiIds = new ArrayList<String>();
        List<String> endflowIds = new ArrayList<String>();
        //获取流程走过的线 (getHighLightedFlows是下面的方法)
        ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) activitiAll7Service.getRepositoryService()
                .getProcessDefinition(processInstance.getProcessDefinitionId());

        endflowIds = getHighLightedFlows(processDefinition, activityInstances);

        for (HistoricActivityInstance hai : activityInstances) {
            endactivitiIds.add(hai.getActivityId());
        }

        // Fonts are written into the shared default engine's configuration and bound to the
        // current thread's Context before drawing. The change therefore also holds for later
        // diagram calls on this engine.
        ProcessEngineImpl defaultProcessEngine = (ProcessEngineImpl) ProcessEngines.getDefaultProcessEngine();
        defaultProcessEngine.getProcessEngineConfiguration().setActivityFontName(activityFontName);
        defaultProcessEngine.getProcessEngineConfiguration().setLabelFontName(labelFontName);
        Context.setProcessEngineConfiguration(defaultProcessEngine.getProcessEngineConfiguration());
        //生成流程图
        BufferedImage image = new DefaultProcessDiagramGenerator().generateImage_customer(bpmnModel, "png", activitiIds, flowIds,
                endactivitiIds, endflowIds, activityFontName, labelFontName, null, null, 1.0);

        return ImageAndBytes.bufferedImageToByte(image, "png");
    }

    /**
     * 根据流程实例生成流程图信息
     *
     * @param processInstance 流程
     * @return 图片信息
     */
    private byte[] runProcessInstance(ProcessInstance processInstance) {

        if (processInstance == null) {
            return null;
        }

        String processDefineId = processInstance.getProcessDefinitionId();

        BpmnModel bpmnModel = activitiAll7Service.getRepositoryService().getBpmnModel(processDefineId);

        // For a running instance, the active activity ids feed the current-node list, while all
        // visited activities and taken flows feed the completed lists.
        List<String> activitiIds = activitiAll7Service.getRuntimeService().getActiveActivityIds(processInstance.getId());

        List<String> flowIds = new ArrayList<String>();
        //查询已执行的历史活动实例
        List<HistoricActivityInstance> activityInstances = activitiAll7Service.getHistoryService().createHistoricActivityInstanceQuery()
                .processInstanceId(processInstance.getId()).orderByHistoricActivityInstanceStartTime().asc().list();
        List<String> endactivitiIds = new ArrayList<String>();
        List<String> endflowIds = new ArrayList<String>();
        //获取流程走过的线 (getHighLightedFlows是下面的方法)
        ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) activitiAll7Service.getRepositoryService()
                .getProcessDefinition(processInstance.getProcessDefinitionId());
        endflowIds = getHighLightedFlows(processDefinition, activityInstances);

        for (HistoricActivityInstance hai : activityInstances) {
            endactivitiIds.add(hai.getActivityId());
        }

        ProcessEngineImpl defaultProcessEngine = (ProcessEngineImpl) ProcessEngines.getDefaultProcessEngine();
        defaultProcessEngine.getProcessEngineConfiguration().setActivityFontName(activityFontName);
        defaultProcessEngine.getProcessEngineConfiguration().setLabelFontName(labelFontName);
        Context.setProcessEngineConfiguration(defaultProcessEngine.getProcessEngineConfiguration());
        //生成流程图
        BufferedImage image = new DefaultProcessDiagramGenerator().generateImage_customer(bpmnModel, "png", activitiIds, flowIds,
                endactivitiIds, endflowIds, activityFontName, labelFontName, null, null, 1.0);

        return ImageAndBytes.bufferedImageToByte(image, "png");

    }

    /**
     * 根据历史活动实例获取流程已走过的线的ID
     *
     * @param: processDefinitionEntity 流程定义
     * @param: historicActivityInstances 按开始时间排序的历史活动实例
     * @return: 需高亮的线flowId列表
     */
    private List<String> getHighLightedFlows(ProcessDefinitionEntity processDefinitionEntity,
                                             List<HistoricActivityInstance> historicActivityInstances) {
        List<String> highFlows = new ArrayList<String>();// 用以保存高亮的线flowId

        // Pairs each visited activity with the activities that started right after it. The last
        // activity has no successor and never adds a flow, so fewer than two activities give an
        // empty list.
        for (int i = 0; i < historicActivityInstances.size() - 1; i++) {
            // 对历史流程节点进行遍历
            // 得到节点定义的详细信息
            ActivityImpl activityImpl = processDefinitionEntity.findActivity(historicActivityInstances.get(i).getActivityId());
            List<ActivityImpl> sameStartTimeNodes = new ArrayList<ActivityImpl>();// 用以保存后需开始时间相同的节点
            ActivityImpl sameActivityImpl1 = processDefinitionEntity.findActivity(historicActivityInstances.get(i + 1).getActivityId());
            // 将后面第一个节点放在时间相同节点的集合里
            sameStartTimeNodes.add(sameActivityImpl1);
            // Grows the successor set while neighbouring activities share an identical start time,
            // which is how parallel branches show up. Example: A 10:00, B 10:05, C 10:05, D 10:07
            // gives {B, C} for A, so A→B and A→C are highlighted but not A→D.
            for (int j = i + 1; j < historicActivityInstances.size() - 1; j++) {
                HistoricActivityInstance activityImpl1 = historicActivityInstances.get(j);// 后续第一个节点
                HistoricActivityInstance activityImpl2 = historicActivityInstances.get(j + 1);// 后续第二个节点
                // Start times are compared with equals, so only exact matches count as
                // simultaneous.
                if (!activityImpl1.getStartTime().equals(activityImpl2.getStartTime())) {// 如果第一个节点和第二个节点开始时间不相同，跳出循环直接进入第二步
                    break;
                }
                // 如果有相同时间节点 加入到节点集合
                ActivityImpl sameActivityImpl2 = processDefinitionEntity.findActivity(activityImpl2.getActivityId());
                sameStartTimeNodes.add(sameActivityImpl2);
            }
            // 得到该流程节点出来的线
            List<PvmTransition> pvmTransitions = activityImpl.getOutgoingTransitions();
            for (PvmTransition pvmTransition : pvmTransitions) {
                // 对所有的线进行遍历
                // 得到节点定义的详细信息
                ActivityImpl pvmActivityImpl = (ActivityImpl) pvmTransition.getDestination();
                // 如果该流程节点在以相同开始时间的节点里面 则为该线设置高亮
                if (sameStartTimeNodes.contains(pvmActivityImpl)) {
                    highFlows.add(pvmTransition.getId());
                }
            }
        }
        return highFlows;
    }

    /**
     * 获取流程图像，不带已执行路径的高亮
     *
     * @param: defid 流程定义ID
     * @return: 流程图形字节流数组
     */
    public byte[] readResourceByDefID(String defid) {
        try {

            BpmnModel bpmnModel = activitiAll7Service.getRepositoryService().getBpmnModel(defid);

            ProcessEngineImpl defaultProcessEngine = (ProcessEngineImpl) ProcessEngines.getDefaultProcessEngine();
            // Uses the fixed font constant rather than the configured properties. The generator
            // then reads the same fonts back from the configuration.
            defaultProcessEngine.getProcessEngineConfiguration().setActivityFontName(ConstDefine.ziti_song);
            defaultProcessEngine.getProcessEngineConfiguration().setLabelFontName(ConstDefine.ziti_song);
            Context.setProcessEngineConfiguration(defaultProcessEngine.getProcessEngineConfiguration());
            //生成流程图
            BufferedImage image = new DefaultProcessDiagramGenerator().generateImage(bpmnModel, "png", new ArrayList(), new ArrayList(), defaultProcessEngine.getProcessEngineConfiguration().getActivityFontName(), defaultProcessEngine.getProcessEngineConfiguration().getLabelFontName(), null, null, 1.0);

            // Both highlight lists are empty, so the image shows the bare definition.
            return ImageAndBytes.bufferedImageToByte(image, "png");

        } catch (Exception e) {
            // The original exception is neither logged nor attached here.
            throw new RuntimeException("获取流程图异常!");
        }
    }

    /**
     * 通过流程定义ID，获取流程图片上各节点的位置信息
     *
     * @param: procDefId
     * @return: java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */

    public List<Map<String, Object>> getProcessTrace(String procDefId, String procIstid) {

        List<Map<String, Object>> activityInfos = new ArrayList<Map<String, Object>>();
        // A null or empty definition id yields an empty list, not null.
        if (procDefId == null || "".equals(procDefId)) {
            return activityInfos;
        }

        ProcessDefinitionEntity def =
                (ProcessDefinitionEntity) activitiAll7Service.getRepositoryService().getProcessDefinition(procDefId);
        List<ActivityImpl> activitiList = def.getActivities();
        InputStream xmlIs = (InputStream) activitiAll7Service.getRepositoryService()
                .getResourceAsStream(def.getDeploymentId(), def.getResourceName());

        // Reads the deployed BPMN resource with schema validation off and safe XML parsing on.
        BpmnModel bm = (new BpmnXMLConverter()).convertToBpmnModel(new InputStreamSource(xmlIs), false, true);


        // 坐标按图形最小边界偏移，留出5像素边距
        int[] xy = DefaultProcessDiagramGenerator.getMinXY(bm);
        int minX = xy[2];
        int minY = xy[3];
        // Example: a minimum x of 120 becomes 115, so an activity at x 150 is reported at 35. A
        // non-positive minimum means no shift.
        minX = minX > 0 ? minX - 5 : 0;
        minY = minY > 0 ? minY - 5 : 0;

        for (ActivityImpl activity : activitiList) {
            Map<String, Object> activityInfo = new HashMap<String, Object>();
            activityInfo.put("width", activity.getWidth());
            activityInfo.put("height", activity.getHeight());
            activityInfo.put("x", activity.getX() - minX);
            activityInfo.put("y", activity.getY() - minY);
            String type = (String) activity.getProperty("type");

            activityInfo.put("type", type);

            String actid = activity.getId();
            // Uses the same actId key as getPointInfo, so node positions and node details can be
            // joined on it.
            activityInfo.put(sactId, actid);
            activityInfo.put("name", activity.getProperty("name"));

            activityInfos.add(activityInfo);
        }

        return activityInfos;
    }


    private static String sassignee = "assignee";
    private static String sstarttime = "starttime";
    private static String sendtime = "endtime";

    private static String sactId = "actId";
    private static String sowner = "owner";


    /**
     * 获取流程节点上显示的信息
     *
     * @param: procDefId
     * @return: java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    public List<Map<String, Object>> getPointInfo(String procDefId, String procIstid, String actId) throws Exception {
        List<Map<String, Object>> activityInfos = new ArrayList<Map<String, Object>>();
        HistoricProcessInstance hip = activitiAll7Service.getHistoryService().createHistoricProcessInstanceQuery().processInstanceId(procIstid).singleResult();
        // An unknown process instance returns null. A known instance with no tasks at this
        // activity returns an empty list, so callers must handle both.
        if (hip == null) {
            return null;
        }

        List<HistoricTaskInstance> his = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery().
                processInstanceId(procIstid).taskDefinitionKey(actId).list();


        if (his == null || his.isEmpty()) {
            return activityInfos;
        }

        for (HistoricTaskInstance hi : his) {

            Map<String, Object> activityInfo = new HashMap<String, Object>();
            String assignee = hi.getAssignee();


            // Without an assignee, the name is built from three sources in turn, each tried only
            // if the previous one produced nothing. First come the task's CURR_USER variables,
            // then the task's candidate or participant links, then the same link types on the
            // whole process instance.
            if (assignee == null || "".equals(assignee)) {
                //尝试按以后方式继续获取任务办理人
                String userRealName = "";
                //变量章节获取
                List<HistoricVariableInstance> vs = activitiAll7Service.getHistoryService().createHistoricVariableInstanceQuery()
                        .taskId(hi.getId()).processInstanceId(hi.getProcessInstanceId()).list();
                if (null != vs) {
                    for (HistoricVariableInstance v : vs) {
                        if ("CURR_USER".equals(v.getVariableName())) {
                            // Each name gets a trailing space, so two users give "name1 name2 ".
                            userRealName += getUserRealName((String) v.getValue()) + " ";
                        }
                    }
                    // The key is set even when nothing was found, leaving an empty string unless a
                    // later step replaces it.
                    activityInfo.put(sassignee, userRealName);
                }
                if ("".equals(userRealName)) {
                    //按任务身份信息查找
                    List<HistoricIdentityLink> hliks = activitiAll7Service.getHistoryService().getHistoricIdentityLinksForTask(hi.getId());
                    if (null != hliks) {
                        for (HistoricIdentityLink hlik : hliks) {
                            if (null != hlik) {
                                if ("candidate".equals(hlik.getType()) || "participant".equals(hlik.getType())) {
                                    userRealName += getUserRealName(hlik.getUserId()) + " ";
                                }
                            }
                        }
                        activityInfo.put(sassignee, userRealName);
                    }
                }
                if ("".equals(userRealName)) {
                    //按流程实例身份信息查找
                    List<HistoricIdentityLink> hliks = activitiAll7Service.getHistoryService().getHistoricIdentityLinksForProcessInstance(procIstid);
                    if (null != hliks) {
                        for (HistoricIdentityLink hlik : hliks) {
                            if (null != hlik) {
                                if ("candidate".equals(hlik.getType()) || "participant".equals(hlik.getType())) {
                                    userRealName += getUserRealName(hlik.getUserId()) + " ";
                                }
                            }
                        }
                        activityInfo.put(sassignee, userRealName);
                    }
                }
            } else {
                activityInfo.put(sassignee, getUserRealName(assignee));
            }

            //添加claim人员的等同流程
            if (hi.getOwner() != null) {
                activityInfo.put(sowner, getUserRealName(hi.getOwner()));
            }
            activityInfo.put(sstarttime, DateUtil.dateToString(hi.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            activityInfo.put(sendtime, DateUtil.dateToString(hi.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            activityInfo.put("claimTime", DateUtil.dateToString(hi.getClaimTime(), "yyyy-MM-dd HH:mm:ss"));

            activityInfo.put("actName", hi.getName());
            activityInfo.put(sactId, hi.getTaskDefinitionKey());
            activityInfo.put("defId", hi.getProcessDefinitionId());
            activityInfo.put("taskId", hi.getId());//任务ID
            activityInfo.put("taskName", hi.getName());//任务名称

            activityInfos.add(activityInfo);
        }


        return activityInfos;

    }

    /**
     * 用户ID到真实姓名的缓存
     */
    private static Map<String, String> taskAssineers = new HashMap<String, String>();


    /**
     * 查询用户真实姓名信息，查不到时返回用户ID
     *
     * @param: [userid]
     * @return: java.lang.String
     */
    private String getUserRealName(String userid) {
        // Null or empty ids are returned unchanged, without a lookup.
        if (userid == null || "".equals(userid)) {
            return userid;
        }
        // This cache is a plain static map shared by every caller. Only found names are stored, so
        // an unknown id is queried again on each call. A stored name is never refreshed while the
        // class stays loaded.
        if (!taskAssineers.containsKey(userid)) {
            List<User> users = activitiAll7Service.getIdentityService().createUserQuery().userId(userid).list();
            if (null != users) {
                for (User user : users) {
                    // Only an exact id match is accepted, and the user's first name is what gets
                    // shown and cached.
                    if (user.getId().equals(userid)) {
                        taskAssineers.put(userid, user.getFirstName());
                        return user.getFirstName();
                    }
                }
            }
            // Falls back to the raw id when no user matches, so a non-empty id always yields
            // printable text.
            return userid;
        } else {
            return (String) taskAssineers.get(userid);
        }

    }


    public boolean jump(String taskId, String toTaskKey, String desc, Map<String, Object> map) {

        HistoricTaskInstance currTask = null;
        try {
            currTask = this.findHistoryTaskById(taskId);
        } catch (Exception e) {
            logger.error("error:", e);
        }

        // A lookup failure is logged and treated like a missing task: nothing changes and false is
        // returned.
        if (currTask == null) {
            return false;
        }
        /**********************跳转（利用自定义命令执行器）********************************************************************/
        JumpActivityCmd cmd = new JumpActivityCmd(currTask.getExecutionId(), toTaskKey, map);
        // The jump runs on the task's execution with the given variables. If the command throws,
        // no audit record is saved and no message is sent.
        activitiAll7Service.getManagementService().executeCommand(cmd);

        /*************************插入审批记录*********************************************************************/
        desc = desc == null || desc.isEmpty() ? ("任务从" + currTask.getTaskDefinitionKey() + "跳转到" + toTaskKey) : desc;

        // When no description is given, a default naming both task keys is recorded. The audit
        // entry uses the original task id and its assignee, both read before the jump.
        saveActUsualAudit(taskId, currTask.getAssignee(), null, desc);


        /***************************推送节点跳转消息*******************************************************************************************/

        this.push4WorkflowTextMsg2MsgTopic("节点跳转，" + desc);

        return true;
    }

    public boolean jump(String taskId, String toTaskKey) {
        // A null description makes the four-argument overload write its default text.
        return jump(taskId, toTaskKey, null);
    }


    public boolean jump(String taskId, String toTaskKey, String desc) {

        /**********************获取当前任务******************************************************************************************/
        Task currTask = null;
        try {
            // This overload needs the task to still be running, while the four-argument one looks
            // it up in history.
            currTask = this.findTaskById(taskId);

        } catch (Exception e) {
            logger.error("error:", e);
        }
        if (currTask == null) {
            return false;
        }


        /**********************收集目标节点已完成任务的变量******************************************************************************************/
        List<HistoricTaskInstance> completeTasks = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery()
                .processInstanceId(currTask.getProcessInstanceId()).taskDefinitionKey(toTaskKey).finished().list();

        Map<String, Object> map = new HashMap<>();
        if (completeTasks != null && !completeTasks.isEmpty()) {

            for (HistoricTaskInstance t : completeTasks) {
                if (t != null) {
                    List<HistoricVariableInstance> list = activitiAll7Service.getHistoryService().createHistoricVariableInstanceQuery().
                            taskId(t.getId()).list();
                    if (list != null && !list.isEmpty()) {
                        for (HistoricVariableInstance v : list) {
                            if (v != null) {
                                // Variables from all earlier finished tasks at the target node are
                                // merged. When a name repeats, the entry seen later overwrites the
                                // earlier one.
                                map.put(v.getVariableName(), v.getValue());
                            }
                        }
                    }
                }
            }
        }

        /**********************跳转（利用自定义命令执行器）********************************************************************/

        return this.jump(taskId, toTaskKey, desc, map);
    }

    /**
     * @param: [taskId]  此id为内部任务id
     * @return: 可跳转的下一节点列表（id、name）
     */
    public List<Map<String, String>> chooseJumpNext(String taskId) {

        List<Map<String, String>> rl = new ArrayList<>();

        List<ActivityImpl> nextList = new ArrayList<ActivityImpl>();
        Task currTask = null;

        try {
            currTask = this.findTaskById(taskId);
        } catch (Exception e) {
            logger.error("error:", e);
            // Lookup errors give an empty list, but a task that does not exist gives null.
            return rl;
        }

        if (currTask == null) {
            return null;
        }

        ProcessDefinitionEntity definition = null;
        try {
            definition = this.processMngFacade.findProcessDefinitionEntityByTaskId(taskId);
        } catch (Exception e) {
            logger.error("error:", e);
            return rl;
        }

        if (definition == null) {
            return rl;
        }
        ActivityImpl currActivity = definition.findActivity(currTask.getTaskDefinitionKey());

        try {
            // If computing the successors fails, the list stays empty and an empty result is
            // returned.
            nextList = iteratorNextActivity(taskId, currActivity, definition);
        } catch (Exception e) {
            logger.error("error:", e);
        }

        for (ActivityImpl act : nextList) {
            Map<String, String> map = new HashMap<>();
            map.put("id", act.getId());
            map.put("name", (String) act.getProperty("name"));
            rl.add(map);
        }
        return rl;
    }

}
