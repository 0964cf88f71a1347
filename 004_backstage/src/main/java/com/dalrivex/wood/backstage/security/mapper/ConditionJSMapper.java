package com.dalrivex.wood.backstage.security.mapper;

import com.dalrivex.wood.backstage.security.model.ConditionJS;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**  
 * @ClassName ConditionJSMapper 
 * @Description 角色的数据权限设置数据库操作类
 */
public interface ConditionJSMapper {
    /**
     * Returns the deleted row count, so 0 means the id did not exist. The Set-returning queries
     * below drop rows whose maps are equal, while the List versions keep duplicates.
     */
    int deleteByPrimaryKey(String id);
    /**
     * Returns the inserted row count. batchInsertList below is declared void, so a batch insert
     * reports no count.
     */
    int insert(ConditionJS record);
    int insertSelective(ConditionJS record);
    /**
     * Returns null when no row has this id. MyBatis throws if several rows come back for a
     * single-object result.
     */
    ConditionJS selectByPrimaryKey(String id);
    int updateByPrimaryKeySelective(ConditionJS record);
    int updateByPrimaryKey(ConditionJS record);
    /**
     * @Description 删除业务路径的数据权限
     * @param map 业务编号和业务标识，业务路径
     */
	int deleteByJSObj(Map<String, Object> map);
    /**
     * @Description 根据父类数据权限获取子类的当前类型权限
     * @param map 子记录编码集合和业务类型编号和查询条件
     */
    List<ConditionJS> selectObjByIdPath(Map<String, Object> map);
    /**
     * @Description 检验当前角色下的权限，数据权限类型、父类权限、权限名称是否重复 
     * @param js 数据权限
     */
    List<ConditionJS> selectObjByIdPathName(ConditionJS js);
    /**
     * @Description 根据类型编号和记录编码删除当前以此为父节点的权限
     * @param map 业务编号和业务标识，业务路径
     */
    int deleteByAIdPath(Map<String, Object> map);
    /**
     * @Description 根据权限等级删除当前以此为父节点的权限
     * @param map 业务编号和业务标识，业务等级
     */
    int deleteByHigh(Map<String, Object> map);
    /**
     * @Description 根据权限等级查询当前以此为父节点的权限个数
     * @param map 父类权限的业务编号，业务标识，业务等级
     */
    int selectByHigh(Map<String, Object> map);
    /**
     * @Description 根据角色名称获取从人员、机构、角色信息中抽取的额外信息
     * @param roleName 角色名称 
     */
    List<Map<String, Object>> getDetailByRoleName(String roleName);
    /**
     * @Description 根据角色编号获取从人员、机构、角色信息中抽取的额外信息
     * @param roleId 角色编号 
     */
    List<Map<String, Object>> getDetailByRoleId(String roleId);
    /**
     * @Description 根据当前查询条件获取角色权限信息
     * @param param 其中包含的角色信息数据属性
     */
    List<Map<String, Object>> getDetailByValue(Map<String, Object> param);
    /**
     * @Description 获取相对的数据权限
     * @param rolePathCode 数据路径
     */
    List<ConditionJS> getValueByValue(String rolePathCode);
    /**
     * @Description 根据角色编号，数据关系编号获取角色信息
     * @param param 数据关系编号，业务信息中的额外属性数据
     */
    List<Map<String, Object>> getDetailByValueAndName(Map<String, Object> param);
    /**
     * @Description 根据角色编号获取从人员、机构、角色信息中抽取的额外信息
     * @param roleId 角色编号
     */
    Set<Map<String, Object>> getDetailByRoleIdSet(String roleId);
    /**
     * @Description 根据角色，组织信息，人员信息编号获取的相关信息
     * @param param 匹配项中的角色编号，组织标识编号，人编号
     */
    Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> param);
    /**
     * @Description 批量插入数据权限对象
     * @param records 插入集合
     */
    void batchInsertList(List<ConditionJS> records);
    /**
     * @Description 批量获取数据权限对象
     * @param params 查询集合
     */
    Set<Map<String, Object>> getDetailByValueSetOfBatch(List<Map<String, Object>> params);
    /**
     * @Description 批量删除权限对象
     * @param ids 需要删除的对象ID
     */
    int deleteByIdsOfBatch(List<String> ids);
    /**
     * @Description 根据角色ID批量删除
     * @param list 角色列表集合
     */
    int deleteByJsIdsOfBatch(List<String> list);
    /**
     * @Description 根据角色编号获取从人员、机构、角色信息中抽取的额外信息
     * @param roleIds 角色编号集合
     */
    Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(List<String> roleIds);
}
