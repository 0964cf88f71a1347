/*
 * Declares the operations on FuncJS records: create, read, update and delete by primary key,
 * lookups and deletes by jsid and qxid, and detail queries by role ID or by a value map that
 * return rows as maps. It also covers batch insert, delete and existence checks over lists, and
 * getDataList, which returns FuncRoleObj entries. The funcJSService bean implements it by handing
 * each call to FuncJSMapper.
 */
package com.dalrivex.wood.backstage.func.service;

import com.dalrivex.wood.backstage.security.model.FuncRoleObj;
import com.dalrivex.wood.func.model.FuncJS;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncJSService {
    int deleteByPrimaryKey(String id);

    int insert(FuncJS record);

    int insertSelective(FuncJS record);

    FuncJS selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncJS record);

    int updateByPrimaryKey(FuncJS record);

    int deleteByJSID(String jsid);

    int selectByRyidAndJsid(FuncJS record);

    List<FuncJS> selectAllByjsId(String jsId);

    Integer deleteByjsandqx(Map<String, Object> map);

    /**
     * The implementation sends roleIds and funcId to the mapper together in one map, under the
     * keys roleIds and qxid.
     */
    int selectByRoleIdsAndFuncId(List<String> roleIds, String funcId);

    List<Map<String,Object>> getDetailByRoleId(String roleid);
    List<Map<String,Object>> getDetailByValue(Map<String, Object> map);
    List<Map<String,Object>> getValueByValue(String value);
    List<Map<String,Object>> getDetailByFuncId(String qxid);

    Set<Map<String,Object>> getDetailByRoleIdSet(String roleid);
    Set<Map<String,Object>> getDetailByValueSet(Map<String, Object> map);

    List<FuncJS> getExistByJsidAndQxidOfBatch(List<FuncJS> list);
    int insertOfBatch(List<FuncJS> list);
    int deleteByJsAndQxOfBatch(List<FuncJS> list);
    Set<Map<String,Object>> getDetailByValueSetOfBatch(List<Map<String,Object>> list);
    Set<Map<String,Object>> getDetailByRoleIdSetOfBatch(List<String> list);

    List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list);

    List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list);

    int deleteByJsOfBatch(List<String> list);

    List<FuncRoleObj> getDataList();

    /**
     * Unlike its FuncBM counterpart getDetailByOrgIdNameSet, this takes a map of String values,
     * not Object values.
     */
    Set<Map<String,Object>> getDetailByRoleIdNameSet(Map<String, String> map);
    Set<Map<String,Object>> getFuncByEmpcodeandZybm(Map<String, Object> map);
}
