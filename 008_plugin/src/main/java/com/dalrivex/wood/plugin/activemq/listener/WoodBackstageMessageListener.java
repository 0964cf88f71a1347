/*
 * Receives backstage queue and topic messages and passes each one to the inherited pullMsg, tagged
 * with BACKSTAGE_CALLBACK_TYPE.
 */
package com.dalrivex.wood.plugin.activemq.listener;

import com.dalrivex.wood.plugin.activemq.listener.basic.WoodMessageBasicListener;

import javax.jms.Message;

import org.springframework.stereotype.Component;

@Component("woodBackstageMessageListener")
public class WoodBackstageMessageListener extends WoodMessageBasicListener {
    
	@Override
	public void onMessage(Message msg) {
		pullMsg(WoodMessageBasicListener.CallbackType.BACKSTAGE_CALLBACK_TYPE, msg);
	}
	
}
