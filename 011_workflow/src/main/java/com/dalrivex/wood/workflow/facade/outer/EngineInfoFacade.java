package com.dalrivex.wood.workflow.facade.outer;

import java.util.Map;

/**
 * Allows to retrieve information about the Process Engine.
 */
@FunctionalInterface
public interface EngineInfoFacade {

	/**
	 * Returns information about the configured process engine.
	 */
	public Map<String, String> getEngineInfos();

}
