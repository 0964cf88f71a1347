/*
 * Contract for role records. It covers paged and map-filtered listing, lookups by id, name or
 * employee code, and single and batch insert, update and delete. It also reaches from roles to
 * employee ids, both directly and through an organization-and-role map.
 */
package com.dalrivex.wood.backstage.secadmin.facade;

import com.dalrivex.wood.backstage.secadmin.model.Role;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualRole;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/*
*@program:secmanage
*@Description: 角色接口层
*/
public interface RoleFacade {

    Page<Role> getAllRolesBy(Role role, Page<Role> page);

    int deleteByPrimaryKey(Role record);

    int insert(Role record);

    int getCountByID(String id);

    List<Role> getAllRolesBy(Map<String,Object> map);

    Integer countRecords(Role role);

    List<Role> getAll();

    List<Role> getRolesByIdName(String rolesIdName);

    Role getRoleObjByRoleid(String roleid);


    List<Role> queryUsualRoles3(Map<String,Object> map);

    /**
     * Takes a MyUsualRole from the sysadmin model rather than a Role.
     */
    int updateMyUsualRoleByMue(MyUsualRole mue);

    int updateRoleByRoleId(Role role);

    int deleteRoleByRoleIDOfBatch(List<String> orgIds);

    List<Role> getRepeatObjByIdsOfBatch(List<String> data);

    int insertOfBatch(List<Role> roles);

    /**
     * Each inner list carries one row's values typed only as Object, and this interface does not
     * fix their layout.
     */
    void saveRoleAndRoleEmpData(List<List<Object>> roles);

    List<String> getEmpByRoleid(String roleIds);

    List<String> getEmpIdByOrgAndRole(Map<String, String> map);

    List<Role> getRolesByEmpcode(String empcode);
}
