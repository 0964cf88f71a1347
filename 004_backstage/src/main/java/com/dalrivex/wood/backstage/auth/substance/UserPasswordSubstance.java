/*
 * Acts as a pass-through Spring bean named "userPasswordSubstance" for the UserPasswordFacade
 * contract: each method forwards its arguments unchanged to the single injected
 * UserPasswordService and returns its result, adding no checks, state or transaction handling. The
 * error-count, lock-status and lookup methods mirror the same calls in AuthSubstance, so both
 * beans reach the same service.
 */
package com.dalrivex.wood.backstage.auth.substance;

import com.dalrivex.wood.auth.facade.UserPasswordFacade;
import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.backstage.auth.service.UserPasswordService;
import com.dalrivex.wood.common.system.Logs;

import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userPasswordSubstance")
public class UserPasswordSubstance implements UserPasswordFacade {

    private static Logger logger = Logs.getLogger(UserPasswordSubstance.class);

    @Autowired
    private UserPasswordService userPasswordService;



    public void updatePwdErrorCount(String pwdID,Integer count) {
        userPasswordService.updatePwdErrorCount(pwdID,count);
    }

    public void updateUserAccountLockStatusAndLockTime(String pwdID, String status,Timestamp lockTime) {
        userPasswordService.updateUserAccountLockStatusAndLockTime(pwdID, status,lockTime);
    }

    public UserPassword queryUserPasswordByUserCode(String userCode) {
        return userPasswordService.queryUserPasswordByUserCode(userCode);
    }

    @Override
    public void updateUserLockStatusByCode(String empCode, String status) {
         userPasswordService.updateUserLockStatusByCode(empCode,status);
    }

    /**
     * Unlike updateUserLockStatusByCode, no user code is passed, so the update is not narrowed to
     * one account here.
     */
    @Override
    public void updateUserLockTypeAndLockTime(String status) {
        userPasswordService.updateUserLockTypeAndLockTime(status);
    }

    @Override
    public void updateIsEffectiveFromYtoU() {
        userPasswordService.updateIsEffectiveFromYtoU();
    }

    /**
     * failNum here and errorPwdCount below are forwarded as is, with no null or range check in
     * this class.
     */
    @Override
    public void updateIsEffectiveFromLtoY(Integer failNum) {
        userPasswordService.updateIsEffectiveFromLtoY(failNum);
    }

    @Override
    public List<UserPassword> getLockedUser() {
        return userPasswordService.getLockedUser();
    }

    @Override
    public void updateUserLockStatusAuto(Integer errorPwdCount) {
        userPasswordService.updateUserLockStatusAuto(errorPwdCount);
    }


    public void insertPwd(String userCode, String pwd) {
        userPasswordService.insertPwd(userCode, pwd);
    }

}
