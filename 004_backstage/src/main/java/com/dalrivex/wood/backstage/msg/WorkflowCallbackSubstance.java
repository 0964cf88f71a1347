/*
 * Spring service bean that receives workflow text messages through the callback and only prints
 * each one to standard output between marker lines.
 */
package com.dalrivex.wood.backstage.msg;

import com.dalrivex.wood.plugin.activemq.pull.WorkflowMessageCallback;

import org.springframework.stereotype.Service;

@Service("workflowCallbackSubstance")
public class WorkflowCallbackSubstance implements WorkflowMessageCallback{

	@Override
	public void doSomething(String textMsg) {
		System.out.println("===============[" + textMsg + "]===============");
	}

}
