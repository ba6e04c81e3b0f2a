/*
 * Spring Data repository that gives products (resource specs) by id to ResourceSpecService.
 */
package com.ai.bss.resource.spec.repository;

import com.ai.bss.resource.spec.model.ResourceSpec;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ResourceSpecRepository extends JpaRepository<ResourceSpec, Long> {
}
