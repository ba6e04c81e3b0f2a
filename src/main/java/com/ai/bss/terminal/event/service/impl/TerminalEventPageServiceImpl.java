/*
 * Spring service bean implementing TerminalEventPageService, offering a paged lookup of terminal
 * events between start and end markers with a page size and object key, plus an overload that adds
 * an isReversed flag.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.bss.terminal.event.service.TerminalEventPageService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventPageServiceImpl implements TerminalEventPageService {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventPageServiceImpl.class);

    @Override
    public Map<String, Object> findTerminalEventPage(Object startDto, Object endDto, int pageSize, String objKey) {
        return null;
    }

    @Override
    public Map<String, Object> findTerminalEventPage(Object startDto, Object endDto, int pageSize, String objKey,
            boolean isReversed) {
        return null;
    }

}
