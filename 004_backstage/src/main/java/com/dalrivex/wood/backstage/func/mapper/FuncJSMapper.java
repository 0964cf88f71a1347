/*
 * Declares reads, inserts and deletes on FuncJS records, selected by primary key, jsid, qxid or a
 * role id. It pairs single-value methods with OfBatch and OfBanch list variants, so a whole group
 * can be checked, inserted or deleted at once. Set-returning lookups drop rows whose maps are
 * equal. getDataList stands apart and returns FuncRoleObj objects.
 */
package com.dalrivex.wood.backstage.func.mapper;

import com.dalrivex.wood.backstage.security.model.FuncRoleObj;
import com.dalrivex.wood.func.model.FuncJS;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncJSMapper {

	/**
	 * The criteria arrive as a map, and the result is an int.
	 */
	int selectByRoleIdsAndFuncId(Map<String, Object> record);
	
    int deleteByPrimaryKey(String id);

    int insert(FuncJS record);

    int insertSelective(FuncJS record);

    FuncJS selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncJS record);

    int updateByPrimaryKey(FuncJS record);
    /**
     * 
     * <b>描述:根据角色id删除权限信息</b>
     *
     */
    int deleteByJSID(String jsid);
    
    /**
     * 
     * <b>描述:查找已经分配权限情况</b>
     *
     */
    int selectByRyidAndJsid(FuncJS record);
    
    /**
     * 
     * <b>描述:查找已经分配权限情况</b>
     *
     */
    List<FuncJS> selectAllByjsId(String jsId);


    /**
     * This returns a boxed Integer rather than the int used by the other deletes.
     */
    Integer deleteByjsandqx(Map<String, Object> map);
    
    /**
     * These four return Lists, so duplicate rows stay. Their Set-returning forms further down drop
     * equal maps.
     */
    List<Map<String, Object>> getDetailByRoleId(String jsid);//按角色id查询
    List<Map<String, Object>> getDetailByValue(Map<String, Object> map);
    List<Map<String, Object>> getValueByValue(String jsid);
    List<Map<String, Object>> getDetailByFuncId(String jsid);//按权限id查询


    /**
     * 
     * <b>描述:查找已经分配权限情况</b>
     *
     */
    Set<Map<String, Object>> getDetailByRoleIdSet(String roleId);

    /**
     * 
     * <b>描述:用于新增绑定时查询数据库中是否存在</b>
     *
     */
    Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map);
    
    
    /**
     * 
     * <b>描述:此方法用于批量增加用于跨系统判断存在与否</b>
     *
     */
    Set<Map<String, Object>> getDetailByValueSetOfBatch(List<Map<String, Object>> list);

    int deleteByQxid(String qxid);

    /**
     * This is the list form of deleteByQxid, covering many qxids in one call.
     */
    int deleteByQxidOfBanch(List<String> qxids);
    
    /**
     * 
     * <b>描述:用于批量删除时，查询数据库记录是否存在</b>
     *
     */
    List<FuncJS> getExistByJsidAndQxidOfBatch(List<FuncJS> list);
    
    /**
     * 
     * <b>描述:用于批量增加</b>
     *
     */
    int insertOfBatch(List<FuncJS> list);
    
    /**
     * 
     * <b>描述:用于批量删除，实际删除的是绑定关系</b>
     *
     */
    int deleteByJsAndQxOfBatch(List<FuncJS> list);

    
    /**
     * 
     * <b>描述:用于批量查询绑定时使用</b>
     *
     */
    Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(List<String> Roleids);

    /**
     * Both getDetailInfoByIds methods have the same signature, taking and returning lists of
     * String-to-String maps. Only their bound queries tell them apart.
     */
    List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list);

    /**
     * 
     * <b>描述:将资源id还原</b>
     *
     */
	List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list);

	/**
	 * 
	 * <b>描述:按照角色id批量删除</b>
	 *
	 */
	int deleteByJsOfBatch(List<String> jsids);

	/**
	 * This is the only method here that takes no argument and the only one that returns
	 * FuncRoleObj.
	 */
	List<FuncRoleObj> getDataList();

	/**
	 * 
	 * <b>描述: 根据角色id查找角色名称和ID</b>
	 *
	 */
	Set<Map<String, Object>> getDetailByRoleIdNameSet(
			Map<String, String> jsid);

	/**
	 * FuncBMMapper and FuncRYMapper declare a method with this same name and map-to-set signature.
	 */
	Set<Map<String, Object>> getFuncByEmpcodeandZybm(
			Map<String, Object> map);
    
}
