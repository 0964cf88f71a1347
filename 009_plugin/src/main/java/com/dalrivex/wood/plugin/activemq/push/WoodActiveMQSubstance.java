/*
 * Facade that hands each text message to one of three injected services (backstage, workflow or
 * business). The ...2MsgQueue methods send to a queue and the ...2MsgTopic methods publish to a
 * topic. It adds no logic, so the destination and the error handling come from the service
 * implementations; the substance classes shown log failures instead of throwing them.
 */
package com.dalrivex.wood.plugin.activemq.push;

import com.dalrivex.wood.plugin.activemq.push.service.BackstageMsgService;
import com.dalrivex.wood.plugin.activemq.push.service.BusiMsgService;
import com.dalrivex.wood.plugin.activemq.push.service.WorkflowMsgService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("woodActiveMQSubstance")
public class WoodActiveMQSubstance implements WoodActiveMQFacade {

    @Autowired
    protected BackstageMsgService backstageMsgService;

    @Autowired
    protected WorkflowMsgService workflowMsgService;

    @Autowired
    protected BusiMsgService busiMsgService;

    /**
     * Each queue method and its topic twin differ only in which service method they call; the
     * destination name is fixed inside the implementation.
     */
    @Override
    public void push4BackstageTextMsg2MsgQueue(String backstageTextMsg) {
        backstageMsgService.pushTextMsg(backstageTextMsg);
    }

    @Override
    public void push4WorkflowTextMsg2MsgQueue(String workflowTextMsg) {
        workflowMsgService.pushTextMsg(workflowTextMsg);
    }

    @Override
    public void push4BusiTextMsg2MsgQueue(String busiTextMsg) {
        busiMsgService.pushTextMsg(busiTextMsg);
    }

    @Override
    public void push4BackstageTextMsg2MsgTopic(String backstageTextMsg) {
        backstageMsgService.pushTextMsg2Topic(backstageTextMsg);
    }

    @Override
    public void push4WorkflowTextMsg2MsgTopic(String workflowTextMsg) {
        workflowMsgService.pushTextMsg2Topic(workflowTextMsg);
    }

    @Override
    public void push4BusiTextMsg2MsgTopic(String busiTextMsg) {
        busiMsgService.pushTextMsg2Topic(busiTextMsg);
    }
}
