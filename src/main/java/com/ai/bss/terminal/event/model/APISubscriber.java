package com.ai.bss.terminal.event.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A subscriber of a device's or a product's events: the target value is the device or product id,
 * the apiName the topic it subscribes to, the type its delivery (HTTP or KAFKA), and the
 * subscriberDataType "1" for the original data or "2" for the parsed data.
 */
@Entity
@Table(name = "api_subscriber")
public class APISubscriber {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String subscribeTarget;
	private String targetValue;
	private String apiName;
	private String type;
	private String subscriberDataType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSubscribeTarget() {
		return subscribeTarget;
	}

	public void setSubscribeTarget(String subscribeTarget) {
		this.subscribeTarget = subscribeTarget;
	}

	public String getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubscriberDataType() {
		return subscriberDataType;
	}

	public void setSubscriberDataType(String subscriberDataType) {
		this.subscriberDataType = subscriberDataType;
	}
}
