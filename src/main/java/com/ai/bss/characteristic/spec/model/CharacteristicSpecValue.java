package com.ai.bss.characteristic.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A value of a characteristic spec, such as a protocol, named by its code.
 */
@Entity
@Table(name = "characteristic_spec_value")
public class CharacteristicSpecValue {

	@Id
	private Long id;
	private String code;

	public String getCode() {
		return code;
	}
}
