/*
 * End-to-end tests that post JSON bodies to the /dmp/resTerminalEvent endpoints and read back the
 * rows of a fresh resource id from newId, so rows left by other runs stay out of the results. The
 * helpers post to a path, list one resource's events through findResTerminalEventAll and pull out
 * their eventContent values. These lists come back newest first, which every index used below
 * relies on. In the answers, resultCode "0" means the request was carried out and "1" that it was
 * refused.
 */
package com.ai.bss.terminal.event.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ai.bss.ApplicationTestBase;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;

public class ResTerminalEventControllerTest extends ApplicationTestBase {

	@Test
	public void saverResTerminalEventRecordsTheEventWithASequenceId() {
		assertRecordsOneEventThrough("saverResTerminalEvent");
		// A body with no resourceId is refused with resultCode "1".
		assertEquals("1", post("saverResTerminalEvent", new JSONObject().fluentPut("eventContent", "no resource")).getString("resultCode"));
	}

	@Test
	public void saverResTerminalEventDefaultRecordsThroughTheEntitySave() {
		assertRecordsOneEventThrough("saverResTerminalEventDefault");
	}

	private void assertRecordsOneEventThrough(String path) {
		long resourceId = newId();
		// Only resourceId and eventContent are sent; the terminalEventId checked below is filled
		// in by the server.
		assertEquals("0", post(path, event(resourceId, "a")).getString("resultCode"));
		JSONArray events = eventsOf(resourceId);
		assertEquals(1, events.size());
		assertEquals("a", events.getJSONObject(0).getString("eventContent"));
		assertNotNull(events.getJSONObject(0).getLong("terminalEventId"));
	}

	@Test
	public void updateReplacesTheContentOfThatEventAndWithoutIdChangesNothing() {
		long resourceId = newId();
		post("saverResTerminalEvent", event(resourceId, "a"));
		post("saverResTerminalEvent", event(resourceId, "b"));
		// The list is newest first, so index 1 is the first saved event, "a"; it becomes
		// "changed", and the update without terminalEventId leaves both rows alone, giving [b,
		// changed].
		Long first = eventsOf(resourceId).getJSONObject(1).getLong("terminalEventId");
		post("updateResTerminalEvent", event(resourceId, "changed").fluentPut("terminalEventId", first));
		post("updateResTerminalEvent", event(resourceId, "not this"));
		assertEquals("[b, changed]", contentsOf(eventsOf(resourceId)).toString());
	}

	@Test
	public void deleteRemovesThatEventAndWithoutIdChangesNothing() {
		long resourceId = newId();
		post("saverResTerminalEvent", event(resourceId, "a"));
		post("saverResTerminalEvent", event(resourceId, "b"));
		// Index 0 is the newer event, "b"; deleting it leaves [a], and the later delete body
		// without terminalEventId removes nothing even though its content matches.
		Long second = eventsOf(resourceId).getJSONObject(0).getLong("terminalEventId");
		post("deleteResTerminalEvent", new JSONObject().fluentPut("terminalEventId", second));
		post("deleteResTerminalEvent", event(resourceId, "b"));
		assertEquals("[a]", contentsOf(eventsOf(resourceId)).toString());
	}

	@Test
	public void findForPageGivesOnePageOfTheResourcesEventsNewestFirstWithTheTotal() {
		long resourceId = newId();
		for (String content : new String[] { "a", "b", "c" }) {
			post("saverResTerminalEvent", event(resourceId, content));
		}
		// An event of another resource, which the resource filter must keep out of both the page
		// and the total.
		post("saverResTerminalEvent", event(newId(), "other"));
		JSONObject firstPage = post("findResTerminalEventForPage", page(resourceId, 1));
		assertEquals(3L, (long) firstPage.getLong("total"));
		// Pages of size 2 over three rows: page 1 holds the two newest, c and b, page 2 the
		// remaining a, and a body without pageNumber gets page 1.
		assertEquals("[c, b]", contentsOf(firstPage.getJSONArray("data")).toString());
		assertEquals("[a]", contentsOf(post("findResTerminalEventForPage", page(resourceId, 2)).getJSONArray("data")).toString());
		assertEquals("[c, b]", contentsOf(post("findResTerminalEventForPage", page(resourceId, 1).fluentRemove("pageNumber")).getJSONArray("data")).toString());
	}

	@Test
	public void findAllGivesEveryRowNewestFirstAndFiltersByResource() {
		long resourceId = newId();
		long otherId = newId();
		post("saverResTerminalEvent", event(resourceId, "a-" + resourceId));
		post("saverResTerminalEvent", event(otherId, "b-" + otherId));
		List<String> all = contentsOf(post("findResTerminalEventAll", new JSONObject()).getJSONArray("data"));
		// The unfiltered list also holds rows from earlier runs, so only the head is checked: the
		// later-saved b row first, then a.
		assertEquals(0, all.indexOf("b-" + otherId));
		assertEquals(1, all.indexOf("a-" + resourceId));
		assertEquals("[a-" + resourceId + "]", contentsOf(eventsOf(resourceId)).toString());
	}

	private JSONObject post(String path, Object body) {
		// Posts the body as JSON and parses the answer text with fastjson.
		return JSONObject.parseObject(rest.postForObject("/dmp/resTerminalEvent/" + path, body, String.class));
	}

	private JSONArray eventsOf(long resourceId) {
		return post("findResTerminalEventAll", new JSONObject().fluentPut("resourceId", resourceId)).getJSONArray("data");
	}

	private static JSONObject event(long resourceId, String content) {
		return new JSONObject().fluentPut("resourceId", resourceId).fluentPut("eventContent", content);
	}

	private static JSONObject page(long resourceId, int pageNumber) {
		// Paging parameters sit beside businessParams, which holds the filter.
		return new JSONObject().fluentPut("businessParams", new JSONObject().fluentPut("resourceId", resourceId))
				.fluentPut("pageNumber", pageNumber).fluentPut("pageSize", 2);
	}

	private static List<String> contentsOf(JSONArray events) {
		return events.stream().map(event -> ((JSONObject) event).getString("eventContent")).collect(java.util.stream.Collectors.toList());
	}
}
