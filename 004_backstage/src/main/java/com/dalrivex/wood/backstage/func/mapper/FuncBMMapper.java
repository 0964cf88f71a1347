/*
 * Declares reads, inserts and deletes on FuncBM records, which the methods select by primary key,
 * bmid, qxid or both. The OfBatch and OfBanch variants take lists, so a whole group is checked,
 * inserted or removed in one call. Several lookups return a Set of maps, so rows whose maps hold
 * equal keys and values collapse into one entry. The batch existence checks return FuncBM records
 * and the lookups return maps, so either can be compared with a batch before insertOfBatch.
 */
package com.dalrivex.wood.backstage.func.mapper;

import com.dalrivex.wood.func.model.FuncBM;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncBMMapper {

    int selectByOrgIdsAndFuncId(Map<String, Object> record);

    int deleteByPrimaryKey(String id);

    /**
     * This returns a boxed Integer, unlike the int returned by the other deletes.
     */
    Integer deleteBybmandqx(Map<String, Object> map);
    
    int insert(FuncBM record);

    int insertSelective(FuncBM record);

    FuncBM selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncBM record);

    int updateByPrimaryKey(FuncBM record);
    
    /**
     * 
     * <b>描述:</b>根据部门id删除权限信息
     *
     */
    int deleteByBMID(String bmid);
    
    /**
     * 
     * <b>描述:</b>根据部门id查找权限信息
     *
     */
    List<String> selectByBMID(String bmid);
    
    /**
     * 
     * <b>描述:</b>查找已经分配权限情况
     *
     */
    int selectByBmidAndQxid(FuncBM record);
    
    /**
     * 
     * <b>描述:</b>查找已经分配权限情况
     *
     */
    List<FuncBM> selectAllByBmId(String bmId);
    
    /**
     * These List-returning lookups keep duplicate rows. The Set-returning methods below drop any
     * row whose map equals one already held.
     */
    List<Map<String, Object>> getDetailByOrgcode(String bmid);	//查找权限信息

    List<Map<String, Object>> getDetailByValue(Map<String, Object> map);

    List<Map<String, Object>> getValueByValue(String bmid);

    List<Map<String, Object>> getDetailByFuncId(String bmid);
    
    /**
     * 
     * <b>描述:</b>查找已经分配权限情况
     *
     */
    Set<Map<String, Object>> getDetailByOrgcodeSet(String bmId);
    
    /**
     * 
     * <b>描述:用于新增权限时的查询重复，所以采用set集合进行处理，如果存在直接进行覆盖，达到去重的要求</b>
     *
     */
    Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map);

    int deleteByQxid(String qxid);
    
    /**
     * This takes many qxids in one call. deleteByQxid above removes by a single qxid.
     */
    int deleteByQxidOfBanch(List<String> qxids);

    List<Map<String, Object>> getDetailByOrgcodeOfBanch(List<String> orgcodes);

    /**
     * This is the list-driven counterpart of getDetailByValue above. Both take their criteria as a
     * map.
     */
    List<Map<String, Object>> getDetailByValueOfBanch(Map<String, Object> map);
    
	
	/**
	 * <b>描述:用于导入操作，主要目的是根据部门id和名称和资源id和名称查询绑定权限表是否存在方便导入操作</b>
	 */
    Set<Map<String, Object>> getDetailByOrgIdNameSet(Map<String, Object> map);
    
    /**
     * 
     * <b>描述:用于批量添加，查询已存在的记录</b>
     *
     */
    List<FuncBM> getExistByBmidAndQxidOfBatch(List<FuncBM> list);
    
    /**
     * 
     * <b>描述:用于批量添加权限</b>
     *
     */
    int insertOfBatch(List<FuncBM> list);
    
    /**
     * 
     * <b>描述:用于批量删除，删除的是绑定记录</b>
     *
     */
    int deleteByBmAndQxOfBatch(List<FuncBM> lists);
    
    
    /**
     * 
     * <b>描述:用于批量查询用于跨系统判断</b>
     *
     */
    Set<Map<String, Object>> getDetailByOrgcodeSetOfBatch(List<String> bmids);

    /**
     * 
     * <b>描述:返回资源Id和部门id</b>
     *
     */
	List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list);

	/**
	 * 
	 * <b>描述:返回资源Id和部门id</b>
	 *
	 */
	List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list);

	/**
	 * 
	 * <b>描述:按部门删除绑定</b>
	 *
	 */
	int deleteByBmidOfBatch(List<String> bmids);

	/**
	 * 
	 * <b>描述: 根据企业代码和资源编码查找资源,描述删除</b>
	 *
	 */
	Set<Map<String, Object>> getFuncByEmpcodeandZybm(
			Map<String, Object> map);

}
