/*
 * Business-specific type for the shared push methods, letting injection tell services apart.
 */
package com.dalrivex.wood.plugin.activemq.push.service;

import com.dalrivex.wood.plugin.activemq.push.service.basic.BasicMessageService;

import java.io.Serializable;

public interface BusiMsgService extends BasicMessageService, Serializable {
}
