/*
 * Declares the operations on FuncRY records: create, read, update and delete by primary key,
 * lookups and deletes by ryid and qxid, and detail queries by empcode or by a value map that
 * return rows as maps. It also covers batch insert, delete and existence checks over lists. The
 * funcRYService bean forwards every method unchanged to FuncRYMapper.
 */
package com.dalrivex.wood.backstage.func.service;

import com.dalrivex.wood.func.model.FuncRY;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncRYService {
    int deleteByPrimaryKey(String id);

    int insert(FuncRY record);

    int insertSelective(FuncRY record);

    FuncRY selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncRY record);

    int updateByPrimaryKey(FuncRY record);

    int deleteByRYID(String ryid);

    int selectByRyidAndQxid(FuncRY record);

    List<FuncRY> selectAllByryId(String ryId);

    Integer deleteByryandqx(Map<String, Object> map);

    List<Map<String,Object>> getDetailByEmpcode(String empcode);
    List<Map<String,Object>> getDetailByValue(Map<String, Object> map);
    List<Map<String,Object>> getValueByValue(String value);
    List<Map<String,Object>> getDetailByFuncId(String qxid);

    Set<Map<String,Object>> getDetailByEmpcodeSet(String empcode);
    Set<Map<String,Object>> getDetailByValueSet(Map<String, Object> map);

    int deleteByqx(String qxid);

    int deleteByRyAndQxOfBatch(List<FuncRY> list);
    List<FuncRY> getExistByRyidAndQxidOfBatch(List<FuncRY> list);
    int insertOfBatch(List<FuncRY> list);

    /**
     * Spelled OfBanch, unlike the OfBatch methods beside it, so callers must use this exact name.
     */
    int deleteByRyidOfBanch(List<String> list);

    List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list);

    List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list);

    Set<Map<String,Object>> getDetailByFuncSet(Map<String, Object> map);
    Set<Map<String,Object>> getFuncByEmpcodeandZybm(Map<String, Object> map);
}
