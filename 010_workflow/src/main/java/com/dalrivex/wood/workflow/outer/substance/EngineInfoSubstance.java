/*
 * Returns the engine's property map, fetched from the management service on each call and handed
 * back without caching or changes.
 */
package com.dalrivex.wood.workflow.outer.substance;

import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.facade.outer.EngineInfoFacade;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("engineInfoSubstance")
public class EngineInfoSubstance implements EngineInfoFacade {
	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	public Map<String, String> getEngineInfos() {
		return activitiAll7Service.getManagementService().getProperties();
	}
}
