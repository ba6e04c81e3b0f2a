package com.ai.bss.resource.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A product (resource spec) with its data exchange and physical protocols, each the id of a
 * characteristic spec value.
 */
@Entity
@Table(name = "resource_spec")
public class ResourceSpec {

	@Id
	private Long specId;
	private Long dataExchangeProtocol;
	private Long physicalProtocol;

	public Long getDataExchangeProtocol() {
		return dataExchangeProtocol;
	}

	public Long getPhysicalProtocol() {
		return physicalProtocol;
	}
}
