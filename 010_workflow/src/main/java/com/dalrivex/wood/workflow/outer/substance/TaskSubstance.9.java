package com.dalrivex.wood.workflow.outer.substance;

import com.alibaba.druid.pool.DruidDataSource;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.common.system.WoodApplicationContextHolder;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.ToolUtil;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActTaskExpandInfo;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.activiti.engine.delegate.Expression;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.task.Task;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {
	private Logger logger = Logs.getLogger(this.getClass());
	@Autowired
	private CommonService commonService;
	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	/**
	 * 任务签收
	 */
	@Override
	public String claim(String taskId, String userId) {
		try {
			// The audit record and the pushed message follow only a successful claim; a failed
			// claim returns ConstDefine.error with neither.
			activitiAll7Service.getTaskService().claim(taskId, userId);
			this.saveActUsualAudit(taskId, userId, null,
					"任务签收");
		} catch (Exception e) {
			logger.error("error:", e);
			return ConstDefine.error;
		}
		push4WorkflowTextMsg2MsgTopic("任务" + taskId + "签收给" + userId);
		return ConstDefine.success;
	}

	@Override
	public boolean isTaskFinished(String taskId) {
		try {
			// Any exception from the lookup is treated as the task being finished, not only a
			// missing task.
			this.findTaskById(taskId);
		} catch (Exception e) {
			logger.error("error:", e);
			return true;
		}
		return false;
	}

	/**
	 * 通用方法分页查询
	 * 
	 * @param pageConditions
	 *            分页类
	 * @return 分页结果
	 */
	@Override
	public PageConditions<ActRuDepute> queryListByPageConditions(
			PageConditions<ActRuDepute> pageConditions) {
		// The total and the page are read separately with the same conditions object, so rows
		// written between the two calls can make them disagree.
		int total = commonService.getActRuDeputeMapper()
				.countAllByPageConditions(pageConditions);
		pageConditions.setTotal(total);
		List<ActRuDepute> list = commonService.getActRuDeputeMapper()
				.queryListByPageConditions(pageConditions);
		pageConditions.setResults(list);
		return pageConditions;
	}

	@Override
	public PageConditions<ActRuUsualMessage> queryActRuUsualMessageListByPageConditions(
			PageConditions<ActRuUsualMessage> pageConditions) {
		int total = commonService.getActRuUsualMessageMapper()
				.countAllByPageConditions(pageConditions);
		pageConditions.setTotal(total);
		List<ActRuUsualMessage> list = commonService
				.getActRuUsualMessageMapper().queryListByPageConditions(
						pageConditions);
		pageConditions.setResults(list);
		return pageConditions;
	}

	@Override
	public List<HistoricTaskInstance> findAlreadyReadByInstId(
			String processInstanceId) {
		if (processInstanceId == null) {
			return null;
		}
		// Takes comma-separated instance ids. Inner empty pieces such as in "a,,b" are kept, and
		// an empty string still yields one empty id, so the query runs.
		String[] instids = processInstanceId.split(",");
		List<String> processInstanceIds = new ArrayList<String>();
		if (instids != null) {
			for (String instid : instids) {
				if (instid != null) {
					processInstanceIds.add(instid);
				}
			}
		}
		if (processInstanceIds.isEmpty()) {
			return null;
		}
		return activitiAll7Service.getHistoryService()
				.createHistoricTaskInstanceQuery()
				.processInstanceIdIn(processInstanceIds)
				.orderByTaskDefinitionKey().orderByHistoricTaskInstanceStartTime()
				.asc().list();
	}

	@Override
	public List<Task> findNoReadByInstId(String processInstanceId) {
		if (processInstanceId == null) {
			return null;
		}
		String[] instids = processInstanceId.split(",");
		List<String> processInstanceIds = new ArrayList<String>();
		if (instids != null) {
			for (String instid : instids) {
				if (instid != null) {
					processInstanceIds.add(instid);
				}
			}
		}
		if (processInstanceIds.isEmpty()) {
			return null;
		}
		return activitiAll7Service.getTaskService().createTaskQuery()
				.processInstanceIdIn(processInstanceIds).list();
	}

	@Override
	public String generateEachRead(List<String> readers, String showuri) {
		return generateEachRead(readers, showuri, null);
	}

	@Override
	public String generateEachRead(List<String> readers, String showuri,
			String busiURL, String desc) {
		String key = "eachread";
		Map<String, Object> variables = new HashMap<String, Object>();
		if (readers != null) {
			for (String reader : readers) {
				logger.error("传阅人员输出" + reader);
			}
		}
		// The readers list is stored as a variable even when it is null.
		variables.put("readers", readers);
		variables.put("showuri", showuri);
		if (busiURL != null) {
			variables.put("busiURL", busiURL);
		}
		Task task = startWorkflowByKey(key, Math.random() + "", "systemauto",
				variables);
		if (task != null) {
			this.saveActUsualAudit(task.getId(), null, null, "生成传阅流程"
					+ readers);
			// A preview is added only for a non-empty desc.
			if (desc != null && !"".equals(desc))
				this.addProcessInstancePreview(task.getId(), desc);
			push4WorkflowTextMsg2MsgTopic("生成传阅流程" + readers);
			return task.getProcessInstanceId();
		}
		return null;
	}

	@Override
	public String generateEachRead(List<String> readers, String showuri,
			String busiURL) {
		return generateEachRead(readers, showuri, busiURL, null);
	}

	@Override
	public String findBussinessUrlInVariables(String taskId, String variableName) {
		return (String) activitiAll7Service.getTaskService().getVariable(taskId,
				variableName);
	}

	@Override
	public String findHistoryBussinessUrlInVariables(String taskId,
			String variableName) {
		List<HistoricVariableInstance> hil = activitiAll7Service
				.getHistoryService().createHistoricVariableInstanceQuery()
				.taskId(taskId).variableName(variableName).list();
		if (hil != null) {
			for (HistoricVariableInstance hi : hil) {
				if (hi != null) {
					// Returns the first non-null entry; String.valueOf turns a null value into
					// "null".
					return String.valueOf(hi.getValue());
				}
			}
		}
		return null;
	}

	@Override
	public void setHighTaskPriority(String taskId) {
		// This module treats priority 0 as urgent.
		activitiAll7Service.getTaskService().setPriority(taskId, 0);
		push4WorkflowTextMsg2MsgTopic("设置任务为紧急任务");
	}

	@Override
	public void setHighTaskPriorityByInstId(String instId, String actkey) {
		List<Task> tasks = findTaskListByInstId(instId);
		if (tasks != null && !tasks.isEmpty()) {
			for (Task task : tasks) {
				if (task != null) {
					// A null actkey raises every task of the instance; otherwise only tasks with
					// that definition key are raised. The message is pushed only when tasks were
					// found.
					if (actkey != null) {
						if (actkey.equals(task.getTaskDefinitionKey())) {
							task.setPriority(0);
							activitiAll7Service.getTaskService().saveTask(task);
						}
					} else {
						task.setPriority(0);
						activitiAll7Service.getTaskService().saveTask(task);
					}
				}
			}
			push4WorkflowTextMsg2MsgTopic("设置流程实例" + instId + "，节点"
					+ actkey + "为紧急任务");
		}
	}

	@Override
	public PageConditions<Map<String, Object>> queryByPageConditions(
			PageConditions<Map<String, Object>> pageConditions) {
		int total = commonService.countByPageConditions(pageConditions);
		pageConditions.setTotal(total);
		List<Map<String, Object>> list = commonService
				.queryByPageConditions(pageConditions);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		// Keys are lower-cased so callers see one spelling whatever case the database returns.
		// Keys that differ only in case collapse into one, and the one iterated last wins.
		for (Map<String, Object> obj : list) {
			Iterator<String> ite = obj.keySet().iterator();
			Map<String, Object> map = new HashMap<String, Object>();
			while (ite.hasNext()) {
				String key = ite.next();
				map.put(key.toLowerCase(), obj.get(key));
			}
			l.add(map);
		}
		pageConditions.setResults(l);
		return pageConditions;
	}

	@Override
	public List<Map<String, Object>> queryTasksOutTime(int remindHours,
			Date startDate, Date endDate) {
		int exceptHours = 0;
		Date currDate = new Date();
		// Hours are excluded only when both dates are given, the start is before the end, and the
		// current time has reached the start; otherwise exceptHours stays 0.
		if (startDate != null && endDate != null && startDate.before(endDate)) {
			if (currDate.before(startDate)) {
				exceptHours = 0;
			}
			else {
				// The excluded span counts both end days: a DateUtil.getDays result of 2 gives (2
				// + 1) * 24 = 72 hours subtracted from each task's age.
				exceptHours = (DateUtil.getDays(
						DateUtil.dateToTimestamp(endDate),
						DateUtil.dateToTimestamp(startDate)) + 1) * 24;
			}
		}
		StringBuffer queryTaskSql = new StringBuffer();
		ApplicationContext applicationContext = WoodApplicationContextHolder
				.getApplicationContext();
		DruidDataSource ds = (DruidDataSource) applicationContext
				.getBean("dataSource");
		String driverName = ds.getDriverClassName();
		// A driver class name containing "oracle" selects the Oracle syntax; any other driver gets
		// the TIMESTAMPDIFF form.
		if (driverName.indexOf("oracle") != -1) {
			queryTaskSql.append(" select * from  (select  ");
			// hours is the task's whole elapsed hours since creation, minus exceptHours.
			queryTaskSql
					.append(" floor((to_date(to_char(sysdate,'yyyy-mm-dd HH24:MI:SS'),'yyyy-mm-dd HH24:MI:SS')-to_date(to_char(task.create_time_,'yyyy-mm-dd HH24:MI:SS'),'yyyy-mm-dd HH24:MI:SS'))*24)-"
							+ exceptHours + " hours ");
			queryTaskSql
					.append(" ,task.*, to_char(task.create_time_,'yyyy-mm-dd HH24:MI:SS') ctime ,");
			queryTaskSql
					.append(" node.id_ nodeid,node.node_index,node.nodeset,node.nodetype,node.usualtasktitle, ");
			// Thresholds are turned into hours: unit '周' multiplies by 24*7 and '天' by 24, and any
			// other unit is taken as hours. For example, emailtime1 = 2 with '周' gives 336.
			queryTaskSql
					.append(" node.bussness_url, decode(node.emailtimetype,'周',node.emailtime1*24*7,'天',node.emailtime1*24,node.emailtime1) emailtime1 ");
			queryTaskSql
					.append(" ,decode(node.emailtimetype,'周',node.emailtime2*24*7,'天',node.emailtime2*24,node.emailtime2) emailtime2 ");
			queryTaskSql
					.append(" ,decode(node.emailtimetype,'周',node.timespace*24*7,'天',node.timespace*24,node.timespace) timespace ");
			queryTaskSql.append(" ,node.emailtimetype from  ");
			// Identity links are left-joined, so a task with several candidate or participant
			// links yields one row per link, and a task with none yields one row with null
			// group_id_ and user_id_.
			queryTaskSql
					.append(" (select  ta.*,ilink.group_id_,ilink.user_id_  from ( select tk.*,def.name_ defname,pre.DESCRIPTION_ preview from act_ru_task  tk join act_re_procdef def on def.id_=tk.proc_def_id_ ");
			queryTaskSql
					.append("  LEFT JOIN "
							+ ToolUtil.ACT_RU_PREVIEW_EACH_INST
							+ " pre ON pre.proc_inst_id_ = tk.proc_inst_id_  AND pre.proc_def_id_ = tk.proc_def_id_  ) ta   left join  ");
			queryTaskSql
					.append(" (select * from act_ru_identitylink where type_='candidate' or type_='participant') ");
			queryTaskSql
					.append("  ilink on ta.id_ =ilink.task_id_) task  ");
			queryTaskSql.append("  join act_re_defnode node  ");
			queryTaskSql
					.append(" on node.proc_def_id_=task.proc_def_id_ and node.task_def_key_=task.task_def_key_ ");
			// Rows need positive emailtime1, emailtime2 and timespace and a unit; timespace > 0
			// also keeps the later division by it from being zero.
			queryTaskSql.append(" ) inf where  inf.emailtime1 >0 and inf.emailtime2 >0  and ");
			queryTaskSql.append("  inf.timespace >0 and inf.emailtimetype is not null ");
			// remindHours moves every threshold earlier by that many hours. The first reminder is
			// due once hours pass emailtime1 while none has been sent, and the second once hours
			// pass emailtime2 after one.
			queryTaskSql.append(" AND ((hours > inf.emailtime1-" + remindHours
					+ " AND inf.haveemailedtimes = 0) ");
			queryTaskSql
					.append(" OR (hours > inf.emailtime2-" + remindHours
							+ " AND inf.haveemailedtimes = 1) ");
			// After two reminders, one more falls due every timespace hours. With emailtime2 = 48,
			// timespace = 24, remindHours = 0 and hours = 100, floor(52 / 24) + 2 = 4, so rows
			// with 2 or 3 sent reminders match.
			queryTaskSql
					.append(" OR (inf.haveemailedtimes > 1 and floor((hours - inf.emailtime2+"
							+ remindHours
							+ ") / inf.timespace) + 2 > inf.haveemailedtimes)) ");
		} else {
			// This branch checks only the emailtime1 threshold and does not filter on
			// haveemailedtimes. Rows are ordered by process definition and then task id.
			queryTaskSql.append(" select * from  (select  ");
			queryTaskSql
					.append(" TIMESTAMPDIFF(HOUR,task.create_time_,now())-"
							+ exceptHours + "   hours ");
			queryTaskSql
					.append(" ,task.*, task.create_time_ ctime ,");
			queryTaskSql
					.append(" node.id_ nodeid,node.node_index,node.nodeset,node.nodetype,node.usualtasktitle, ");
			queryTaskSql
					.append(" node.bussness_url, case node.emailtimetype when '周' then node.emailtime1*24*7 when '天' then node.emailtime1*24 else node.emailtime1 end as emailtime1 ");
			queryTaskSql
					.append(" , case node.emailtimetype when '周' then node.emailtime2*24*7 when '天' then node.emailtime2*24 else node.emailtime2 end as emailtime2 ");
			queryTaskSql
					.append(" , case node.emailtimetype when '周' then node.timespace*24*7 when '天' then node.timespace*24 else node.timespace end as timespace ");
			queryTaskSql.append(" ,node.emailtimetype from  ");
			queryTaskSql
					.append(" (select  ta.*,ilink.group_id_,ilink.user_id_  from ( select tk.*,def.name_ defname,pre.DESCRIPTION_ preview from act_ru_task  tk join act_re_procdef def on def.id_=tk.proc_def_id_   ");
			// Here the preview row is matched on the task definition key as well, not only on
			// instance and definition.
			queryTaskSql
					.append(" LEFT JOIN "
							+ ToolUtil.AUX_ACT_RU_PREVIEW
							+ " pre ON pre.proc_inst_id_ = tk.proc_inst_id_  AND pre.proc_def_id_ = tk.proc_def_id_ and pre.TASK_DEF_KEY_=tk.TASK_DEF_KEY_ ) ta   left join  ");
			queryTaskSql
					.append(" (select * from act_ru_identitylink where type_='candidate' or type_='participant') ");
			queryTaskSql
					.append("  ilink on ta.id_ =ilink.task_id_) task  ");
			queryTaskSql.append("  join act_re_defnode node  ");
			queryTaskSql
					.append(" on node.proc_def_id_=task.proc_def_id_ and node.task_def_key_=task.task_def_key_ ");
			queryTaskSql.append(" ) inf   where  inf.emailtime1 >0 and inf.emailtimetype is not null ");
			queryTaskSql.append(" AND hours > inf.emailtime1-" + remindHours
					+ " order by PROC_def_id_,id_ ");
		}

		return commonService.queryBySQL(queryTaskSql.toString());
	}

	@Override
	public Map<String, Object> getActNamesByInstId(String instId) {
		String actN = null;
		String currentTaskUser = null;
		// A null or empty id returns the map with both values null.
		if (instId == null || instId.isEmpty()) {
		} else {
			List<Task> tasks = findTaskListByInstId(instId);
			if (tasks != null) {
				for (Task task : tasks) {
					if (task != null && task.getName() != null
							&& !task.getName().isEmpty()) {
						if (actN == null) {
							actN = task.getName();
						} else if (("/" + actN).indexOf("/" + task.getName()) < 0) {
							actN = actN + "/" + task.getName();
						}
						if (currentTaskUser == null) {
							currentTaskUser = task.getAssignee();
						} else if (("/" + currentTaskUser).indexOf("/"
								+ task.getAssignee()) < 0) {
							currentTaskUser = currentTaskUser + "/"
									+ task.getAssignee();
						}
					}
				}
			} else {
				// The finished label is set only when the task list is null; an empty list leaves
				// both values null.
				actN = "审批完成";
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("BUSI_INFO_STATE_VALUE", actN);
		map.put("BUSI_INFO_ASSIGNEE_VALUE", currentTaskUser);
		return map;
	}

	public int updateDefNodeByCond(Map<String, String> map) {
		return commonService.updateDefNodeByCond(map);
	}

	@Override
	public List<Map<String, Object>> QueryEmailTasks() {
		// Zero lead time and no dates, so no hours are excluded.
		return queryTasksOutTime(0, null, null);
	}

	@Override
	public void updateTaskHaveEmailedTimes(ActTaskExpandInfo taskExpandInfo) {
		commonService.getActTaskExpandInfoMapper().updateTaskHaveEmailedTimes(
				taskExpandInfo);
	}

	@Override
	public void updateTask_State(ActTaskExpandInfo taskExpandInfo) {
		this.saveActUsualAudit(taskExpandInfo.getId(), null, null, "任务已阅");
		commonService.getActTaskExpandInfoMapper().updateTask_State(
				taskExpandInfo);
	}

	@Override
	public ActTaskExpandInfo queryByTaskPrimaryKey(String id) {
		return commonService.getActTaskExpandInfoMapper().queryByPrimaryKey(id);
	}

	private String getParentTaskID(String currentTaskID) {
		// The parent is the value of this task's historic variable whose name equals the task id
		// itself. Without one, the id passed in is returned.
		String parentTaskID = currentTaskID;
		List<HistoricVariableInstance> clist = activitiAll7Service
				.getHistoryService().createHistoricVariableInstanceQuery()
				.taskId(currentTaskID).list();
		for (HistoricVariableInstance v : clist) {
			if (v != null && parentTaskID.equals(v.getVariableName())) {
				parentTaskID = (String) v.getValue();
				break;
			}
		}
		return parentTaskID;
	}

	@Override
	public List<String> findAllVariablesByDefId(String defId) {
		List<String> vars = new ArrayList<String>();
		ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service
				.getRepositoryService()).getDeployedProcessDefinition(defId);
		for (ActivityImpl activityImpl : processDefinition.getActivities()) {
			Map<String, Object> map = activityImpl.getProperties();
			if (map != null) {
				Set<String> set = map.keySet();
				if (set != null) {
					Iterator<String> ite = set.iterator();
					while (ite.hasNext()) {
						String key = ite.next();
						// Only the "taskDefinition" property is inspected. Of assignee, candidate
						// groups and candidate users, just the first non-null one is read; the
						// remaining expressions are all read.
						if ("taskDefinition".equals(key)) {
							TaskDefinition tk = (TaskDefinition) map.get(key);
							if (tk != null) {
								if (tk.getAssigneeExpression() != null) {
									String text = tk.getAssigneeExpression()
											.getExpressionText();
									setVars(text, vars);
								} else if (tk
										.getCandidateGroupIdExpressions() != null) {
									Set<Expression> gexps = tk
											.getCandidateGroupIdExpressions();
									Iterator<Expression> gexpite = gexps
											.iterator();
									while (gexpite.hasNext()) {
										Expression exp = gexpite.next();
										if (exp != null) {
											String text = exp
													.getExpressionText();
											setVars(text, vars);
										}
									}
								} else if (tk
										.getCandidateUserIdExpressions() != null) {
									Set<Expression> gexps = tk
											.getCandidateUserIdExpressions();
									Iterator<Expression> gexpite = gexps
											.iterator();
									while (gexpite.hasNext()) {
										Expression exp = gexpite.next();
										if (exp != null) {
											String text = exp
													.getExpressionText();
											setVars(text, vars);
										}
									}
								}
								if (tk.getSkipExpression() != null) {
									String text = tk.getSkipExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getPriorityExpression() != null) {
									String text = tk.getPriorityExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getOwnerExpression() != null) {
									String text = tk.getOwnerExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getNameExpression() != null) {
									String text = tk.getNameExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getFormKeyExpression() != null) {
									String text = tk.getFormKeyExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getDueDateExpression() != null) {
									String text = tk.getDueDateExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getDescriptionExpression() != null) {
									String text = tk
											.getDescriptionExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getCategoryExpression() != null) {
									String text = tk.getCategoryExpression()
											.getExpressionText();
									setVars(text, vars);
								}
								if (tk.getBusinessCalendarNameExpression() != null) {
									String text = tk
											.getBusinessCalendarNameExpression()
											.getExpressionText();
									setVars(text, vars);
								}
							}
						}
					}
				}
			}
		}

		return vars;
	}

	// Strips the ${...} wrapper from an expression text and adds the variable name
	private void setVars(String text, List<String> vars) {
		if (text != null) {
			text = text.trim();
			// Only the first ${...} is unwrapped: "${a} and ${b}" gives "a". Text without the
			// wrapper is added as it stands, and duplicates are not removed.
			if (text.indexOf("${") >= 0 && text.indexOf("}") > 0) {
				text = text.substring(text.indexOf("${") + 2, text.indexOf("}"));
			}
		}
		vars.add(text);
	}

	@Override
	public void deleteByTaskMonitorIds(List<String> taskids, String style) {
		deleteByTaskMonitorIds(taskids, style, null);
	}

	@Override
	public void deleteByTaskMonitorIds(List<String> taskids, String style,
			String where) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (style != null) {
			map.put("style", style);
		}
		if (where != null) {
			map.put("where", where);
		}
		// style and where are put only when non-null. The same id list goes in as taskLists for
		// the delete and as usualMsgs for the message update, which runs after the delete.
		map.put("taskLists", taskids);

		commonService.getActRuTaskMonitorMapper().deleteByTaskIds(map);

		map.put("usualMsgs", taskids);
		commonService.getActRuUsualMessageMapper().updateUsualMessageMsged(map);
	}

}
