package com.ai.bss.terminal.message.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A message spec of a product: the event spec that a device's message topic names, under its
 * parent spec (the event type) given by upSpecId.
 */
@Entity
@Table(name = "terminal_message_spec")
public class TerminalMessageSpec {

	@Id
	private Long specId;
	private String specName;
	private Long upSpecId;
	private String messageCode;
	private String messageTopic;
	private Long resourceSpecId;

	public Long getSpecId() {
		return specId;
	}

	public String getSpecName() {
		return specName;
	}

	public Long getUpSpecId() {
		return upSpecId;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public String getMessageTopic() {
		return messageTopic;
	}
}
