/*
 * Serves organisation lookups, mostly by delegating to OuterOrgMapper. The sysadmin OrgMapper is
 * used for name-by-id and for the sequence and top-flag reads in getPOrgById. getPOrgById is the
 * only method with logic of its own: it walks the colon-separated ids in an org's sequence string,
 * plus the org itself, and returns the last one flagged as top.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.OuterOrgMapper;
import com.dalrivex.wood.backstage.outer.model.Org;
import com.dalrivex.wood.backstage.outer.service.OrgService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("orgService")
public class OrgServiceImpl implements OrgService {
    @Autowired
    private OuterOrgMapper orgMapper;
    /** the same lookups of the inner organisation mapper */
    @Autowired
    private com.dalrivex.wood.backstage.sysadmin.mapper.OrgMapper innerOrgMapper;

    @Override
    public List<Org> getOrgsByPID(String pid) {
        return orgMapper.getOrgsByPID(pid);
    }

    /**
     * Returns only the name string from the inner mapper, not an Org.
     */
    @Override
    public String getOrgObjectByID(String id) {
        return innerOrgMapper.getOrgNameByID(id);
    }

    @Override
    public Org getOrgByID(String id) {
        return orgMapper.getOrgByID(id);
    }

    @Override
    public String getOrgNameByCode(String code) {
        return orgMapper.getOrgNameByCode(code);
    }

    @Override
    public String getOrgIdByCode(String code) {
        return orgMapper.getOrgIdByCode(code);
    }

    @Override
    public List<Org> getOrgsByName(String name) {
        return orgMapper.getOrgsByName(name);
    }

    @Override
    public List<Org> getOrgsByNameIsTop(String name) {
        return orgMapper.getOrgsByNameIsTop(name);
    }

    @Override
    public Org getPOrgById(Integer orgid) {
        Org Porg = null;
        String orgseq = innerOrgMapper.selectSeqById(orgid);
        // The id is appended with no separator, so the sequence must end in a colon for it to
        // split off. Example: sequence ":1:5:" for id 12 becomes ":1:5:12" and splits into "",
        // "1", "5", "12". Empty pieces are skipped, each id flagged "y" replaces Porg, so the last
        // flagged id wins, and null is returned when none is flagged.
        orgseq += orgid;
        String[] parId = orgseq.split(":");
        for (int i = 0; i < parId.length; i++) {
            if (!"".equals(parId[i])){
                String isTop = innerOrgMapper.selectIstopById(Integer.parseInt(parId[i]));
                if (isTop != null && "y".equals(isTop)){
                    Porg = orgMapper.getOrgByOrgID(Integer.parseInt(parId[i]));
                }
            }
        }
        return Porg;
    }

    @Override
    public Org getOrgAllObjById(String id) {
        return orgMapper.getOrgAllObjById(id);
    }
}
