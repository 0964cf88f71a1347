/*
 * Exercises the workflow engine through the task console's HTTP endpoints and the workflow
 * facades, using the route process wf16Route. Its steps s1, s2 and s3 fall to zhangsan, sysadminA
 * and zhangsan. Each test deploys the process with deploy, which records the definition id so that
 * removeDeployments can drop it afterwards, then starts an instance with start and checks where it
 * stands with open. Console calls go through call, body and model, which reuse the context path of
 * the login result. A wood-web user and a workflow-web admin thus reach the same console under
 * their own apps. Further tests cover delegation windows, circulation reads and messages, monitor
 * acknowledgement, the trace image, reminders, engine jobs and tables, and the broker topic.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.Task;
import org.junit.After;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.util.StreamUtils;

import com.dalrivex.wood.workflow.common.service.ProcessDeployStarter;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.core.model.ActRuDepute;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowJob;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowTableMetaData;
import com.dalrivex.wood.workflow.facade.outer.ActCommonFacade;
import com.dalrivex.wood.workflow.facade.outer.DatabaseFacade;
import com.dalrivex.wood.workflow.facade.outer.EngineInfoFacade;
import com.dalrivex.wood.workflow.facade.outer.JobFacade;
import com.dalrivex.wood.workflow.facade.outer.ProInstFacade;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;

/** Workflow: routing, delegation, circulation and messages, trace, history, engine administration, broker messages. */
public class WorkflowRouteTest extends AppTestSupport {

	private static final String KEY = "wf16Route";
	private static final String CONSOLE = "/usertask/taskwoodconsole";
	private final List<String> defIds = new ArrayList<String>();

	private TaskFacade tasks() {
		return wac.getBean(TaskFacade.class);
	}

	private ProMngFacade pro() {
		return wac.getBean(ProMngFacade.class);
	}

	private ProcessDefinition deploy() throws Exception {
		// The deploy comes first, so the following query for the newest version of the key returns
		// the definition just deployed.
		pro().deploy(null, KEY + ".bpmn20.xml", StreamUtils.copyToByteArray(getClass().getResourceAsStream("/wf16/" + KEY + ".bpmn20.xml")));
		ProcessDefinition def = wac.getBean(ProcessEngine.class).getRepositoryService().createProcessDefinitionQuery()
				.processDefinitionKey(KEY).latestVersion().singleResult();
		// Recorded so that the after-test cleanup removes every deployment this test made.
		defIds.add(def.getId());
		return def;
	}

	@After
	public void removeDeployments() {
		// Skipped when the test deployed nothing, as circulatedTaskIsReadAndMessagesAreMarkedRead
		// does.
		if (!defIds.isEmpty()) {
			pro().deleteDeployment(defIds.toArray(new String[0]));
		}
	}

	/** Starts the process for zhangsan; its first task s1 waits for him. */
	private Task start(ProcessDefinition def) {
		Map<String, Object> vars = new HashMap<String, Object>();
		// autoFirstTask n keeps the first task open rather than completing it at the start. The
		// nano-time business key keeps the instances apart.
		vars.put("autoFirstTask", "n");
		return tasks().startWorkflowById(def.getId(), "bk16-" + System.nanoTime(), "zhangsan", vars);
	}

	/** The one open task of the instance, with the node and the assignee expected. */
	private Task open(String instId, String node, String assignee) {
		// Exactly one open task is required. The list itself is the failure message, so a stray or
		// missing task shows up in the report.
		List<Task> open = tasks().findTaskListByInstId(instId);
		assertEquals(open.toString(), 1, open.size());
		assertEquals(node, open.get(0).getTaskDefinitionKey());
		assertEquals(assignee, open.get(0).getAssignee());
		return open.get(0);
	}

	private MvcResult zhangsan() throws Exception {
		return login("/wood-web", "zhangsan", "Zhangsan@123");
	}

	private MvcResult admin(String name) throws Exception {
		return login("/workflow-web", name, "Admin@123");
	}

	private MvcResult call(MvcResult user, String path) throws Exception {
		// Console URLs are built under the same context path as the login, either /wood-web or
		// /workflow-web.
		String ctx = user.getRequest().getContextPath();
		return mvc.perform(as(user, get(ctx + CONSOLE + path), ctx)).andReturn();
	}

	private String body(MvcResult user, String path) throws Exception {
		return call(user, path).getResponse().getContentAsString();
	}

	private Object model(MvcResult user, String path, String name) throws Exception {
		return call(user, path).getModelAndView().getModel().get(name);
	}

	@Test
	public void taskIsJumpedReturnedAndTakenBack() throws Exception {
		Task s1 = start(deploy());
		String inst = s1.getProcessInstanceId();
		MvcResult user = zhangsan(), a = admin("sysadminA");
		// The regex shrinks each map entry to its id, so {name=..., id=s1} becomes s1 and the list
		// reads [s1, s2, s3].
		assertEquals("[s1, s2, s3]", model(user, "/activity/chooseJumpNext/" + s1.getId(), "map").toString().replaceAll("\\{[^}]*id=(s\\d)[^}]*\\}", "$1"));
		assertEquals("success", body(user, "/activity/jump?taskId=" + s1.getId() + "&toTaskKey=s3"));
		Task s3 = open(inst, "s3", "zhangsan");
		// showActUser replies with the display name of whoever handles the target step s1.
		assertEquals("张三", body(user, "/activity/showActUser?taskId=" + s3.getId() + "&toTaskKey=s1"));
		assertEquals("[{name=填报, id=s1}]", model(user, "/activity/chooseJumpBack/" + s3.getId(), "map").toString());
		assertEquals("success", body(user, "/activity/jump?taskId=" + s3.getId() + "&toTaskKey=s1"));
		// handed on, taken back before sysadminA handles it
		String id = open(inst, "s1", "zhangsan").getId();
		// callbackTask replies with JSON, so only its state field is checked.
		body(user, "/complete/" + id);
		assertTrue(body(user, "/callbackTask/" + id).contains("\"state\":\"success\""));
		id = open(inst, "s1", "zhangsan").getId();
		body(user, "/complete/" + id);
		// sysadminA returns it to the step before his
		assertEquals("success", body(a, "/activity/callback/" + open(inst, "s2", "sysadminA").getId()));
		// The callback reopens s1 for zhangsan under a new task id, fetched here.
		id = open(inst, "s1", "zhangsan").getId();
		// a step whose next one is done can no longer be taken back
		body(user, "/complete/" + id);
		body(a, "/complete/" + open(inst, "s2", "sysadminA").getId());
		// id still holds the s1 task completed just above. The reply carries the error state, and
		// the instance stays at s3.
		assertTrue(body(user, "/callbackTask/" + id).contains("\"state\":\"error\""));
		open(inst, "s3", "zhangsan");
	}

	@Test
	public void taskIsTransferredAndGivenAnAddedSigner() throws Exception {
		Task s1 = start(deploy());
		String inst = s1.getProcessInstanceId();
		MvcResult user = zhangsan();
		body(user, "/complete/" + s1.getId());
		Task s2 = open(inst, "s2", "sysadminA");
		MvcResult a = admin("sysadminA");
		// sysadminA hands s2 to sysadminB; the task keeps its id and only the assignee changes.
		assertEquals("success", body(a, "/transferTask/" + s2.getId() + "/sysadminB/1"));
		open(inst, "s2", "sysadminB");
		MvcResult b = admin("sysadminB");
		// Adding a signer creates one subtask for zhangsan and parks the parent under the assignee
		// addsignOwner until the signer is done.
		assertEquals("success", body(b, "/addsign/" + s2.getId() + "/zhangsan"));
		List<Task> signs = wac.getBean(ProcessEngine.class).getTaskService().getSubTasks(s2.getId());
		assertEquals(1, signs.size());
		assertEquals("zhangsan", signs.get(0).getAssignee());
		assertEquals("addsignOwner", tasks().findTaskById(s2.getId()).getAssignee());
		// the signer's opinion hands the task back to its owner; the instance has not moved on
		assertEquals("success", body(user, "/complete/" + signs.get(0).getId()));
		open(inst, "s2", "sysadminB");
		assertEquals("success", body(b, "/complete/" + s2.getId()));
		open(inst, "s3", "zhangsan");
	}

	@Test
	public void instanceIsSuspendedEndedAndDeleted() throws Exception {
		Task s1 = start(deploy());
		String inst = s1.getProcessInstanceId();
		MvcResult a = admin("sysadminA");
		ProcessEngine engine = wac.getBean(ProcessEngine.class);
		// Suspend and activate are checked on the runtime instance. endProcess gives the historic
		// instance an end time, and deleteProinst then removes that history too.
		assertEquals("success", body(a, "/update/suspend/" + inst));
		assertTrue(engine.getRuntimeService().createProcessInstanceQuery().processInstanceId(inst).singleResult().isSuspended());
		body(a, "/update/active/" + inst);
		assertFalse(engine.getRuntimeService().createProcessInstanceQuery().processInstanceId(inst).singleResult().isSuspended());
		assertEquals("success", body(a, "/endProcess/" + s1.getId()));
		assertNotNull(engine.getHistoryService().createHistoricProcessInstanceQuery().processInstanceId(inst).singleResult().getEndTime());
		assertEquals("success", body(a, "/deleteProinst?processInstanceIds=" + inst));
		assertNull(engine.getHistoryService().createHistoricProcessInstanceQuery().processInstanceId(inst).singleResult());
	}

	private String day(int offset) {
		// Returns today plus offset days as yyyy-MM-dd, so day(-1) is yesterday. The long constant
		// keeps offset times the milliseconds of a day from overflowing int.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	/** zhangsan and sysadminA handle s1 and s2 of a new instance; s3 is created for zhangsan. */
	private String toS3(ProcessDefinition def, MvcResult user) throws Exception {
		Task s1 = start(def);
		// zhangsan completes s1, then sysadminA completes s2 under his own login. Each call makes
		// a fresh instance, so the delegation in force when s3 is created decides who gets it.
		body(user, "/complete/" + s1.getId());
		body(admin("sysadminA"), "/complete/" + open(s1.getProcessInstanceId(), "s2", "sysadminA").getId());
		return s1.getProcessInstanceId();
	}

	@Test
	public void delegationSendsNewTasksToTheDeputyWithinItsDates() throws Exception {
		ProcessDefinition def = deploy();
		MvcResult user = zhangsan();
		// depute holds the fields shared by every delegation request; now is a window from
		// yesterday to tomorrow.
		String depute = "consigner=zhangsan&consignercn=张三&assigneecn=sysadminB&procDefId=" + def.getId(), now = "&startDate=" + day(-1) + "&endDate=" + day(1);
		// This first delegation ended yesterday, so it does not cover the instance created next,
		// and s3 still goes to zhangsan.
		assertEquals("success", body(user, "/depute/addDeputeAjax?assignee=sysadminB&" + depute + "&startDate=" + day(-3) + "&endDate=" + day(-1)));
		open(toS3(def, user), "s3", "zhangsan");
		// another of the same consigner is refused only when their dates meet
		assertEquals("success", body(user, "/depute/checkActRuDepute?assignee=sysadminB&" + depute + now));
		assertEquals("success", body(user, "/depute/addDeputeAjax?assignee=sysadminB&" + depute + now));
		// A third request of the same consigner for the same dates is refused with the
		// duplicate-delegation text, even though it names another deputy.
		assertTrue(body(user, "/depute/checkActRuDepute?assignee=sysadminA&" + depute + now).contains("不能重复委托"));
		// An instance made inside the current window sends its new s3 task to sysadminB.
		open(toS3(def, user), "s3", "sysadminB");

		assertTrue(body(user, "/depute/list?rows=1000").contains(def.getId()));
		// Two rows exist for this definition, the expired and the current delegation, and both are
		// deleted in one request.
		List<Integer> ids = jdbc.queryForList("SELECT ID FROM ACT_RU_DEPUTE WHERE PROCDEFID = ?", Integer.class, def.getId());
		assertEquals(def.getId(), ((ActRuDepute) model(user, "/depute/detail?objID=" + ids.get(0), "obj")).getProcDefId());
		assertEquals("success", body(user, "/depute/deleteDeputeChecked?ids=" + ids.get(0) + "&ids=" + ids.get(1)));
	}

	@Test
	public void circulatedTaskIsReadAndMessagesAreMarkedRead() throws Exception {
		MvcResult user = zhangsan();
		// Circulates a document to zhangsan and sysadminB; both read tasks start unread, giving
		// the count of 2 below.
		assertEquals("success", body(user, "/eachread?eachreaders=zhangsan,sysadminB&showuri=/leave/show"));
		// The newest read task of zhangsan is the one just created.
		Task mine = wac.getBean(ProcessEngine.class).getTaskService().createTaskQuery().taskAssignee("zhangsan").taskDefinitionKey("read")
				.orderByTaskCreateTime().desc().list().get(0);
		assertEquals(2, tasks().findNoReadByInstId(mine.getProcessInstanceId()).size());
		// the reader's page offers the document at each node of the circulation, deployed once with its nodes
		List<String> urls = new ArrayList<String>();
		for (Object node : (List<?>) model(user, "/doTask?objID=" + mine.getId(), "nodes")) {
			urls.add(((ActReDefNode) node).getBussnessUrl());
		}
		assertEquals("[/leave/show, /leave/show]", urls.toString());
		long versions = wac.getBean(ProcessEngine.class).getRepositoryService().createProcessDefinitionQuery().processDefinitionKey("eachread").count();
		// Running the startup deployment again must not add a version of the circulation process.
		wac.getBean(ProcessDeployStarter.class).deploy();
		assertEquals(versions, wac.getBean(ProcessEngine.class).getRepositoryService().createProcessDefinitionQuery().processDefinitionKey("eachread").count());
		// Marking zhangsan's copy read leaves sysadminB's as the only unread one.
		assertEquals("success", body(user, "/task/alreadyRead/" + mine.getId()));
		assertEquals(1, tasks().findNoReadByInstId(mine.getProcessInstanceId()).size());

		ActRuUsualMessage msg = new ActRuUsualMessage();
		msg.setMesgName("传阅：报销单");
		// The nano-time makes the text unique, so the lists can be searched for it.
		msg.setIdea("请阅 " + System.nanoTime());
		msg.setViewpath("/leave/show");
		// After sending, the message object carries the id that getMessage and setMessageRead use
		// below.
		tasks().sendMessageToEach(Collections.singletonList("zhangsan"), msg);
		assertTrue(body(user, "/usualMessage/list?rows=100").contains(msg.getIdea()));
		assertEquals(msg.getIdea(), ((ActRuUsualMessage) model(user, "/usualMessage/getMessage?id=" + msg.getId(), "obj")).getIdea());
		assertEquals("success", body(user, "/usualMessage/setMessageRead?id=" + msg.getId()));
		// Once read, the message leaves the unread list and appears in the read list.
		assertFalse(body(user, "/usualMessage/list?rows=100").contains(msg.getIdea()));
		assertTrue(body(user, "/usualMessage/alreadyReadList?rows=100").contains(msg.getIdea()));
	}

	@Test
	public void monitorRowOfAFinishedProcessIsMarkedSentAndDeleted() throws Exception {
		MvcResult user = zhangsan();
		String s3 = open(toS3(deploy(), user), "s3", "zhangsan").getId();
		body(user, "/complete/" + s3);
		// The condition is a raw WHERE fragment holding the task id.
		Map<String, Object> cond = Collections.<String, Object>singletonMap("where", "TASKID = '" + s3 + "'");
		// The finished s3 leaves a monitor row whose ismsged is n until it is marked y.
		assertEquals("n", tasks().queryTaskMonitorByCond(cond).get(0).getIsmsged());
		tasks().updateUsedByTaskMonitorIds(Collections.singletonList(s3), "complete", "y");
		assertEquals("y", tasks().queryTaskMonitorByCond(cond).get(0).getIsmsged());
		// the outer system's acknowledgement takes the ids of monitor rows and of messages alike
		ActRuUsualMessage msg = new ActRuUsualMessage();
		msg.setMesgName("传阅");
		msg.setViewpath("/leave/show");
		tasks().sendMessageToEach(Collections.singletonList("zhangsan"), msg);
		// One call with both kinds of id deletes the monitor row and marks the message, whose
		// ISMSGED becomes upper-case Y.
		tasks().deleteByTaskMonitorIds(Arrays.asList(s3, msg.getId()), "complete");
		assertTrue(tasks().queryTaskMonitorByCond(cond).isEmpty());
		assertEquals("Y", jdbc.queryForObject("SELECT ISMSGED FROM ACT_RU_USUAL_MESSAGE WHERE ID = ?", String.class, msg.getId()));
	}

	@Test
	public void traceDiagramMarksTheCurrentNode() throws Exception {
		ProcessDefinition def = deploy();
		Task s1 = start(def);
		String inst = s1.getProcessInstanceId();
		MvcResult user = zhangsan();
		body(user, "/complete/" + s1.getId());
		// trace puts the definition id in the model; trace/auto returns a PNG of the diagram with
		// the instance's state drawn on it.
		assertEquals(def.getId(), model(user, "/trace/" + inst, "procDefId"));
		MvcResult png = call(user, "/trace/auto/" + inst);
		assertEquals("image/png", png.getResponse().getContentType());
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.getResponse().getContentAsByteArray()));
		// the canvas starts 5 pixels before the leftmost and topmost shapes (x 20, y 25)
		assertTrue("s2 current", hasColour(image, 250 - 15, 300 - 15, 25 - 20, 0xff0000));
		// s1 is finished, so its top edge must show green.
		assertTrue("s1 finished", hasColour(image, 100 - 15, 200 - 15, 25 - 20, 0x009900));
		// s3 has not been reached, so its edge shows no red.
		assertFalse("s3 not reached", hasColour(image, 400 - 15, 500 - 15, 25 - 20, 0xff0000));
		String ids = "?procDefId=" + def.getId() + "&procIstid=" + inst;
		// The trace JSON uses the same shifted coordinates, giving s2 an x of 235.
		assertTrue(body(user, "/getProcessTrace" + ids).contains("\"x\":235,\"actId\":\"s2\""));
		// The point info for s1 names its assignee by display name.
		assertTrue(body(user, "/getPointInfo" + ids + "&actId=s1").contains("\"assignee\":\"张三\""));
		assertEquals(1, ((List<?>) model(user, "/getActDetailInfo" + ids + "&actId=s1", "activityInfos")).size());
	}

	/** Whether the top edge (row y, columns x0 to x1) of a shape has a pixel near the colour. */
	private static boolean hasColour(BufferedImage image, int x0, int x1, int y, int rgb) {
		// Each column from x0 to x1 is checked on rows y-2 to y+2, so a border a pixel or two off
		// still counts. A y below 2 would read outside the image.
		for (int x = x0; x <= x1; x++) {
			for (int dy = -2; dy <= 2; dy++) {
				int p = image.getRGB(x, y + dy);
				// Colour distance is the sum of the three channel differences. For example,
				// 0xfa0505 against 0xff0000 gives 5+5+5 = 15, under 60, so it matches.
				if (Math.abs((p >> 16 & 255) - (rgb >> 16 & 255)) + Math.abs((p >> 8 & 255) - (rgb >> 8 & 255)) + Math.abs((p & 255) - (rgb & 255)) < 60) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void historyAndOverdueReminders() throws Exception {
		ProcessDefinition def = deploy();
		Task s1 = start(def);
		String inst = s1.getProcessInstanceId();
		// A reminder time of 2 hours on s1 and a creation time 3 hours back put the task past its
		// reminder, so QueryEmailTasks lists it. queryTasksOutTime over the last day does not list
		// it.
		jdbc.update("UPDATE act_re_defnode SET EMAILTIME1 = 2, EMAILTIMETYPE = '小时' WHERE PROC_DEF_ID_ = ? AND TASK_DEF_KEY_ = 's1'", def.getId());
		jdbc.update("UPDATE ACT_RU_TASK SET CREATE_TIME_ = NOW() - INTERVAL 3 HOUR WHERE ID_ = ?", s1.getId());
		assertTrue(tasks().QueryEmailTasks().toString().contains(s1.getId()));
		assertFalse(tasks().queryTasksOutTime(0, new Date(System.currentTimeMillis() - 86400000L), new Date()).toString().contains(s1.getId()));

		ProInstFacade insts = wac.getBean(ProInstFacade.class);
		Map<String, String> cond = new HashMap<String, String>();
		cond.put("userId", "zhangsan");
		cond.put("isEnd", "running");
		// Counting zhangsan's running instances limited to this one gives 1 before endProcess and
		// 0 after.
		assertEquals(1, insts.countHistoricProcessInstanceListByUserId(cond, Collections.singleton(inst)));
		tasks().endProcess(s1.getId());
		assertEquals(0, insts.countHistoricProcessInstanceListByUserId(cond, Collections.singleton(inst)));
		// The ended instance is still found in the history by key and id, with zhangsan as its
		// starter.
		assertEquals(inst, insts.queryHistoricProcessInstanceList(KEY, inst, null, null, 0, 10).get(0).getId());
		assertEquals("zhangsan", insts.getProcessInstStartUser(inst));
	}

	@Test
	public void engineJobsAndTablesList() throws Exception {
		ProcessDefinition def = deploy();
		JobFacade jobs = wac.getBean(JobFacade.class);
		int before = jobs.countJobs();
		// Suspending with a date an hour ahead leaves a timer job, one more than before.
		pro().suspendProcessDefinitionById(def.getId(), false, new Date(System.currentTimeMillis() + 3600000L));
		assertEquals(before + 1, jobs.countJobs());
		WorkflowJob job = null;
		// Keeps the last job that belongs to this definition; if none is found, job stays null.
		for (WorkflowJob j : jobs.getJobs(0, 1000)) {
			job = def.getId().equals(j.getProcessDefinitionId()) ? j : job;
		}
		jobs.setJobRetries(job.getId(), 2);
		// Running the job now suspends the definition at once and removes the job, so the count
		// returns to before.
		jobs.executeJob(job.getId());
		assertTrue(wac.getBean(ProcessEngine.class).getRepositoryService().getProcessDefinition(def.getId()).isSuspended());
		assertEquals(before, jobs.countJobs());

		// The engine info map holds the schema version; the database facade gives table counts,
		// column metadata and rows for ACT_RE_PROCDEF.
		assertTrue(wac.getBean(EngineInfoFacade.class).getEngineInfos().get("schema.version").startsWith("5.22"));
		DatabaseFacade db = wac.getBean(DatabaseFacade.class);
		assertTrue(db.getTableCount().get("ACT_RE_PROCDEF") > 0);
		WorkflowTableMetaData meta = db.getTableMetaData("ACT_RE_PROCDEF");
		assertTrue(meta.getColumnNames().contains("KEY_"));
		String rows = db.getTables(0, 1000, "ACT_RE_PROCDEF", meta.getColumnNames(), meta.getColumnTypes()).toString();
		assertTrue(rows, rows.contains(def.getId()));

		Map<String, Object> page = new HashMap<String, Object>();
		// table_mysql takes a subquery used as the table. Restricted to this process key, it
		// yields one row, whose ID_ is the definition's.
		page.put("table_mysql", "(SELECT ID_, KEY_ FROM ACT_RE_PROCDEF WHERE KEY_ = 'wf16Route')");
		page.put("start", 0);
		page.put("rows", 10);
		assertEquals(1, wac.getBean(ActCommonFacade.class).countAllByPageConditions(page));
		assertEquals(def.getId(), wac.getBean(ActCommonFacade.class).queryListByPageConditions(page).get(0).get("ID_"));
	}

	@Test
	public void taskChangesReachTheBroker() throws Exception {
		Task s1 = start(deploy());
		// The broker URL comes from the activemq.connection.brokerURL property, with a local
		// default.
		Connection connection = new ActiveMQConnectionFactory(System.getProperty("activemq.connection.brokerURL", "tcp://127.0.0.1:61616")).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The consumer subscribes before the transfer, because a JMS topic delivers only to
			// subscribers that already exist.
			MessageConsumer consumer = session.createConsumer(session.createTopic("workflow-topic"));
			tasks().transferAssignee(s1.getId(), "sysadminB", "请代办");
			// Waits up to five seconds for the sendTask notice.
			assertEquals("sendTask", ((TextMessage) consumer.receive(5000)).getText());
		} finally {
			// Closing the connection in finally also closes its session and consumer.
			connection.close();
		}
	}
}
