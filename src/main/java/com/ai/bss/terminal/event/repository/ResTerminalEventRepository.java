/*
 * Native SQL insert, update and delete of recorded terminal events, each running in its own
 * transaction. Update and delete select rows by terminal_event_id, so they touch every row sharing
 * that id, and none when the id is null, because SQL equality with null is never true.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.bss.terminal.event.model.ResTerminalEvent;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * The recorded terminal events. A row added by addResTerminalEvent gets its id and its event time
 * from the database.
 */
public interface ResTerminalEventRepository extends JpaRepository<ResTerminalEvent, UUID> {

	@Transactional
	@Modifying
	@Query(value = "insert into res_terminal_event (resource_id, terminal_event_id, event_content) "
			+ "values (:resourceId, :terminalEventId, :eventContent)", nativeQuery = true)
	void addResTerminalEvent(@Param("resourceId") Long resourceId, @Param("terminalEventId") Long terminalEventId,
			@Param("eventContent") String eventContent);

	/**
	 * Replaces only event_content; resource_id and event_time keep their old values.
	 */
	@Transactional
	@Modifying
	@Query(value = "update res_terminal_event set event_content = :eventContent "
			+ "where terminal_event_id = :terminalEventId", nativeQuery = true)
	void updateResTerminalEvent(@Param("eventContent") String eventContent,
			@Param("terminalEventId") Long terminalEventId);

	/**
	 * Deleting an id that has no rows is not an error; the statement simply removes nothing.
	 */
	@Transactional
	@Modifying
	@Query(value = "delete from res_terminal_event where terminal_event_id = :terminalEventId", nativeQuery = true)
	void deleteResTerminalEvent(@Param("terminalEventId") Long terminalEventId);
}
