package com.dalrivex.wood.workflow.outer.substance;
import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.Variable;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.runtime.ProcessInstanceQuery;
import org.activiti.engine.task.Task;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {

	private Logger logger = Logs.getLogger(getClass());
	
	@Autowired
	private CommonService commonService;
	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	@Override
	public Task startWorkflowById(String processDefinitionId, String businessid,
			String userid, Map<String, Object> variables) {
		ProcessInstance processInstance = null;
		Task task = null;
		try {
			if(!StringUtil.isAllBlank(businessid) && !StringUtil.isBlank(processDefinitionId)){
				//当业务ID不为空时，校验是否已经起过流程，如果有，则返回此任务
				String processDefinitionKey = processDefinitionId.substring(0,processDefinitionId.indexOf(":"));
				ProcessInstanceQuery processInstanceQuery = activitiAll7Service.getRuntimeService().createProcessInstanceQuery();
				processInstanceQuery.processInstanceBusinessKey(businessid,processDefinitionKey);
				List<ProcessInstance> list = processInstanceQuery.list();
				if(list != null && !list.isEmpty()){
					ProcessInstance proc = list.get(0);
					if(proc != null && !StringUtil.isBlank(proc.getId())){
						List<Task> tasks = findTaskListByInstId(proc.getId());
						if(tasks != null && !tasks.isEmpty()){
							return tasks.get(0);
						}
					}
				}
			}
			ProcessDefinition def = activitiAll7Service.getRepositoryService().createProcessDefinitionQuery().active()
					.processDefinitionId(processDefinitionId).singleResult();
			if(def == null){
				logger.error("---------流程定义" + processDefinitionId + "处于挂起状态--------");
				return null;
			}
			if(userid != null){
				variables.put("uuserid", userid);
				activitiAll7Service.getIdentityService().setAuthenticatedUserId(userid);
			}
			if(businessid != null){
				if(variables != null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId, businessid, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId, businessid);
				}
			}else{
				if(variables != null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceById(processDefinitionId);
				}
			}
			task = executeStartTask(processInstance, variables);
			logger.debug("start process of {key={}, bkey={}, pid={}, variables={}}", new Object[]{processDefinitionId, businessid, processInstance.getId(), variables});
			push4WorkflowTextMsg2MsgTopic("流程启动，任务：" + task.getName() + "；节点：" + task.getTaskDefinitionKey());
		} catch (Exception e) {
			logger.error("-----------------" + e.getMessage());
		}finally{
			activitiAll7Service.getIdentityService().setAuthenticatedUserId(null);
		}
		
		return task;
	}
	
	@Override
	public Task startWorkflowByKey(String processDefinitionKey, String businessid,
			String userid, Map<String, Object> variables) {
		ProcessInstance processInstance = null;
		Task task = null;
		
		try {
			if(!StringUtil.isAllBlank(businessid) && !StringUtil.isBlank(processDefinitionKey)){
				//当业务ID不为空时，校验是否已经起过流程，如果有，则返回此任务
				ProcessInstanceQuery processInstanceQuery = activitiAll7Service.getRuntimeService().createProcessInstanceQuery();
				processInstanceQuery.processInstanceBusinessKey(businessid,processDefinitionKey);
				List<ProcessInstance> list = processInstanceQuery.list();
				if(list != null && !list.isEmpty()){
					ProcessInstance proc = list.get(0);
					if(proc != null && !StringUtil.isBlank(proc.getId())){
						List<Task> tasks = findTaskListByInstId(proc.getId());
						if(tasks != null && !tasks.isEmpty()){
							return tasks.get(0);
						}
					}
				}
			}
			ProcessDefinition def = (ProcessDefinition)activitiAll7Service.getRepositoryService().createProcessDefinitionQuery().active()
					.latestVersion().processDefinitionKey(processDefinitionKey).singleResult();
			if(def == null){
				logger.error("---------流程定义" + processDefinitionKey + "处于挂起状态--------");
				return null;
			}
			if(userid != null){
				activitiAll7Service.getIdentityService().setAuthenticatedUserId(userid);
				variables.put("uuserid", userid);
			}
			if(businessid!= null){
				if(variables!= null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey,businessid, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey,businessid);
				}
			}else{
				if(variables != null){
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey, variables);
				}else{
					processInstance = activitiAll7Service.getRuntimeService().startProcessInstanceByKey(processDefinitionKey);
				}
			}
			task = executeStartTask(processInstance, variables);
			logger.debug("start process of {key={}, bkey={}, pid={}, variables={}}", new Object[]{processDefinitionKey, businessid, processInstance.getId(), variables});
			push4WorkflowTextMsg2MsgTopic("流程启动，任务：" + task.getName() + "；节点：" + task.getTaskDefinitionKey());
		} catch (Exception e) {
			logger.error("error:", e);
			logger.error("-----------------" + e.getMessage());
		}finally{
			activitiAll7Service.getIdentityService().setAuthenticatedUserId(null);
		}
		return task;
	}
	
	@SuppressWarnings("unused")
	//这个方法在后面有用，别删
	private StringBuffer getDesc(Map<String, Object> obj, Task task){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("table", "act_ru_preview");
		map.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_ is null");
		List<ActRuPreview> pres = commonService.getActRuPreviewMapper().queryPreviewByCond(map);
		StringBuffer desc = new StringBuffer("");
		String fieldName;
		for(Iterator<String> ite = obj.keySet().iterator(); ite.hasNext();){
			fieldName = ite.next();
			for(ActRuPreview pre : pres){
				if(pre != null){
					if(pre.getModelProp() != null && pre.getModelProp().equalsIgnoreCase(fieldName)){
						if(obj.get(fieldName) != null){
							if(desc != null && !"".equals(desc.toString().trim())){
								desc.append("||");
							}
							if(pre.getName() != null && !"".equals(pre.getName())){
								desc.append(pre.getName() + "：" + obj.get(fieldName));
							}else{
								desc.append(obj.get(fieldName));
							}
							break;
						}
					}
				}
			}
		}
		
		return desc;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void addProcessInstancePreview(Map<String, Object> obj, Task task)
			throws InstantiationException, IllegalAccessException {
		if(task == null){
			return;
		}
		StringBuffer desc = getDesc(obj, task);
		if(desc == null || "".equals(desc.toString())){
			return;
		}
		if(task != null){
			addProcessInstancePreview(task.getProcessDefinitionId(), task.getProcessInstanceId(), task.getTaskDefinitionKey(), desc.toString(), null);
		}
	}
	
	@SuppressWarnings("unused")
	@Override
	public void addProcessInstancePreview(Map<String, Object> obj, Task task, String descType)
			throws InstantiationException, IllegalAccessException {
		StringBuffer desc = getDesc(obj, task);
		if(desc == null || "".equals(desc.toString())){
			return;
		}
		
		if(task != null){
			addProcessInstancePreview(task.getProcessDefinitionId(), task.getProcessInstanceId(), task.getTaskDefinitionKey(), desc.toString(), descType);
		}
	}
	
	@Override
	public void addProcessInstancePreview(String taskId, String desc, String descType) {
		if(desc == null || "".equals(desc.trim())){
			return;
		}
		if(taskId == null || "".equals(taskId)){
			return;
		}
		
		HistoricTaskInstance task = findHistoryTaskById(taskId);
		if(task != null){
			addProcessInstancePreview(task.getProcessDefinitionId(), task.getProcessInstanceId(), task.getTaskDefinitionKey(), desc, descType);
		}
	}
	
	/**
	 * 添加待办信息
	 * @param prodefid   流程定义ID
	 * @param instid   流程实例ID
	 * @param actId   流程节点ID
	 * @param desc    待办信息内容
	 * @param descType   是否替换旧信息
	 */
	private void addProcessInstancePreview(String prodefid, String instid, String actId, String desc, String descType){
		//檢查重複添加
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("table", "act_ru_preview");
		map1.put("where", " PROC_DEF_ID_ ='" + prodefid + "' and PROC_INST_ID_='" + instid + "' ");
		List<ActRuPreview> pres1 = commonService.getActRuPreviewMapper().queryPreviewByCond(map1);
		if(pres1 != null && !pres1.isEmpty()){
			if("displace".equals(descType)){
				for(ActRuPreview prev : pres1){
					if(prev != null){
						prev.setDescription(desc);
						commonService.getActRuPreviewMapper().updateByPrimaryKey(prev);
					}
				}
				
			}else{
				for(ActRuPreview prev : pres1){
					if(prev != null){
						String odesc = prev.getDescription();
						if(odesc == null){
							prev.setDescription(desc.toString());
						}else{
							if(odesc.indexOf(desc.toString()) < 0){
								prev.setDescription(odesc + desc.toString());
							}
						}
						commonService.getActRuPreviewMapper().updateByPrimaryKey(prev);
					}
				}
			}
		}else{
			ActRuPreview preview = new ActRuPreview();
			preview.setCreateTime(new Date());
			preview.setDescription(desc);
			preview.setPreviewType("global");
			preview.setProcDefId(prodefid);
			preview.setProcInstId(instid);
			commonService.getActRuPreviewMapper().insert(preview);
		}
	}

	@Override
	@Deprecated
	public void addTaskPreview(Map<String, Object> obj, Task task)
			throws InstantiationException, IllegalAccessException {
		//檢查重複添加
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("table", "act_ru_preview");
		map1.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_='-" + task.getId() + "'");
		List<ActRuPreview> pres1 = commonService.getActRuPreviewMapper().queryPreviewByCond(map1);
		if(pres1 != null && !pres1.isEmpty()){
			return;
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("table", "act_ru_preview");
		map.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_ is null");
		List<ActRuPreview> pres = commonService.getActRuPreviewMapper().queryPreviewByCond(map);
		StringBuffer desc = new StringBuffer("");
		String fieldName;
		for(Iterator<String> ite = obj.keySet().iterator(); ite.hasNext();){
			fieldName = ite.next();
			for(ActRuPreview pre : pres){
				if(pre != null){
					if(pre.getModelProp() != null && pre.getModelProp().equalsIgnoreCase(fieldName)){
						if(obj.get(fieldName) != null){
							if(desc != null && !"".equals(desc.toString().trim())){
								desc.append("||");
							}
							if(pre.getName() != null && !"".equals(pre.getName())){
								desc.append(pre.getName() + "：" + obj.get(fieldName));
							}else{
								desc.append(obj.get(fieldName));
							}
							break;
						}
					}
				}
			}
		}
		if(desc == null || "".equals(desc.toString().trim())){
			return;
		}
		ActRuPreview preview = new ActRuPreview();
		preview.setCreateTime(new Date());
		preview.setDescription(desc.toString());
		preview.setPreviewType("global");
		preview.setProcDefId(task.getProcessDefinitionId());
		preview.setProcInstId("-" + task.getId());
		commonService.getActRuPreviewMapper().insert(preview);
	}
	
	@Override
	public void addProcessInstancePreview(String taskId, String desc) {
		this.addProcessInstancePreview(taskId, desc, "displace");
	}

	@Override
	@Deprecated
	public void addTaskPreview(Task task, String desc)
			throws InstantiationException, IllegalAccessException {
		if(desc == null || "".equals(desc.trim())){
			return;
		}
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("table", "act_ru_preview");
		map1.put("where", " PROC_DEF_ID_ ='" + task.getProcessDefinitionId() + "' and PROC_INST_ID_='-" + task.getId() + "'");
		List<ActRuPreview> pres1 = commonService.getActRuPreviewMapper().queryPreviewByCond(map1);
		if(pres1 != null && !pres1.isEmpty()){
			return;
		}
		
		ActRuPreview preview = new ActRuPreview();
		preview.setCreateTime(new Date());
		preview.setDescription(desc.toString());
		preview.setPreviewType("global");
		preview.setProcDefId(task.getProcessDefinitionId());
		preview.setProcInstId("-" + task.getId());
		commonService.getActRuPreviewMapper().insert(preview);
	
	}
	
	/**
	 * 保存流程常用审核信息
	 * @param taskId  任务id
	 * @param userid  审核人Code
	 * @param username  审核人
	 * @param idea  意见
	 */
	private boolean saveActUsualAudit(String taskId, String userid, String username, String idea){
		ActUsualAudit actUsualAudit = new ActUsualAudit();
		if(userid != null){
			actUsualAudit.setAuditorid(userid);
		}
		if(username != null){
			actUsualAudit.setAuditor(username);
		}else{
			if(userid != null){
				Emp emp = this.getEmpFacade().getEmpObjByCode(userid);
				if(emp != null){
					actUsualAudit.setAuditor(emp.getName());
				}
			}
		}
		
		actUsualAudit.setTaskid(taskId);
		
		//设置审核时间
		actUsualAudit.setAuditdate(DateUtil.stringToTimestamp(DateUtil.getCurrDateTime()));
		//设置状态为通过
		actUsualAudit.setIsagree("y");
		//设置审核意见
		actUsualAudit.setIdea(idea);
		try {
			return recordAudit(actUsualAudit.putMap(actUsualAudit));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 启动流程任务，处理流程启动后的首个任务信息
	 * @param processInstance
	 * @return
	 */
	private Task executeStartTask(ProcessInstance processInstance, Map<String, Object> variables){
		Task task = activitiAll7Service.getTaskService().createTaskQuery()//
				.active()//
				.processInstanceId(processInstance.getId())//
				.processDefinitionId(processInstance.getProcessDefinitionId())//
				.singleResult();

		if(task == null){
			throw new RuntimeException("任务生成失败");
		}
		String userid = (String)variables.get("uuserid");
		String username =  null;
		if(userid != null){
			Emp emp = this.getEmpFacade().getEmpObjByCode(userid);
			if(emp != null){
				userid = emp.getName();
			}
		}
		//未设置autoFirstTask时自动提交首个任务
		if(variables.get("autoFirstTask") == null){
			complete(task.getId(), variables);
		}
		return task;
	}

	@Override
	public String complete(String taskId, Variable var) {
		try {
			Map<String, Object> variables = var.getVariableMap();
			complete(taskId, variables);
	    	return ConstDefine.success;
		} catch (Exception e) {
			logger.error("error on complete task {}, variables={}", new Object[]{taskId, var.getVariableMap(), e});
			return ConstDefine.error;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> complete(String taskId, Map<String, Object> variables) {
		return this.complete(taskId, variables, false);
	}
	
	/**
	 * 流程任务竞办完成签收、提交
	 * @param taskId   任务ID
	 * @param userId   办理层员工ID
	 */
	public void beforeCompleteClaim(String taskId, String userId){
		try {
			activitiAll7Service.getTaskService().claim(taskId, userId);
		} catch (Exception e) {
			logger.error("error:", e);
			return;
		}
		
		push4WorkflowTextMsg2MsgTopic("竞办时完成签收，任务ID：" + taskId + "；签收人员ID：" + userId);
	}
	
	@Override
	public List<ActUsualAudit> queryActUsualAuditsByTaskId(String taskid){
		HistoricTaskInstance task = findHistoryTaskById(taskid);
		if(task != null){
			return queryActUsualAuditsByInstId(task.getProcessInstanceId(),task.getName());
		}
		return null;
	}
	
	@Override
	public List<ActUsualAudit> queryActUsualAuditsByInstId(String instid, String currentAct) {
		//依流程实例ID查询该流程的审核历史
		ActUsualAudit usualf = new ActUsualAudit();
		usualf.setProcessinstid(instid);
		List<ActUsualAudit> list1 = queryUsualAuditByCondition(usualf);
		if(list1 != null && !list1.isEmpty()){
			for(int i = 0; i < list1.size() - 1; i++){
				ActUsualAudit next_audit = list1.get(i + 1);
				ActUsualAudit audit = list1.get(i);
				if(next_audit != null && audit != null){
					audit.setSecv_(next_audit.getActivityname());
				}
			}
			ActUsualAudit audit = list1.get(list1.size() - 1);
			if(audit != null && currentAct != null && !currentAct.isEmpty()){
				audit.setSecv_(currentAct);
			}
		}
		
		return list1;
	}
	
	@Override
	public List<ActUsualAudit> queryActUsualAuditsByInstId(String instid) {
		return queryActUsualAuditsByInstId(instid, null);
	}
	
	/**
	 * 设置常用页面常用属性信息
	 * @param variables  流程参数
	 * @param usualAud   常用页面参数
	 * @return 流程参数
	 */
	@Override
	public Map<String, Object> setUsualVariables(Map<String, Object> variables, String[] usualAud){
		if(variables == null){
			return variables;
		}
		Map<String, Object> usualAudit = new HashMap<String, Object>();
		if(usualAud != null){
			if(usualAud.length >= 1 && usualAud[0] != null){
				Emp auditor = this.getEmpFacade().getEmpObjByCode(usualAud[0]);
				if(auditor != null){
					usualAudit.put("auditorid", auditor.getCode());
					usualAudit.put("auditor", auditor.getName());
				}
			}
			if(usualAud.length >= 2 && usualAud[1] != null){
				Emp nextauditor = this.getEmpFacade().getEmpObjByCode(usualAud[1]);
				if(nextauditor != null){
					usualAudit.put("next_auditid", nextauditor.getCode());
					usualAudit.put("next_audit", nextauditor.getName());
				}
			}
			if(usualAud.length >= 3 && usualAud[2] != null){
				usualAudit.put("isagree", usualAud[2]);
			}
			if(usualAud.length >= 4 && usualAud[3] != null){
				usualAudit.put("idea", usualAud[3]);
			}
			//添加请求地址
			if(usualAud.length >= 5 && usualAud[4] != null){
				usualAudit.put("uri", usualAud[4]);
			}
		}
		variables.put("usualobj", usualAudit);
		return variables;
	}
	
	
	/**
	 * 设置默认的下一步审核人
	 * @param audit
	 * @param instid
	 * @param actid
	 * @return
	 */
	private ActUsualAudit getHistoryNextAuditorAtSameAct(ActUsualAudit audit, String instid, String actid){
		if(instid != null && !"".equals(instid) && actid != null && !"".equals(actid)){
			audit.setProcessinstid(instid);
			audit.setActivityid(actid);
			List<ActUsualAudit> audits = this.selectByCondition(audit);
			if(audits != null && audits.size() > 0){
				audit.setNext_auditid(audits.get(0).getAuditorid());
				audit.setNext_audit(audits.get(0).getAuditor());
			}
		}
		return audit;
	}
}
