/*
 * Service contract for Entity records over BasicFacade, adding one lookup by code.
 */
package com.dalrivex.wood.cheetah.facade;

import com.dalrivex.wood.cheetah.model.Entity;
import com.dalrivex.wood.common.facade.BasicFacade;

public interface EntityFacade extends BasicFacade<Entity, String> {
    Entity getEntityByModelCode(String code);
}
