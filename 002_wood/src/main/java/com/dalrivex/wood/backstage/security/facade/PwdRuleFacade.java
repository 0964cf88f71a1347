/*
 * Extends BasicFacade with a String key, adding batch delete, a save that returns a PwdRule, and a
 * single-rule getter.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.PwdRule;
import com.dalrivex.wood.common.facade.BasicFacade;

import java.util.List;

public interface PwdRuleFacade extends BasicFacade<PwdRule,String> {

    int deleteObjsOfBatch(List<String> data);

    PwdRule save(PwdRule record);

    int updateOtherRecordsIsUsed2OFF(PwdRule record);

    PwdRule getPwdRule();
}
