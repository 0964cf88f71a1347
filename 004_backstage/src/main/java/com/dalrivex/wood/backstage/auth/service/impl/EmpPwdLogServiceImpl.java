/*
 * Spring service bean named empPwdLogService that implements the record interface by passing each
 * call unchanged to EmpPwdLogMapper and returning its result, with no checks or transformation of
 * its own.
 */
package com.dalrivex.wood.backstage.auth.service.impl;

import com.dalrivex.wood.backstage.auth.mapper.EmpPwdLogMapper;
import com.dalrivex.wood.backstage.auth.service.EmpPwdLogService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("empPwdLogService")
public class EmpPwdLogServiceImpl implements EmpPwdLogService {

	/**
	 * Injected by Spring; every method depends on it, so the bean works only once wiring has
	 * completed.
	 */
	@Autowired
	private EmpPwdLogMapper empPwdLogMapper;
	 
    public int deleteByPrimaryKey(String id){
    	return empPwdLogMapper.deleteByPrimaryKey(id);
    }
 

    public int insert(Map<String,Object> record){
    	return empPwdLogMapper.insert(record);
    }


    public int insertSelective(Map<String,Object> record){
    	return empPwdLogMapper.insertSelective(record);
    }


    public Map<String,Object> selectByPrimaryKey(String id){
		return empPwdLogMapper.selectByPrimaryKey(id);
	}
    
    @Override
	public int deleteObjsOfBatch(List<String> batchParasList) {
		return empPwdLogMapper.deleteObjsOfBatch(batchParasList);
	}
}
