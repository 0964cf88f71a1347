package com.dalrivex.wood.workflow.outer.substance;

import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.workflow.core.model.ActRuTaskMonitor;
import com.dalrivex.wood.workflow.core.model.ActRuUsualMessage;
import com.dalrivex.wood.workflow.core.model.ActUsualAudit;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;
import com.dalrivex.wood.workflow.outer.service.CommonService;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds task XML messages and jump URLs for external systems. The two static caches are shared by
 * all instances and are never cleared in this class.
 */
@Service("taskSubstance")
public class TaskSubstance implements TaskFacade {
	/** 缓存常用的对接系统APPOut */
	private static Map<String/* webKey */, APPOut> USED_APPS = new HashMap<String, APPOut>();

	/** 缓存常用对接系统流程配置的WEBKEY */
	private static Map<String, String> webKeyMap = new HashMap<String, String>();

	@Autowired
	private CommonService commonService;

	@Autowired
	private ProMngFacade processMngFacade;

	public void updateUsedByTaskMonitorIds(List<String> taskids, String style, String ismsged) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The style key is left out when null, while ismsged falls back to "n".
		if (style != null) {
			map.put("style", style);
		}
		if (ismsged != null) {
			map.put("ismsged", ismsged);
		} else {
			map.put("ismsged", "n");
		}
		map.put("taskLists", taskids);
		commonService.getActRuTaskMonitorMapper().updateByTaskIds(map);
	}

	/**
	 * Deletes monitor rows whose ids are listed as appTaskID attributes in the XML message,
	 * limited to the given style.
	 */
	public void deleteByTaskIds550(String message, String style) throws Exception {
		List<String> taskids = this.getTaskIdsByMessage(message);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("style", style);
		map.put("taskLists", taskids);
		commonService.getActRuTaskMonitorMapper().deleteByTaskIds(map);
	}

	public Map<String, Map<String, String>> getTaskMessageTo550(String appID) {
		return getTaskMessageTo550(appID, null);
	}

	public Map<String, Map<String, String>> getTaskMessageTo550(String appID, String taskID) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Rows with style 'add' are left out here; the "add" and "updateAdd" entries are built
		// from the task queries instead of from monitor rows.
		String where = " STYLE <> 'add' ";
		if (taskID != null) {
			// escape the id before it goes into the raw where clause
			where += " and TASKID='" + taskID.replace("\\", "\\\\").replace("'", "''") + "'";
		}
		map.put("where", where);
		List<ActRuTaskMonitor> taskms = commonService.getActRuTaskMonitorMapper().queryTaskMonitorByCond(map);
		Map<String, Map<String, String>> rmap = new HashMap<String, Map<String, String>>();
		Map<String, String> delmap = new HashMap<String, String>();
		Map<String, String> updelmap = new HashMap<String, String>();
		Map<String, String> completemap = new HashMap<String, String>();
		if (taskms != null && !taskms.isEmpty()) {
			for (ActRuTaskMonitor taskm : taskms) {
				if (taskm != null) {
					// "update" and "del" rows get the same cancel XML; "complete" rows get the
					// complete XML; any other style is dropped. Each map is keyed by task id, so a
					// repeated id keeps the last row.
					if ("update".equals(taskm.getStyle())) {
						updelmap.put(taskm.getTaskId(), cancelTask550(appID, taskm));
					} else if ("del".equals(taskm.getStyle())) {
						delmap.put(taskm.getTaskId(), cancelTask550(appID, taskm));
					}else if ("complete".equals(taskm.getStyle())) {
						completemap.put(taskm.getTaskId(), completeTask550(appID, taskm));
					}
				}
			}
			rmap.put("del", delmap);
			rmap.put("complete", completemap);
			rmap.put("add", addTask550(appID, taskID, "add"));
			rmap.put("updateDel", updelmap);
			rmap.put("updateAdd", addTask550(appID, taskID, "update"));
			return rmap;
		}
		// With no monitor rows at all the result is null, so "add" and "updateAdd" are not built
		// either, even when tasks exist.
		return null;
	}

	private String cancelTask550(String appID, ActRuTaskMonitor taskm) {

		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<tasks>");

		xml.append("<task").append(" appID=\"").append(appID).append("\"").append(" appTaskID=\"").append(taskm.getTaskId())
			.append("\"");
		String d = DateUtil.dateToString(taskm.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
		// If the create time cannot be formatted, the current time is used as handleTime.
		d = d == null ? DateUtil.getCurrDateTime() : d;
		xml.append(" handleTime=\"").append(d).append("\"/>");
		xml.append("</tasks>");
		return xml.toString();

	}
	private String completeTask550(String appID, ActRuTaskMonitor taskm) {
		
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<tasks>");
		
		xml.append("<task").append(" appID=\"").append(appID).append("\"").append(" appTaskID=\"").append(taskm.getTaskId())
			.append("\"");
		String d = DateUtil.dateToString(taskm.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
		// If the create time cannot be formatted, the current time is used as handleTime.
		d = d == null ? DateUtil.getCurrDateTime() : d;
		xml.append(" handleTime=\"").append(d).append("\"/>");
		xml.append("</tasks>");
		return xml.toString();
		
	}

	private Map<String, String> addTask550(String appID, String taskID, String style) {
		List<Map<String, Object>> results = getTasks(taskID, style);
		Map<String, String> map = new HashMap<String, String>();
		if (results != null && !results.isEmpty()) {
			for (Map<String, Object> result : results) {
				if (result != null) {
					String taskid = (String) result.get("id");
					String url = (String) result.get("url");
					StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
					xml.append("<tasks>");

					// The detail path is encrypted and appended to the task's own url. "&amp;" is
					// used because the url sits inside an XML attribute.
					String tempuri = "/usertask/taskwoodconsole/taskDetail?objID=" + result.get("id");
					xml.append("<task").append(" appID=\"").append(appID).append("\"").append(" taskName=\"")
							.append(result.get("name")).append("\"").append(" appTaskID=\"").append(result.get("id"))
							.append("\"").append(" taskType=\"").append(result.get("statuscn")).append("\"")
							.append(" appSendUID=\"").append(result.get("senduserid")).append("\"")
							.append(" appReceiveUID=\"").append(result.get("assignee")).append("\"")
							.append(" sendTime=\"").append(result.get("createtime")).append("\"").append(" endTime=\"")
							.append(DateUtil.getCurrDateTime()).append("\"").append(" url=\"")
							.append(url + "&amp;uri=" + CryptoUtil.encryptString(tempuri)).append("\"");
					if (result.get("preview") != null) {
						xml.append(" taskDesc=\"").append(result.get("preview")).append("\"");
					} else {
						// A null preview is written as the placeholder "空" so taskDesc is never
						// absent.
						xml.append(" taskDesc=\"").append("空").append("\"");
					}
					// Each result must carry an Integer "priorityINT"; a missing value fails on
					// unboxing. Usual messages always supply 1.
					int p = (Integer) result.get("priorityINT");
					xml.append(" pciocityID =\"").append(p).append("\"/>");
					xml.append("</tasks>");

					map.put(taskid, xml.toString());
				}
			}

		}
		return map;
	}

	public List<ActUsualAudit> selectByCondition(ActUsualAudit audit) {

		return commonService.getActUsualAuditMapper().selectByCondition(audit);
	}

	public List<ActUsualAudit> queryUsualAuditByCondition(ActUsualAudit audit) {
		return commonService.getActUsualAuditMapper().queryUsualAuditByCondition(audit);

	}

	/**
	 * 通过流程定义的编码找到该对应的根路径
	 */
	public StringBuilder getBasePathByDefId(String defid) {
		String webKey = null;
		// containsKey is checked rather than the value, so a null webKey is cached too and its
		// lookup is not repeated.
		if (!webKeyMap.containsKey(defid)) {
			webKey = processMngFacade.getWebkeyByDefId(defid);
			webKeyMap.put(defid, webKey);
		} else {
			webKey = webKeyMap.get(defid);
		}
		return getBasePathByWebKey(webKey);
	}

	/**
	 * 通过对接系统的APPOUT找到该应用程序的根路径
	 */
	private StringBuilder getBasePathByWebKey(String webKey) {
		// 构造url
		StringBuilder url = new StringBuilder("http://");
		APPOut app = getApp(webKey);
		if (app != null) {
			url.append(app.getHostname());
			url.append((app.getAppport() != null && !"".equals(app.getAppport())) ? ":" + app.getAppport() : "");
			url.append("/");
			url.append(app.getAppkey());
		}
		return url;

	}

	private APPOut getApp(String webKey) {
		APPOut app = getAPPOutByWebKey4UsedApps(webKey);
		if (app == null) {
			List<APPOut> apps = this.getAPPOutFacade().getListByAppKey(webKey);
			// Only the first matching APPOut is used and cached; when nothing matches, nothing is
			// cached and the lookup runs again next time.
			if (apps != null && !apps.isEmpty()) {
				app = apps.get(0);
				// 缓存一些数据
				USED_APPS.put(webKey, app);
			}
		}
		return app;

	}

	/**
	 * 获取在系统中已经缓存的WEBKEY的APPOUT
	 */
	private APPOut getAPPOutByWebKey4UsedApps(String webKey) {
		if (USED_APPS.containsKey(webKey)) {
			return USED_APPS.get(webKey);
		}
		return null;
	}

	private List<String> getTaskIdsByMessage(String xml) throws Exception {
		// reject DOCTYPE declarations so no external entities are resolved
		SAXReader reader = new SAXReader();
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = reader.read(new StringReader(xml));
		Element root = document.getRootElement();
		Iterator<Element> tasks = root.elementIterator("task");
		List<String> taskids = new ArrayList<String>();
		while (tasks.hasNext()) {
			Element task = tasks.next();
			if (task != null) {
				Attribute taske = task.attribute("appTaskID");
				// Only direct <task> children of the root count; a missing or empty appTaskID is
				// skipped. Unparsable XML throws.
				if (taske != null) {
					String taskid = taske.getText();
					if (!"".equals(taskid)) {
						taskids.add(taskid);
					}
				}
			}
		}
		return taskids;
	}

	/**
	 * Each style is paired with the key at the same index, e.g. styles {"add","update"} with keys
	 * {"a","u"} gives rmap {a=..., u=...}. If either array is null or the lengths differ, an empty
	 * map is returned.
	 */
	public synchronized Map<String, List<Map<String, Object>>> getTaskALL(String taskID, String[] styles, String[] mapkeys) {
		Map<String, List<Map<String, Object>>> rmap = new HashMap<String, List<Map<String, Object>>>();
		if (styles != null && mapkeys != null && styles.length == mapkeys.length) {
			int i = 0;
			for (String style : styles) {
				rmap.put(mapkeys[i], getTasks(taskID, style));
				i++;
			}
		}
		return rmap;
	}

	public Map<String, Object> setUriToOutSys(String defid, String instid, String usercode, String taskid) {

		// 分配一个地址
		StringBuilder url = getBasePathByDefId(defid);
		String tempuri = "/usertask/taskwoodconsole/taskDetail?outerclient=y&objID=" + taskid;
		String kendotempuri = "/usertask/taskwoodconsole/taskDetail?outerclient=y&pageUI=kendoui&objID=" + taskid;
		String traceuri = "/usertask/taskwoodconsole/trace/" + instid;
		return setUriToOutSys(usercode, url, tempuri, kendotempuri, traceuri);
	}

	private Map<String, Object> setUriToOutSys(String usercode, StringBuilder url, String tempuri, String kendotempuri, String traceuri) {
		Map<String, Object> result = new HashMap<String, Object>();
		// The user code is converted before it goes into a token. Both tokens embed the current
		// time; the client token joins with "&", the uri token with ":".
		usercode = CryptoUtil.changeCodeFromChineseCode(usercode);
		String accessClient = "/framework/outer/jump/client?ssotoken="
				+ CryptoUtil.encryptString(usercode + "&" + DateUtil.getCurrDateTime());
		String accessUri = "/framework/outer/jump/uri?token="
				+ CryptoUtil.encryptString(usercode + ":" + DateUtil.getCurrDateTime());
		// Client-jump and uri-jump links are each built for the detail, trace and kendo pages; the
		// target path is encrypted and passed as the uri parameter.
		result.put("url", url.toString() + accessClient + "&amp;uri=" + CryptoUtil.encryptString(tempuri));
		result.put("traceurl", url.toString() + accessClient + "&amp;uri=" + CryptoUtil.encryptString(traceuri));
		result.put("uri", url.toString() + accessUri + "&amp;uri=" + CryptoUtil.encryptString(tempuri));
		result.put("traceuri", url.toString() + accessUri + "&amp;uri=" + CryptoUtil.encryptString(traceuri));
		result.put("kendourl", url.toString() + accessClient + "&amp;uri=" + CryptoUtil.encryptString(kendotempuri));
		result.put("kendouri", url.toString() + accessUri + "&amp;uri=" + CryptoUtil.encryptString(kendotempuri));
		return result;
	}

	public List<Map<String, Object>> getTasks(String taskID, String style) {
		List<Map<String, Object>> results = getTaskList(taskID, style);
		if ("add".equals(style)) {
			// Only the "add" style appends the unread usual messages, after the task rows.
			results.addAll(getUsualMessage());
		}
		return results;
	}

	public List<Map<String, Object>> getUsualMessage() {
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		// Only effective messages that have a viewpath and are not yet flagged 'Y' in ismsged are
		// picked up.
		map.put("where", " and iseffective='Y' and viewpath is not null  " + "and ( ismsged  is null or ismsged != 'Y' ) ");
		map.put("orderby", " create_time desc");
		List<ActRuUsualMessage> actRuUsualMessages = this.queryActRuUsualMessageByConditionMap(map);
		if (actRuUsualMessages != null && !actRuUsualMessages.isEmpty()) {
			for (ActRuUsualMessage actRuUsualMessage : actRuUsualMessages) {
				if (actRuUsualMessage != null && actRuUsualMessage.getViewpath() != null
						&& !actRuUsualMessage.getViewpath().isEmpty()) {
					Map<String, Object> result = new HashMap<String, Object>();
					result.putAll(setUriToOutSys(actRuUsualMessage.getReaderCode(), actRuUsualMessage.getViewpath(),
							actRuUsualMessage.getViewpath(), actRuUsualMessage.getViewpath()));
					result.put("id", actRuUsualMessage.getId());
					result.put("assignee", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("assigneename", actRuUsualMessage.getReader());// 任务处理者
					result.put("statuscn", "待阅");
					result.put("name", actRuUsualMessage.getMesgName());// 任务名称
					result.put("preview", actRuUsualMessage.getIdea());// 审批意见
					result.put("priority", "50");// 任务紧要程度
					result.put("priorityINT", Integer.valueOf(1));// 任务紧要程度
					result.put("priorityCN", "默认");// 任务紧要程度
					result.put("createtime", DateUtil
							.timestampToString(actRuUsualMessage.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));// 任务创建的时间
					result.put("assignee1", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("instid", "-1");
					result.put("actkey", "");// 流程任务定义节点
					result.put("senduserid", "");
					result.put("proc_def_id_", "-1");
					result.put("pdname", actRuUsualMessage.getMesgName());
					results.add(result);
				}
			}
		}
		return results;
	}

	public List<Map<String, Object>> getUsualMessage2Mobile(int remindHours, Date startDate, Date endDate) {
		// exceptHours stays 0 unless both dates are given, start is before end and now is not
		// before start. If getDays yields 2, it becomes 24 * (1 + 2) = 72 hours.
		int exceptHours = 0; // 流程启动时间扣掉的节假日小时数
		Date currDate = new Date();
		if (startDate != null && endDate != null) {
			if (startDate.before(endDate)) {
				if (currDate.before(startDate)) {
					exceptHours = 0;
				} else {
					exceptHours = 24 * (1 + DateUtil.getDays(DateUtil.dateToTimestamp(endDate),
							DateUtil.dateToTimestamp(startDate)));
				}
			}
		}
		// 根据ru_usual_message表中配置的提醒时间及流程任务创建时间计算是否需要提醒；提醒时间在流程节点属性中设置；
		String table = "( select * from (select DISTINCT " + " TIMESTAMPDIFF(HOUR,msg.create_time,now())-" + exceptHours
				+ "   hours , "
				+ " case when node.EMAILTIME1 is null or node.EMAILTIME1=0 then msg.idea else replace(msg.idea,'???',"
				+ "DATE_ADD(task.CREATE_TIME_,INTERVAL (node.EMAILTIME1+  "
				+ "case  " + "when  node.holidaystart is null or node.holidayend is null  "
				+ "OR task.CREATE_TIME_>node.holidayend  then 0 " + " when   DATE_ADD(task.CREATE_TIME_,INTERVAL node.EMAILTIME1 HOUR) < node.holidaystart "
				+ "then 0 else DATEDIFF(node.holidayend,node.holidaystart)*24  " + " end  ) " + "HOUR)"
				+ ") end idea," + " msg.id, " + "msg.processinstid, " + "msg.mesg_name, " + "msg.iseffective, "
				+ "msg.viewpath, " + "msg.group_code, " + "task.assignee_   reader, " + "task.assignee_  reader_code, "
				+ "msg.read_time, " + "msg.create_time, " + "msg.web_key, " + "node.EMAILTIME1 " + "from "
				+ "act_ru_usual_message  msg " + " join act_ru_task task on task.id_=msg.processinstid "
				+ " join act_re_defnode  node on node.PROC_DEF_ID_=task.PROC_DEF_ID_ " + " and msg.viewpath is null   "
				+ " ) mmsg " + " where 1=1 " + "and mmsg.hours>mmsg.EMAILTIME1-" + remindHours + " ) ";
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		// A message is kept once (hours since creation - exceptHours) > EMAILTIME1 - remindHours.
		// For example, with EMAILTIME1 = 24, remindHours = 4 and exceptHours = 0, it appears after
		// more than 20 hours.
		map.put("table", table);
		// Only messages without a viewpath go to mobile; getUsualMessage takes those with one, so
		// the two sets do not overlap.
		map.put("where", " and iseffective='Y' and viewpath is null ");
		map.put("orderby", " create_time desc");
		List<ActRuUsualMessage> actRuUsualMessages = this.queryActRuUsualMessageByConditionMap(map);
		if (actRuUsualMessages != null && !actRuUsualMessages.isEmpty()) {
			for (ActRuUsualMessage actRuUsualMessage : actRuUsualMessages) {
				if (actRuUsualMessage != null) {
					Map<String, Object> result = new HashMap<String, Object>();
					result.put("id", actRuUsualMessage.getId());
					result.put("assignee", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("assigneename", actRuUsualMessage.getReader());// 任务处理者
					result.put("statuscn", "待阅");
					result.put("name", actRuUsualMessage.getMesgName());// 任务名称
					result.put("preview", actRuUsualMessage.getIdea());// 审批意见
					result.put("priority", "50");// 任务紧要程度
					result.put("priorityINT", Integer.valueOf(1));// 任务紧要程度
					result.put("priorityCN", "默认");// 任务紧要程度
					result.put("createtime", DateUtil
							.timestampToString(actRuUsualMessage.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));// 任务创建的时间
					result.put("assignee1", actRuUsualMessage.getReaderCode()); // 任务处理者代码
					result.put("instid", "-1");
					result.put("actkey", "");// 流程任务定义节点
					result.put("senduserid", "");
					result.put("proc_def_id_", "-1");

					result.put("pdname", actRuUsualMessage.getMesgName());
					results.add(result);
				}
			}
		}
		return results;
	}

}
