/*
 * Keeps per-user password history through PasswordMapper and uses SafestrategyMapper to decide how
 * many past records to retain. Saving invalidates earlier records, inserts the new one, then trims
 * history. Locking first makes sure a password row exists, creating one from a default password
 * when the user has none, and only then updates the lock.
 */
package com.dalrivex.wood.backstage.auth.service.impl;

import com.dalrivex.wood.backstage.auth.mapper.PasswordMapper;
import com.dalrivex.wood.backstage.auth.service.PasswordService;
import com.dalrivex.wood.backstage.security.mapper.SafestrategyMapper;
import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("passwordService")
public class PasswordServiceImpl implements PasswordService {

	@Autowired
	private PasswordMapper passwordMapper;
	@Autowired
	private SafestrategyMapper safestrategyMapper;
	
	@Override
	public Map<String,Object> queryPwdByUserID(String userid) {
		return passwordMapper.queryPwdByUserID(userid);
	}
	@Override
	public List<Map<String, Object>> queryPwdsByUserID(String userid) {
		return passwordMapper.queryPwdsByUserID(userid);
	}
	@Override
	public void saveCurrPwd(Map<String,Object> pwd) {
		// The map must hold the user code as a String under empcode; any other type there fails
		// the cast before anything is written.
		String userid = (String)pwd.get("empcode");
		//置同用户其它记录无效
		passwordMapper.updateAllByUserid(userid);
		//写入新口令
		passwordMapper.saveCurrPwd(pwd);
		//访问安全策略，查询最近几次
		SafeStrategy ss = safestrategyMapper.getUsedSafeStrategy();
		// With no active strategy or a blank near count, delOther does the trimming; otherwise the
		// parsed count decides, e.g. "5" calls delOtherByCount(userid, 5).
		if(ss==null||!StringUtils.isNotBlank(ss.getNearCount())) {
			passwordMapper.delOther(userid);//如果未定义安全策略，默认为1次保留
		}else {
			int nearCount = Integer.parseInt(ss.getNearCount());
			// A count of zero or below skips trimming entirely; a non-numeric count throws after
			// the new password has already been saved.
			if(nearCount>0) {
				passwordMapper.delOtherByCount(userid, nearCount);//移除之点次数以外的记录
			}
		}
	}
	@Override
	public void updateStateByID(String id) {
		passwordMapper.updateStateByID(id);
	}
	@Override
	public int isHas(Map<String, Object> pwd) {
		return passwordMapper.isHas(pwd);
	}
	@Override
	public int deleteObjsByCodesOfBatch(List<String> batchParasList) {
		return passwordMapper.deleteObjsByCodesOfBatch(batchParasList);
	}
	@Override
	public int updateLockByUsercode(String emp_code) {
		List<Map<String,Object>> pwd = passwordMapper.queryPwdsByUserID(emp_code);
		// A user with no password record gets one built from the fixed default, encrypted as code,
		// colon and encrypted default, so the lock update that follows has a row to change.
		if(pwd.size()==0) {
			Map<String,Object> map = new HashMap<>();
			map.put("id", UUID.randomUUID().toString());
			map.put("password", CryptoUtil.encryptString(emp_code+":"+CryptoUtil.encryptString("000000")));
			map.put("is_effective", "y");
			map.put("empcode", emp_code);
			map.put("createtime", new Date());
			map.put("isInitPassword", 1);
			passwordMapper.saveLockUserPwd(map);
		}
		return passwordMapper.updateLockByUsercode(emp_code);
	}
	@Override
	public void updateLockByCodeOfBanch(List<String> batchParasList) {
		// Each code is checked and given a default record separately; the lock is then applied to
		// the whole list in one batch call.
		for (String emp_code : batchParasList) {
			List<Map<String,Object>> pwd = passwordMapper.queryPwdsByUserID(emp_code);
			if(pwd.size()==0) {
				Map<String,Object> map = new HashMap<>();
				map.put("id", UUID.randomUUID().toString());
				map.put("password", CryptoUtil.encryptString(emp_code+":"+CryptoUtil.encryptString("000000")));
				map.put("is_effective", "y");
				map.put("empcode", emp_code);
				map.put("createtime", new Date());
				map.put("isInitPassword", 1);
				passwordMapper.saveLockUserPwd(map);
			}
		}
		passwordMapper.updateLockByCodeOfBanch(batchParasList);
	}
	

}
