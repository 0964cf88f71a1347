/*
 * Covers the leave process wf15Leave, whose steps are approve and confirm. The tests deploy it in
 * several forms, check its node and preview settings and the models built from it, then start
 * instances and handle tasks through the task console and the TaskFacade. deploy and latest record
 * each definition they see in defIds, which removeDeployments deletes after the test unless the
 * test has cleared the list itself. start opens an instance for zhangsan with its first task kept
 * and a preview text, and open fetches the single open task. perform and body send requests under
 * the login's context path, and row picks a row by key from the map lists the facade returns.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.Task;
import org.junit.After;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.StreamUtils;

import com.alibaba.fastjson.JSON;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuPreview;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;
import com.dalrivex.wood.workflow.facade.outer.ModelFacade;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** Workflow: definitions and models, starting a process, the task console's lists and task handling. */
public class WorkflowTaskTest extends AppTestSupport {

	private static final String KEY = "wf15Leave";
	private static final String CONSOLE = "/usertask/taskwoodconsole";
	private final List<String> defIds = new ArrayList<String>();

	private ProMngFacade pro() {
		return wac.getBean(ProMngFacade.class);
	}

	private TaskFacade tasks() {
		return wac.getBean(TaskFacade.class);
	}

	private RepositoryService repo() {
		return wac.getBean(ProcessEngine.class).getRepositoryService();
	}

	private byte[] bpmn() throws Exception {
		// The same bytes serve the plain deploy, the zip entry and the xml comparison.
		return StreamUtils.copyToByteArray(getClass().getResourceAsStream("/wf15/wf15Leave.bpmn20.xml"));
	}

	/** The newest definition of the test process, removed again after the test. */
	private ProcessDefinition latest() {
		// Each call adds the id again, so defIds can hold duplicates; the newest version is
		// whatever was deployed last.
		ProcessDefinition def = repo().createProcessDefinitionQuery().processDefinitionKey(KEY).latestVersion().singleResult();
		defIds.add(def.getId());
		return def;
	}

	private ProcessDefinition deploy() throws Exception {
		pro().deploy(null, KEY + ".bpmn20.xml", bpmn());
		return latest();
	}

	/** Starts the test process for zhangsan, keeping its first task open, with a preview text. */
	private Task start(ProcessDefinition def, String preview) {
		Map<String, Object> vars = new HashMap<String, Object>();
		// autoFirstTask n keeps approve open for the tests that claim or complete it.
		vars.put("autoFirstTask", "n");
		Task task = tasks().startWorkflowById(def.getId(), "bk15-" + System.nanoTime(), "zhangsan", vars);
		tasks().addProcessInstancePreview(task.getId(), preview);
		return task;
	}

	@After
	public void removeDeployments() {
		if (!defIds.isEmpty()) {
			pro().deleteDeployment(defIds.toArray(new String[0]));
		}
	}

	private MvcResult perform(MvcResult user, MockHttpServletRequestBuilder request) throws Exception {
		String ctx = user.getRequest().getContextPath();
		return mvc.perform(as(user, request, ctx)).andReturn();
	}

	private String body(MvcResult user, String path) throws Exception {
		// Console paths are joined to the context path of the login that made the user.
		return perform(user, get(user.getRequest().getContextPath() + CONSOLE + path)).getResponse().getContentAsString();
	}

	private Task open(String instId) {
		List<Task> open = tasks().findTaskListByInstId(instId);
		// Exactly one open task is expected; an instance that has ended gives an empty list and
		// fails here.
		assertEquals(1, open.size());
		return open.get(0);
	}

	@Test
	public void definitionsAreDeployedListedSuspendedSetAndDeleted() throws Exception {
		ProcessDefinition def = deploy();
		Page<Map<String, Object>> page = new Page<Map<String, Object>>();
		page.setLimit(10);
		// The page object is filled by the call: results is the match count and rows the
		// definitions found by id.
		assertEquals(1, pro().defListDatas(page, def.getId(), null, null).getResults());
		assertEquals("激活", page.getRows().get(0).get("def_suspendedState"));
		// The xml loaded back from the deployment equals the deployed file.
		assertEquals(new String(bpmn(), "UTF-8"), new String(pro().loadByDeployment(def.getId(), "xml"), "UTF-8"));
		pro().suspendProcessDefinitionById(def.getId(), true, null);
		assertEquals("挂起", pro().defListDatas(page, def.getId(), null, null).getRows().get(0).get("def_suspendedState"));
		pro().activateProcessDefinitionById(def.getId(), true, null);
		assertFalse(repo().getProcessDefinition(def.getId()).isSuspended());

		// one node row per user task, the one before the end marked; node settings by task key
		Map<String, Object> cond = Collections.<String, Object>singletonMap("procDefId", def.getId());
		List<ActReDefNode> nodes = pro().queryDefNodeByCondition(cond);
		// approve is the first row and confirm the second.
		assertEquals("approve", nodes.get(0).getTaskDefKey());
		assertEquals("END_ACT", nodes.get(1).getNodeStyle());
		// The url goes only to the named node approve, so confirm keeps null, and the webkey
		// returned is the busiApp value.
		pro().setDefNodeUrl(def.getId(), "[{node:'approve',url:'/leave/approve',busiApp:'wood-web'}]");
		nodes = pro().queryDefNodeByCondition(cond);
		assertEquals("/leave/approve", nodes.get(0).getBussnessUrl());
		assertNull(nodes.get(1).getBussnessUrl());
		assertEquals("wood-web", pro().getWebkeyByDefId(def.getId()));

		// a zip with the process and its preview settings
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry(KEY + ".bpmn20.xml"));
			out.write(bpmn());
			out.putNextEntry(new ZipEntry(KEY + "_preview.json"));
			// The preview entry, named after the key with _preview.json, is encrypted with
			// CryptoUtil before it goes into the zip.
			out.write(CryptoUtil.encryptString("[{\"name\":\"title\",\"modelProp\":\"title\"}]").getBytes("UTF-8"));
		}
		pro().deploy(null, "wf15.zip", zip.toByteArray());
		ProcessDefinition zipped = latest();
		// Deploying the zip adds exactly one version and stores a preview row with model prop
		// title.
		assertEquals(def.getVersion() + 1, zipped.getVersion());
		assertEquals("title", jdbc.queryForObject("SELECT MODEL_PROP_ FROM act_ru_preview WHERE PROC_DEF_ID_ = ?", String.class,
				zipped.getId()));

		// Deploying from the classpath path returns the new definition id, the same as the newest
		// version.
		String byPath = pro().deployByPath("wf15/" + KEY + ".bpmn20.xml", null, "wf15");
		assertEquals(latest().getId(), byPath);

		assertEquals("success", pro().deleteDeployment(new String[] { def.getId(), zipped.getId(), byPath }));
		// All three are already deleted, so the list is emptied to keep the after-test cleanup
		// from deleting them again.
		defIds.clear();
		assertEquals(0, repo().createProcessDefinitionQuery().processDefinitionId(def.getId()).count());
		// Deleting the deployments also removed their node rows.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM act_re_defnode WHERE PROC_DEF_ID_ IN (?, ?)",
				Integer.class, def.getId(), zipped.getId()));
	}

	@Test
	public void modelsAreCreatedConvertedExportedAndDeployed() throws Exception {
		ModelFacade models = wac.getBean(ModelFacade.class);
		// A model saved without source still gets editor JSON holding a canvas.
		String empty = models.saveModel("wf15 empty", "wf15empty", null);
		assertTrue(new String(models.getModelEditorSource(empty), "UTF-8").contains("canvas"));
		ProcessDefinition def = deploy();
		// The converted model is found by the process key, and its bpmn export is named after the
		// key.
		pro().convertToModel1(def.getId());
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("start", 0);
		query.put("limit", 10);
		query.put("key", KEY);
		String modelId = (String) models.queryModelList(query).get(0).get("_id");
		assertEquals(KEY + ".bpmn20.xml", models.export(modelId, "bpmn").get("filename"));
		// Deploying the model makes a new newest version, which latest() records for cleanup.
		String deploymentId = models.createDeployment(modelId);
		assertEquals(deploymentId, latest().getDeploymentId());
		// deleteModels takes several ids at once.
		models.deleteModels(empty, modelId);
		assertNull(repo().getModel(modelId));
	}

	@Test
	public void definitionSettingsAreExportedFromTheNewestVersion() throws Exception {
		// Two versions exist, and the preview and delegation are added only to the newer one.
		deploy();
		ProcessDefinition def = deploy();
		ActRuPreview title = new ActRuPreview();
		title.setProcDefId(def.getId());
		title.setModelProp("title");
		pro().insertActRuPreview(title);
		ActRuDepute depute = new ActRuDepute();
		depute.setProcDefId(def.getId());
		depute.setConsigner("zhangsan");
		pro().insertActRuDepute(depute);
		ModelFacade models = wac.getBean(ModelFacade.class);
		List<String> keys = new ArrayList<String>();
		// Exported nodes come only from the newest version: both rows carry def's id, approve and
		// then confirm.
		for (ActReDefNode node : JSON.parseArray(models.exportDefNodes(KEY), ActReDefNode.class)) {
			keys.add(node.getProcDefId() + " " + node.getTaskDefKey());
		}
		assertEquals("[" + def.getId() + " approve, " + def.getId() + " confirm]", keys.toString());
		assertEquals("title", JSON.parseArray(models.exportPreviews(KEY), ActRuPreview.class).get(0).getModelProp());
		assertEquals("zhangsan", JSON.parseArray(models.exportDeputes(KEY), ActRuDepute.class).get(0).getConsigner());
	}

	@Test
	public void processStartsForTheUserWithItsPreview() throws Exception {
		ProcessDefinition def = deploy();
		ActRuPreview title = new ActRuPreview();
		title.setProcDefId(def.getId());
		title.setName("标题");
		title.setModelProp("title");
		pro().insertActRuPreview(title);
		String businessKey = "bk15-" + System.nanoTime();
		Task first = tasks().startWorkflowByKey(KEY, businessKey, "zhangsan", new HashMap<String, Object>());
		tasks().addProcessInstancePreview(Collections.<String, Object>singletonMap("title", "年假三天"), first);

		// without autoFirstTask the first task is done at the start, and the next one waits for the starter
		Task confirm = open(first.getProcessInstanceId());
		assertEquals("confirm", confirm.getTaskDefinitionKey());
		assertEquals("zhangsan", confirm.getAssignee());
		// The task row also records the sender's display name.
		assertEquals("张三", jdbc.queryForObject("SELECT SENDUSERNAME FROM ACT_RU_TASK WHERE ID_ = ?", String.class, confirm.getId()));
		// The stored description is the preview row's name and the value joined by a full-width
		// colon.
		assertEquals("标题：年假三天", jdbc.queryForObject("SELECT DESCRIPTION_ FROM act_ru_preview WHERE PROC_INST_ID_ = ?",
				String.class, first.getProcessInstanceId()));
		// A start with a business key already in use returns the existing instance instead of a
		// new one.
		assertEquals(first.getProcessInstanceId(), tasks().startWorkflowById(def.getId(), businessKey, "zhangsan",
				new HashMap<String, Object>()).getProcessInstanceId());

		pro().suspendProcessDefinitionById(def.getId(), false, null);
		// A suspended definition starts nothing, and the call returns null.
		assertNull(tasks().startWorkflowById(def.getId(), null, "zhangsan", new HashMap<String, Object>()));
	}

	@Test
	public void todoListPagesTheUsersTasksWithTheirPreview() throws Exception {
		ProcessDefinition def = deploy();
		Task one = start(def, "第一件");
		Task two = start(def, "第二件");
		MvcResult user = login("/wood-web", "zhangsan", "Zhangsan@123");
		JsonNode firstPage = new ObjectMapper().readTree(body(user, "/task/todo/toDoTasks?page=1&rows=1"));
		assertTrue(firstPage.get("total").asInt() >= 2);
		assertEquals(1, firstPage.get("results").size());
		String all = body(user, "/task/todo/toDoTasks?rows=100");
		// Both tasks appear with their ids and preview, along with the unclaimed status text.
		assertTrue(all, all.contains(one.getId()) && all.contains("第一件") && all.contains(two.getId()) && all.contains("待签收"));
	}

	@Test
	public void userClaimsOpensAndCompletesTasksWithAnOpinion() throws Exception {
		ProcessDefinition def = deploy();
		// A url setting without a node key; historicdetail later builds its busiURL from
		// /leave/show.
		pro().setDefNodeUrl(def.getId(), "[{url:'/leave/show',busiApp:'wood-web'}]");
		Task approve = start(def, "年假三天");
		String inst = approve.getProcessInstanceId();
		MvcResult user = login("/wood-web", "zhangsan", "Zhangsan@123");
		String w = "/wood-web" + CONSOLE;
		// zhangsan claims approve, after which both doTask and taskDetail render the same handling
		// view.
		assertEquals("success", body(user, "/task/claim/" + approve.getId()));
		mvc.perform(as(user, get(w + "/doTask").param("objID", approve.getId()), "/wood-web")).andExpect(view().name("taskconsole/doTasks"));
		mvc.perform(as(user, get(w + "/taskDetail").param("objID", approve.getId()), "/wood-web")).andExpect(view().name("taskconsole/doTasks"));
		assertEquals("y", body(user, "/getProInstSet?taskId=" + approve.getId()));
		MvcResult form = perform(user, get(w + "/usual/audit/show").param("taskId", approve.getId()));
		assertEquals("taskconsole/usual/audit", form.getModelAndView().getViewName());
		ActUsualAudit audit = (ActUsualAudit) form.getModelAndView().getModel().get("usualAudit");
		// Saving the opinion, with the auditor fields taken from the form model, completes approve
		// and moves the instance to confirm.
		perform(user, post(w + "/saveActUsualAudit").param("taskid", approve.getId()).param("processinstid", inst)
				.param("activityid", "approve").param("auditorid", audit.getAuditorid()).param("auditor", audit.getAuditor())
				.param("isagree", "y").param("idea", "同意，请假三天"));

		Task confirm = open(inst);
		assertEquals("confirm", confirm.getTaskDefinitionKey());
		assertTrue(body(user, "/task/todo/toDoTasks?rows=100").contains("待处理"));
		assertEquals("success", body(user, "/task/alreadyRead/" + confirm.getId()));
		assertTrue(tasks().findTaskListByInstId(inst).isEmpty());

		// The finished list holds both tasks with the preview, and the started-by-me list shows
		// the instance as ended.
		String done = body(user, "/task/finished?rows=100");
		assertTrue(done, done.contains(approve.getId()) && done.contains(confirm.getId()) && done.contains("年假三天"));
		String mine = body(user, "/history/procInstStartByMe?rows=100");
		assertTrue(mine, mine.contains(inst) && mine.contains("结束"));
		mvc.perform(as(user, get(w + "/viewTask").param("objID", approve.getId()), "/wood-web")).andExpect(view().name("taskconsole/viewTasks"));
		MvcResult detail = perform(user, get(w + "/historicdetail").param("objID", approve.getId()));
		// busiURL is the node url followed by ?1=1 and further parameters.
		assertTrue(((String) detail.getModelAndView().getModel().get("busiURL")).startsWith("/leave/show?1=1"));
		mvc.perform(as(user, get(w + "/actDetail").param("procDefId", def.getId()).param("procIstid", inst).param("actId", "approve"), "/wood-web"))
				.andExpect(view().name("/taskconsole/trace/actdetail"));

		@SuppressWarnings("unchecked")
		List<ActUsualAudit> audits = (List<ActUsualAudit>) perform(user, get(w + "/usual/audit/show").param("instId", inst))
				.getModelAndView().getModel().get("list");
		// The instance has two audit records, and the one at approve holds the saved opinion and
		// the auditor's display name.
		assertEquals(2, audits.size());
		// the claim's record was replaced by the opinion of the same auditor at the same node
		ActUsualAudit opinion = "approve".equals(audits.get(0).getActivityid()) ? audits.get(0) : audits.get(1);
		assertEquals("同意，请假三天", opinion.getIdea());
		assertEquals("张三", opinion.getAuditor());
	}

	@Test
	public void taskOfAnotherUserIsNotClaimedAndKeepsItsOwner() throws Exception {
		Task approve = start(deploy(), "年假");
		MvcResult user = login("/wood-web", "zhangsan", "Zhangsan@123");
		assertEquals("success", body(user, "/task/claim/" + approve.getId()));
		MvcResult admin = login("/workflow-web", "sysadminA", "Admin@123");
		// sysadminA cannot claim a task zhangsan already holds: the reply is error and the
		// assignee stays.
		assertEquals("error", body(admin, "/task/claim/" + approve.getId()));
		assertEquals("zhangsan", tasks().findTaskById(approve.getId()).getAssignee());
		// the console has no owner check on complete: the task goes on, recorded as done by its owner
		assertEquals("success", body(admin, "/complete/" + approve.getId()));
		// The history still lists zhangsan as the assignee of approve, and the instance reaches
		// confirm.
		assertEquals("zhangsan", wac.getBean(ProcessEngine.class).getHistoryService().createHistoricTaskInstanceQuery()
				.taskId(approve.getId()).singleResult().getAssignee());
		assertEquals("confirm", open(approve.getProcessInstanceId()).getTaskDefinitionKey());
	}

	/** The row whose key has the value. */
	private static Map<String, Object> row(List<Map<String, Object>> rows, String key, String value) {
		// Returns the first row whose value under key equals value, so value must not be null.
		// When nothing matches, the error message lists the key, the value and all rows.
		for (Map<String, Object> row : rows) {
			if (value.equals(row.get(key))) {
				return row;
			}
		}
		throw new AssertionError(key + "=" + value + " not in " + rows);
	}

	@Test
	public void outerSystemsListRunningDoneAndStartedWorkFromTheEnginesTables() throws Exception {
		ProcessDefinition def = deploy();
		Task approve = start(def, "年假三天");
		String inst = approve.getProcessInstanceId();
		// The facade returns plain maps, and this task carries the unclaimed status text.
		assertEquals("待签收", row(tasks().queryTasksByUserCode("zhangsan").getResults(), "id", approve.getId()).get("statuscn"));
		// a message on the task is due for mobile once the node's time, less the reminder hours, has passed
		jdbc.update("UPDATE act_re_defnode SET EMAILTIME1 = 2 WHERE PROC_DEF_ID_ = ? AND TASK_DEF_KEY_ = 'approve'", def.getId());
		ActRuUsualMessage msg = new ActRuUsualMessage();
		msg.setMesgName("催办");
		// The message's process-instance field holds the task id.
		msg.setProcessinstid(approve.getId());
		tasks().sendMessageToEach(Collections.singletonList("zhangsan"), msg);
		// With 3 as the first argument, the mobile query lists the message under its name.
		assertEquals("催办", row(tasks().getUsualMessage2Mobile(3, null, null), "id", msg.getId()).get("name"));

		// Completing through the facade with no variables moves the instance to confirm, and
		// completing confirm ends it.
		tasks().complete(approve.getId(), new HashMap<String, Object>());
		Task confirm = open(inst);
		tasks().complete(confirm.getId(), new HashMap<String, Object>());
		// The done list carries the instance's preview, and the started list shows the ended state
		// text.
		assertEquals("年假三天", row(tasks().queryHaveDoneTaskByUserCode("zhangsan").getResults(), "id", confirm.getId()).get("preview"));
		assertEquals("结束", row(tasks().queryProcessInstanceStartByUserCode("zhangsan").getResults(), "id", inst).get("activestate"));
		// the finished process's monitor row is handed on once, beside the messages that have a page
		msg.setViewpath("/leave/show");
		// The same object is sent again, now with a view path; msg.getId() afterwards names the
		// message listed under read.
		tasks().sendMessageToEach(Collections.singletonList("zhangsan"), msg);
		// Returns one list per requested name: done holds the finished monitor rows and read holds
		// the messages.
		Map<String, List<Map<String, Object>>> all = tasks().getTaskALL(confirm.getId(), new String[] { "complete", "add" },
				new String[] { "done", "read" });
		assertEquals("张三", row(all.get("done"), "id", confirm.getId()).get("assigneename"));
		assertEquals("待阅", row(all.get("read"), "id", msg.getId()).get("statuscn"));
		// Asked again for completed rows of the task, the facade returns none.
		assertTrue(tasks().getTasks(confirm.getId(), "complete").isEmpty());

		// a message opens and is marked read for its own reader only
		String console = "/wood-web/usertask/taskwoodconsole/usualMessage/";
		MvcResult lisi = login("/wood-web", "lisi", "Lisi@1234");
		assertNull(mvc.perform(as(lisi, get(console + "getMessage").param("id", msg.getId()), "/wood-web")).andReturn()
				.getModelAndView().getModel().get("obj"));
		assertEquals("error", mvc.perform(as(lisi, get(console + "setMessageRead").param("id", msg.getId()), "/wood-web")).andReturn()
				.getResponse().getContentAsString());
		MvcResult zhang = login("/wood-web", "zhangsan", "Zhangsan@123");
		assertEquals("催办", ((ActRuUsualMessage) mvc.perform(as(zhang, get(console + "getMessage").param("id", msg.getId()), "/wood-web"))
				.andReturn().getModelAndView().getModel().get("obj")).getMesgName());
		assertEquals("success", mvc.perform(as(zhang, get(console + "setMessageRead").param("id", msg.getId()), "/wood-web")).andReturn()
				.getResponse().getContentAsString());
	}
}
