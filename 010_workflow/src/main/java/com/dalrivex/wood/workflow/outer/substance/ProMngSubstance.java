/*
 * Administers process definitions in the Activiti engine and keeps this module's own per-node
 * tables (defnode, preview, depute) in step with them. Deployment flows from deploy through
 * deployDefintion to setDefinitin, which writes one defnode row per user task (recursing into
 * sub-processes via setDefNode) and then marks task kinds with setUserTaskLastAct; archives can
 * instead bring their node data as JSON sidecar files. Listing, resource download, model
 * conversion, activation, suspension and deletion read from or act on the repository service.
 * Changes to deployments and definition state also push a text message through the plugin facade,
 * whose failures are only counted and logged.
 */
package com.dalrivex.wood.workflow.outer.substance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.IOUtils;
import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.ZipUtil;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.SubProcess;
import org.activiti.bpmn.model.UserTask;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.bpmn.behavior.ParallelMultiInstanceBehavior;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.Model;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered as "processMngSubstance"; the engine services come from the injected
 * ActivitiAll7Service and the custom tables from CommonService's mappers.
 */
@Service("processMngSubstance")
public class ProMngSubstance implements ProMngFacade {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Failure counter for the message push, shared by every instance because it is static; it only
	 * grows and is used only in log text.
	 */
	private static Integer sendTaskEmailErrorTimes = 0;

	private static int errortimes = 20;

	/**
	 * Log message used when a JSON sidecar file cannot be read or stored.
	 */
	private static String er = "读取文件内容出错";

	/**
	 * Topic identifier passed as the first argument to the plugin message push.
	 */
	private static String sendTask = "sendTask";

	/**
	 * activiti 服务
	 */
	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	@Autowired
	private CommonService commonService;

	@Autowired
	private WoodPluginFacade woodPluginFacade;

	/**
	 * Fills one page of definitions, newest deployment first, applying a filter only when its
	 * argument is neither null nor empty.
	 */
	@SuppressWarnings("rawtypes")
	public Page<Map<String, Object>> defListDatas(Page<Map<String, Object>> page, final String defid,
			final String depid, final String defname) {

		int start = page.getStart();
		int limit = page.getLimit();

		List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();

		ProcessDefinitionQuery processDefinitionQuery = activitiAll7Service.getRepositoryService()
				.createProcessDefinitionQuery().orderByDeploymentId().desc();

		if (defname != null && (!("".equals(defname)))) {
			processDefinitionQuery.processDefinitionNameLike("%" + defname + "%");
		}
		if (defid != null && (!("".equals(defid)))) {
			processDefinitionQuery.processDefinitionId(defid);
		}
		if (depid != null && (!("".equals(depid)))) {
			processDefinitionQuery.deploymentId(depid);
		}
		// The page holds at most limit rows from offset start; the total set below comes from the
		// same filtered query, so it counts every match, not just this page.
		List<ProcessDefinition> processDefinitionList = processDefinitionQuery.listPage(start, limit);

		for (ProcessDefinition processDefinition : processDefinitionList) {
			Map<String, Object> data = new HashMap<String, Object>();
			String deploymentId = processDefinition.getDeploymentId();
			// One extra deployment lookup per row, needed only for the deployment time.
			Deployment deployment = activitiAll7Service.getRepositoryService().createDeploymentQuery()
					.deploymentId(deploymentId).singleResult();
			data.put("def_id", processDefinition.getId());
			data.put("def_deployid", processDefinition.getDeploymentId());
			data.put("def_name", processDefinition.getName());
			data.put("def_key", processDefinition.getKey());
			data.put("def_version", processDefinition.getVersion());
			data.put("def_resourceName", processDefinition.getResourceName());
			String resourcename = processDefinition.getResourceName() == null ? ""
					: processDefinition.getResourceName();
			// The PNG name is everything before the first dot plus ".png", e.g. "leave.bpmn20.xml"
			// gives "leave.png".
			data.put("def_diagramResourceName", resourcename.substring(0, resourcename.indexOf(".")) + ".png");
			data.put("dep_deploymentTime", deployment.getDeploymentTime());
			// def_suspendedState carries the label of the current state, while def_suspendedCN and
			// def_suspended carry the values of the opposite state.
			if (processDefinition.isSuspended()) {
				data.put("def_suspendedCN", ConstDefine.acitveCN);
				data.put("def_suspendedState", ConstDefine.suspendCN);
				data.put("def_suspended", ConstDefine.activeEN);
			} else {
				data.put("def_suspendedCN", ConstDefine.suspendCN);
				data.put("def_suspendedState", ConstDefine.acitveCN);
				data.put("def_suspended", ConstDefine.suspendEN);
			}
			objects.add(data);
		}
		// The long count is narrowed to int for the page total.
		page.setResults((int) processDefinitionQuery.count());
		page.setRows(objects);
		return page;
	}

	/**
	 * Returns every matching definition as a JSON array, ordered by name, key and version, all
	 * descending, without paging.
	 */
	public String defListsToJson(final String defkey, final String defname) {
		List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();
		ProcessDefinitionQuery processDefinitionQuery = activitiAll7Service.getRepositoryService()
				.createProcessDefinitionQuery();

		// Here only null skips a filter; an empty string still adds "%%", which matches any name
		// or key.
		if (defname != null) {
			processDefinitionQuery.processDefinitionNameLike("%" + defname + "%");
		}
		if (defkey != null) {
			processDefinitionQuery.processDefinitionKeyLike("%" + defkey + "%");
		}

		processDefinitionQuery.orderByProcessDefinitionName().desc().orderByProcessDefinitionKey().desc()
				.orderByProcessDefinitionVersion().desc();
		List<ProcessDefinition> processDefinitionList = processDefinitionQuery.list();

		for (ProcessDefinition processDefinition : processDefinitionList) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("def_id", processDefinition.getId());
			data.put("def_deployid", processDefinition.getDeploymentId());
			// The display name includes the version, e.g. name "Leave" at version 3 becomes
			// "Leave/3".
			data.put("def_name", processDefinition.getName() + "/" + processDefinition.getVersion());
			data.put("def_key", processDefinition.getKey());
			data.put("def_version", processDefinition.getVersion());
			data.put("def_resourceName", processDefinition.getResourceName());
			String resourcename = processDefinition.getResourceName() == null ? ""
					: processDefinition.getResourceName();
			data.put("def_diagramResourceName", resourcename.substring(0, resourcename.indexOf(".")) + ".png");
			if (processDefinition.isSuspended()) {
				data.put("def_suspendedCN", ConstDefine.acitveCN);
				data.put("def_suspendedState", ConstDefine.suspendCN);
				data.put("def_suspended", ConstDefine.activeEN);
			} else {
				data.put("def_suspendedCN", ConstDefine.suspendCN);
				data.put("def_suspendedState", ConstDefine.acitveCN);
				data.put("def_suspended", ConstDefine.suspendEN);
			}
			objects.add(data);
		}
		return JSON.toJSONString(objects);
	}

	/**
	 * Sets business URL and nodeset on every stored node of the definition from a JSON array of
	 * objects with "node", "url" and "busiApp" keys.
	 */
	public void setDefNodeUrl(String defid, String nodeJson) {
		// Parsed twice: first into a JSONArray, then its text back into a list of plain maps.
		JSONArray jsonArray = JSON.parseArray(nodeJson);
		@SuppressWarnings("rawtypes")
		List<Map> list = JSON.parseArray(jsonArray + "", Map.class);

		if (list != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("procDefId", defid);
			List<ActReDefNode> nodes = commonService.getActReDefNodeMapper().queryDefNodeByCondition(map);
			for (ActReDefNode nod : nodes) {
				// For each stored node the entries are scanned in order; an entry without "node"
				// applies to every node but scanning goes on, so a later matching entry can
				// overwrite it.
				for (@SuppressWarnings("unchecked")
				Map<String, String> node : list) {
					if (node == null) {
						continue;
					}
					String nodej = node.get("node");
					String url = node.get("url");
					String busiApp = node.get("busiApp");
					// An entry with no "node" key acts as a default for all nodes.
					if (nodej == null) {
						nod.setBussnessUrl(url);
						nod.setNodeset(busiApp);
						continue;
					}
					// "node" is a comma list. "t1,t2" matches task keys t1 and t2, because each
					// key is looked for between commas.
					if (("," + nodej + ",").indexOf(("," + nod.getTaskDefKey() + ",")) >= 0) {
						nod.setBussnessUrl(url);
						nod.setNodeset(busiApp);
						break;
					}
				}

				// Every stored node is written back, including ones no entry touched.
				commonService.getActReDefNodeMapper().updateByPrimaryKey(nod);
			}

		}
	}

	/**
	 * Turns a deployed definition back into an editable model: its BPMN XML is parsed, converted
	 * to editor JSON and saved as the model's editor source.
	 */
	public String convertToModel1(String processDefinitionId) {
		ProcessDefinition processDefinition = activitiAll7Service.getRepositoryService().createProcessDefinitionQuery()
				.processDefinitionId(processDefinitionId).singleResult();
		InputStream bpmnStream = activitiAll7Service.getRepositoryService()
				.getResourceAsStream(processDefinition.getDeploymentId(), processDefinition.getResourceName());
		XMLInputFactory xif = XMLInputFactory.newInstance();
		// External entities are switched off before the XML is parsed.
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		InputStreamReader in;
		try {
			in = new InputStreamReader(bpmnStream, "UTF-8");
			XMLStreamReader xtr = xif.createXMLStreamReader(in);
			BpmnModel bpmnModel = new BpmnXMLConverter().convertToBpmnModel(xtr);

			BpmnJsonConverter converter = new BpmnJsonConverter();
			ObjectNode modelNode = converter.convertToJson(bpmnModel);
			Model modelData = activitiAll7Service.getRepositoryService().newModel();

			modelData.setKey(processDefinition.getKey());
			// The model is named after the resource file and keeps the deployment id as its
			// category, while the definition's own name goes into the meta info.
			modelData.setName(processDefinition.getResourceName());
			modelData.setCategory(processDefinition.getDeploymentId());
			ObjectNode modelObjectNode = new ObjectMapper().createObjectNode();
			modelObjectNode.put("name", processDefinition.getName());

			List<Model> models = activitiAll7Service.getRepositoryService().createModelQuery()
					.modelKey(processDefinition.getKey()).list();
			// The version is one more than the number of models with the same key: no models gives
			// 1, and two existing models give 3.
			int version = 1;
			if (models != null && !models.isEmpty()) {
				version = models.size() + 1;
			}
			modelData.setVersion(version);
			// Revision in the meta info is always 1, whatever the version.
			modelObjectNode.put("revision", 1);
			modelObjectNode.put("description", processDefinition.getDescription());
			modelData.setMetaInfo(modelObjectNode.toString());

			// The model must be saved first so it has an id before the editor source is attached
			// to it.
			activitiAll7Service.getRepositoryService().saveModel(modelData);
			activitiAll7Service.getRepositoryService().addModelEditorSource(modelData.getId(),
					modelNode.toString().getBytes("utf-8"));

		} catch (UnsupportedEncodingException e) {
			// Only encoding and XML parsing failures are turned into the error result; other
			// exceptions leave the method.
			logger.error("----error---" + e.getMessage());
			return ConstDefine.error;
		} catch (XMLStreamException e) {

			logger.error("----error---" + e.getMessage());
			e.printStackTrace();
			return ConstDefine.error;
		}

		return ConstDefine.success;
	}

	/**
	 * Returns the raw bytes of a deployed resource: "image" selects the diagram, "xml" the BPMN
	 * file; any other type leaves the resource name empty.
	 */
	public byte[] loadByDeployment(String processDefinitionId, String resourceType) {
		ProcessDefinition processDefinition = activitiAll7Service.getRepositoryService().createProcessDefinitionQuery()
				.processDefinitionId(processDefinitionId).singleResult();
		String resourceName = "";
		if ("image".equals(resourceType)) {
			resourceName = processDefinition.getDiagramResourceName();
		} else if ("xml".equals(resourceType)) {
			resourceName = processDefinition.getResourceName();
		}
		InputStream resourceAsStream = activitiAll7Service.getRepositoryService()
				.getResourceAsStream(processDefinition.getDeploymentId(), resourceName);
		return IOUtils.transfInputStream2Byte(resourceAsStream);
	}

	/**
	 * Same as loadByDeployment, but the definition is reached through a running process instance,
	 * looked up in the runtime service.
	 */
	public byte[] loadByProcessInstance(String resourceType, String processInstanceId) {
		ProcessInstance processInstance = activitiAll7Service.getRuntimeService().createProcessInstanceQuery()
				.processInstanceId(processInstanceId).singleResult();
		ProcessDefinition processDefinition = activitiAll7Service.getRepositoryService()
				.createProcessDefinitionQuery().processDefinitionId(processInstance.getProcessDefinitionId())
				.singleResult();
		String resourceName = "";
		if ("image".equals(resourceType)) {
			resourceName = processDefinition.getDiagramResourceName();
		} else if ("xml".equals(resourceType)) {
			resourceName = processDefinition.getResourceName();
		}
		InputStream resourceAsStream = activitiAll7Service.getRepositoryService()
				.getResourceAsStream(processDefinition.getDeploymentId(), resourceName);
		return IOUtils.transfInputStream2Byte(resourceAsStream);
	}

	/**
	 * Deploys an uploaded file; ".zip" and ".bar" files are opened and handled per entry, and any
	 * other extension is deployed as one BPMN resource.
	 */
	public String deploy(final String exportDir, String fileName, byte[] ins) {
		try {
			InputStream fileInputStream = new ByteArrayInputStream(ins);
			String extension = FilenameUtils.getExtension(fileName);
			// Only lower-case extensions take the archive path; "ZIP" falls through to the plain
			// XML branch.
			if ("zip".equals(extension) || "bar".equals(extension)) {
				Map<String, InputStream> zips = ZipUtil.unZip(fileInputStream, 0);
				Iterator<String> keyIte = zips.keySet().iterator();
				boolean alreadyDo = false;
				while (keyIte.hasNext()) {
					String name = keyIte.next();
					// Nested archives are deployed whole; the engine then reads every resource
					// inside them and the node rows come from setDefinitin.
					if (name != null && (name.toLowerCase().endsWith(".bar") || name.toLowerCase().endsWith(".zip"))) {
						InputStream zip = zips.get(name);
						deployDefintion(zip, name, "zip");
						alreadyDo = true;
					} else if (name != null
							&& (name.toLowerCase().endsWith(".bpmn20.xml") || name.toLowerCase().endsWith(".bpmn.xml"))) {

						InputStream tempxmlf = zips.get(name);
						byte[] tempins = IOUtils.transfInputStream2Byte(tempxmlf);
						InputStream xmlf = new ByteArrayInputStream(tempins);
						List<ProcessDefinition> defs = deployDefintion(xmlf, name, "importXml");
						if (defs != null) {
							for (ProcessDefinition def : defs) {
								if (def != null) {
									// Sidecar files are found by the definition key, e.g. key
									// "leave" looks for "leave.json", "leave_preview.json" and
									// "leave_depute.json" in the same archive.
									InputStream json = zips.get(def.getKey() + ".json");
									if (json != null) {
										readDefNodeJson(json, def);
									}
									InputStream previewJson = zips.get(def.getKey() + "_preview.json");
									if (previewJson != null) {
										readPreviewJson(previewJson, def);
									}
									InputStream deputeJson = zips.get(def.getKey() + "_depute.json");
									if (deputeJson != null) {
										readDeputeJson(deputeJson, def);
									}
								}
							}
						}
						alreadyDo = true;
					}
				}
				// An archive with no nested archive and no BPMN entry is deployed as a whole
				// archive.
				if (!alreadyDo) {
					deployDefintion(fileInputStream, fileName, "zip");
				}
			} else {
				deployDefintion(fileInputStream, fileName, "xml");
			}
		} catch (Exception e) {
			logger.error("error on deploy process, because of file input stream", e);
		}
		return "redirect:/process/def-list";
	}

	/**
	 * Reads depute rows from a GBK-encoded sidecar file, one JSON array per line, and inserts each
	 * one bound to the new definition's id.
	 */
	private void readDeputeJson(InputStream tjson, ProcessDefinition def) {
		try {
			// 考虑到编码格式
			String encoding = "GBK";
			InputStreamReader read = new InputStreamReader(tjson, encoding);
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt = null;
			while ((lineTxt = bufferedReader.readLine()) != null) {
				JSONArray jsonArray = convertToJsonArray(lineTxt);
				// Elements are mapped to ActRuDepute by field name; null elements are skipped.
				List<ActRuDepute> list = JSON.parseArray(jsonArray + "", ActRuDepute.class);

				if (list != null && !list.isEmpty()) {
					for (ActRuDepute node : list) {
						if (node != null) {
							// The id in the file is replaced so the rows point at the newly
							// deployed definition.
							node.setProcDefId(def.getId());
							commonService.getActRuDeputeMapper().insert(node);
						}
					}
				}
			}

			read.close();

		} catch (Exception e) {
			logger.error(er, e);
		}

	}

	/**
	 * Works like readDeputeJson, but each line holds preview rows, which go to the preview table
	 * bound to the new definition's id.
	 */
	private void readPreviewJson(InputStream tjson, ProcessDefinition def) {
		try {
			// 考虑到编码格式
			String encoding = "GBK";
			InputStreamReader read = new InputStreamReader(tjson, encoding);
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt = null;
			while ((lineTxt = bufferedReader.readLine()) != null) {
				JSONArray jsonArray = convertToJsonArray(lineTxt);
				List<ActRuPreview> list = JSON.parseArray(jsonArray + "", ActRuPreview.class);

				if (list != null && !list.isEmpty()) {
					for (ActRuPreview node : list) {
						if (node != null) {
							node.setProcDefId(def.getId());
							commonService.getActRuPreviewMapper().insert(node);
						}
					}
				}
			}

			read.close();

		} catch (Exception e) {
			logger.error(er, e);
		}

	}

	/**
	 * Each sidecar line is first decrypted and parsed; if decryption or parsing throws, the line
	 * is parsed as plain JSON, so encrypted and plain lines may be mixed in one file.
	 */
	private JSONArray convertToJsonArray(String lineTxt) {
		JSONArray jsonArray = null;
		try {
			jsonArray = JSON.parseArray(CryptoUtil.decryptString(lineTxt));
		} catch (Exception e) {
			jsonArray = JSON.parseArray(lineTxt);
		}
		return jsonArray;
	}

	/**
	 * Inserts defnode rows from the sidecar file; if the file yields no rows, they are generated
	 * from the BPMN model as a normal deployment would.
	 */
	private void readDefNodeJson(InputStream tjson, ProcessDefinition def) {
		try {
			int nodeIndex = 1;
			// 考虑到编码格式
			String encoding = "GBK";
			InputStreamReader read = new InputStreamReader(tjson, encoding);
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt = null;
			// Set once at least one row is inserted; it chooses between the file's rows and the
			// generated fallback.
			boolean ex = false;
			while ((lineTxt = bufferedReader.readLine()) != null) {

				JSONArray jsonArray = convertToJsonArray(lineTxt);
				List<ActReDefNode> list = JSON.parseArray(jsonArray + "", ActReDefNode.class);

				if (list != null && !list.isEmpty()) {
					for (ActReDefNode node : list) {
						if (node != null) {
							node.setProcDefId(def.getId());
							commonService.getActReDefNodeMapper().insert(node);
							ex = true;
						}
					}
				}
			}
			if (!ex) {
				// Definition ids have the form key:version:id, so "leave:3:1204" gives "leave";
				// rows already stored for that key are passed in so their settings are carried
				// over.
				String procDefId = def.getId().split(":")[0];
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("like", "like");
				map.put("procDefId", procDefId);
				List<ActReDefNode> nodes = commonService.getActReDefNodeMapper().queryDefNodeByCondition(map);
				// Node numbering starts at 1 and continues across sub-processes because setDefNode
				// returns the next index.
				BpmnModel model = activitiAll7Service.getRepositoryService().getBpmnModel(def.getId());

				if (model != null) {
					Collection<FlowElement> flowElements = model.getMainProcess().getFlowElements();
					for (FlowElement e : flowElements) {
						nodeIndex = setDefNode(def, e, nodeIndex, nodes);
					}
				}

			}
			read.close();
		} catch (Exception e) {
			logger.error(er, e);
		}
	}

	/**
	 * Deploys either a zip stream or a single named resource, then returns the definitions created
	 * by that deployment.
	 */
	private List<ProcessDefinition> deployDefintion(InputStream fileInputStream, String fileName, String type)
			throws IOException {
		Deployment deployment = null;
		if ("zip".equals(type)) {
			ZipInputStream zip = new ZipInputStream(fileInputStream);
			try {
				// A failed zip deployment is logged and gives null; a failed single-resource
				// deployment throws to the caller.
				deployment = activitiAll7Service.getRepositoryService().createDeployment().addZipInputStream(zip)
						.deploy();
			} catch (Exception e) {
				logger.error("----error-----", e);
				return null;
			}
			return setDefinitin(deployment, type);
		}
		deployment = activitiAll7Service.getRepositoryService().createDeployment()
				.addInputStream(fileName, fileInputStream).deploy();
		return setDefinitin(deployment, type);
	}

	/**
	 * Lists the definitions of the deployment and, unless the type is "importXml", writes the node
	 * rows for each and marks their task kinds.
	 */
	private List<ProcessDefinition> setDefinitin(Deployment deployment, String type) throws IOException {
		List<ProcessDefinition> list = activitiAll7Service.getRepositoryService().createProcessDefinitionQuery()
				.deploymentId(deployment.getId()).list();
		if ("importXml".equals(type)) {
			return list;
		}
		for (ProcessDefinition processDefinition : list) {
			{
				int nodeIndex = 1;
				// Uses the key part of the id, e.g. "leave:2:801" gives "leave", so the old rows
				// can seed the new ones in setDefNode.
				String procDefId = processDefinition.getId().split(":")[0];
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("like", "like");
				map.put("procDefId", procDefId);
				List<ActReDefNode> nodes = commonService.getActReDefNodeMapper().queryDefNodeByCondition(map);
				BpmnModel model = activitiAll7Service.getRepositoryService()
						.getBpmnModel(processDefinition.getId());
				if (model != null) {
					Collection<FlowElement> flowElements = model.getMainProcess().getFlowElements();
					for (FlowElement e : flowElements) {
						nodeIndex = setDefNode(processDefinition, e, nodeIndex, nodes);
					}
				}
				// Must run after the rows are inserted, since it only updates existing rows by
				// task key.
				setUserTaskLastAct(processDefinition.getId());
			}
		}
		return list;
	}

	/**
	 * Marks defnode rows of one definition: user tasks with a flow straight into an end event get
	 * NODESTYLE END_ACT, and parallel multi-instance activities with a collection expression get
	 * USER_TYPE_ PARALLEL_MULTI.
	 */
	public void setUserTaskLastAct(String defId) {
		/* 获取定义的流程属性 */
		Map<String, String> alreadyUserTaskMap = new HashMap<String, String>();
		// Needs the engine's internal deployed definition, because the transitions and activity
		// behaviours are only available there.
		ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service
				.getRepositoryService()).getDeployedProcessDefinition(defId);
		StringBuilder usEnd = new StringBuilder("");
		StringBuilder parallelMultiInst = new StringBuilder("");

		for (ActivityImpl currActivity : processDefinition.getActivities()) {

			// Only parallel multi-instance activities with a collection expression are collected.
			if (currActivity.getActivityBehavior() instanceof ParallelMultiInstanceBehavior) {
				ParallelMultiInstanceBehavior behavior = (ParallelMultiInstanceBehavior) currActivity
						.getActivityBehavior();
				if (behavior != null && behavior.getCollectionExpression() != null) {
					if (parallelMultiInst.length() > 0) {
						parallelMultiInst.append(" or ");
					}
					parallelMultiInst.append(" TASK_DEF_KEY_ ='" + quoteSqlLiteral(currActivity.getId()) + "' ");
				}
			}

			// End events are found by the activity's "type" property, compared without regard to
			// case.
			String gatewayType = (String) currActivity.getProperty("type");
			if ("endEvent".equalsIgnoreCase(gatewayType)) {
				List<PvmTransition> transitions = currActivity.getIncomingTransitions();
				for (PvmTransition pvmTransition : transitions) {
					TransitionImpl transitionImpl = (TransitionImpl) pvmTransition;
					ActivityImpl activityImpl = transitionImpl.getSource();
					String type = (String) activityImpl.getProperty("type");
					if ("userTask".equalsIgnoreCase(type)) {
						// The map keeps a task that leads to several end events from being added
						// twice.
						if (!alreadyUserTaskMap.containsKey(activityImpl.getId())) {
							alreadyUserTaskMap.put(activityImpl.getId(), (String) activityImpl.getProperty("name"));
							if (usEnd.length() > 0) {
								usEnd.append(" or ");
							}
							usEnd.append(" TASK_DEF_KEY_ ='" + quoteSqlLiteral(activityImpl.getId()) + "' ");

						}
					}
				}
			}
		}

		// The conditions are joined with "or", e.g. tasks "a" and "b" give " and
		// PROC_DEF_ID_='leave:1:5' and (  TASK_DEF_KEY_ ='a'  or  TASK_DEF_KEY_ ='b'  )"; no
		// update runs when nothing was collected.
		if (usEnd.length() > 0) {
			Map<String, String> setEndStyleMap = new HashMap<String, String>();
			setEndStyleMap.put("setWhere", " set NODESTYLE='END_ACT' ");
			setEndStyleMap.put("where", " and PROC_DEF_ID_='" + quoteSqlLiteral(processDefinition.getId()) + "' and ( " + usEnd.toString() + " )");
			commonService.updateDefNodeByCond(setEndStyleMap);
		}
		if (parallelMultiInst.length() > 0) {
			Map<String, String> setEndStyleMap = new HashMap<String, String>();
			setEndStyleMap.put("setWhere", " set USER_TYPE_='PARALLEL_MULTI' ");
			setEndStyleMap.put("where", " and PROC_DEF_ID_='" + quoteSqlLiteral(processDefinition.getId()) + "' and ( " + parallelMultiInst.toString() + " )");
			commonService.updateDefNodeByCond(setEndStyleMap);
		}
	}

	// quotes are doubled because the condition is spliced into SQL
	private static String quoteSqlLiteral(String value) {
		// A null value becomes the text "null" rather than throwing.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Inserts one defnode row for a user task, or recurses into a sub-process, and returns the
	 * next free node index.
	 */
	private int setDefNode(ProcessDefinition processDefinition, FlowElement e, int nodeIndex, List<ActReDefNode> nodes) {
		if (e instanceof UserTask) {
			ActReDefNode defnode = new ActReDefNode();
			defnode.setNodeType(ConstDefine.node_type_personal);
			defnode.setCreateTime(new Date());
			defnode.setName(e.getName());
			defnode.setProcDefId(processDefinition.getId());
			defnode.setTaskDefKey(e.getId());
			// The index is taken and then incremented, so the caller's next task gets the
			// following number even if a stored row later replaces this one's index.
			defnode.setNodeIndex(nodeIndex++);
			defnode.setUsualTasktitle("y");
			if (nodes != null) {
				// The first stored row with the same task key supplies index, title flag, nodeset,
				// URL, description, type and priority; without a match the defaults set above
				// stay.
				for (ActReDefNode node : nodes) {
					String key = node.getTaskDefKey();
					int index = node.getNodeIndex();
					String defaultT = node.getUsualTasktitle();
					String type = node.getNodeType();
					String url = node.getBussnessUrl();
					String desc = node.getDescription();
					String nodeset = node.getNodeset();
					String priority = node.getPriority();
					if (key.equals(defnode.getTaskDefKey())) {
						defnode.setNodeIndex(index);
						defnode.setUsualTasktitle(defaultT);
						defnode.setNodeset(nodeset);
						defnode.setBussnessUrl(url);
						defnode.setDescription(desc);
						defnode.setNodeType(type);
						defnode.setPriority(priority);
						break;
					}
				}

			}
			commonService.getActReDefNodeMapper().insert(defnode);
		} else if (e instanceof SubProcess) {
			Collection<FlowElement> flowElements = ((SubProcess) e).getFlowElements();
			for (FlowElement e1 : flowElements) {
				nodeIndex = setDefNode(processDefinition, e1, nodeIndex, nodes);
			}
		}
		// Elements that are neither user tasks nor sub-processes leave the index unchanged.
		return nodeIndex;

	}

	/**
	 * Builds the filtered query used for counting; unlike defListDatas, the defid argument is
	 * matched against the key with a like pattern, not the id.
	 */
	private ProcessDefinitionQuery getProcessDefinitionQuery(final String defname, final String defid,
			final String depid) {
		ProcessDefinitionQuery query = activitiAll7Service.getRepositoryService().createProcessDefinitionQuery()
				.orderByDeploymentId().desc();
		if (defname != null && (!("".equals(defname)))) {
			query.processDefinitionNameLike("%" + defname + "%");
		}
		if (defid != null && (!("".equals(defid)))) {
			query.processDefinitionKeyLike("%" + defid + "%");
		}
		if (depid != null && (!("".equals(depid)))) {
			query.deploymentId(depid);
		}
		return query;
	}

	/**
	 * The engine's long count is narrowed to int.
	 */
	public int countProcessDefinition(final String defname, final String defid, final String depid) {
		Long count = getProcessDefinitionQuery(defname, defid, depid).count();
		return count.intValue();
	}

	/**
	 * Uses the history service, so finished instances are found too; an unknown id gives null.
	 */
	public ProcessDefinition findProcessDefinitionByPid(String processInstanceId) {

		HistoricProcessInstance historicProcessInstance = activitiAll7Service.getHistoryService()
				.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
		if (historicProcessInstance == null) {
			return null;
		}
		String processDefinitionId = historicProcessInstance.getProcessDefinitionId();

		return this.findProcessDefinition(processDefinitionId);
	}

	public ProcessDefinition findProcessDefinition(String processDefinitionId) {
		return activitiAll7Service.getRepositoryService().createProcessDefinitionQuery()
				.processDefinitionId(processDefinitionId).singleResult();
	}

	/**
	 * Deletes the custom rows of the given definitions first, then each definition's deployment
	 * with cascade, which also removes its instances and history.
	 */
	public String deleteDeployment(final String[] defIDs) {
		boolean isError = false;
		Map<String, Object> map = new HashMap<String, Object>();
		List<String> defList = new ArrayList<String>();
		for (String defid : defIDs) {
			defList.add(defid);
		}
		map.put("defLists", defList);
		commonService.getActRuPreviewMapper().deleteByProcessDefKey(map);
		commonService.getActReDefNodeMapper().deleteByDefIds(map);
		commonService.getActRuDeputeMapper().deleteByDefIds(map);
		// A failing id does not stop the loop; the others are still deleted and the failure shows
		// up only in the returned error value.
		for (String depId : defIDs) {
			try {

				// A definition that is not found, or has no deployment id, is skipped without
				// error.
				ProcessDefinition pdf = activitiAll7Service.getRepositoryService().getProcessDefinition(depId);
				if (pdf != null && pdf.getDeploymentId() != null)
					activitiAll7Service.getRepositoryService().deleteDeployment(pdf.getDeploymentId(), true);

			} catch (Exception ex) {
				isError = true;
				logger.error("删除部署报错", ex);

			}
		}
		if (isError) {
			return ConstDefine.error;
		}
		// The message is sent only when every deletion succeeded.
		push4WorkflowTextMsg2MsgTopic("删除流程部署");
		return ConstDefine.success;
	}

	/**
	 * Applies a table of edits held as parallel arrays, one row per index, and updates each row by
	 * its id; nothing happens when checks(ty) returns true.
	 */
	public void updateDefNodeByProcDefId(final ActReDefNode actReDefNode, String ty) {
		if (actReDefNode.checks(ty)) {
			return;
		}
		// Index 0 of the arrays is never read; rows start at index 1, and every array given must
		// be at least as long as getIds().
		for (int ind = 1; ind < actReDefNode.getIds().length; ind++) {
			String webkey = null;
			String id = actReDefNode.getIds()[ind];
			// A row whose id is null or empty is skipped.
			if (id == null || "".equals(id)) {
				continue;
			}
			ActReDefNode node = new ActReDefNode();
			if (actReDefNode.getNodeIndexs() != null) {
				String index = actReDefNode.getNodeIndexs()[ind];
				// The numeric columns are parsed with Integer.valueOf, so an empty or non-numeric
				// entry throws NumberFormatException and stops the loop.
				node.setNodeIndex(Integer.valueOf(index));
			}
			if (actReDefNode.getNodesets() != null) {
				String nodeset = actReDefNode.getNodesets()[ind];
				webkey = nodeset;
				node.setNodeset(nodeset);
			}
			if (actReDefNode.getNodetypes() != null) {
				String nodetype = actReDefNode.getNodetypes()[ind];

				node.setNodeType(nodetype);
			}
			if (actReDefNode.getUsualTasktitles() != null) {
				String usualTasktitle = actReDefNode.getUsualTasktitles()[ind];
				node.setUsualTasktitle(usualTasktitle);
			}
			if (actReDefNode.getUsers() != null) {
				String user = actReDefNode.getUsers()[ind];
				node.setUser(user);
			}
			if (actReDefNode.getUserTypes() != null) {
				String userType = actReDefNode.getUserTypes()[ind];
				node.setUserType(userType);
			}
			if (actReDefNode.getBurls() != null) {
				String url = actReDefNode.getBurls()[ind];
				node.setBussnessUrl(url);
			}
			if (actReDefNode.getPrioritys() != null) {
				String priority = actReDefNode.getPrioritys()[ind];
				node.setPriority(priority);
			}
			if (actReDefNode.getEmailtime1s() != null) {
				String emailtime1 = actReDefNode.getEmailtime1s()[ind];
				node.setEmailtime1(Integer.valueOf(emailtime1));
			}
			if (actReDefNode.getEmailtime2s() != null) {
				String emailtime2 = actReDefNode.getEmailtime2s()[ind];
				node.setEmailtime2(Integer.valueOf(emailtime2));
			}
			if (actReDefNode.getTimespaces() != null) {
				String timespace = actReDefNode.getTimespaces()[ind];
				node.setTimespace(Integer.valueOf(timespace));
			}
			if (actReDefNode.getEmailtimetypes() != null) {
				String emailtimetype = actReDefNode.getEmailtimetypes()[ind];
				node.setEmailtimetype(emailtimetype);
			}
			// The update uses a fresh object holding only the id and the supplied arrays' values.
			node.setId(Integer.valueOf(id));
			commonService.getActReDefNodeMapper().updateByPrimaryKey(node);
		}

	}

	/**
	 * Delegates to CommonService; the map's keys are read by the mapper.
	 */
	@Override
	public List<ActReDefNode> queryDefNodeByCondition(Map<String, Object> map) {
		return commonService.queryDefNodeByCondition(map);
	}

	/**
	 * Activates the definition, optionally with its instances, at the given date, then sends a
	 * notice.
	 */
	public void activateProcessDefinitionById(String processDefinitionId, boolean activateProcessInstances,
			Date activationDate) {
		activitiAll7Service.getRepositoryService().activateProcessDefinitionById(processDefinitionId,
				activateProcessInstances, activationDate);
		push4WorkflowTextMsg2MsgTopic("设置流程定义" + processDefinitionId + "为活动状态");
	}

	/**
	 * Suspends the definition, optionally with its instances, at the given date, then sends a
	 * notice.
	 */
	public void suspendProcessDefinitionById(String processDefinitionId, boolean suspendProcessInstances,
			Date suspensionDate) {
		activitiAll7Service.getRepositoryService().suspendProcessDefinitionById(processDefinitionId,
				suspendProcessInstances, suspensionDate);
		push4WorkflowTextMsg2MsgTopic("设置流程定义" + processDefinitionId + "为挂起状态");
	}

	public void insertActRuDepute(ActRuDepute actRuDepute) {
		commonService.getActRuDeputeMapper().insert(actRuDepute);
	}

	public void insertActRuPreview(ActRuPreview actRuPreview) {
		commonService.getActRuPreviewMapper().insert(actRuPreview);
	}

	public void insertActReDefNode(ActReDefNode actReDefNode) {
		commonService.getActReDefNodeMapper().insert(actReDefNode);
	}

	/**
	 * Looks the task up in history, so completed tasks are found, then loads the deployed
	 * definition; a missing task or definition throws RuntimeException instead of returning null.
	 */
	@Override
	public ProcessDefinitionEntity findProcessDefinitionEntityByTaskId(String taskId) {
		// 取得任务实例
		HistoricTaskInstance task = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery()
				.taskId(taskId).singleResult();
		if (task == null) {
			throw new RuntimeException("任务实例未找到!");
		}
		ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service
				.getRepositoryService()).getDeployedProcessDefinition(task.getProcessDefinitionId());
		if (processDefinition == null) {
			throw new RuntimeException("流程定义未找到!");
		}

		return processDefinition;
	}

	/**
	 * Does exactly the same as findProcessDefinitionEntityByTaskId.
	 */
	@Override
	public ProcessDefinitionEntity findProcessDefinitionEntityByHistoryTaskId(String taskId) {
		// 取得任务实例
		HistoricTaskInstance task = activitiAll7Service.getHistoryService().createHistoricTaskInstanceQuery()
				.taskId(taskId).singleResult();
		if (task == null) {
			throw new RuntimeException("任务实例未找到!");
		}
		ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) activitiAll7Service
				.getRepositoryService()).getDeployedProcessDefinition(task.getProcessDefinitionId());
		if (processDefinition == null) {
			throw new RuntimeException("流程定义未找到!");
		}

		return processDefinition;
	}

	/**
	 * Deploys a BPMN resource from the classpath under the given name and returns the id of the
	 * first active definition, or null if there is none; pngpath is not read.
	 */
	public String deployByPath(String deploypath, String pngpath, String name) {
		Deployment deployment = activitiAll7Service.getRepositoryService().createDeployment().name(name)
				.addClasspathResource(deploypath).deploy();
		logger.info("部署ID：" + deployment.getId());
		logger.info("部署时间：" + deployment.getDeploymentTime());
		List<ProcessDefinition> defs = activitiAll7Service.getRepositoryService().createProcessDefinitionQuery()
				.deploymentId(deployment.getId()).active().list();
		if (defs != null && !defs.isEmpty()) {
			for (ProcessDefinition def : defs) {
				if (def != null) {
					return def.getId();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first non-empty nodeset among the definition's node rows, or null if there is
	 * none.
	 */
	@Override
	public String getWebkeyByDefId(String defId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("table", "act_re_defnode");
		// quotes are doubled because the condition is spliced into SQL
		map.put("where", "proc_def_id_='" + String.valueOf(defId).replace("'", "''") + "'");
		List<ActReDefNode> nodes = commonService.getActReDefNodeMapper().queryDefNodeByCond(map);
		if (nodes != null && !nodes.isEmpty()) {
			for (ActReDefNode node : nodes) {
				if (node != null && node.getNodeset() != null && !"".equals(node.getNodeset())) {
					return node.getNodeset();
				}
			}
		}
		return null;
	}

	/**
	 * The message goes to the sendTask topic; any failure is counted and logged but never thrown,
	 * so callers finish normally.
	 */
	private void push4WorkflowTextMsg2MsgTopic(String message) {
		try {
			woodPluginFacade.push4WorkflowTextMsg2MsgTopic(sendTask, message);
		} catch (Exception ex) {
			sendTaskEmailErrorTimes++;
			logger.error("====启动待办任务消息服务出错，请确认是否启动了消息服务，异常次数=====" + sendTaskEmailErrorTimes);
		}
	}
}
