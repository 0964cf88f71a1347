/*
 * Declares the operations on FuncBM records: create, read, update and delete by primary key,
 * lookups and deletes by bmid and qxid, detail queries that return rows as maps in List or Set
 * form, and batch variants that take lists. The funcBMService bean implements it, mostly by
 * forwarding to FuncBMMapper.
 */
package com.dalrivex.wood.backstage.func.service;

import com.dalrivex.wood.func.model.FuncBM;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FuncBMService {
    int deleteByPrimaryKey(String id);

    int insert(FuncBM record);

    int insertSelective(FuncBM record);

    FuncBM selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncBM record);

    int updateByPrimaryKey(FuncBM record);

    int deleteByBMID(String bmid);

    List<String> selectByBMID(String bmid);

    int selectByBmidAndQxid(FuncBM record);

    List<FuncBM> selectAllByBmId(String bmid);

    Integer deleteBybmandqx(Map<String, Object> map);

    /**
     * The implementation puts Funcid under the key qxid and orgIds under orgIds in one map before
     * querying.
     */
    int selectByOrgIdsAndFuncId(List<Integer> orgIds, String Funcid);

    /**
     * Unlike getDetailByOrgcodeSet, the implementation first widens bmcode to the codes of every
     * org in its orgseq, plus the org itself.
     */
    List<Map<String,Object>> getDetailByOrgcode(String bmcode);
    List<Map<String,Object>> getDetailByValue(Map<String, Object> map);
    List<Map<String,Object>> getValueByValue(String value);
    List<Map<String,Object>> getDetailByFuncId(String qxid);

    Set<Map<String,Object>> getDetailByOrgcodeSet(String bmcode);
    Set<Map<String,Object>> getDetailByValueSet(Map<String, Object> map);

    List<FuncBM> getExistByBmidAndQxidOfBatch(List<FuncBM> list);
    int insertOfBatch(List<FuncBM> list);
    int deleteByBmAndQxOfBatch(List<FuncBM> list);
    Set<Map<String,Object>> getDetailByOrgcodeSetOfBatch(List<String> list);

    List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list);

    List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list);

    Set<Map<String,Object>> getDetailByOrgIdNameSet(Map<String, Object> map);

    int deleteByBmidOfBatch(List<String> list);
    Set<Map<String,Object>> getFuncByEmpcodeandZybm(Map<String, Object> map);
}
