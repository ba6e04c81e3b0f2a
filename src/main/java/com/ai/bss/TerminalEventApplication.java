package com.ai.bss;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the terminal event service. Placed in com.ai.bss so that its component scan, entity scan
 * and JPA repositories cover the terminal event module and the platform modules it calls.
 */
@SpringBootApplication
public class TerminalEventApplication {

	public static void main(String[] args) {
		SpringApplication.run(TerminalEventApplication.class, args);
	}
}
