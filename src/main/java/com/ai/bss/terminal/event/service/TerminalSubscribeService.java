/*
 * Contract for finding API subscribers by subscribe target, device or product id, topic and
 * delivery type.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.terminal.event.model.APISubscriber;

import java.util.ArrayList;

public interface TerminalSubscribeService
{
	public ArrayList<APISubscriber> findBySubTargetAndTargetValueAndApiNameAndType(String subTarget, String targetValue,
			String apiName, String type);

	public ArrayList<APISubscriber> findByParamsAndApiName(String deviceId, String apiName);

	/**
	 * Takes both a device id and a product id, since APISubscriber.targetValue may hold either
	 * kind of id.
	 */
	public ArrayList<APISubscriber> getAPISubscribers(String deviceId, String resourceSpecId, String apiName);
}
