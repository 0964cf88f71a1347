/*
 * Declares the operations on FuncJS records, keyed by jsid in the same way the FuncBM contract is
 * keyed by bmid. It covers primary-key create, read, update and delete, lookups by jsid or
 * function id, List and Set forms of the detail queries, and batch insert, delete and existence
 * lookups over lists of FuncJS or id strings. It also exposes getDataList, which returns
 * FuncRoleObj objects from the security model rather than Map rows.
 */
package com.dalrivex.wood.func.facade;

import com.dalrivex.wood.backstage.security.model.FuncRoleObj;
import com.dalrivex.wood.func.model.FuncJS;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncJSFacade {
	
	/**
	 * The roleids here are String values, where the matching method in the FuncBM contract takes
	 * Integer org ids.
	 */
	public int selectByRoleIdsAndFuncId(List<String> roleids,String funcid);

	int selectByRyidAndJsid(FuncJS record);

    int deleteByPrimaryKey(String id);

    int insert(FuncJS record);

    int insertSelective(FuncJS record);

    FuncJS selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncJS record);

    int updateByPrimaryKey(FuncJS record);
    
    int deleteByJSID(String jsid);  //根据角色id 删除数据
    
    List<FuncJS> selectAllByjsId(String jsid); //根据角色id 查询包括id的权限
    
    Integer deleteByjsandqx(Map<String, Object> map); //根据jsid和qxid对应关系删除
    
	public List<Map<String, Object>> getDetailByRoleId(String jsid);   
	
	//多页签查询详情
	public List<Map<String, Object>> getDetailByValue(Map<String, Object> param);
		
	public List<Map<String, Object>> getValueByValue(String jsid);
	
	public List<Map<String, Object>> getDetailByFuncId(String funcId);	
	
	public Set<Map<String, Object>> getDetailByRoleIdSet(String jsid);
	
	public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> param);
	
	public List<FuncJS> getExistByJsidAndQxidOfBatch(List<FuncJS> lstDat);

	public int insertOfBatch(List<FuncJS> lstDat);
	
	public int deleteByJsAndQxOfBatch(List<FuncJS> lstDat);
	
	public Set<Map<String, Object>> getDetailByValueSetOfBatch(List<Map<String, Object>> lstParam);
	
	public Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(List<String> lstDat);
	
	public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> param);
	
	public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> param);

	public int deleteByJsOfBatch(List<String> lstDat);
	
	public List<FuncRoleObj> getDataList();
	
	/**
	 * Takes a Map with String values, while the other Map-parameter queries in this interface take
	 * Map<String, Object>.
	 */
	public Set<Map<String, Object>> getDetailByRoleIdNameSet(Map<String, String> param);
	
	//按人员编码和专业编码加载权限树
	public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String,Object> param);
}
