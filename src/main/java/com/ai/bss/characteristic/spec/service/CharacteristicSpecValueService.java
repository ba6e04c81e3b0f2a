package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacteristicSpecValueService {

	@Autowired
	CharacteristicSpecValueRepository characteristicSpecValueRepository;

	/**
	 * The characteristic spec value with this id, or null when there is none.
	 */
	public CharacteristicSpecValue acquireCharacteristicSpecValue(Long id) {
		return characteristicSpecValueRepository.findById(id).orElse(null);
	}
}
