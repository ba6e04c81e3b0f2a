package com.ai.bss.resource.spec.service;

import org.springframework.stereotype.Service;

/**
 * The product's message parsing. The terminal event services inject it and call none of it, so it
 * has no members here.
 */
@Service
public class MessageParsingService {
}
