package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.repository.ResourceSpecRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourceSpecService {

	@Autowired
	ResourceSpecRepository resourceSpecRepository;

	/**
	 * The product with this id, or null when there is none.
	 */
	public ResourceSpec findResourceSpecSimpleBySpecId(Long specId) {
		return resourceSpecRepository.findById(specId).orElse(null);
	}
}
