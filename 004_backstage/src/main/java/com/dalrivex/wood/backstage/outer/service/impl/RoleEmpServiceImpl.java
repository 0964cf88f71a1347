package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.secadmin.mapper.RoleEmpMapper;
import com.dalrivex.wood.backstage.outer.service.RoleEmpService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Passes jsId to the mapper and returns the ids it lists (the inner RoleEmpMapper, same statement).
 */
@Service("roleEmpService")
public class RoleEmpServiceImpl implements RoleEmpService {
    @Autowired
    private RoleEmpMapper roleEmpMapper;

    @Override
    public List<String> getsecjsID(String jsId){
        return roleEmpMapper.getsecjsID(jsId);
    }

}
