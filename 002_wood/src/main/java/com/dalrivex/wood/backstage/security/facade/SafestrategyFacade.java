/*
 * Extends BasicFacade with a String key for SafeStrategy records, adding batch delete, a save that
 * returns the record, is-used flag methods and a lookup of the used strategy.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.common.facade.BasicFacade;

import java.util.List;

public interface SafestrategyFacade extends BasicFacade<SafeStrategy,String>{

    void deleteStrategySetsOfBatch(List<String> data);

    int changeIsUsed();

    SafeStrategy save(SafeStrategy safeStrategy);

    int selectIsUsed();

    SafeStrategy getUsedSafeStrategy();
}
