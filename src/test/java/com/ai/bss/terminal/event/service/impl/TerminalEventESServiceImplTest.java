/*
 * Tests TerminalEventESServiceImpl against the search store it reaches over HTTP at its
 * esManageService URL. Each test stores events under fresh resource ids from newId, so rows left
 * by other tests never match its queries. Where a test points esManageService at another URL, it
 * puts the old value back in finally, so later tests in the same Spring context still reach the
 * store. hoursOf turns a result array into "HH:mm" text, which lets one assert check both which
 * events came back and their order.
 */
package com.ai.bss.terminal.event.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ai.abc.exception.BaseException;
import com.ai.bss.ApplicationTestBase;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.test.context.jdbc.Sql;

@Sql("/terminal-specs.sql")
public class TerminalEventESServiceImplTest extends ApplicationTestBase {

	@Autowired
	TerminalEventESServiceImpl terminalEventESService;

	/**
	 * The port of the embedded server started for this test, used below to build a URL on the
	 * application itself that does not answer as the store does.
	 */
	@LocalServerPort
	int port;

	@Test
	public void saveTerminalEventESEnrichesAndSavesStrictly() {
		// The event has no spec id; the save fills in the spec name from product 9002 and the
		// topic, and the asserts expect the payload "AQI=" to come back as the hex text "0102"
		// with protocol HEX, both on the returned event and in the stored document.
		TerminalEvent event = event(newId(), null, "2026-03-01 10:00:00");
		event.setResourceSpecId(9002L);
		event.setMessageTopic("dev/temperature");
		event.setDetailInfo("AQI=");
		TerminalEvent saved = terminalEventESService.saveTerminalEventES(event);
		assertEquals("temperature 0102 HEX", saved.getEventSpecName() + " " + saved.getDetailInfo() + " " + saved.getDataExchangeProtocol());
		assertEquals("0102", resultOf(terminalEventESService.findTerminalEventESDetail(byResource(event.getResourceId())), 0).getString("detailInfo"));
		// Product 9004 with topic dev/lost still saves and gets the name "lost", but its physical
		// protocol stays null.
		TerminalEvent lost = event(newId(), null, "2026-03-01 10:00:00");
		lost.setResourceSpecId(9004L);
		lost.setMessageTopic("dev/lost");
		assertEquals("lost null", terminalEventESService.saveTerminalEventES(lost).getEventSpecName() + " " + lost.getPhysicalProtocol());

		String store = terminalEventESService.esManageService;
		// A path on the application's own port that is not a store endpoint, so the reply does not
		// carry resultCode "0" and the service raises error 10010.
		terminalEventESService.esManageService = "http://127.0.0.1:" + port + "/no-store";
		try {
			// fail is reached only if both saves return normally.
			terminalEventESService.saveTerminalEventForES(event);
			terminalEventESService.saveTerminalEventES(event);
			fail("saved to a service that does not answer resultCode 0");
		} catch (BaseException expected) {
			assertEquals("10010", expected.getCode());
		} finally {
			terminalEventESService.esManageService = store;
		}
	}

	@Test
	public void findTerminalEventESGivesAPageOfTheSetIdsResourcesAndTimeRangeNewestFirst() {
		long a = newId();
		long b = newId();
		// Only the three events of a or b with spec 1 on the first day pass the filter: a at 10:00
		// and 11:00 and b at 12:00. The spec 2 event, the event of the other resource and the
		// next-day event are left out.
		save(event(a, 1L, "2026-03-01 10:00:00"), event(a, 1L, "2026-03-01 11:00:00"), event(b, 1L, "2026-03-01 12:00:00"),
				event(a, 2L, "2026-03-01 10:30:00"), event(newId(), 1L, "2026-03-01 10:30:00"), event(a, 1L, "2026-03-02 10:00:00"));
		TerminalEventDto dto = byResource(null);
		dto.setResourceIdInArr(Arrays.asList(a, b));
		dto.setEventSpecId(1L);
		dto.setStartTime("2026-03-01 00:00:00");
		dto.setEndTime("2026-03-01 23:59:59");
		// PageInfo pages are zero-based. Page 0 of size 2 holds the newest two of the three
		// events, and page 1 holds the remaining 10:00 event.
		JSONObject firstPage = terminalEventESService.findTerminalEventES(dto, new PageInfo(0, 2));
		assertEquals(3, (int) firstPage.getInteger("total"));
		assertEquals("12:00 11:00", hoursOf(firstPage.getJSONArray("result")));
		assertEquals("10:00", hoursOf(terminalEventESService.findTerminalEventES(dto, new PageInfo(1, 2)).getJSONArray("result")));
		// With null times there is no time bound, so a's next-day event also counts: 10:00, 11:00
		// and the next day give 3. The one-day range below drops it and gives 2.
		assertEquals(3, (int) terminalEventESService.findTerminalEventES(1L, a, null, null, new PageInfo(0, 5)).getInteger("total"));
		assertEquals(2, (int) terminalEventESService.findTerminalEventES(1L, a, Timestamp.valueOf("2026-03-01 00:00:00"),
				Timestamp.valueOf("2026-03-01 23:59:59"), new PageInfo(0, 5)).getInteger("total"));
	}

	@Test
	public void findTerminalEventESDetailGivesTheOneMatchingEvent() {
		long a = newId();
		TerminalEvent wanted = event(a, 2L, "2026-03-01 11:00:00");
		// Both events belong to the same resource, so only the spec id of 2 tells them apart.
		save(event(a, 1L, "2026-03-01 10:00:00"), wanted);
		TerminalEventDto dto = byResource(a);
		dto.setEventSpecId(2L);
		JSONObject detail = terminalEventESService.findTerminalEventESDetail(dto);
		assertEquals(1, detail.getJSONArray("result").size());
		// The store keeps eventTime as epoch milliseconds, so it is compared with the saved
		// Timestamp's getTime.
		assertEquals(wanted.getEventTime().getTime(), (long) resultOf(detail, 0).getLong("eventTime"));
	}

	@Test
	public void lastDataGivesTheNewestEventOfEachResource() {
		long a = newId();
		long b = newId();
		save(event(a, 1L, "2026-03-01 10:00:00"), event(a, 1L, "2026-03-01 12:00:00"), event(b, 1L, "2026-03-01 11:00:00"),
				event(b, 1L, "2026-03-01 09:00:00"));
		TerminalEventDto dto = byResource(null);
		dto.setResourceIdInArr(Arrays.asList(a, b));
		// Each resource yields one event, its newest: 12:00 for a, not 10:00, and 11:00 for b, not
		// 09:00.
		assertEquals("12:00 11:00", hoursOf(terminalEventESService.findTerminalEventESInResourceIdsLastData(dto)));
		String store = terminalEventESService.esManageService;
		terminalEventESService.esManageService = System.getProperty("linkage.handleTerminalEvent.url");
		try {
			// At this URL the query is expected to give an empty list rather than throw.
			assertEquals(0, terminalEventESService.findTerminalEventESInResourceIdsLastData(dto).size());
		} finally {
			terminalEventESService.esManageService = store;
		}
	}

	private void save(TerminalEvent... events) {
		for (TerminalEvent event : events) {
			terminalEventESService.saveTerminalEventForES(event);
		}
	}

	private static TerminalEventDto byResource(Long resourceId) {
		TerminalEventDto dto = new TerminalEventDto();
		dto.setResourceId(resourceId);
		return dto;
	}

	private static JSONObject resultOf(JSONObject answer, int index) {
		return answer.getJSONArray("result").getJSONObject(index);
	}

	/** The hour and minute of each event, in the order given. */
	static String hoursOf(JSONArray events) {
		// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f...", and characters 11 to 15 are
		// "hh:mm", for example "12:00". event and point build their times with Timestamp.valueOf
		// in the same default time zone, so the clock time reads back unchanged.
		StringBuilder hours = new StringBuilder();
		for (int i = 0; i < events.size(); i++) {
			hours.append(i == 0 ? "" : " ").append(new java.sql.Timestamp(events.getJSONObject(i).getLong("eventTime")).toString(), 11, 16);
		}
		return hours.toString();
	}
}
