/*
 * Repository for the view rows; JpaSpecificationExecutor lets callers combine optional filters as
 * Specifications with paging and sorting.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.bss.terminal.event.model.ViewResTerminalEvent;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ViewResTerminalEventRepository
		extends JpaRepository<ViewResTerminalEvent, UUID>, JpaSpecificationExecutor<ViewResTerminalEvent> {
}
