/*
 * Spring service for UserPassword entities that inherits generic entity operations from
 * BasicEntityServiceImpl and adds password-specific updates, mostly delegated to
 * UserPasswordMapper. The mapper arrives through putMapper, which both the inherited methods and
 * this class rely on. Locking an employee by code either updates an existing record or, when none
 * exists, inserts a locked one holding an encrypted default password.
 */
package com.dalrivex.wood.backstage.auth.service.impl;

import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.backstage.auth.mapper.UserPasswordMapper;
import com.dalrivex.wood.backstage.auth.service.UserPasswordService;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.CryptoUtil;

import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userPasswordService")
public class UserPasswordServiceImpl extends BasicEntityServiceImpl<UserPassword, String,UserPasswordMapper> implements UserPasswordService{
    private static Logger logger = Logs.getLogger(UserPasswordServiceImpl.class);
	
	private UserPasswordMapper userPasswordMapper;

	/**
	 * This autowired setter fills both the typed field and the inherited baseMapper, so inherited
	 * methods and the ones here share one mapper; until it runs, both are null.
	 */
	@Autowired
	@Override
	protected void putMapper(UserPasswordMapper baseMapper) {
		this.userPasswordMapper = baseMapper;
		this.baseMapper = baseMapper;
	}
	
	@Override
	public void updatePwdErrorCount(String pwdID,Integer pwdErrorCount) {
		userPasswordMapper.updatePwdErrorCount(pwdID, pwdErrorCount);
	}
	
	@Override
	public void updateUserAccountLockStatusAndLockTime(String pwdID, String status, Timestamp lockTime) {
		userPasswordMapper.updateUserAccountLockStatusAndLockTime(pwdID, status, lockTime);
	}
	
	@Override
	public void updateUserLockStatusByCode(String empCode ,String status) {
		//首先查询改用户口令记录是否存在需要解锁的人员,如果没有则插入
		UserPassword up = userPasswordMapper.queryUserPasswordByUserCode(empCode);
		// When no record is found, a new effective, locked row is inserted and the status argument
		// is not used; otherwise only the stored lock status is set to status.
		if(up == null) {
			//未查询到用户记录，则为初次锁定，初始化密码密文存储入库
			String pwd = CryptoUtil.encryptString(empCode + ":" +CryptoUtil.encryptString("000000"));//默认初始化密码为“000000”
			UserPassword userPassword = new UserPassword();
			// The primary key comes from the entity's own gotPK before insertion.
			userPassword.setId(userPassword.gotPK());
			userPassword.setIsEffective("y");
			userPassword.setPassWord(pwd);
			userPassword.setInitPassword(false);
			userPassword.setEmpCode(empCode);
			userPassword.setLockStatus("y");
			// The later setInitPassword call wins, so the row is stored flagged as an initial
			// password.
			userPassword.setInitPassword(true);
			userPasswordMapper.insertSelective(userPassword);
		}else {
			//说明用户记录已经存在只需要修改上锁状态即可
			userPasswordMapper.updateUserLockStatusByCode(empCode,status);
		}
	}
	
	@Override
	public UserPassword queryUserPasswordByUserCode(String userCode) {
		return userPasswordMapper.queryUserPasswordByUserCode(userCode);
	}
	
	@Override
	public void updateUserLockTypeAndLockTime(String status) {
		userPasswordMapper.updateUserLockTypeAndLockTime(status);
	}
	
	@Override
	public void updateIsEffectiveFromYtoU() {
		userPasswordMapper.updateIsEffectiveFromYtoU();
	}
	
	@Override
	public void updateIsEffectiveFromLtoY(Integer timeDiff) {
		userPasswordMapper.updateIsEffectiveFromLtoY(timeDiff);
	}
	
	@Override
	public List<UserPassword> getLockedUser() {
		return userPasswordMapper.getLockedUser();
	}
	
	@Override
	public void updateUserLockStatusAuto(Integer lockSpace) {
		userPasswordMapper.updateUserLockStatusAuto(lockSpace);
	}
	
	@Override
	public void updateLockByCodeOfBanch(List<String> batchParasList) {
		
	}
	
	@Override
	public void insertPwd(String emp_code, String pwd) {
		// The stored value encrypts emp_code, a colon and pwd as given, whereas the lock path
		// places an already encrypted default after the colon.
		pwd = CryptoUtil.encryptString(emp_code + ":" +pwd);
		UserPassword userPassword = new UserPassword();
		userPassword.setId(userPassword.gotPK());
		userPassword.setIsEffective("y");
		userPassword.setPassWord(pwd);
		// The new row is effective, has lockStatus y, and is flagged as not an initial password.
		userPassword.setInitPassword(false);
		userPassword.setEmpCode(emp_code);
		userPassword.setLockStatus("y");
		userPasswordMapper.insertSelective(userPassword);
	}
	
}
