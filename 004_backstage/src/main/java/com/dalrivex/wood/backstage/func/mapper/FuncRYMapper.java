/*
 * Declares reads, inserts and deletes on FuncRY records, looked up by primary key, ryid, empcode,
 * qxid or a funid. Single-value methods are paired with list-based batch variants. Lookups
 * returning a Set of maps collapse rows with equal content. This keeps duplicate checks simple
 * when a batch is compared against stored rows.
 */
package com.dalrivex.wood.backstage.func.mapper;

import com.dalrivex.wood.func.model.FuncRY;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncRYMapper {
   
	int deleteByPrimaryKey(String id);

    int insert(FuncRY record);

    int insertSelective(FuncRY record);

    FuncRY selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncRY record);

    int updateByPrimaryKey(FuncRY record);
    
    /**
     * 
     * <b>描述:根据企业ID删除权限</b>
     *
     */
    int deleteByRYID(String ryid);
    
    /**
     * 
     * <b>描述:按条件查询</b>
     *
     */
    int selectByRyidAndQxid(FuncRY record);
    
    /**
     * 
     * <b>描述:按条件查询</b>
     *
     */
    List<FuncRY> selectAllByryId(String ryid);

    /**
     * This returns a boxed Integer, while the other deletes return int.
     */
    Integer deleteByryandqx(Map<String, Object> map);
    
    /**
     * Where the sibling mappers take a bmid or jsid, this query is keyed by empcode.
     * getValueByValue below also takes an empcode.
     */
    List<Map<String, Object>> getDetailByEmpcode(String empcode);

    List<Map<String, Object>> getDetailByValue(Map<String, Object> map);

    List<Map<String, Object>> getValueByValue(String empcode);

    /**
     * The parameter here is named funid. The sibling mappers pass a bmid or jsid to their
     * getDetailByFuncId.
     */
    List<Map<String, Object>> getDetailByFuncId(String funid);

    /**
     * 
     * <b>描述:根据导入文件中的数据库重复的记录</b>
     *
     */
    Set<Map<String, Object>> getDetailByEmpcodeSet(String empcode);

    /**
     * 
     * <b>描述:用于查询已存在的记录，用于导入时的查重复，不可重复</b>
     *
     */
    Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map);
    
    
    /**
     * This is a single-value delete. deleteByQxidOfBanch below takes a whole list of qxids.
     */
    int deleteByqx(String qx);

    int deleteByQxidOfBanch(List<String> qxids);

    /**
     * 
     * <b>描述:用于批量删除,删除的是绑定关系</b>
     *
     */
    int deleteByRyAndQxOfBatch(List<FuncRY> list);

    
    /**
     * 
     * <b>描述:用于批量增加，存在的不计入</b>
     *
     */
    List<FuncRY> getExistByRyidAndQxidOfBatch(List<FuncRY> list);
    
    
    /**
     * 
     * <b>描述:用于批量增加</b>
     *
     */
    int insertOfBatch(List<FuncRY> list);

    /**
     * 
     * <b>描述:用于批量删除绑定，按照绑定对象删除</b>
     *
     */
    int deleteByRyidOfBanch(List<String> qxids);

    /**
     * 
     * <b>描述:按照企业代码和权限代码查询资源</b>
     *
     */
	List<Map<String, String>> getDetailInfoByIdsTwo(
			List<Map<String, String>> lists);

	 /**
	 * 
	 * <b>描述:批量查询 </b>
	 *
	 */
	List<Map<String, String>> getDetailInfoByIds(
			List<Map<String, String>> lists);    
    
	/**
	 * 
	 * <b>描述: 按照资源编码和资源名称批量查询</b>
	 *
	 */
	Set<Map<String, Object>> getDetailByFuncSet(Map<String, Object> map);

	/**
	 * 
	 * <b>描述: 此方法用于资源导入，按照企业代码，资源编码，资源名称判断是否存在</b>
	 *
	 */
	Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String, Object> map);
}
