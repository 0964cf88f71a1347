/*
 * Answers employee lookups by passing each argument straight to EmpOutMapper and returning its
 * result unchanged: an employee by code or by id, and the org sequences and role ids tied to a
 * user id. selectBusUserByConditionMap differs: it takes no arguments and reads UserLog rows
 * through UserLogMapper.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.common.mapper.UserLogMapper;
import com.dalrivex.wood.backstage.outer.mapper.EmpOutMapper;
import com.dalrivex.wood.backstage.outer.model.EmpOut;
import com.dalrivex.wood.backstage.outer.service.EmpOutService;
import com.dalrivex.wood.common.model.UserLog;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("empOutService")
public class EmpOutServiceImpl implements EmpOutService {

    @Autowired
    private EmpOutMapper empOutMapper;
    @Autowired
    private UserLogMapper userLogMapper;

    @Override
    public EmpOut getEmpObjByCode(String code) {
        return empOutMapper.getEmpObjByCode(code);
    }
    /**
     * 根据ID获取职工对象
     */
    @Override
    public EmpOut getEmpObjById(Integer id) {
        return empOutMapper.getEmpObjById(id);
    }

    @Override
    public List<String> queryOrgSeqsByUserId(String userId){
        return empOutMapper.queryOrgSeqsByUserId(userId);
    }

    @Override
    public List<String> queryRoleIdByUserId(String userId) {
        return empOutMapper.queryRoleIdByUserId(userId);
    }

    /**
     * No condition map is passed in, so any filtering is left to the mapper statement.
     */
    @Override
    public List<UserLog> selectBusUserByConditionMap(){
        return userLogMapper.selectBusUserByConditionMap();
    }
}
