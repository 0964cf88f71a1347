package com.dalrivex.wood.backstage.func.substance;

import com.dalrivex.wood.backstage.func.service.FuncRYService;
import com.dalrivex.wood.func.facade.FuncRYFacade;
import com.dalrivex.wood.func.model.FuncRY;

import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Facade over FuncRYService that caches, for each employee and function pair, whether
 * selectByRyidAndQxid found any rows. Other reads pass straight through.
 */
@Service("funcRYSubstance")
/**
 * 缓存 员工功能
 *
 */
public class FuncRYSubstance implements FuncRYFacade {

    /**
     * Static, so one map serves every instance in the JVM. It holds true or false per ryid and
     * qxid key and is emptied whole by each write method.
     */
    private static Map<String, Boolean> EMP_RIGHTS_CACHES = new ConcurrentHashMap<String, Boolean>();

    @Autowired
    private FuncRYService funcRYService;

    /**
     * Only the sign of the result is stable. The first call for a key returns the service count,
     * and later calls return 1 or 0. A null funcRY throws.
     */
    public int selectByRyidAndQxid(FuncRY funcRY) {
        int ret = 0;
        String ownerKey = getOwnerKey(funcRY);
        Boolean isExi = EMP_RIGHTS_CACHES.get(ownerKey);
        if (isExi == null) {
            ret = funcRYService.selectByRyidAndQxid(funcRY);
            // The key uses only ryid and qxid, so queries that differ in other funcRY fields share
            // one entry.
            EMP_RIGHTS_CACHES.put(ownerKey, ret > 0);
        } else {
            if (isExi) {
                ret = 1;
            }
        }
        return ret;
    }

    @Transactional
    public int deleteByPrimaryKey(String id) {
        // A write can change the answer for many employee and function pairs, and their keys are
        // not known here, so the whole cache is dropped.
        clearCaches();
        return funcRYService.deleteByPrimaryKey(id);
    }

    @Transactional
    public int insert(FuncRY record) {
        clearCaches();
        return funcRYService.insert(record);
    }

    @Transactional
    public int insertSelective(FuncRY record) {
        clearCaches();
        return funcRYService.insertSelective(record);
    }

    public FuncRY selectByPrimaryKey(String id) {
        return funcRYService.selectByPrimaryKey(id);
    }

    @Transactional
    public int updateByPrimaryKeySelective(FuncRY record) {
        clearCaches();
        return funcRYService.updateByPrimaryKeySelective(record);
    }

    @Transactional
    public int updateByPrimaryKey(FuncRY record) {
        clearCaches();
        return funcRYService.updateByPrimaryKey(record);
    }

    @Transactional
    public int deleteByRYID(String ryid) {
        clearCaches();
        return funcRYService.deleteByRYID(ryid);
    }

    public List<FuncRY> selectAllByryId(String ryId) {
        return funcRYService.selectAllByryId(ryId);
    }

    @Transactional
    public Integer deleteByryandqx(Map<String, Object> map) {
        clearCaches();
        return funcRYService.deleteByryandqx(map);
    }

    public List<Map<String, Object>> getDetailByEmpcode(String empcode) {
        return funcRYService.getDetailByEmpcode(empcode);
    }

    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
        return funcRYService.getDetailByValue(map);
    }

    public List<Map<String, Object>> getValueByValue(String modelname) {
        return funcRYService.getValueByValue(modelname);
    }

    public List<Map<String, Object>> getDetailByFuncId(String funcid) {
        return funcRYService.getDetailByFuncId(funcid);
    }

    public Set<Map<String, Object>> getDetailByEmpcodeSet(String empcode) {
        return funcRYService.getDetailByEmpcodeSet(empcode);
    }

    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return funcRYService.getDetailByValueSet(map);
    }

    @Transactional
    public int deleteByRyAndQxOfBatch(List<FuncRY> array) {
        clearCaches();
        return funcRYService.deleteByRyAndQxOfBatch(array);
    }

    public List<FuncRY> getExistByRyidAndQxidOfBatch(List<FuncRY> list) {
        return funcRYService.getExistByRyidAndQxidOfBatch(list);
    }

    @Transactional
    public int insertOfBatch(List<FuncRY> list) {
        clearCaches();
        return funcRYService.insertOfBatch(list);
    }

    @Transactional
    public int deleteByRyidOfBanch(List<String> list) {
        clearCaches();
        return funcRYService.deleteByRyidOfBanch(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> infoList) {
        return funcRYService.getDetailInfoByIdsTwo(infoList);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> infoList) {
        return funcRYService.getDetailInfoByIds(infoList);
    }

    /**
     * 人员权限唯一识别码
     * @param funcRY 授权查询类
     * @return
     */
    private String getOwnerKey(FuncRY funcRY) {
        // For example, ryid "7" and qxid "9" give "7:9". A null qxid is appended as the text
        // "null".
        StringBuilder sb = new StringBuilder(funcRY.getRyid());
        sb.append(":").append(funcRY.getQxid());
        return sb.toString();
    }

    private static void clearCaches() {
        EMP_RIGHTS_CACHES.clear();
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    EMP_RIGHTS_CACHES.clear();
                }
            });
        }
    }

    @Override
    public Set<Map<String, Object>> getDetailByFuncSet(Map<String, Object> map) {
        return funcRYService.getDetailByFuncSet(map);
    }

    @Override
    public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String, Object> map) {
        return funcRYService.getFuncByEmpcodeandZybm(map);
    }
}
