/*
 * Spring service that delegates application queries to APPOutMapper. getListByAppKey and
 * selectAllApps return the mapper result unchanged, while selectByAppKey and getUnquePotal keep
 * only the first row of their query.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.APPOutMapper;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.outer.service.APPOutService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("aPPOutService")
public class APPOutServiceImpl implements APPOutService {

    @Autowired
    private APPOutMapper   aPPOutMapper;

    @Override
    @Deprecated
    public APPOut selectByAppKey(String appKey) {
        List<APPOut> apps = aPPOutMapper.getListByAppKey(appKey);
        APPOut app = null;
        // A null or empty result yields null rather than an exception; with several matches every
        // row after the first is dropped, so the pick follows the query's row order.
        if(apps != null && !apps.isEmpty()) {
            app = apps.get(0);
        }
        return app;
    }

    @Override
    public List<APPOut> getListByAppKey(String appKey) {
        return aPPOutMapper.getListByAppKey(appKey);
    }

    @Override
    public List<APPOut> selectAllApps() {
        return aPPOutMapper.selectAllApps();
    }

    @Override
    public APPOut getUnquePotal() {
        List<APPOut> all = aPPOutMapper.getUnquePotal();
        APPOut app = null;
        // Same first-row rule as selectByAppKey: null when the query finds nothing.
        if(all != null && !all.isEmpty()) {
            app = all.get(0);
        }
        return app;
    }
}
