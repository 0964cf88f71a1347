package com.dalrivex.wood.backstage.func.substance;

import com.dalrivex.wood.backstage.func.service.FuncJSService;
import com.dalrivex.wood.backstage.security.model.FuncRoleObj;
import com.dalrivex.wood.func.facade.FuncJSFacade;
import com.dalrivex.wood.func.model.FuncJS;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Facade over FuncJSService that passes calls through and remembers, for each set of role ids and
 * function id, whether selectByRoleIdsAndFuncId found any rows.
 */
@Service("funcJSSubstance")
public class FuncJSSubstance implements FuncJSFacade {
    /**
     * Static, so one map serves every instance in the JVM. It holds true or false per key and is
     * emptied whole by each write method, never entry by entry.
     */
    private static Map<String, Boolean> ROLE_RIGHTS_CACHES = new ConcurrentHashMap<String, Boolean>();

    private static void clearRoleRightsCaches() {
        ROLE_RIGHTS_CACHES.clear();
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    ROLE_RIGHTS_CACHES.clear();
                }
            });
        }
    }

    @Autowired
    private FuncJSService funcJSService;


    public int selectByRyidAndJsid(FuncJS funcJS) {
        return funcJSService.selectByRyidAndJsid(funcJS);
    }

    @Transactional
    public int deleteByPrimaryKey(String id) {
        // One changed mapping can alter the answer for many role-id sets, and a key cannot be
        // found from a record id, so the whole cache is dropped.
        clearRoleRightsCaches();
        return funcJSService.deleteByPrimaryKey(id);
    }

    @Transactional
    public int insert(FuncJS record) {
        clearRoleRightsCaches();
        return funcJSService.insert(record);
    }

    @Transactional
    public int insertSelective(FuncJS record) {
        clearRoleRightsCaches();
        return funcJSService.insertSelective(record);
    }

    public FuncJS selectByPrimaryKey(String id) {
        return funcJSService.selectByPrimaryKey(id);
    }

    @Transactional
    public int updateByPrimaryKeySelective(FuncJS record) {
        clearRoleRightsCaches();
        return funcJSService.updateByPrimaryKeySelective(record);
    }

    @Transactional
    public int updateByPrimaryKey(FuncJS record) {
        clearRoleRightsCaches();
        return funcJSService.updateByPrimaryKey(record);
    }

    @Transactional
    public int deleteByJSID(String jsid) {
        clearRoleRightsCaches();
        return funcJSService.deleteByJSID(jsid);
    }

    public List<FuncJS> selectAllByjsId(String jsId) {
        return funcJSService.selectAllByjsId(jsId);
    }

    @Transactional
    public Integer deleteByjsandqx(Map<String, Object> map) {
        clearRoleRightsCaches();
        return funcJSService.deleteByjsandqx(map);
    }

    /**
     * Null or empty roleIds return 0 with no query and no cache entry. Only the sign of the result
     * is stable: a database lookup returns the service count, a cache hit returns 1 or 0.
     */
    public int selectByRoleIdsAndFuncId(List<String> roleIds, String funcId) {
        int ret = 0;
        if (roleIds == null || roleIds.isEmpty()) {
            return ret;
        }
        String ownerKey = getOwnerKey(roleIds, funcId);
        Boolean isExi = ROLE_RIGHTS_CACHES.get(ownerKey);
        if (isExi == null) {
            ret = funcJSService.selectByRoleIdsAndFuncId(roleIds, funcId);
            // Only the outcome is kept, so repeating the call returns 1 instead of the original
            // count.
            ROLE_RIGHTS_CACHES.put(ownerKey, ret > 0);
        } else {
            if (isExi) {
                ret = 1;
            }
        }
        return ret;
    }

    public List<Map<String, Object>> getDetailByRoleId(String roleid) {
        return funcJSService.getDetailByRoleId(roleid);
    }

    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
        return funcJSService.getDetailByValue(map);
    }

    public List<Map<String, Object>> getValueByValue(String modelname) {
        return funcJSService.getValueByValue(modelname);
    }

    public List<Map<String, Object>> getDetailByFuncId(String funcid) {
        return funcJSService.getDetailByFuncId(funcid);
    }

    public Set<Map<String, Object>> getDetailByRoleIdSet(String roleid) {
        return funcJSService.getDetailByRoleIdSet(roleid);
    }

    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return funcJSService.getDetailByValueSet(map);
    }

    public List<FuncJS> getExistByJsidAndQxidOfBatch(List<FuncJS> list) {
        return funcJSService.getExistByJsidAndQxidOfBatch(list);
    }

    @Transactional
    public int insertOfBatch(List<FuncJS> list) {
        clearRoleRightsCaches();
        return funcJSService.insertOfBatch(list);
    }

    @Transactional
    public int deleteByJsAndQxOfBatch(List<FuncJS> list) {
        clearRoleRightsCaches();
        return funcJSService.deleteByJsAndQxOfBatch(list);
    }

    public Set<Map<String, Object>> getDetailByValueSetOfBatch(List<Map<String, Object>> list) {
        return funcJSService.getDetailByValueSetOfBatch(list);
    }

    public Set<Map<String, Object>> getDetailByRoleIdSetOfBatch(List<String> list) {
        return funcJSService.getDetailByRoleIdSetOfBatch(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> infoList) {
        return funcJSService.getDetailInfoByIdsTwo(infoList);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> infoList) {
        return funcJSService.getDetailInfoByIds(infoList);
    }

    /**
     * 获取归属标识码
     *
     * @param roleIds roleId集合
     * @param funcID  配置功能ID
     * @return
     */
    private String getOwnerKey(List<String> roleIds, String funcID) {
        // For example, roleIds ["b", "a"] and funcID "F" give "a:b:F".
        StringBuilder sb = new StringBuilder();
        // Strings sort lexically, so ["9", "10"] yields "10:9:". Any fixed order works as long as
        // equal sets give equal keys. A null id throws.
        Collections.sort(roleIds);
        for (String t : roleIds) {
            sb.append(t.toString()).append(":");
        }
        sb.append(funcID);
        return sb.toString();
    }

    public int deleteByJsOfBatch(List<String> list) {
        clearRoleRightsCaches();
        return funcJSService.deleteByJsOfBatch(list);
    }

    public List<FuncRoleObj> getDataList() {
        return funcJSService.getDataList();
    }

    public Set<Map<String, Object>> getDetailByRoleIdNameSet(Map<String, String> map) {
        return funcJSService.getDetailByRoleIdNameSet(map);
    }

    @Override
    public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String, Object> map) {
        return funcJSService.getFuncByEmpcodeandZybm(map);
    }

}
