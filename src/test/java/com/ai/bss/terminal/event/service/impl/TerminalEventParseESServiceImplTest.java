/*
 * Tests TerminalEventParseESServiceImpl, which saves parsed data points and queries them through a
 * search store at its esManageService URL. Points go in through saveTerminalEventDataParseForES
 * under fresh resource ids. Results are checked as hour text with hoursOf from
 * TerminalEventESServiceImplTest. One test points the service at another URL and restores the old
 * one in finally.
 */
package com.ai.bss.terminal.event.service.impl;

import static org.junit.Assert.assertEquals;

import com.ai.bss.ApplicationTestBase;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.dto.TerminalDataPointDto;
import com.ai.bss.terminal.event.model.TerminalDataPoint;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class TerminalEventParseESServiceImplTest extends ApplicationTestBase {

	@Autowired
	TerminalEventParseESServiceImpl terminalEventParseESService;

	@Test
	public void findTerminalEventDataParseESGivesAPageOfTheResourcesPointsInTheTimeRange() {
		long a = newId();
		long b = newId();
		// Resource a has points at 10:00 and 12:00 plus one on the next day, and b has one at
		// 11:00. The range and the id list keep 3 of the 5 points: a's next-day point and the
		// point of the other resource drop out.
		save(point(a, "t", "2026-03-01 10:00:00"), point(b, "t", "2026-03-01 11:00:00"), point(a, "t", "2026-03-01 12:00:00"),
				point(newId(), "t", "2026-03-01 10:00:00"), point(a, "t", "2026-03-02 10:00:00"));
		TerminalDataPointDto dto = new TerminalDataPointDto();
		dto.setResourceIdInArr(Arrays.asList(a, b));
		dto.setStartTime("2026-03-01 00:00:00");
		dto.setEndTime("2026-03-01 23:59:59");
		JSONObject firstPage = terminalEventParseESService.findTerminalEventDataParseES(dto, new PageInfo(0, 2));
		assertEquals(3, (int) firstPage.getInteger("total"));
		// The points of this query come back oldest first, the opposite of the event query in
		// TerminalEventESServiceImplTest.
		assertEquals("10:00 11:00", TerminalEventESServiceImplTest.hoursOf(firstPage.getJSONArray("result")));
		assertEquals("12:00", TerminalEventESServiceImplTest.hoursOf(
				terminalEventParseESService.findTerminalEventDataParseES(dto, new PageInfo(1, 2)).getJSONArray("result")));
	}

	@Test
	public void queriesByTopicGiveOnlyThatTopicsPoints() {
		long a = newId();
		// Both points share a resource, so only the topic separates them.
		save(point(a, "dev/temperature", "2026-03-01 10:00:00"), point(a, "dev/humidity", "2026-03-01 11:00:00"));
		TerminalDataPointDto dto = new TerminalDataPointDto();
		dto.setResourceId(a);
		dto.setMessageTopic("dev/humidity");
		JSONObject page = terminalEventParseESService.findTerminalEventDataParseES(dto, new PageInfo(0, 10));
		assertEquals("11:00", TerminalEventESServiceImplTest.hoursOf(page.getJSONArray("result")));
		// The last-data query here takes its ids from resourceIdInArr, so the single id is moved
		// into the list.
		dto.setResourceId(null);
		dto.setResourceIdInArr(Arrays.asList(a));
		// The topic filter still holds, so the newest point is the 11:00 humidity one.
		assertEquals("11:00", TerminalEventESServiceImplTest.hoursOf(terminalEventParseESService.findTerminalEventDataParseInResourceIdsLastData(dto)));
	}

	@Test
	public void findTerminalDataPointESDetailGivesTheOneMatchingPoint() {
		long a = newId();
		TerminalDataPoint wanted = point(a, "t", "2026-03-01 11:00:00");
		// Only this point gets a dataPointId, so a lookup by that id can match nothing else.
		wanted.setDataPointId(newId());
		save(point(a, "t", "2026-03-01 10:00:00"), wanted);
		TerminalDataPointDto dto = new TerminalDataPointDto();
		dto.setDataPointId(wanted.getDataPointId());
		JSONObject detail = terminalEventParseESService.findTerminalDataPointESDetail(dto);
		assertEquals(1, detail.getJSONArray("result").size());
		assertEquals("11:00", TerminalEventESServiceImplTest.hoursOf(detail.getJSONArray("result")));
	}

	@Test
	public void lastDataGivesTheNewestPointOfEachResource() {
		long a = newId();
		long b = newId();
		// The newest point of each resource is a's 12:00 and b's 11:00.
		save(point(a, "t", "2026-03-01 10:00:00"), point(a, "t", "2026-03-01 12:00:00"), point(b, "t", "2026-03-01 11:00:00"),
				point(b, "t", "2026-03-01 09:00:00"));
		TerminalDataPointDto dto = new TerminalDataPointDto();
		dto.setResourceIdInArr(Arrays.asList(a, b));
		assertEquals("12:00 11:00", TerminalEventESServiceImplTest.hoursOf(terminalEventParseESService.findTerminalEventDataParseInResourceIdsLastData(dto)));
		String store = terminalEventParseESService.esManageService;
		terminalEventParseESService.esManageService = System.getProperty("linkage.handleTerminalEvent.url");
		try {
			// At this URL the last-data query is expected to give an empty list rather than throw.
			assertEquals(0, terminalEventParseESService.findTerminalEventDataParseInResourceIdsLastData(dto).size());
		} finally {
			terminalEventParseESService.esManageService = store;
		}
	}

	private void save(TerminalDataPoint... points) {
		for (TerminalDataPoint point : points) {
			terminalEventParseESService.saveTerminalEventDataParseForES(point);
		}
	}

	/**
	 * The time is read with Timestamp.valueOf in the default time zone, which hoursOf reads back
	 * the same way.
	 */
	private static TerminalDataPoint point(long resourceId, String topic, String time) {
		TerminalDataPoint point = new TerminalDataPoint();
		point.setResourceId(resourceId);
		point.setMessageTopic(topic);
		point.setEventTime(Timestamp.valueOf(time));
		return point;
	}
}
