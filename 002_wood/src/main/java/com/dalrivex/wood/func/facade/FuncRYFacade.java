/*
 * Declares the operations on FuncRY records keyed by ryid and empcode: primary-key create, read,
 * update and delete, detail lookups in List and Set forms, and batch insert, delete and existence
 * checks over FuncRY lists. FuncRY compares equal on ryid and qxid alone. Rows returned by
 * getExistByRyidAndQxidOfBatch can therefore be matched against candidate rows with equals or
 * contains, whatever their id.
 */
package com.dalrivex.wood.func.facade;

import com.dalrivex.wood.func.model.FuncRY;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncRYFacade {

	public int selectByRyidAndQxid(FuncRY record);

    int deleteByPrimaryKey(String id);

    int insert(FuncRY record);

    int insertSelective(FuncRY record);

    FuncRY selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncRY record);

    int updateByPrimaryKey(FuncRY record);

    int deleteByRYID(String ryid);
    
    List<FuncRY> selectAllByryId(String ryid); //根据人员id 查询包括id的权限;
    
    Integer deleteByryandqx(Map<String, Object> map); //根据ryid和qxids对应关系删除
    
	public List<Map<String, Object>> getDetailByEmpcode(String empcode); 
	
	//多页签查询详情
	public List<Map<String, Object>> getDetailByValue(Map<String, Object> param);
		
	public List<Map<String, Object>> getValueByValue(String empcode);
	
	public List<Map<String, Object>> getDetailByFuncId(String funcId);	
	
	public Set<Map<String, Object>> getDetailByEmpcodeSet(String empcode);
	
	public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> param);
	
	public int deleteByRyAndQxOfBatch(List<FuncRY> lstDat);
	
	public List<FuncRY> getExistByRyidAndQxidOfBatch(List<FuncRY> lstDat);
	
	public int insertOfBatch(List<FuncRY> lstDat);
	
	public int deleteByRyidOfBanch(List<String> lstDat);
	
	public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> param);
	
	public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> param);
	
	/**
	 * Queries by a parameter map rather than a single empcode, returning a Set of Map rows.
	 */
	public Set<Map<String, Object>> getDetailByFuncSet(Map<String, Object> param);	
	
	//按人员编码和专业编码加载权限树
	public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String,Object> param);
}
