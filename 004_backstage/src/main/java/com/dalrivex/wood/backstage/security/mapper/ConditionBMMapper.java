package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.ConditionBM;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**  
 * @ClassName ConditionBMMapper 
 * @Description 业务数据约束关系mapper
 */
public interface ConditionBMMapper {
    /**
     * Write methods here return affected-row counts, so 0 means nothing matched. Map parameters
     * must carry the keys the mapped statements read. The Set-returning queries drop rows whose
     * maps are equal, while the List versions keep every row.
     */
    int deleteByPrimaryKey(String id);
    int insert(ConditionBM record);
    int insertSelective(ConditionBM record);
    /**
     * Returns null when no row matches. MyBatis throws if more than one row comes back for this
     * single-object result.
     */
    ConditionBM selectByPrimaryKey(String id);
    int updateByPrimaryKeySelective(ConditionBM record);
    int updateByPrimaryKey(ConditionBM record);
    
    /**
     * @Description 删除指定的上级业务数据以及绑定的子业务数据信息
     * @param map 业务数据的唯一标识
     */
    int deleteByBMObj(Map<String, Object> map);
    /**
     * @Description 查询以指定的记录为上级、并且上下级关系有效的业务数据记录
     * @param map 数据标识和查询条件
     */
    List<ConditionBM> selectObjByIdPath(Map<String, Object> map);
    /**
     * @Description 判断业务数据编号、上下级关系、上级业务数据名称是否存在重复
     * @param bm 除id外，有其他三个属性
     */
    List<ConditionBM> selectObjByCodePathName(ConditionBM bm);
    /**
     * @Description 删除指定的上级业务数据以及绑定的子业务数据信息
     * @param map 数据标识和业务类型编号
     */
    int deleteByAIdPath(Map<String, Object> map);
    /**
     * @Description 删除指定的上级业务数据以及绑定的子业务数据信息
     * @param map 数据标识和业务数据等级
     */
    int deleteByHigh(Map<String, Object> map);
    /**
     * @Description 获取当前业务编号下总共拥有多少个满足等级的业务数据
     * @param map 判断的依据参数，业务编号和业务等级
     */
    int selectByHigh(Map<String, Object> map);
    /**
     * @Description 获取当前业务数据记录下总共拥有多少个满足等级的业务数据
     * @param map 判断的依据参数，业务数据标识和业务等级
     */
    int selectByIdHigh(Map<String, Object> map);
    /**
     * @Description 查询当前人员绑定的业务数据信息
     * @param empId 人员标识值 
     */
    List<ConditionBM> getValueByValue(String empId);
    /**
     * @Description 查询当前人员绑定的业务数据详细信息
     * @param param 人员标识值和业务类型名称
     */
    List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> param);
    /**
     * @Description 查询当前组织功能权限下的业务数据信息
     * @param orgId 组织标识
     */
    List<Map<String, Object>> getDetailByOrgcode(String orgId);
    /**
     * @Description 查询当前人员绑定的业务数据详细信息
     * @param param 查询条件
     */
    List<Map<String, Object>> getDetailByValue(Map<String, Object> param);
    /**
     * @Description 查询当前组织功能权限下的业务数据信息描述结果
     * @param orgCode 组织编码
     */
    Set<Map<String, Object>> getDetailByOrgcodeSet(String orgCode);
    /**
     * @Description 利用组织角色等获取业务数据
     * @param param 查询条件
     */
    Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> param);
    /**
     * @Description 批量删除数据业务权限对象
     * @param list 删除的ID
     */
    int deleteByIdOfBatch(List<String> list);
}
