/*
 * Implements FuncRYService by forwarding each call, with the same arguments, to FuncRYMapper and
 * returning its result unchanged. No argument is built, checked or converted here, so null, empty
 * or duplicate input reaches the mapper as given, and persistence exceptions propagate to the
 * caller. Unlike the FuncBM implementation, lookups by a code such as getDetailByEmpcode query
 * that single value, with no group expansion.
 */
package com.dalrivex.wood.backstage.func.service.impl;

import com.dalrivex.wood.backstage.func.mapper.FuncRYMapper;
import com.dalrivex.wood.backstage.func.service.FuncRYService;
import com.dalrivex.wood.func.model.FuncRY;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("funcRYService")
public class FuncRYServiceImpl implements FuncRYService {
    /**
     * The class's one field and collaborator; the class keeps no state of its own.
     */
    @Autowired
    private FuncRYMapper funcRYMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return funcRYMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(FuncRY record) {
        return funcRYMapper.insert(record);
    }
    @Override
    public int insertSelective(FuncRY record) {
        return funcRYMapper.insertSelective(record);
    }
    @Override
    public FuncRY selectByPrimaryKey(String id) {
        return funcRYMapper.selectByPrimaryKey(id);
    }
    @Override
    public int updateByPrimaryKeySelective(FuncRY record) {
        // This and updateByPrimaryKey go to separate mapper statements, and each statement decides
        // which fields it writes.
        return funcRYMapper.updateByPrimaryKeySelective(record);
    }
    @Override
    public int updateByPrimaryKey(FuncRY record) {
        return funcRYMapper.updateByPrimaryKey(record);
    }

    @Override
    public int deleteByRYID(String ryid) {
        return funcRYMapper.deleteByRYID(ryid);
    }

    @Override
    public int selectByRyidAndQxid(FuncRY funcRY) {
        return funcRYMapper.selectByRyidAndQxid(funcRY);
    }

    @Override
    public List<FuncRY> selectAllByryId(String ryId) {
        return funcRYMapper.selectAllByryId(ryId);
    }

    /**
     * Returns Integer rather than int, so the mapper's value is passed on boxed.
     */
    @Override
    public Integer deleteByryandqx(Map<String, Object> map) {
        return funcRYMapper.deleteByryandqx(map);
    }

    @Override
    public List<Map<String,Object>> getDetailByEmpcode(String empcode){
        return funcRYMapper.getDetailByEmpcode(empcode);
    }

    @Override
    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
        return funcRYMapper.getDetailByValue(map);
    }

    @Override
    public List<Map<String, Object>> getValueByValue(String value) {
        return funcRYMapper.getValueByValue(value);
    }

    @Override
    public List<Map<String,Object>> getDetailByFuncId(String qxid){
        return funcRYMapper.getDetailByFuncId(qxid);
    }

    @Override
    public Set<Map<String, Object>> getDetailByEmpcodeSet(String empcode) {
        return funcRYMapper.getDetailByEmpcodeSet(empcode);
    }

    @Override
    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return funcRYMapper.getDetailByValueSet(map);
    }

    /**
     * Takes a qxid alone, with no ryid.
     */
    @Override
    public int deleteByqx(String qxid) {
        return funcRYMapper.deleteByqx(qxid);
    }

    /**
     * The parameter is named array but is a List, and it is passed to the mapper as is.
     */
    @Override
    public int deleteByRyAndQxOfBatch(List<FuncRY> array) {
        return funcRYMapper.deleteByRyAndQxOfBatch(array);
    }

    @Override
    public List<FuncRY> getExistByRyidAndQxidOfBatch(List<FuncRY> list) {
        return funcRYMapper.getExistByRyidAndQxidOfBatch(list);
    }

    @Override
    public int insertOfBatch(List<FuncRY> list) {
        return funcRYMapper.insertOfBatch(list);
    }

    /**
     * Keeps the interface's OfBanch spelling, which differs from the OfBatch methods; the two
     * names must match for the override to compile.
     */
    @Override
    public int deleteByRyidOfBanch(List<String> list) {
        return funcRYMapper.deleteByRyidOfBanch(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list) {
        return funcRYMapper.getDetailInfoByIdsTwo(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list) {
        return funcRYMapper.getDetailInfoByIds(list);
    }

    /**
     * Has no counterpart in the FuncBM or FuncJS services, and takes the same kind of
     * Object-valued map as getDetailByValueSet.
     */
    @Override
    public Set<Map<String, Object>> getDetailByFuncSet(Map<String, Object> map) {
        return funcRYMapper.getDetailByFuncSet(map);
    }

    @Override
    public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String, Object> map){
        return funcRYMapper.getFuncByEmpcodeandZybm(map);
    }
}
