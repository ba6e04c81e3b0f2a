/*
 * Thin service over TerminalMessageSpecRepository; findTerminalMessageSpecById delegates to
 * findBySpecId, so the two id lookups always answer the same.
 */
package com.ai.bss.terminal.message.spec.service;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Looks up message specs; a spec that is not there, or a null id, answers null.
 */
@Service
public class TerminalMessageSpecService {

	@Autowired
	TerminalMessageSpecRepository terminalMessageSpecRepository;

	/**
	 * Passes the topic and product id on unchanged; a null argument makes the derived query match
	 * a null column.
	 */
	public TerminalMessageSpec findByMessageTopicAndResoureSpecId(String messageTopic, Long resourceSpecId) {
		return terminalMessageSpecRepository.findByMessageTopicAndResourceSpecId(messageTopic, resourceSpecId);
	}

	public TerminalMessageSpec findTerminalMessageSpecById(Long specId) {
		return findBySpecId(specId);
	}

	/**
	 * Checks for null first, because findById throws on a null id instead of answering empty.
	 */
	public TerminalMessageSpec findBySpecId(Long specId) {
		return specId == null ? null : terminalMessageSpecRepository.findById(specId).orElse(null);
	}
}
