/*
 * Shared string constants for the workflow module: process-variable and request-parameter names,
 * status codes with matching Chinese display labels, node and user type values, and a redirect
 * path. The one method, `setVariables`, builds the per-node variable keys that record a node's
 * auditor and auditor type.
 */
package com.dalrivex.wood.workflow.common.util;

import java.util.Map;

/**
 * 常量集合
 *
 */
public class ConstDefine {

	// 全局常数定义
	public static String signCount = "signCount";
	public static String taskType = "taskType";
	public static String assigneeList = "assigneeList";

	public static String success = "success";
	public static String error = "error";

	public static String pageStart = "start";
	public static String pageLimit = "limit";

	/**
	 * Each Chinese label here pairs with the English code of the same state below: suspend,
	 * active, end and run.
	 */
	public static String suspendCN = "挂起";
	public static String acitveCN = "激活";

	public static String suspendEN = "suspend";
	public static String activeEN = "active";

	public static String endCN = "结束";
	public static String endEN = "end";

	public static String runCN = "运行中";
	public static String runEN = "run";

	public static String doTaskType_view = "view";
	public static String doTaskType_edit = "edit";

	public static String showType_list = "list";
	public static String showType_tab = "tab";

	/**
	 * Task states come as code/label pairs; the "resolved" label marks a delegated task that is
	 * still awaiting handling.
	 */
	public static String taskStatus_claim = "claim";
	public static String taskStatus_claimCN = "待签收";
	public static String taskStatus_todo = "todo";
	public static String taskStatus_todoCN = "待处理";
	public static String taskStatus_resolved = "resolved";
	public static String taskStatus_resolvedCN = "委托-待处理";
	public static String ziti_song = "宋体";



    /**
     * The request parameter name, followed by its two values, submit and save.
     */
    public static String wfstate_param_name = "wfstate";
    public static String wfstate_submit = "submit";
    public static String wfstate_save = "save";

	public static String node_type_personal = "personal";
	public static String node_type_usual = "usual";

	/**
	 * The four ways a node's handler can be given: the process starter, one assignee, candidate
	 * users or candidate groups.
	 */
	public static String node_user_type_startor = "startor";
	public static String node_user_type_assignee = "assignee";
	public static String node_user_type_candidateUsers = "candidateUsers";
	public static String node_user_type_candidateGroups = "candidateGroups";


	public static final String BUSI_URL = "";
	public static final String BUSI_SERVICE = "BUSI_SERVICE";

	public static final String END_ACT = "END_ACT";
	public static final String PARALLEL_MULTI = "PARALLEL_MULTI";


	public static final String BUSI_INFO_TYPE_STATE = "state";
	public static final String BUSI_INFO_TYPE_ASSIGNEE = "assignee";


	/**
	 * The path ends with a slash, so a caller appends the final path segment to it.
	 */
	public static String set_actnode_user_redirect="redirect:/usertask/taskwoodconsole/getDefNode/";


	/**
	 * 将节点的审核人及审核人类型写入流程变量
	 * @param actId
	 * @param userType
	 * @param user
	 */
	public static void setVariables(String actId,String userType,String user,Map<String,Object> variables){

		// For actId "usertask1" the keys are "_usertask1_auditor" and "_usertask1_auditorType".
		// `put` replaces earlier values, so calling again for the same node overwrites them. The
		// map must not be null.
		String auditorKey="_"+actId+"_auditor";
		String auditorType="_"+actId+"_auditorType";
		variables.put(auditorType, userType);
		variables.put(auditorKey, user);


	}
}
