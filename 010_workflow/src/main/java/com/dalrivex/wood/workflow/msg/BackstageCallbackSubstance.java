/*
 * Spring service bean that receives text messages through BackstageMessageCallback and prints each
 * one to standard output, framed by equals signs.
 */
package com.dalrivex.wood.workflow.msg;

import com.dalrivex.wood.plugin.activemq.pull.BackstageMessageCallback;

import org.springframework.stereotype.Service;

/**
 * <p>基本的队列接收 </p>
 *
 */
@Service(value = "backstageCallbackSubstance")
public class BackstageCallbackSubstance implements BackstageMessageCallback {

	@Override
	public void doSomething(String textMsg) {

		System.out.println("===============[" + textMsg + "]===============");
	}

}
