/*
 * Declares account-lock and password-error operations on UserPassword records. Most are addressed
 * by user code (empcode). updateIsEffectiveFromYtoU, updateIsEffectiveFromLtoY, getLockedUser and
 * updateUserLockStatusAuto take no user code, only an error count, a time or nothing.
 */
package com.dalrivex.wood.auth.facade;

import com.dalrivex.wood.auth.model.UserPassword;

import java.sql.Timestamp;
import java.util.List;

public interface UserPasswordFacade {
    void updatePwdErrorCount(String empcode,Integer errorCount);

    void updateUserAccountLockStatusAndLockTime(String empcode,String status,Timestamp locktime);
    
    void updateUserLockStatusByCode(String empcode,String status);

    UserPassword queryUserPasswordByUserCode(String empcode);

    void updateUserLockTypeAndLockTime(String empcode);

    void updateIsEffectiveFromYtoU();

    void updateIsEffectiveFromLtoY(Integer errorCount);

    List<UserPassword> getLockedUser();

    void updateUserLockStatusAuto(Integer time);

    void insertPwd(String empcode, String psw);
}
