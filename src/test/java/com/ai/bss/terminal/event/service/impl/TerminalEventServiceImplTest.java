/*
 * Tests TerminalEventService and ResTerminalEventService through real saves. saveTerminalEvent is
 * expected to fill in spec and protocol fields from terminal-specs.sql by product and topic. It
 * decodes the Base64 payload as text or as hex, sets subscriber flags from the APISubscriber rows
 * of the resource, and writes the event to the search store, which stored reads back by
 * terminalEventId. OutputCapture records console output so that a linkage post, which may arrive
 * after the save returns, can be found by its log line.
 */
package com.ai.bss.terminal.event.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.abc.exception.BaseException;
import com.ai.bss.ApplicationTestBase;
import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.repository.APISubscriberRepository;
import com.ai.bss.terminal.event.service.ResTerminalEventService;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.test.context.jdbc.Sql;

@Sql("/terminal-specs.sql")
public class TerminalEventServiceImplTest extends ApplicationTestBase {

	/**
	 * Records everything printed during each test. The linkage test searches this text.
	 */
	@Rule
	public OutputCapture output = new OutputCapture();

	@Autowired
	TerminalEventService terminalEventService;

	@Autowired
	TerminalEventESService terminalEventESService;

	@Autowired
	ResTerminalEventService resTerminalEventService;

	@Autowired
	APISubscriberRepository apiSubscriberRepository;

	@Test
	public void saveTerminalEventEnrichesDecodesTheTextAndStoresTheEvent() {
		long device = newId();
		// Two subscriptions of data types "1" and "2" for the same device. The save below is
		// expected to merge them into the data type 3.
		subscribe(device, "1");
		subscribe(device, "2");
		// The bytes '2' and '1' in Base64. Product 9001 decodes to text, so detailInfo becomes
		// "21".
		TerminalEvent event = deviceEvent(device, 9001, "dev/temperature", base64(new byte[] { '2', '1' }));
		event.setImei("860001");
		TerminalEvent saved = terminalEventService.saveTerminalEvent(event);
		assertEquals("21", saved.getDetailInfo());
		// The spec rows supply the name and the id (temperature, 9111) and the event type name and
		// message type id (info, 9100).
		assertEquals("temperature/9111 info/9100", saved.getEventSpecName() + "/" + saved.getEventSpecId() + " "
				+ saved.getEventTypeName() + "/" + saved.getMessageTypeId());
		assertEquals("MQTT TEXT 860001", saved.getPhysicalProtocol() + " " + saved.getDataExchangeProtocol() + " " + saved.getTerminalSN());
		assertEquals("1 3", saved.getSubcriberPush() + " " + saved.getSubscriberDataType());
		assertEquals("21", stored(saved).getString("detailInfo"));
	}

	@Test
	public void saveTerminalEventDecodesAHexProductsPayloadToHex() {
		// Product 9002 decodes to hex, so "AQKw" is stored as the lower-case text "0102b0".
		TerminalEvent saved = terminalEventService.saveTerminalEvent(deviceEvent(newId(), 9002, "dev/temperature", "AQKw"));
		assertEquals("0102b0", saved.getDetailInfo());
		assertEquals("0102b0", stored(saved).getString("detailInfo"));
	}

	@Test
	public void statusMessagesAndOtherProtocolsKeepTheirPayloadAndStringOnesGoToLinkage() throws InterruptedException {
		// A dev/status message keeps its payload as sent. "on!" is not Base64 and is not decoded.
		assertEquals("on!", terminalEventService.saveTerminalEvent(deviceEvent(newId(), 9001, "dev/status", "on!")).getDetailInfo());
		// Product 9003 has the physical protocol "String". Its payload is kept and the event is
		// posted to linkage.
		TerminalEvent saved = terminalEventService.saveTerminalEvent(deviceEvent(newId(), 9003, "dev/temperature", "raw!"));
		assertEquals("raw! String", saved.getDetailInfo() + " " + saved.getPhysicalProtocol());
		// The event id as fastjson writes it into the posted JSON, used to find this event's log
		// line.
		String posted = "\"terminalEventId\":" + saved.getTerminalEventId();
		// The post may be logged after saveTerminalEvent returns, so output is polled for up to 50
		// × 100 ms, that is 5 s, before the asserts.
		for (int i = 0; i < 50 && !output.toString().contains(posted); i++) {
			Thread.sleep(100);
		}
		assertTrue(output.toString().contains("linkage stand-in received a terminal event: {"));
		assertTrue(output.toString().contains(posted));
	}

	@Test
	public void saveTerminalEventGoesOnWithoutTheParentSpecOrThePhysicalProtocolsValue() {
		// Product 9004 with topic dev/lost saves with no event type name and no physical protocol,
		// and "MjE=" is stored undecoded.
		TerminalEvent saved = terminalEventService.saveTerminalEvent(deviceEvent(newId(), 9004, "dev/lost", "MjE="));
		assertEquals("lost null null MjE=", saved.getEventSpecName() + " " + saved.getEventTypeName() + " "
				+ saved.getPhysicalProtocol() + " " + stored(saved).getString("detailInfo"));
	}

	@Test
	public void subscriberDataTypesMergeIntoOneCode() {
		long original = newId();
		long parsed = newId();
		subscribe(original, "1");
		subscribe(parsed, "2");
		// The data types merge as follows: "1" alone gives push 1 and type 1, "2" alone gives 1
		// and 2, and no subscription gives 0 and 0.
		assertEquals("1 1", pushAndType(original));
		assertEquals("1 2", pushAndType(parsed));
		assertEquals("0 0", pushAndType(newId()));
	}

	@Test
	public void saveTerminalEventRejectsUnknownSpecsMissingProductsBadPayloadsAndIds() {
		// The four cases are an unknown topic, product 9009, a payload that is not Base64 on a
		// text product, and, set below, a null resource id. Each must throw BaseException; any
		// other exception ends the test as an error.
		TerminalEvent[] events = { deviceEvent(newId(), 9002, "dev/unknown", "AQI="),
				deviceEvent(newId(), 9009, "dev/orphan", "AQI="), deviceEvent(newId(), 9001, "dev/temperature", "not base64!"),
				deviceEvent(newId(), 9001, "dev/temperature", "AQI=") };
		events[3].setResourceId(null);
		for (TerminalEvent event : events) {
			try {
				terminalEventService.saveTerminalEvent(event);
				fail("saved " + event.toJSONString());
			} catch (BaseException expected) {
			}
		}
	}

	@Test
	public void saveResTerminalEventRecordsTheSavedEventForItsResource() {
		long device = newId();
		TerminalEvent saved = resTerminalEventService.saveResTerminalEvent(deviceEvent(device, 9001, "dev/temperature", "MjE="));
		// The saved event is read back through the application's REST endpoint by resourceId. The
		// first row's eventContent holds the event as JSON text.
		JSONObject rows = JSONObject.parseObject(rest.postForObject("/dmp/resTerminalEvent/findResTerminalEventAll",
				new JSONObject().fluentPut("resourceId", device), String.class));
		JSONObject content = JSONObject.parseObject(rows.getJSONArray("data").getJSONObject(0).getString("eventContent"));
		assertEquals(saved.getTerminalEventId(), content.getLong("terminalEventId"));
		assertEquals("21", content.getString("detailInfo"));
		assertEquals(saved.getTerminalEventId(), stored(saved).getLong("terminalEventId"));
	}

	/**
	 * Saves a text-product event with payload "MjE=" for the device and returns its push flag and
	 * data type, separated by a space.
	 */
	private String pushAndType(long device) {
		TerminalEvent saved = terminalEventService.saveTerminalEvent(deviceEvent(device, 9001, "dev/temperature", "MjE="));
		return saved.getSubcriberPush() + " " + saved.getSubscriberDataType();
	}

	/**
	 * Reads the stored document by terminalEventId and takes the first result, which throws if
	 * nothing was stored.
	 */
	private JSONObject stored(TerminalEvent event) {
		TerminalEventDto byId = new TerminalEventDto();
		byId.setTerminalEventId(event.getTerminalEventId());
		return terminalEventESService.findTerminalEventESDetail(byId).getJSONArray("result").getJSONObject(0);
	}

	/**
	 * Subscribes the device, by its id as text, to the uploadInfo API with the given data type.
	 */
	private void subscribe(long device, String subscriberDataType) {
		APISubscriber subscriber = new APISubscriber();
		subscriber.setTargetValue(device + "");
		subscriber.setApiName("uploadInfo");
		subscriber.setSubscriberDataType(subscriberDataType);
		apiSubscriberRepository.save(subscriber);
	}

	private static TerminalEvent deviceEvent(long device, long product, String topic, String detailInfo) {
		TerminalEvent event = new TerminalEvent();
		event.setResourceId(device);
		event.setResourceSpecId(product);
		event.setMessageTopic(topic);
		event.setDetailInfo(detailInfo);
		return event;
	}

	private static String base64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
