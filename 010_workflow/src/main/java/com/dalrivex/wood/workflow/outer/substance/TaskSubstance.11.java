package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.ToolUtil;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuTaskMonitor;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {


    /**
     * Compared, ignoring case, with the "type" property of each activity.
     */
    private static String suserTask = "userTask";
    /**
     * Used as the topic key when a task message is pushed.
     */
    private static String sendTask = "sendTask";
    private Logger logger = Logs.getLogger(this.getClass());

    @Autowired
    private CommonService commonService;
    @Autowired
    private ActivitiAll7Service activitiAll7Service;
    @Autowired
    private WoodPluginFacade woodPluginFacade;

    /**
     * 获得用户代办任务的list
     */
    private List<Map<String, Object>> getTaskList(String taskID, String style) {
        List<Map<String, Object>> results = null;
        try {
            PageConditions<Map<String, Object>> pageConditions = new PageConditions();
            //只取出尚未发送消息的监控记录
            String filterwhere = " and  moni.ISMSGED <> 'y' ";

            // A new PageConditions is filled here, so in practice this asks for page 1 with up to
            // 100000 rows, which is the whole result in one page.
            if (pageConditions.getPage() <= 0) {
                pageConditions.setPage(1);//当前多少页
            }
            if (pageConditions.getRows() <= 0) {
                pageConditions.setRows(100000);
            }


            StringBuffer coreTable = new StringBuffer(" select task.*,moni.senduserid assignee1 from (select tk.*,hvar.text_ senduserid  from act_hi_taskinst tk  left join (select hv.*  from  " +
                    "act_hi_varinst hv where hv.name_='senduserid')  hvar on tk.id_=hvar.task_id_ ) task join  act_ru_v_taskmonitor moni " +
                    "on moni.taskid=task.id_ where moni.style='" + escapeSqlValue(style) + "' ").append(filterwhere);

            if (taskID != null) {
                coreTable.append(" and moni.TASKID='" + escapeSqlValue(taskID) + "'");
            }

            // The Oracle and MySQL column lists must stay in step: no assignee gives 待签收, an
            // assignee with no owner gives 待处理, and anything else gives 委托-待处理.
            String colOracle = " decode(t.assignee_,null,'待签收',decode(t.owner_,NULL,'待处理','委托-待处理')) statuscn,to_char(t" +
                    ".start_time_,'yyyy-MM-dd HH24:mi:ss') createtime ";
            String colMysql = " case when t.assignee_ is null then '待签收' when t.owner_ is null then '待处理' else '委托-待处理' end statuscn, " +
                    "DATE_FORMAT(t" +
                    ".start_time_ ,'%Y-%m-%d %T') createtime  ";


            String tableprex = "select distinct t.assignee1,t.proc_inst_id_ instid,t.task_def_key_ actkey,t.senduserid," +
                    "t.proc_def_id_,t" +
                    ".id_ id,t.name_ name, " +
                    "def.name_ pdname,pre.DESCRIPTION_ preview,t.priority_ priority,t.assignee_ assignee,";
            String tableMysqlprex = "select distinct t.assignee1,t.proc_inst_id_ instid,t.task_def_key_ actkey,t" +
                    ".senduserid," +
                    "t.proc_def_id_,t" +
                    ".id_ id,t.name_ name, " +
                    "def.name_ pdname,t.priority_ priority,t.assignee_ assignee," + ToolUtil.AUX_ACT_RU_PREVIEW_3;
            String tableendxOracle = " from (" + coreTable + ") t join act_re_procdef def on def" +
                    ".id_=t.proc_def_id_ left join " + ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre "
                    + "  on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_   " +
                    " order by instid asc,id desc ";
            String tableendxMysql = " from (" + coreTable + ") t join act_re_procdef def on def" +
                    ".id_=t.proc_def_id_ left join " + ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre "
                    + "  on pre.proc_inst_id_ = t.proc_inst_id_ and pre.proc_def_id_=t.proc_def_id_ " +
                    "  " + ToolUtil.AUX_ACT_RU_PREVIEW_4 + " order by instid asc,id desc ";

            pageConditions.setTable(tableprex + colOracle + tableendxOracle);
            pageConditions.setTable_mysql(tableMysqlprex + colMysql + tableendxMysql);


            pageConditions = queryByPageConditions(pageConditions);
            List<String> taskids = new ArrayList<>();
            results = pageConditions.getResults();
            if (results != null && !results.isEmpty()) {
                for (Map<String, Object> result : results) {
                    if (result == null)
                        continue;

                    String defid = (String) result.get("proc_def_id_");
                    String taskid = (String) result.get("id");
                    String instid = (String) result.get("instid");
                    String usercode = (String) result.get("assignee");
                    String senduserid = "";
                    if (result.get("senduserid") != null)
                        senduserid = (String) result.get("senduserid");

                    // Falls back to assignee1, the monitor's senduserid, when the task has no
                    // assignee, and writes it back so "assignee" is filled for callers. Rows with
                    // neither are dropped from enrichment and from the marking step.
                    if (usercode == null || "".equals(usercode)) {
                        usercode = (String) result.get("assignee1");
                        if (usercode == null || "".equals(usercode)) {
                            continue;
                        }
                        result.put("assignee", usercode);
                    }

                    usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
                    result.put("assigneename", getUserRealName(usercode));
                    result.put("sendusername", getUserRealName(senduserid));

                    // Merged last, so keys returned by setUriToOutSys replace any column of the
                    // same name in the row.
                    Map<String, Object> res = setUriToOutSys(defid, instid, usercode, taskid);

                    result.putAll(res);
                    int p = 2;
                    String pn = "默认";
                    try {
                        if (result != null) {
                            if (result.get("priority") != null) {

                                String priority = String.valueOf(result.get("priority"));
                                if (priority != null) {

                                    // Maps 0 to high, 50 to default and 100 to low. Any other
                                    // value keeps p = 2 with the label 默认. A value that does not
                                    // parse is caught below and also keeps these defaults.
                                    // String.valueOf lets numeric column types parse too, e.g. a
                                    // decimal 50 becomes "50" and then 50.0.
                                    if (Float.parseFloat(priority) == 0) {
                                        p = 0;
                                        pn = "高";
                                    } else if (Float.parseFloat(priority) == 50) {
                                        p = 1;
                                        pn = "默认";
                                    } else if (Float.parseFloat(priority) == 100) {
                                        p = 2;
                                        pn = "低";
                                    }
                                }
                            }
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    result.put("priorityINT", p);
                    result.put("priorityCN", pn);
                    taskids.add((String) result.get("id"));
                }
                // Marks the listed monitor records with "y" so the ISMSGED filter above leaves
                // them out next time. Rows skipped for having no assignee are not in this list and
                // stay unmarked, so they come back on every call. If anything above throws, this
                // step never runs and nothing is marked.
                updateUsedByTaskMonitorIds(taskids, style, "y");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This is null if the query itself failed. If a later step failed, it holds the rows as
        // far as they had been filled in.
        return results;
    }

    public PageConditions<Map<String, Object>> queryTasksByUserCode(String usercode) {
        usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
        PageConditions<Map<String, Object>> pageConditions = new PageConditions();
        pageConditions.setUserid(usercode);
        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }


        pageConditions = queryRunningTasks(pageConditions);


        return pageConditions;
    }

    public PageConditions<Map<String, Object>> queryHaveDoneTaskByUserCode(String usercode) {
        usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
        PageConditions<Map<String, Object>> pageConditions = new PageConditions();
        pageConditions.setUserid(usercode);
        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }

        String sqlOracle = " ,to_char(t.end_time_,'yyyy-MM-dd HH24:mi:ss') endtime ";
        String sqlMysql = " ,t.end_time_ endtime ";
        String tablePrex = "select distinct t.id_ id,t.name_ name, " +
                "def.name_ pdname,pre.description_ preview,t.priority_ priority,def.version_ pdversion ";

        String tableEndxOracle = " from act_hi_taskinst t join act_re_procdef def on def" +
                ".id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and pre" +
                ".proc_def_id_=t.proc_def_id_   where t.end_time_ is not null and t.assignee_='" + escapeSqlValue(usercode)
                + "'  " + "order by priority asc,endtime desc  ";
        String tableEndxMysql = " from act_hi_taskinst t join act_re_procdef def on def" +
                ".id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and pre" +
                ".proc_def_id_=t.proc_def_id_   where t.end_time_ is not null and t.assignee_='" + escapeSqlValue(usercode)
                + "'  " + "order by priority asc,endtime desc  ";

        pageConditions.setTable(tablePrex + sqlOracle + tableEndxOracle);
        pageConditions.setTable_mysql(tablePrex + sqlMysql + tableEndxMysql);

        // The sort and order are also given to the paging layer, which applies them alongside the
        // ORDER BY written in the SQL.
        pageConditions.setSort("endtime");
        pageConditions.setOrder("desc");

        pageConditions = queryByPageConditions(pageConditions);

        return pageConditions;
    }


    public void updateActUsualAudit(ActUsualAudit usualFa) {
        commonService.getActUsualAuditMapper().updateByPrimaryKeySelective(usualFa);
    }

    public void insertActUsualAudit(ActUsualAudit newUsualFa) {
        commonService.getActUsualAuditMapper().insertSelective(newUsualFa);
    }

    public List<ActUsualAudit> selectActUsualAuditByCondition(ActUsualAudit usualFafa) {

        return commonService.getActUsualAuditMapper().selectByCondition(usualFafa);
    }

    /**
     * Returns the string "y" or "n", not a boolean. A null node gives "n", and the style is
     * compared ignoring case.
     */
    public String checkIsLastNode(ActReDefNode defnode) {
        if (defnode == null)
            return "n";
        if ("END_ACT".equalsIgnoreCase(defnode.getNodeStyle())) {
            return "y";
        } else {
            return "n";
        }

    }


    public PageConditions<Map<String, Object>> queryProcessInstanceStartByUserCode(String usercode) {
        usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
        PageConditions<Map<String, Object>> pageConditions = new PageConditions();
        pageConditions.setUserid(usercode);
        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }

        String sqlOracle = " to_char(t.start_time_,'yyyy-MM-dd HH:mi:ss') starttime,to_char(t.end_time_,'yyyy-MM-dd HH24:mi:ss') endtime,decode(t.end_time_,null,'" + ConstDefine.runCN + "','" + ConstDefine.endCN + "') activestate,decode(t" +
                ".suspension_state_,'1','" + ConstDefine.acitveCN + "','2','" + ConstDefine.suspendCN + "',t.suspension_state_) suspendedstate ";
        String sqlMysql = " t.start_time_ starttime,t.end_time_ endtime,case when t.end_time_ is null then '" + ConstDefine.runCN + "' else  '" + ConstDefine.endCN + "' end activestate, " +
                "case t.suspension_state_ when 1 then '" + ConstDefine.acitveCN + "' when 2 then '" + ConstDefine.suspendCN + "' else t.suspension_state_ end suspendedstate ";
        String tablePrex = new String("select distinct t.id_ id,t.proc_inst_id_ procinstid , t.proc_def_id_ prodefid,def.name_  prodefname,pre.description_ preview,");
        String tableEndxOracle = new String(" from  " +
                "(select  distinct ex.suspension_state_,tt.ID_,tt" +
                ".PROC_INST_ID_,tt.BUSINESS_KEY_,tt.PROC_DEF_ID_,tt.START_TIME_,tt.END_TIME_,tt" +
                ".DURATION_,tt.START_USER_ID_,tt.START_ACT_ID_,tt" +
                ".END_ACT_ID_,tt.SUPER_PROCESS_INSTANCE_ID_,tt.DELETE_REASON_,tt" +
                ".TENANT_ID_,tt.NAME_ from act_hi_procinst tt left join act_ru_execution ex on ex" +
                ".proc_inst_id_=tt.proc_inst_id_) t join act_re_procdef " + "def on def.id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre    on pre.proc_inst_id_ = t.proc_inst_id_ " +
                "and pre.proc_def_id_=t.proc_def_id_  where  t.start_user_id_='" + escapeSqlValue(usercode) + "'  order " +
                "by starttime desc ");

        // The left join to act_ru_execution leaves suspension_state_ null for instances that have
        // ended, since they have no runtime execution. DISTINCT folds executions of one instance
        // that share a state into one row.
        String tableEndxMysql = new String(" from  " +
                "(select  distinct ex.suspension_state_,tt.ID_,tt" +
                ".PROC_INST_ID_,tt.BUSINESS_KEY_,tt.PROC_DEF_ID_,tt.START_TIME_,tt.END_TIME_,tt" +
                ".DURATION_,tt.START_USER_ID_,tt.START_ACT_ID_,tt" +
                ".END_ACT_ID_,tt.SUPER_PROCESS_INSTANCE_ID_,tt.DELETE_REASON_,tt" +
                ".TENANT_ID_,tt.NAME_ from act_hi_procinst tt left join act_ru_execution ex on ex" +
                ".proc_inst_id_=tt.proc_inst_id_) t join act_re_procdef " + "def on def.id_=t.proc_def_id_ left join " +
                ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre    on pre.proc_inst_id_ = t.proc_inst_id_ " +
                "and pre.proc_def_id_=t.proc_def_id_  where  t.start_user_id_='" + escapeSqlValue(usercode) + "'  order " +
                "by starttime desc ");

        pageConditions.setTable(tablePrex + sqlOracle + tableEndxOracle);
        pageConditions.setTable_mysql(tablePrex + sqlMysql + tableEndxMysql);

        pageConditions.setSort("starttime");
        pageConditions.setOrder("desc");

        pageConditions = queryByPageConditions(pageConditions);

        return pageConditions;
    }


    /**
     * When no page or row count is given, this asks for page 1 with up to 100000 rows.
     */
    public PageConditions<Map<String, Object>> queryRunningTasks(PageConditions<Map<String, Object>> pageConditions) {

        if (pageConditions.getPage() <= 0) {
            pageConditions.setPage(1);
        }
        if (pageConditions.getRows() <= 0) {
            pageConditions.setRows(100000);
        }
        // The SQL is built only when the caller has not set a table, so a caller may pass its own
        // query through this method and keep only the paging defaults.
        if (pageConditions.getTable() == null || "".equals(pageConditions.getTable())) {

            String usercode = pageConditions.getUserid();

            StringBuffer coreTable = new StringBuffer(" select task.* from  act_ru_task task  ");
            if (usercode != null) {
                String safeUsercode = escapeSqlValue(usercode);
                // AND binds tighter than OR, so this is three alternatives: the user is a
                // candidate, the user is the assignee, or the task is unassigned and offered to a
                // group the user belongs to. The left join keeps tasks with no identity link, so
                // they can still match on assignee. With a null usercode no filter is added and
                // every running task is returned.
                coreTable.append(" left join ACT_RU_IDENTITYLINK i on task.id_=i.task_id_  where i" +
                        ".type_='candidate' and i.user_id_='" + safeUsercode + "' or task.assignee_='" + safeUsercode +
                        "'" + "  or task.assignee_ is null and i.user_id_ is null and  i.group_id_ in " +
                        "(select ship.group_id_ from act_id_membership ship where ship.user_id_='" + safeUsercode + "' ) ");
            }

            String sqlOracle = " decode(t.assignee_,null,'待签收',decode(t.owner_,NULL,'待处理','委托-待处理')) statuscn," +
                    "to_char" +
                    "(inst.start_time_,'yyyy-MM-dd HH24:mi:ss') starttime,to_char(t" +
                    ".create_time_,'yyyy-MM-dd HH24:mi:ss') createtime ";

            String sqlMysql = " case when t.assignee_ is null then '待签收' when t.owner_ is NULL then '待处理' else " +
                    "'委托-待处理' end  statuscn,inst.start_time_  starttime,t.create_time_ createtime ";

            String tablePrex = new String("select distinct t.proc_inst_id_ instid,t" +
                    ".proc_def_id_,t.id_ id,t.name_ name, " +
                    "inst.name_ pdname,pre.description_ preview,t.priority_ priority,t.assignee_ assignee, ");
            String tableEndxOracle = new String(" from " +
                    "(" + coreTable + ") t join act_hi_procinst inst on inst.id_=t.proc_inst_id_ left join " +
                    ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and " +
                    "pre.proc_def_id_=t.proc_def_id_ " +
                    " where t.suspension_state_ = 1 order by priority asc,createtime desc  ");

            String tableEndxMysql = new String(" from " +
                    "(" + coreTable + ") t join act_hi_procinst inst on inst.id_=t.proc_inst_id_ left join " +
                    ToolUtil.ACT_RU_PREVIEW_EACH_INST + " pre  on pre.proc_inst_id_ = t.proc_inst_id_ and " +
                    "pre.proc_def_id_=t.proc_def_id_ " +
                    "  where t.suspension_state_ = 1 order by priority asc,createtime desc  ");

            pageConditions.setTable(tablePrex + sqlOracle + tableEndxOracle);
            pageConditions.setTable_mysql(tablePrex + sqlMysql + tableEndxMysql);
        }
        pageConditions = queryByPageConditions(pageConditions);


        return pageConditions;
    }

    public PageConditions<Map<String, Object>> queryWebServiceTasks(PageConditions<Map<String, Object>> pageConditions) {
        return queryRunningTasks(pageConditions);
    }

    public List<ActRuTaskMonitor> queryTaskMonitorByCond(Map<String, Object> map) {
        List<ActRuTaskMonitor> taskms = commonService.getActRuTaskMonitorMapper().queryTaskMonitorByCond(map);
        return taskms;
    }

    public int sendMessageToEach(List<String> readers, ActRuUsualMessage actRuUsualMessage) {

        if (readers != null && !readers.isEmpty() && actRuUsualMessage != null) {
            for (String reader : readers) {
                if (reader == null || reader.isEmpty()) {
                    continue;
                }
                // One message object is reused for every reader. A fresh id is taken before each
                // insert so that every reader gets its own row.
                actRuUsualMessage.setId(actRuUsualMessage.gotPK());
                actRuUsualMessage.setIseffective("Y");
                actRuUsualMessage.setCreateTime(DateUtil.stringToTimestamp(DateUtil.getCurrDateTime()));
                actRuUsualMessage.setReaderCode(reader);
                actRuUsualMessage.setReader(reader);
                commonService.getActRuUsualMessageMapper().insertSelective(actRuUsualMessage);
            }
            // Pushed once after all inserts, not once per reader, using the name from the shared
            // message. This also runs when every reader was blank and nothing was inserted.
            push4WorkflowTextMsg2MsgTopic(actRuUsualMessage.getMesgName());
        }
        // Always returns 1, whatever was inserted.
        return 1;
    }


    public void setUserTaskLastAct(String defId) {

        Map<String, String> alreadyUserTaskMap = new HashMap<>();
        // The casts need the engine's implementation classes, because the activity graph is only
        // reachable from the deployed ProcessDefinitionEntity.
        ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service.getRepositoryService()).getDeployedProcessDefinition(defId);

        Map<String, String> setEndStyleMap = new HashMap<>();
        //设置更新内容
        setEndStyleMap.put("setWhere", " set NODESTYLE='end' ");

        StringBuilder us = new StringBuilder("");
        //节点信息取自已部署并加载到内存中的流程定义
        for (ActivityImpl currActivity : processDefinition.getActivities()) {
            String gatewayType = (String) currActivity.getProperty("type");
            if ("endEvent".equalsIgnoreCase(gatewayType)) {
                List<PvmTransition> transitions = currActivity.getIncomingTransitions();
                for (PvmTransition pvmTransition : transitions) {
                    TransitionImpl transitionImpl = ((TransitionImpl) pvmTransition);
                    ActivityImpl activityImpl = transitionImpl.getSource();
                    String type = (String) activityImpl.getProperty("type");
                    // A user task can lead into several end events, so the map keeps its id from
                    // being added to the OR list twice.
                    if ((suserTask.equalsIgnoreCase(type)) && !alreadyUserTaskMap.containsKey(activityImpl.getId())) {
                        alreadyUserTaskMap.put(activityImpl.getId(), (String) activityImpl.getProperty("name"));
                        if (us.length() > 0) {
                            us.append(" or ");
                        }
                        us.append(" TASK_DEF_KEY_ ='" + escapeSqlValue(activityImpl.getId()) +
                                "' ");

                    }
                }
            }

        }
        // When no user task leads straight into an end event, nothing is updated. This also keeps
        // an empty "and ( )" out of the where clause.
        if (us.length() > 0) {
            setEndStyleMap.put("where", " and PROC_DEF_ID_='" +
                    escapeSqlValue(defId) + "'" + " and ( " + us.toString() + " )");
            updateDefNodeByCond(setEndStyleMap);
        }


    }

    private static Integer sendTaskEmailErrorTimes = 0;

    /**
     * A failure is logged and counted but never passed on to the caller. The counter is static, so
     * it adds up across all instances of this bean.
     */
    private void push4WorkflowTextMsg2MsgTopic(String message) {
        try {
            woodPluginFacade.push4WorkflowTextMsg2MsgTopic(sendTask, message);
        } catch (Exception ex) {
            ex.printStackTrace();
            sendTaskEmailErrorTimes++;
            logger.error("====启动代办任务消息服务出错，请确认是否启动了消息服务，异常次数=====" + sendTaskEmailErrorTimes);
        }
    }

    /**
     * 转义拼接进 SQL 字符串字面量的值中的单引号
     */
    private static String escapeSqlValue(String value) {
        // Doubles every single quote so the value cannot close the quoted SQL literal it is pasted
        // into, e.g. a'b becomes a''b. A null input returns null, and concatenation then writes
        // the text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
