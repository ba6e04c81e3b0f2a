package com.ai.bss.resource.spec.constant;

/**
 * Ids of the physical protocol characteristic spec values (rows of characteristic_spec_value).
 */
public class ResourceConsts {

	public static final Long PHYSICAL_PROTOCOL_MQTT = 701001001L;
	public static final Long PHYSICAL_PROTOCOL_COAP = 701001002L;
	public static final Long PHYSICAL_PROTOCOL_MODBUS = 701001003L;
}
