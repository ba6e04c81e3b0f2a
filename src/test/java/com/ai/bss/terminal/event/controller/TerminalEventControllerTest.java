/*
 * End-to-end tests of the /dmp/terminalEvent endpoints. Each saves events straight into the search
 * store through TerminalEventESService and then reads them back over HTTP as a page, as a detail
 * or as a CSV download. saveEvents gives one fresh resource four events, of which only two fall
 * inside filter's spec 1 and March 1 window, and adds one event of another resource.
 */
package com.ai.bss.terminal.event.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.bss.ApplicationTestBase;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.service.TerminalEventESService;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

public class TerminalEventControllerTest extends ApplicationTestBase {

	@Autowired
	TerminalEventESService terminalEventESService;

	@Test
	public void findTerminalEventForPageGivesAPageOfTheMatchingEventsNewestFirst() {
		long resourceId = saveEvents();
		JSONObject answer = post("findTerminalEventForPage", new JSONObject().fluentPut("businessParams", filter(resourceId))
				.fluentPut("pageNumber", 1).fluentPut("pageSize", 1));
		// Only "early" at 10:00 and "late" at 11:00 match, so the total is 2 and a page of size 1
		// holds the newer one, "late"; leaving out pageNumber gives that same first page.
		assertEquals(2L, (long) answer.getLong("total"));
		assertEquals(1, answer.getJSONArray("data").size());
		assertEquals("late", answer.getJSONArray("data").getJSONObject(0).getString("detailInfo"));
		answer = post("findTerminalEventForPage", new JSONObject().fluentPut("businessParams", filter(resourceId)).fluentPut("pageSize", 1));
		assertEquals("late", answer.getJSONArray("data").getJSONObject(0).getString("detailInfo"));
	}

	@Test
	public void findTerminalEventDetailGivesTheMatchingEvent() {
		long resourceId = saveEvents();
		// Spec 2 matches only the 10:30 event, "other spec".
		JSONObject answer = post("findTerminalEventDetail", new JSONObject().fluentPut("resourceId", resourceId).fluentPut("eventSpecId", 2));
		assertEquals("other spec", answer.getJSONObject("data").getString("detailInfo"));
	}

	@Test
	public void downloadTerminalEventInfoGivesTheMatchingEventsAsCsvNewestFirst() {
		long resourceId = saveEvents();
		ResponseEntity<String> download = rest.getForEntity("/dmp/terminalEvent/downloadTerminalEventInfo?resourceId=" + resourceId
				+ "&eventSpecId=1&startTime=2026-03-01 00:00:00&endTime=2026-03-01 23:59:59", String.class);
		assertTrue(download.getHeaders().getFirst("Content-Disposition").endsWith(".csv"));
		// Rows end with CRLF: a header line, then the two matching events newest first.
		String[] lines = download.getBody().split("\r\n");
		assertEquals(3, lines.length);
		// Columns in order: eventTimeStr, eventTypeName, eventSpecName, terminalEventId,
		// detailInfo, then an empty column after the trailing comma.
		assertEquals("2026-03-01 11:00:00 000,info,temperature,2,late,", lines[1]);
		// A detailInfo holding a comma and quotes is wrapped in quotes, with each inner quote
		// doubled.
		assertEquals("2026-03-01 10:00:00 000,info,temperature,1,\"early, \"\"cold\"\"\",", lines[2]);
	}

	/** Saves the events of a new resource and others that the filter leaves out; answers the resource's id. */
	private long saveEvents() {
		long resourceId = newId();
		save(resourceId, 1L, "2026-03-01 10:00:00", 1L, "early, \"cold\"");
		save(resourceId, 1L, "2026-03-01 11:00:00", 2L, "late");
		save(resourceId, 2L, "2026-03-01 10:30:00", 3L, "other spec");
		save(resourceId, 1L, "2026-03-02 10:00:00", 4L, "next day");
		save(newId(), 1L, "2026-03-01 10:30:00", 5L, "other resource");
		return resourceId;
	}

	private void save(long resourceId, Long eventSpecId, String time, Long terminalEventId, String detailInfo) {
		TerminalEvent event = event(resourceId, eventSpecId, time);
		event.setTerminalEventId(terminalEventId);
		// eventTimeStr is set by hand, here with a " 000" suffix, and this text is what the CSV
		// shows.
		event.setEventTimeStr(time + " 000");
		event.setEventTypeName("info");
		event.setEventSpecName("temperature");
		event.setDetailInfo(detailInfo);
		terminalEventESService.saveTerminalEventForES(event);
	}

	private static JSONObject filter(long resourceId) {
		// Spec 1 and all of March 1 select two of saveEvents' rows: the 10:30 row has spec 2, the
		// March 2 row lies past endTime, and the last row belongs to another resource.
		return new JSONObject().fluentPut("resourceId", resourceId).fluentPut("eventSpecId", 1)
				.fluentPut("startTime", "2026-03-01 00:00:00").fluentPut("endTime", "2026-03-01 23:59:59");
	}

	private JSONObject post(String path, Object body) {
		return JSONObject.parseObject(rest.postForObject("/dmp/terminalEvent/" + path, body, String.class));
	}
}
