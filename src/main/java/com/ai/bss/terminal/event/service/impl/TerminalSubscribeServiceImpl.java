/*
 * Looks up API subscriber records through APISubscriberRepository, either by direct criteria or,
 * in getAPISubscribers, by merging subscribers keyed on a device ID and on a product ID and
 * filtering them by event type.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.util.CommonUtils;
import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.repository.APISubscriberRepository;
import com.ai.bss.terminal.event.service.TerminalSubscribeService;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Configuration
public class TerminalSubscribeServiceImpl implements TerminalSubscribeService {

	private static final Logger log = LoggerFactory.getLogger(TerminalSubscribeServiceImpl.class);

	@Autowired
	APISubscriberRepository apiSubscriberRepository;

	/**
	 * Plain delegation to the repository query matching all four criteria.
	 */
	@Override
	public ArrayList<APISubscriber> findBySubTargetAndTargetValueAndApiNameAndType(String subTarget, String targetValue,
			String apiName, String type) {
		return apiSubscriberRepository
				.findBySubscribeTargetAndTargetValueAndApiNameAndType(subTarget, targetValue, apiName, type);
	}

	/**
	 * Delegates with the device ID used as the subscriber target value.
	 */
	@Override
	public ArrayList<APISubscriber> findByParamsAndApiName(String deviceId, String apiName) {
		return apiSubscriberRepository.findByTargetValueAndApiName(deviceId,apiName);
	}

	/**
	 * 按设备ID和产品ID分别获取订户，保留事件类型匹配的订户；事件类型属于online-offline时保留全部订户。
	 * @param deviceId：不能为空
	 * @param resourceSpecId：不能为空
	 * @param apiName：不能为空
	 * @return 匹配的订户
	 */
	@Override
	public ArrayList<APISubscriber> getAPISubscribers(String deviceId, String resourceSpecId, String apiName) {
		// Checks run in order (device ID, product ID, event type) and the first failure throws
		// BaseException; both IDs must also pass CommonUtils.isInteger.
		if (deviceId == null || StringUtils.isEmpty(deviceId)) {
			throw new BaseException(ExceptionMsgConsts.paramNotNull("设备ID"));
		}
		if (!CommonUtils.isInteger(deviceId)) {
			throw new BaseException(ExceptionMsgConsts.illegalParam("设备ID"));
		}
		if (resourceSpecId == null || StringUtils.isEmpty(resourceSpecId)) {
			throw new BaseException(ExceptionMsgConsts.paramNotNull("产品ID"));
		}
		if (!CommonUtils.isInteger(resourceSpecId)) {
			throw new BaseException(ExceptionMsgConsts.illegalParam("产品ID"));
		}

		if (apiName == null || StringUtils.isEmpty(apiName)) {
			throw new BaseException(ExceptionMsgConsts.paramNotNull("事件类型"));
		}
		// The device list is extended in place with the product list; if both IDs are equal, for
		// example "5" and "5", every record matching that value appears twice.
		ArrayList<APISubscriber> apiSubscriberList = findByParams(deviceId);
		apiSubscriberList.addAll(findByParams(resourceSpecId));
		ArrayList<APISubscriber> targetSubscribers = new ArrayList<>();
		for(APISubscriber apiSubscriber : apiSubscriberList) {
			// A subscriber is kept when its API name equals apiName exactly; otherwise all are
			// kept when apiName, ignoring case, is contained in ONLINE-OFFLINE, so "offline" or
			// "Online" keep every subscriber.
			if(apiName.equals(apiSubscriber.getApiName())||"online-offline".toUpperCase().contains(apiName.toUpperCase())) {
				targetSubscribers.add(apiSubscriber);
			}
		}
		return targetSubscribers;
	}

	/**
	 * Shared lookup by target value, used once for the device ID and once for the product ID.
	 */
	private ArrayList<APISubscriber> findByParams(String targetValue) {
		return apiSubscriberRepository
				.findByTargetValue(targetValue);
	}

}
