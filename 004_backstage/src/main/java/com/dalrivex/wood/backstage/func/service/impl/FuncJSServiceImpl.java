/*
 * Implements FuncJSService as a thin layer over FuncJSMapper: every method but one returns the
 * mapper's result for the same arguments, unchanged. The exception is selectByRoleIdsAndFuncId,
 * which first places its two arguments in a single map. No checks or caching are added here, so
 * null or empty arguments reach the mapper as given, and any exception the mapper throws
 * propagates to the caller.
 */
package com.dalrivex.wood.backstage.func.service.impl;

import com.dalrivex.wood.backstage.func.mapper.FuncJSMapper;
import com.dalrivex.wood.backstage.func.service.FuncJSService;
import com.dalrivex.wood.backstage.security.model.FuncRoleObj;
import com.dalrivex.wood.func.model.FuncJS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("funcJSService")
public class FuncJSServiceImpl implements FuncJSService {
    /**
     * The class's one field; all of its behaviour comes from this mapper.
     */
    @Autowired
    private FuncJSMapper funcJSMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return funcJSMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(FuncJS record) {
        return funcJSMapper.insert(record);
    }
    @Override
    public int insertSelective(FuncJS record) {
        return funcJSMapper.insertSelective(record);
    }
    @Override
    public FuncJS selectByPrimaryKey(String id) {
        return funcJSMapper.selectByPrimaryKey(id);
    }
    @Override
    public int updateByPrimaryKeySelective(FuncJS record) {
        return funcJSMapper.updateByPrimaryKeySelective(record);
    }
    @Override
    public int updateByPrimaryKey(FuncJS record) {
        return funcJSMapper.updateByPrimaryKey(record);
    }

    @Override
    public int deleteByJSID(String jsid) {
        return funcJSMapper.deleteByJSID(jsid);
    }

    @Override
    public int selectByRyidAndJsid(FuncJS funcJS) {
        return funcJSMapper.selectByRyidAndJsid(funcJS);
    }

    @Override
    public List<FuncJS> selectAllByjsId(String jsId) {
        return funcJSMapper.selectAllByjsId(jsId);
    }

    @Override
    public Integer deleteByjsandqx(Map<String, Object> map) {
        return funcJSMapper.deleteByjsandqx(map);
    }

    @Override
    public int selectByRoleIdsAndFuncId(List<String> roleIds, String funcId) {
        // roleIds go under the key roleIds and funcId under qxid, the same key the FuncBM version
        // uses for its function ID. A key renamed here no longer matches what the mapper reads.
        Map<String,Object> map = new HashMap<>();
        map.put("roleIds",roleIds);
        map.put("qxid",funcId);
        return funcJSMapper.selectByRoleIdsAndFuncId(map);
    }

    @Override
    public List<Map<String,Object>> getDetailByRoleId(String roleid){
        return funcJSMapper.getDetailByRoleId(roleid);
    }

    /**
     * Unlike the FuncBM version, this passes the map through whole, with no expansion of an org
     * code.
     */
    @Override
    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
        return funcJSMapper.getDetailByValue(map);
    }

    @Override
    public List<Map<String, Object>> getValueByValue(String value) {
        return funcJSMapper.getValueByValue(value);
    }

    @Override
    public List<Map<String,Object>> getDetailByFuncId(String qxid){
        return funcJSMapper.getDetailByFuncId(qxid);
    }

    @Override
    public Set<Map<String, Object>> getDetailByRoleIdSet(String roleid) {
        return funcJSMapper.getDetailByRoleIdSet(roleid);
    }

    @Override
    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return funcJSMapper.getDetailByValueSet(map);
    }

    /**
     * The list is handed to the mapper unchanged; an empty or null list is not screened here, so
     * its handling is left to the mapper.
     */
    @Override
    public List<FuncJS> getExistByJsidAndQxidOfBatch(List<FuncJS> list) {
        return funcJSMapper.getExistByJsidAndQxidOfBatch(list);
    }

    @Override
    public int insertOfBatch(List<FuncJS> list) {
        return funcJSMapper.insertOfBatch(list);
    }

    @Override
    public int deleteByJsAndQxOfBatch(List<FuncJS> list) {
        return funcJSMapper.deleteByJsAndQxOfBatch(list);
    }

    @Override
    public Set<Map<String, Object>> getDetailByValueSetOfBatch(List<Map<String, Object>> list) {
        // Takes a list of maps, where getDetailByValueSet takes a single map.
        return funcJSMapper.getDetailByValueSetOfBatch(list);
    }

    @Override
    public Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(List<String> list) {
        return funcJSMapper.getDetailByRoleIdSetOfBatch(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list) {
        return funcJSMapper.getDetailInfoByIdsTwo(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list) {
        return funcJSMapper.getDetailInfoByIds(list);
    }

    @Override
    public int deleteByJsOfBatch(List<String> list) {
        return funcJSMapper.deleteByJsOfBatch(list);
    }

    @Override
    public List<FuncRoleObj> getDataList() {
        // Takes no arguments and returns the mapper's FuncRoleObj list as is.
        return funcJSMapper.getDataList();
    }

    @Override
    public Set<Map<String, Object>> getDetailByRoleIdNameSet(Map<String, String> map) {
        // Map values are Strings here, while the other methods of this class that take a single
        // map use Object values.
        return funcJSMapper.getDetailByRoleIdNameSet(map);
    }

    @Override
    public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String, Object> map){
        // Has the same signature as the FuncBM and FuncRY versions but runs FuncJSMapper's own
        // query.
        return funcJSMapper.getFuncByEmpcodeandZybm(map);
    }
}
