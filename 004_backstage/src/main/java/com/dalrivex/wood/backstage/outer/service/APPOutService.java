/*
 * Service contract for application records; besides the list queries, selectByAppKey and
 * getUnquePotal reduce a query result to one record.
 */
package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.APPOut;

import java.util.List;

public interface APPOutService {
    @Deprecated
    APPOut    selectByAppKey(String appKey);

    List<APPOut>    getListByAppKey(String appKey);

    List<APPOut>   selectAllApps();

    APPOut   getUnquePotal();
	
}
