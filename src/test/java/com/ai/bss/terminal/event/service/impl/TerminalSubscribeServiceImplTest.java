/*
 * Tests TerminalSubscribeService's lookups of APISubscriber rows. The rows are saved straight
 * through the repository, with target values from newId, so earlier rows do not match.
 */
package com.ai.bss.terminal.event.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ai.abc.exception.BaseException;
import com.ai.bss.ApplicationTestBase;
import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.repository.APISubscriberRepository;
import com.ai.bss.terminal.event.service.TerminalSubscribeService;

import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class TerminalSubscribeServiceImplTest extends ApplicationTestBase {

	@Autowired
	TerminalSubscribeService terminalSubscribeService;

	@Autowired
	APISubscriberRepository apiSubscriberRepository;

	@Test
	public void getAPISubscribersKeepsTheDevicesThenTheProductsSubscribersOfTheApiName() {
		String device = newId() + "";
		String product = newId() + "";
		// The product subscribes before the device, yet the expected result lists the device
		// first. The order therefore follows device then product, not insertion.
		subscribe(product, "uploadInfo", "HTTP");
		subscribe(device, "uploadInfo", "HTTP");
		subscribe(device, "uploadAlarm", "HTTP");
		assertEquals(device + "," + product, targetsOf(terminalSubscribeService.getAPISubscribers(device, product, "uploadInfo")));
		// For "online-offline" the apiName does not filter. All three rows come back: the device's
		// two and the product's one.
		assertEquals(3, terminalSubscribeService.getAPISubscribers(device, product, "online-offline").size());
	}

	@Test
	public void getAPISubscribersRejectsMissingOrNonIntegerParameters() {
		// Each call breaks one rule: a null device, the non-integer "1a", an empty product, the
		// text "null" and a null apiName. Each must throw BaseException.
		String[][] calls = { { null, "1", "uploadInfo" }, { "1a", "1", "uploadInfo" }, { "1", "", "uploadInfo" },
				{ "1", "null", "uploadInfo" }, { "1", "1", null } };
		for (String[] call : calls) {
			try {
				terminalSubscribeService.getAPISubscribers(call[0], call[1], call[2]);
				fail("no error for " + String.join(",", String.valueOf(call[0]), call[1], String.valueOf(call[2])));
			} catch (BaseException expected) {
			}
		}
	}

	@Test
	public void findersMatchTargetValueApiNameAndType() {
		String device = newId() + "";
		subscribe(device, "uploadInfo", "HTTP");
		subscribe(device, "uploadInfo", "KAFKA");
		subscribe(device, "uploadFault", "HTTP");
		// Only the KAFKA row matches all four values.
		assertEquals(1, terminalSubscribeService.findBySubTargetAndTargetValueAndApiNameAndType("device", device, "uploadInfo", "KAFKA").size());
		// Type does not filter here, so both uploadInfo rows match, HTTP and KAFKA, while the
		// uploadFault row does not.
		assertEquals(2, terminalSubscribeService.findByParamsAndApiName(device, "uploadInfo").size());
	}

	private void subscribe(String targetValue, String apiName, String type) {
		APISubscriber subscriber = new APISubscriber();
		subscriber.setSubscribeTarget("device");
		subscriber.setTargetValue(targetValue);
		subscriber.setApiName(apiName);
		subscriber.setType(type);
		apiSubscriberRepository.save(subscriber);
	}

	private static String targetsOf(java.util.List<APISubscriber> subscribers) {
		return subscribers.stream().map(APISubscriber::getTargetValue).collect(Collectors.joining(","));
	}
}
