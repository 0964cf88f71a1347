package com.dalrivex.wood.plugin.activemq.push;

import com.dalrivex.wood.plugin.basic.WoodActiveMQBasicFacade;

/**
 * 木材管理系统对外消息中心接口(推消息相关接口)
 * 
 */
public interface WoodActiveMQFacade extends WoodActiveMQBasicFacade {

}
