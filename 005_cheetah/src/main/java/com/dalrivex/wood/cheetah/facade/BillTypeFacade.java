/*
 * Service contract for BillType records: it extends BasicFacade with BillType and String, and adds
 * a lookup that also takes a view type.
 */
package com.dalrivex.wood.cheetah.facade;

import com.dalrivex.wood.cheetah.model.BillType;
import com.dalrivex.wood.common.facade.BasicFacade;

import java.util.List;

public interface BillTypeFacade extends BasicFacade<BillType, String> {
    List<BillType> getBillTypeAndViewById(String id,String viewType);
}
