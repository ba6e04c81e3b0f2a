/*
 * Spring Data derives each finder's query from its name and matches every named column by
 * equality.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.bss.terminal.event.model.APISubscriber;

import java.util.ArrayList;

import org.springframework.data.jpa.repository.JpaRepository;

public interface APISubscriberRepository extends JpaRepository<APISubscriber, Long> {

	/**
	 * All four columns must match; a null argument matches only rows whose column is null.
	 */
	ArrayList<APISubscriber> findBySubscribeTargetAndTargetValueAndApiNameAndType(String subscribeTarget,
			String targetValue, String apiName, String type);

	ArrayList<APISubscriber> findByTargetValueAndApiName(String targetValue, String apiName);

	/**
	 * Matches on the device or product id alone, whatever the topic or delivery type.
	 */
	ArrayList<APISubscriber> findByTargetValue(String targetValue);
}
