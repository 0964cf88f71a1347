/*
 * Collects the three listener beans so that ActiveMQConsumerContainer can give each destination
 * its listener; each getter serves both a queue and a topic. isActiveMQProvider is filled from
 * configuration with a default of "false".
 */
package com.dalrivex.wood.plugin.activemq.common;

import com.dalrivex.wood.plugin.activemq.listener.WoodBackstageMessageListener;
import com.dalrivex.wood.plugin.activemq.listener.WoodBusiMessageListener;
import com.dalrivex.wood.plugin.activemq.listener.WoodWorkflowMessageListener;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("activeMQListener")
public class ActiveMQListener {

    @Resource(name = "woodBackstageMessageListener")
    private WoodBackstageMessageListener woodBackstageMessageListener;
    @Resource(name = "woodWorkflowMessageListener")
    private WoodWorkflowMessageListener woodWorkflowMessageListener;
    @Resource(name = "woodBusiMessageListener")
    private WoodBusiMessageListener woodBusiMessageListener;
    @Value("${activemq.connection.isProvider:false}")
    private String isActiveMQProvider;

    public WoodBackstageMessageListener getWoodBackstageMessageListener() {
        return woodBackstageMessageListener;
    }

    public WoodWorkflowMessageListener getWoodWorkflowMessageListener() {
        return woodWorkflowMessageListener;
    }

    public WoodBusiMessageListener getWoodBusiMessageListener() {
        return woodBusiMessageListener;
    }
    
}
