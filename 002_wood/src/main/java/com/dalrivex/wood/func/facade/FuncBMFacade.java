/*
 * Declares the operations callers use on FuncBM records: create, read, update and delete by
 * primary key, lookups and deletes keyed by bmid, orgcode or function id, and batch variants that
 * take whole lists. Several detail lookups come in both a List form and a Set form with the same
 * input. The Set form holds Map rows, so duplicate rows are judged by the Map equality of their
 * contents.
 */
package com.dalrivex.wood.func.facade;

import com.dalrivex.wood.func.model.FuncBM;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncBMFacade {
	
	/**
	 * Takes the org ids as Integer values, unlike the String ids and codes that every other method
	 * in this interface takes.
	 */
	public int selectByOrgIdsAndFuncId(List<Integer> orgids, String funcId);

	int selectByBmidAndQxid(FuncBM funcBM);

    int deleteByPrimaryKey(String id);

    int insert(FuncBM record);

    int insertSelective(FuncBM record);

    FuncBM selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncBM record);

    int updateByPrimaryKey(FuncBM record);
      
    int deleteByBMID(String bmId);  //根据bmId 删除数据!
    
    List<String> selectByBMID(String bmid); //根据bmId 查询权限Id;
    
    List<FuncBM> selectAllByBmId(String bmId); //根据bmId 查询包括id的权限
    
    Integer deleteBybmandqx(Map<String, Object> map); //根据bmid和qxids对应关系删除
    
	public List<Map<String, Object>> getDetailByOrgcode(String orgcode);   
	
	//多页签查询详情
	public List<Map<String, Object>> getDetailByValue(Map<String, Object> param);
		
	public List<Map<String, Object>> getValueByValue(String orgcode);
	
	public List<Map<String, Object>> getDetailByFuncId(String funcId);	
	
	public Set<Map<String, Object>> getDetailByOrgcodeSet(String orgcode);
	
	public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> param);
	
	public List<FuncBM> getExistByBmidAndQxidOfBatch(List<FuncBM> lstDat);

	public int insertOfBatch(List<FuncBM> lstDat);
	
	public int deleteByBmAndQxOfBatch(List<FuncBM> lstDat);
	
	/**
	 * Batch form of getDetailByOrgcodeSet: it takes a list of strings in place of the single
	 * orgcode and returns one Set of Map rows.
	 */
	public Set<Map<String, Object>> getDetailByOrgcodeSetOfBatch(List<String> lstDat);
	
	public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> lstDat);
	
	public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> lstDat);
	
	public Set<Map<String, Object>> getDetailByOrgIdNameSet(Map<String, Object> param);
	
	public int deleteByBmidOfBatch(List<String> lstDat);
	
	//按人员编码和专业编码加载权限树
	public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String,Object> param);
}
