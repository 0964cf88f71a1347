/*
 * Declares password-record operations keyed by user code: reading the current or all records,
 * saving a new current one, changing state, checking existence, batch deletion, and locking single
 * or batched users.
 */
package com.dalrivex.wood.backstage.auth.service;

import java.util.List;
import java.util.Map;

public interface PasswordService {
     
    Map<String,Object> queryPwdByUserID(String userid);
    List<Map<String,Object>> queryPwdsByUserID(String userid);
    void saveCurrPwd(Map<String,Object> pwd);
    void updateStateByID(String id);
    int isHas(Map<String,Object> pwd); 
    
    int deleteObjsByCodesOfBatch(List<String> batchParasList);
    int updateLockByUsercode(String emp_code);
    
    void updateLockByCodeOfBanch(List<String> batchParasList);
}
