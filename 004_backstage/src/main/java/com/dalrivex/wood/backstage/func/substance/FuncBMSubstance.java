package com.dalrivex.wood.backstage.func.substance;

import com.dalrivex.wood.backstage.func.service.FuncBMService;
import com.dalrivex.wood.func.facade.FuncBMFacade;
import com.dalrivex.wood.func.model.FuncBM;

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
 * Facade over FuncBMService that passes calls through and remembers, for each set of org ids and
 * function id, whether selectByOrgIdsAndFuncId found any rows.
 */
@Service("funcBMSubstance")
public class FuncBMSubstance implements FuncBMFacade {

    /**
     * Static, so one map serves every instance in the JVM. It holds only true or false per key and
     * is never trimmed entry by entry: each write method empties it whole.
     */
    private static Map<String, Boolean> ORG_RIGHTS_CACHES = new ConcurrentHashMap<String, Boolean>();

    @Autowired
    private FuncBMService funcBMService;

    private static void clearOrgRightsCaches() {
        ORG_RIGHTS_CACHES.clear();
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    ORG_RIGHTS_CACHES.clear();
                }
            });
        }
    }


    public int selectByBmidAndQxid(FuncBM funcBM) {
        return funcBMService.selectByBmidAndQxid(funcBM);
    }

    @Transactional
    public int deleteByPrimaryKey(String id) {
        // One changed row can alter the answer for many org-id sets, and a key cannot be found
        // from a record id, so the whole cache is dropped.
        clearOrgRightsCaches();
        return funcBMService.deleteByPrimaryKey(id);
    }

    @Transactional
    public int insert(FuncBM record) {
        clearOrgRightsCaches();
        return funcBMService.insert(record);

    }

    @Transactional
    public int insertSelective(FuncBM record) {
        clearOrgRightsCaches();
        return funcBMService.insertSelective(record);
    }

    public FuncBM selectByPrimaryKey(String id) {
        return funcBMService.selectByPrimaryKey(id);
    }

    @Transactional
    public int updateByPrimaryKeySelective(FuncBM record) {
        clearOrgRightsCaches();
        return funcBMService.updateByPrimaryKeySelective(record);
    }

    @Transactional
    public int updateByPrimaryKey(FuncBM record) {
        clearOrgRightsCaches();
        return funcBMService.updateByPrimaryKey(record);
    }

    @Transactional
    public int deleteByBMID(String bmid) {
        clearOrgRightsCaches();
        return funcBMService.deleteByBMID(bmid);
    }

    public List<String> selectByBMID(String bmid) {
        return funcBMService.selectByBMID(bmid);
    }

    public List<FuncBM> selectAllByBmId(String bmid) {
        return funcBMService.selectAllByBmId(bmid);
    }

    @Transactional
    public Integer deleteBybmandqx(Map<String, Object> map) {
        clearOrgRightsCaches();
        return funcBMService.deleteBybmandqx(map);
    }

    /**
     * A null or empty list returns 0 with no query and no cache entry. Only the sign of the result
     * is stable: a database lookup returns the service count, a cache hit returns 1 or 0.
     */
    public int selectByOrgIdsAndFuncId(List<Integer> orgIds, String funcID) {
        int ret = 0;
        if (orgIds == null || orgIds.isEmpty()) {
            return ret;
        }
        String ownerKey = getOwnerKey(orgIds, funcID);
        Boolean isExi = ORG_RIGHTS_CACHES.get(ownerKey);
        if (isExi == null) {
            ret = funcBMService.selectByOrgIdsAndFuncId(orgIds, funcID);
            // Only the outcome is kept, so repeating the call returns 1, not the original count.
            ORG_RIGHTS_CACHES.put(ownerKey, ret > 0);
        } else {
            if (isExi) {
                ret = 1;
            }
        }
        return ret;
    }

    public List<Map<String, Object>> getDetailByOrgcode(String orgcode) {
        return funcBMService.getDetailByOrgcode(orgcode);
    }

    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
        return funcBMService.getDetailByValue(map);
    }

    public List<Map<String, Object>> getValueByValue(String modelname) {
        return funcBMService.getValueByValue(modelname);
    }

    public List<Map<String, Object>> getDetailByFuncId(String funcid) {
        return funcBMService.getDetailByFuncId(funcid);
    }

    public Set<Map<String, Object>> getDetailByOrgcodeSet(String orgcode) {
        return funcBMService.getDetailByOrgcodeSet(orgcode);
    }

    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return funcBMService.getDetailByValueSet(map);
    }

    public List<FuncBM> getExistByBmidAndQxidOfBatch(List<FuncBM> list) {
        return funcBMService.getExistByBmidAndQxidOfBatch(list);
    }

    @Transactional
    public int insertOfBatch(List<FuncBM> list) {
        clearOrgRightsCaches();
        return funcBMService.insertOfBatch(list);
    }

    @Transactional
    public int deleteByBmAndQxOfBatch(List<FuncBM> list) {
        clearOrgRightsCaches();
        return funcBMService.deleteByBmAndQxOfBatch(list);
    }

    public Set<Map<String, Object>> getDetailByOrgcodeSetOfBatch(List<String> list) {
        return funcBMService.getDetailByOrgcodeSetOfBatch(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> infoList) {
        return funcBMService.getDetailInfoByIdsTwo(infoList);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> infoList) {
        return funcBMService.getDetailInfoByIds(infoList);
    }

    /**
     * 获取归属标识码
     *
     * @param orgIds 组织集合
     * @param funcID 配置功能ID
     * @return
     */
    private String getOwnerKey(List<Integer> orgIds, String funcID) {
        // For example, orgIds [3, 1] and funcID "F" give "1:3:F".
        StringBuilder sb = new StringBuilder();
        // Sorting makes the key independent of list order, so [3, 1] and [1, 3] share one entry. A
        // null id throws.
        Collections.sort(orgIds);
        for (Integer t : orgIds) {
            sb.append(t.toString()).append(":");
        }
        sb.append(funcID);
        return sb.toString();
    }

    public Set<Map<String, Object>> getDetailByOrgIdNameSet(Map<String, Object> map) {
        return funcBMService.getDetailByOrgIdNameSet(map);
    }

    public int deleteByBmidOfBatch(List<String> list) {
        clearOrgRightsCaches();
        return funcBMService.deleteByBmidOfBatch(list);
    }

    @Override
    public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String, Object> map) {
        return funcBMService.getFuncByEmpcodeandZybm(map);
    }
}
