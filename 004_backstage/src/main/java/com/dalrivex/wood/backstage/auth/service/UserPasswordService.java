/*
 * Extends the generic entity service for UserPassword, keyed by String, with updates for error
 * counts, lock status and lock time, changes of effective state, a query of locked users, and
 * direct insertion of a password for an employee code.
 */
package com.dalrivex.wood.backstage.auth.service;

import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.sql.Timestamp;
import java.util.List;

public interface UserPasswordService  extends BasicEntityService<UserPassword,String> {

	void updatePwdErrorCount(String pwdID,Integer pwdErrorCount);
	
	void updateUserAccountLockStatusAndLockTime(String pwdID,String status,Timestamp lockTime);
	
	UserPassword queryUserPasswordByUserCode(String userCode);
	
	/**
	 *修改人员的锁定状态，用于没有登录账号人员的锁定和解锁
	 * @param empCode
	 * @param status
	 */
	void updateUserLockStatusByCode(String empCode ,String status);
	
	void updateUserLockTypeAndLockTime(String status);
	
	void updateIsEffectiveFromYtoU();//有效状态y口令，长期不修改的就改为u口令
	
	void updateIsEffectiveFromLtoY(Integer timeDiff);
	
	List<UserPassword> getLockedUser();
	
    void updateUserLockStatusAuto(Integer lockSpace);
    
    void updateLockByCodeOfBanch(List<String> batchParasList);
    
    /**
     * The implementation stores the encryption of emp_code, a colon and pwd, not pwd alone.
     */
    void insertPwd(String emp_code,String pwd);

}
