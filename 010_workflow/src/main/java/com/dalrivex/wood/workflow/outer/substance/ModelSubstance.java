/*
 * Spring service for Activiti models and the workflow's node-settings tables. It creates blank
 * editor models and lists, counts, deletes and exports them. It also converts a model's editor
 * JSON into BPMN XML for deployment. After a deployment, setDefinitin writes one ActReDefNode row
 * per user task of each new definition, carrying over settings from earlier rows with the same
 * task key. It then calls setUserTaskLastAct, which tags tasks that lead into an end event and
 * parallel multi-instance tasks. The export methods serialize the preview, depute or node-setting
 * rows of only the newest definition version of a key.
 */
package com.dalrivex.wood.workflow.outer.substance;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.facade.outer.ModelFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.SubProcess;
import org.activiti.bpmn.model.UserTask;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.bpmn.behavior.ParallelMultiInstanceBehavior;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.Model;
import org.activiti.engine.repository.ModelQuery;
import org.activiti.engine.repository.ProcessDefinition;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("modelSubstance")
public class ModelSubstance implements ModelFacade
{
	/**
	 * Used by saveModel and export, which log failures instead of throwing them.
	 */
	private Logger logger = Logs.getLogger(getClass());
	@Autowired
	private ActivitiAll7Service activitiAll7Service;
	@Autowired
	private CommonService commonService;

	/***
	 * 创建模型
	 * @param name 模型名称
	 * @param key 编号
	 * @param description 描述
	 * @return
	 */
	public String	saveModel( String  name,String key, String description) {
		// The initial editor source is a bare canvas node carrying the BPMN 2.0 stencil-set
		// namespace, and the meta info records name, revision 1 and description.
		ObjectMapper objectMapper = new ObjectMapper();
		//初始化空值
		ObjectNode editorNode = objectMapper.createObjectNode();
		editorNode.put("id", "canvas");
		editorNode.put("resourceId", "canvas");
		ObjectNode stencilSetNode = objectMapper.createObjectNode();
		stencilSetNode.put("namespace","http://b3mn.org/stencilset/bpmn2.0#");
		editorNode.put("stencilset", stencilSetNode);
		Model modelData = activitiAll7Service.getRepositoryService().newModel();
		ObjectNode modelObjectNode = objectMapper.createObjectNode();
		modelObjectNode.put("name", name);
		modelObjectNode.put("revision", 1);
		// A null description, and a null key at the setKey call, are stored as empty strings.
		String tempdescription = StringUtils.defaultString(description);
		modelObjectNode.put("description", tempdescription);
		modelData.setMetaInfo(modelObjectNode.toString());
		modelData.setName(name);
		modelData.setKey(StringUtils.defaultString(key));

		// The id passed to addModelEditorSource is assigned by this save, so the save must come
		// first.
		activitiAll7Service.getRepositoryService().saveModel(modelData);
		try {
			// An encoding failure is only logged, so the id is still returned for a model that has
			// no editor source.
			activitiAll7Service.getRepositoryService().addModelEditorSource(modelData.getId(), editorNode.toString().getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			logger.error("error:",e);
		}
		return modelData.getId();
	}
	/**
	 *取得模型
	 */
	public List<Map<String,Object>>	queryModelList(Map<String,Object> map){
		// start and limit must be present as Integer values; a missing one fails on unboxing. They
		// are passed to listPage as the offset and page size.
		int start = (Integer) map.get("start");
		int limit = (Integer) map.get("limit");
		String modelName = (String) map.get("name");
		String  key = (String ) map.get("key");
		List<Model> models = getModelQuery(modelName, key).listPage(start, limit);
		List<Map<String,Object>>	objects = new ArrayList<Map<String,Object>>();
		for (Model model : models) {
			Map<String,Object> data = new  HashMap<String,Object>();
			// Keys carry a leading underscore, and _metaInfo holds the raw meta-info JSON string
			// written by saveModel.
			data.put("_id", model.getId());
			data.put("_key", model.getKey());
			data.put("_version", model.getVersion());
			data.put("_name", model.getName());
			data.put("_createTime", model.getCreateTime());
			data.put("_lastUpTime", model.getLastUpdateTime());
			//添加Meta_Info
			data.put("_metaInfo", model.getMetaInfo());
			objects.add(data);
		}
		return objects;
	}
	/**
	 * 部署已有模型至activiti工作流部署管理
	 * @param modelId
	 * @return
	 * @throws	Exception
	 */
	public String	createDeployment( String modelId) throws Exception{
		//获取模型
		Deployment deployment=null;
		try {
			ObjectMapper	objectMapper = new  ObjectMapper();
			Model modelData = activitiAll7Service.getRepositoryService().getModel(modelId);
			// The editor source must parse as a JSON object; the cast fails otherwise, and an
			// unknown modelId fails at modelData.getId().
			ObjectNode modelNode = (ObjectNode) objectMapper.readTree(activitiAll7Service.getRepositoryService().getModelEditorSource(modelData.getId()));
			BpmnModel model = new BpmnJsonConverter().convertToBpmnModel(modelNode);
			//将模型转换为xml形式
			byte[] bpmnBytes  =new BpmnXMLConverter().convertToXML(model);
			String bpmnString = new String(bpmnBytes,"UTF-8");
			// The resource name ends in ".bpmn20.xml", the suffix Activiti treats as a BPMN
			// resource to parse. The deployment itself is named after the model.
			String processName = modelData.getName() + ".bpmn20.xml";
			//发布模型
			deployment = activitiAll7Service.getRepositoryService()
					.createDeployment()
					.name(modelData.getName())
					.addString(processName, new String(bpmnBytes))
					.addString(processName, bpmnString)
					.deploy();
		}catch (Exception e) {
			// Every failure in reading, converting or deploying is rethrown unchecked with the
			// model id appended, so the return line runs only after a successful deploy.
			throw new RuntimeException("根据模型部署流程失败：modelId={}"+modelId,e);
		}
		return deployment.getId();
	}

	/**
	 * 查询条件下数据库存放的流程
	 *
	 * @param modelname
	 * @param key
	 * @return
	 */
	private ModelQuery getModelQuery(String modelname, String key) {
		// Results are ordered newest first, so page 0 of queryModelList holds the most recently
		// created models.
		ModelQuery query =  (ModelQuery) activitiAll7Service.getRepositoryService().createModelQuery().orderByCreateTime().desc();
		// A null or empty filter is skipped. The name is matched as a substring, for example
		// "leave" matches "annual leave form", while the key must match exactly.
		if (modelname != null && !"".equals(modelname)) {
			query.modelNameLike("%"+modelname+"%");
		}
		if (key !=null && !"".equals(key) ) {
			query.modelKey(key);
		}
		return query;
	}
	/**
	 * 根据条件计数流程
	 */
	public int	countModels( String modelname,String key){
		 // Uses the same filters as queryModelList, so the count matches the pages it returns. The
		 // Long count is narrowed to int.
		 ModelQuery query = getModelQuery(modelname, key);
		Long count = query.count();
		return count.intValue();
	}
	public byte[] getModelEditorSource(String id){
		return  activitiAll7Service.getRepositoryService().getModelEditorSource(id);
	}

	@Override
	public void insertActReDefNode(ActReDefNode actReDefNode) {
		 commonService.getActReDefNodeMapper().insert(actReDefNode);
	}

	@Override
	public void deleteModels(String... ids) {
		// Deletes one model at a time; an empty argument list deletes nothing.
		for (String id : ids) {
			activitiAll7Service.getRepositoryService().deleteModel(id);
		}
	}

	@Override
	public List<ActRuPreview> queryPreviewByCond(Map<String, Object> map) {
		return commonService.getActRuPreviewMapper().queryPreviewByCond(map);
	}


	@Override
	public List<ActReDefNode> queryDefNodeByCond(Map<String, Object> map) {
		return commonService.getActReDefNodeMapper().queryDefNodeByCond(map);
	}

	@Override
	public List<ActRuDepute> queryDeputeByCond(Map<String, Object> map){
		return commonService.getActRuDeputeMapper().queryDeputeByCond(map);
	}

	@Override
	public String[] getAllModels() {
		// Lists every model without paging.
		List<Model> models = activitiAll7Service.getRepositoryService().createModelQuery().list();

		String[] modelIds=null;
		if (models!=null) {
			// The array is sized to the whole list, but null entries are skipped without advancing
			// i, so any trailing slots stay null.
			modelIds=new String[models.size()];
			int i=0;
			for (Model model : models) {
				if (model!=null) {
					modelIds[i]=model.getId();
					i++;
				}
			}
		}
		return modelIds;
	}



	public 	Map<String,Object> export(String id,String type) {
		Map<String , Object> rmap = new HashMap<>();
		try {
			// The editor JSON is converted to a BpmnModel even for a "json" export, because the
			// file name comes from the main process id.
			Model modelData = activitiAll7Service.getRepositoryService().getModel(id);
			BpmnJsonConverter jsonConverter = new BpmnJsonConverter();
			byte[] modelEditorSource = activitiAll7Service.getRepositoryService().getModelEditorSource(modelData.getId());
			JsonNode editorNode = new ObjectMapper().readTree(modelEditorSource);
			BpmnModel bpmnModel = jsonConverter.convertToBpmnModel(editorNode);

			// A model without a main process returns a map holding only the "error" key.
			if (bpmnModel.getMainProcess() == null) {
				rmap.put("error", "error");
				return rmap;
			}
			String filename = "";
			byte[] exportBytes = null;
			//获取模型ID用于命名
			String mainProcessId = bpmnModel.getMainProcess().getId();
			// For main process id "leave", "bpmn" gives "leave.bpmn20.xml" and "json" gives
			// "leave.json". Any other type leaves exportBytes null and filename empty.
			if ("bpmn".equals(type)) {
				BpmnXMLConverter xmlConverter = new BpmnXMLConverter();
				exportBytes = xmlConverter.convertToXML(bpmnModel);
				filename = mainProcessId + ".bpmn20.xml";
			} else if ("json".equals(type)) {
				exportBytes = modelEditorSource;
				filename = mainProcessId + ".json";
			}


			rmap.put("exportBytes", exportBytes);
			rmap.put("filename", filename);

		}catch (Exception e) {
			// Exceptions are logged, not thrown, so callers receive an empty map or one with only
			// some keys.
			logger.error("error:",e);
		}

		return rmap;
	}

	public void setDefinitin(String deploymentId,String exportDir,String type) throws IOException
	{
		List<ProcessDefinition> list = activitiAll7Service.getRepositoryService()
				.createProcessDefinitionQuery()
				.deploymentId(deploymentId)
				.list();
		for (ProcessDefinition processDefinition : list) {
			// Numbering restarts at 1 for each definition and continues through nested
			// subprocesses.
			int nodeIndex=1;
			// Activiti definition ids have the form key:version:suffix, so "leave:3:2504" yields
			// "leave".
			String procDefId = processDefinition.getId().split(":")[0];

			Map<String,Object> map = new HashMap<String,Object>();
			map.put("like", "like");
			map.put("procDefId", procDefId);
			// setDefNode matches these rows by task key and copies their settings onto the new
			// rows.
			List<ActReDefNode> nodes = commonService.getActReDefNodeMapper().queryDefNodeByCondition(map);

			BpmnModel model = activitiAll7Service.getRepositoryService()
					.getBpmnModel(processDefinition.getId());

			if (model!=null) {
				// Only top-level elements are walked here; setDefNode recurses into subprocesses.
				Collection<FlowElement> flowElements = model.getMainProcess().getFlowElements();
				for (FlowElement e : flowElements) {
					nodeIndex=setDefNode(processDefinition, e, nodeIndex, nodes);
				}
			}
			// Runs after the inserts above, because its updates target the rows just written for
			// this definition.
			setUserTaskLastAct(processDefinition.getId());
		}
	}

	public void setUserTaskLastAct(String defId)
	{
		//		以下为设置意见栏定义信息
		Map<String,String> alreadyUserTaskMap=new HashMap<String, String>();
		//意见栏，设置结束节点列表
		ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service.getRepositoryService()).getDeployedProcessDefinition(defId);
		StringBuilder usEnd = new StringBuilder("");
		//意见栏，设置并行多实例信息列表
		StringBuilder   parallelMultiInst = new StringBuilder("");

		for (ActivityImpl currActivity : processDefinition.getActivities()) {
			// Only parallel multi-instance activities that have a collection expression are added
			// to the condition list.
			if (currActivity.getActivityBehavior() instanceof ParallelMultiInstanceBehavior) {
				ParallelMultiInstanceBehavior behavior = (ParallelMultiInstanceBehavior) currActivity.getActivityBehavior();
				if(behavior!=null && behavior.getCollectionExpression()!=null){
					if(parallelMultiInst.length()>0) {
						parallelMultiInst.append(" or ");
					}
					// Single quotes are doubled so the id stays one SQL string literal. The
					// conditions are joined with " or ".
					parallelMultiInst.append(" TASK_DEF_KEY_ ='"+StringUtils.replace(currActivity.getId(), "'", "''")+"' ");
				}
			}

			String gatewayType = (String) currActivity.getProperty("type");
			if ("endEvent".equalsIgnoreCase(gatewayType)) {
				// A user task that is the source of an end event's incoming transition is treated
				// as a task that finishes the process.
				List<PvmTransition> transitions = currActivity.getIncomingTransitions();   //取得结束节点的入口连线
				for (PvmTransition pvmTransition : transitions) {
					TransitionImpl transitionImpl = (TransitionImpl) pvmTransition;
					ActivityImpl activityImpl = transitionImpl.getSource();

					String type = (String) activityImpl.getProperty("type");
					// The map stops a task that reaches several end events from being added more
					// than once. For example, tasks a and b give " TASK_DEF_KEY_ ='a'  or
					// TASK_DEF_KEY_ ='b' ".
					if ("userTask".equalsIgnoreCase(type) && !alreadyUserTaskMap.containsKey(activityImpl.getId()) )
					{
						alreadyUserTaskMap.put(activityImpl.getId(), (String) activityImpl.getProperty("name"));
						if(usEnd.length()>0) {
							usEnd.append(" or ");
						}

						usEnd.append(" TASK_DEF_KEY_ ='"+StringUtils.replace(activityImpl.getId(), "'", "''")+"' ");
					}


				}

			}
		}

		//意见栏，设置结束节点列表
		if(usEnd.length()>0)
		{
			Map<String,String> setEndStyleMap=new HashMap<String,String>();
			// The where fragment begins with "and", so it is written to follow a condition
			// supplied by the updateDefNodeByCond statement.
			setEndStyleMap.put("setWhere", " set NODESTYLE='END_ACT' ");
			setEndStyleMap.put("where", " and PROC_DEF_ID_='"+StringUtils.replace(processDefinition.getId(), "'", "''")+"' and ( "+usEnd.toString()+" )");
			commonService.updateDefNodeByCond(setEndStyleMap);
		}

		//意见栏，设置并行多实例列表
		if(parallelMultiInst.length()>0)
		{
			Map<String,String> setEndStyleMap=new HashMap<String,String>();
			// A second update on the same definition marks the parallel multi-instance tasks with
			// USER_TYPE_.
			setEndStyleMap.put("setWhere", " set USER_TYPE_='PARALLEL_MULTI' ");
			setEndStyleMap.put("where", " and PROC_DEF_ID_='"+StringUtils.replace(processDefinition.getId(), "'", "''")+"' and ( "+parallelMultiInst.toString()+" )");
			commonService.updateDefNodeByCond(setEndStyleMap);
		}
	}

	/**
	 * Recursive walk that returns the next free index. Element types other than user tasks and
	 * subprocesses leave the index unchanged and insert nothing.
	 */
	private	int	setDefNode(ProcessDefinition processDefinition,FlowElement e,int nodeIndex,List<ActReDefNode> nodes)
	{
		if (e instanceof UserTask) {
			ActReDefNode defnode=new ActReDefNode();
			defnode.setNodeType(ConstDefine.node_type_personal);
			defnode.setCreateTime(new Date());
			defnode.setName(e.getName());
			defnode.setProcDefId(processDefinition.getId());
			defnode.setTaskDefKey(e.getId());
			// The counter advances even when an old index replaces it. For example, with tasks A
			// and B where B previously had index 5, A gets 1, B keeps 5, and the caller's counter
			// becomes 3.
			defnode.setNodeIndex(nodeIndex++);

			// 这里需要引入一个判断，保证二次设置的环节不会丢失
			if(nodes!=null) {
				for (ActReDefNode node : nodes) {
					String key   = node.getTaskDefKey();
					int index   = node.getNodeIndex();
					String defaultT   = node.getUsualTasktitle();
					String type = node.getNodeType();
					String url = node.getBussnessUrl();
					String desc = node.getDescription();
					String nodeset = node.getNodeset();
					// The first earlier row with the same task key wins. Its index, title, type,
					// URL, description, node settings and the email/holiday timing fields replace
					// the defaults.
					if(key.equals(defnode.getTaskDefKey())) {
						defnode.setNodeIndex(index);
						defnode.setUsualTasktitle(defaultT);
						defnode.setNodeset(nodeset);
						defnode.setBussnessUrl(url);
						defnode.setDescription(desc);
						defnode.setNodeType(type);


						defnode.setEmailtime1(node.getEmailtime1());
						defnode.setEmailtime2(node.getEmailtime2());
						defnode.setTimespace(node.getTimespace());
						defnode.setEmailtimetype(node.getEmailtimetype());
						defnode.setHolidayend(node.getHolidayend());
						defnode.setHolidaystart(node.getHolidaystart());

						break;
					}
				}
			}
			// One row is inserted per user task for this definition id.
			commonService.getActReDefNodeMapper().insert(defnode);
		}
		else if (e instanceof SubProcess) {
			// Tasks inside a subprocess share the outer numbering because the returned index is
			// fed back in.
			Collection<FlowElement> flowElements = ((SubProcess) e).getFlowElements();
			for (FlowElement e1 : flowElements) {
				nodeIndex=setDefNode(processDefinition, e1, nodeIndex, nodes);
			}
		}
		return	nodeIndex;

	}

	/**
	 * 导出预览图设置数据
	 * @param key
	 * @return
	 */
	@Override
	public String	exportPreviews( String key ){
		Map<String,Object> map = new HashMap<String,Object>();
		// Matches definition ids starting with "key:". The derived table adds each definition's
		// version_ and keeps only preview rows with no process instance.
		map.put("where", " PROC_DEF_ID_ like '"+StringUtils.replace(key, "'", "''")+":%'");
		map.put("orderby","version_ desc");
		map.put("table","(\tselect preview.*,def.version_ from ACT_RE_PROCDEF def join act_ru_preview preview on preview.proc_def_id_=def.id_ where preview.proc_inst_id_ is null)");
		List<ActRuPreview> nodes = commonService.getActRuPreviewMapper().queryPreviewByCond(map);
		List<ActRuPreview> nodels = new ArrayList<ActRuPreview>();
		String prodefId=null;
		// Rows arrive newest version first, so the loop keeps the rows of the first definition id
		// and stops at the next one. For example, rows for key:3:x, key:3:x and key:2:y give the
		// first two. Null rows are skipped, and no rows yields "".
		if(nodes!=null && nodes.size()>0){
			for (ActRuPreview node : nodes) {
				if(node==null){
					continue;
				}
				if(prodefId!=null && !prodefId.equals(node.getProcDefId())){
					break;
				}
				prodefId = node.getProcDefId();
				nodels.add(node);
			}
			String jsonString = JSON.toJSONString(nodels);
			return jsonString;
		}
		else {
			return "";
		}
	}

	/**
	 * 导出流程委托设置数据
	 * @param key
	 * @return
	 */
	@Override
	public String	exportDeputes( String key ){
		Map<String,Object> map = new HashMap<String,Object>();
		// Follows the exportPreviews pattern for depute rows, matched on PROCDEFID and without the
		// process-instance filter.
		map.put("where", " PROCDEFID like '"+StringUtils.replace(key, "'", "''")+":%'");
		map.put("orderby","version_ desc ");
		map.put("table","(\tselect depute.*,def.version_ from ACT_RE_PROCDEF def join ACT_RU_DEPUTE depute on depute.PROCDEFID=def.id_  )");
		List<ActRuDepute> nodes = commonService.getActRuDeputeMapper().queryDeputeByCond(map);
		List<ActRuDepute> nodels = new ArrayList<ActRuDepute>();
		String prodefId=null;
		if(nodes!=null && nodes.size()>0){
			for (ActRuDepute node : nodes) {
				if(node==null){
					continue;
				}
				if(prodefId!=null && !prodefId.equals(node.getProcDefId())){
					break;
				}
				prodefId = node.getProcDefId();
				nodels.add(node);
			}
			String jsonString = JSON.toJSONString(nodels);
			return jsonString;
		}
		else {
			return "";
		}
	}

	/**
	 * 导出流程节点设置数据
	 * @param key 流程定义key
	 * @return
	 */
	@Override
	public String	exportDefNodes( String key ){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("where", " PROC_DEF_ID_ like '"+StringUtils.replace(key, "'", "''")+":%'");
		// The secondary order on node_index makes the newest version's nodes come out in node
		// order.
		map.put("orderby","version_ desc,node_index asc");
		map.put("table","(select defnode.*,def.version_ from ACT_RE_PROCDEF def join act_re_defnode defnode on defnode.proc_def_id_=def.id_)");
		List<ActReDefNode> nodes = commonService.getActReDefNodeMapper().queryDefNodeByCond(map);
		List<ActReDefNode> nodels = new ArrayList<ActReDefNode>();
		String prodefId=null;
		if(nodes!=null && nodes.size()>0){
			for (ActReDefNode node : nodes) {
				if(node==null){
					continue;
				}
				if(prodefId!=null && !prodefId.equals(node.getProcDefId())){
					break;
				}
				prodefId = node.getProcDefId();
				nodels.add(node);
			}
			String jsonString = JSON.toJSONString(nodels);
			return jsonString;
		}
		else {
			return "";
		}
	}

	/**
	 * 获得模型的编辑源
	 */
	@Override
	public byte[] getModelEditorSourc(String modelId) {
		return activitiAll7Service.getRepositoryService().getModelEditorSource(modelId);
	}


}
