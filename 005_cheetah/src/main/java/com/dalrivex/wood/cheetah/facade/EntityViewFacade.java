/*
 * Service contract for EntityView records over BasicFacade, adding two single-result lookups: one
 * by entity id, one by model code and view code.
 */
package com.dalrivex.wood.cheetah.facade;

import com.dalrivex.wood.cheetah.model.EntityView;
import com.dalrivex.wood.common.facade.BasicFacade;

public interface EntityViewFacade extends BasicFacade<EntityView, String> {
    EntityView getEntityViewByEId(String eId);

    EntityView getEntityViewByECodeVT(String modelCode, String viewCode);
}
