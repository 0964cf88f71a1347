/*
 * Stand-in for the Aliyun ONS client (cloud message service, not reachable here): only what
 * WoodPluginSubstance calls. See ProducerBean.
 */
package com.aliyun.openservices.ons.api;

/** Told the outcome of an asynchronous send. */
public interface SendCallback {
	void onSuccess(SendResult sendResult);

	void onException(OnExceptionContext context);
}
