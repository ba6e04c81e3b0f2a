package com.ai.bss;

import com.ai.bss.terminal.event.model.TerminalEvent;

import esmanage.EsManageServiceStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.Timestamp;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Runs the program on a random port against the local PostgreSQL, with the ES manage and linkage
 * stand-in started first on a free loopback port.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApplicationTestBase {

	protected static final EsManageServiceStub STORE = startStore();

	@Autowired
	protected TestRestTemplate rest;

	private static EsManageServiceStub startStore() {
		try {
			EsManageServiceStub store = new EsManageServiceStub(0, "/linkage");
			System.setProperty("es.manage.service", "http://127.0.0.1:" + store.getPort() + "/es");
			System.setProperty("linkage.handleTerminalEvent.url", "http://127.0.0.1:" + store.getPort() + "/linkage");
			return store;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** An id no earlier run used, so that each test sees only its own rows. */
	protected static long newId() {
		return ThreadLocalRandom.current().nextLong(1, 1L << 40);
	}

	/** An event of the resource at the given "yyyy-MM-dd HH:mm:ss" time. */
	protected static TerminalEvent event(long resourceId, Long eventSpecId, String time) {
		TerminalEvent event = new TerminalEvent();
		event.setResourceId(resourceId);
		event.setEventSpecId(eventSpecId);
		event.setEventTime(Timestamp.valueOf(time));
		return event;
	}
}
