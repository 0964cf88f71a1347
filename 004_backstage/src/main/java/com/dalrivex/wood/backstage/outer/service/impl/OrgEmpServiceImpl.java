/*
 * Returns the org ids that OuterOrgEmpMapper lists for an employee id, with no processing of its
 * own.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.OuterOrgEmpMapper;
import com.dalrivex.wood.backstage.outer.service.OrgEmpService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("orgEmpService")
public class OrgEmpServiceImpl implements OrgEmpService {
    @Autowired
    private OuterOrgEmpMapper orgEmpMapper;

    @Override
    public List<String> getOrgidByEmpid(String empid){
        return orgEmpMapper.getOrgidByEmpid(empid);
    }
}
