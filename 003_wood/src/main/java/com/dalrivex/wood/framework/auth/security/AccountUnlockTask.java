/*
 * Scheduled job that unlocks accounts whose lock time has run out, then drops the cached password
 * of each account that was locked when the run began.
 */
package com.dalrivex.wood.framework.auth.security;

import com.dalrivex.wood.auth.facade.UserPasswordFacade;
import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.framework.common.tools.WoodCacheUtil;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 账户自动解锁（定时任务，见 applicationContext.xml）：锁定时长（启用的安全策略，默认30分钟）已过的账户解锁，
 * 并清除被锁定账户的密码缓存
 */
@Component
public class AccountUnlockTask {

	@Autowired
	private UserPasswordFacade userPasswordFacade;

	public void unlockAccounts() {
		List<UserPassword> lockedUsers = userPasswordFacade.getLockedUser();
		// With no locked users the safety strategy is never loaded.
		if (lockedUsers == null || lockedUsers.isEmpty()) {
			return;
		}
		SafeStrategy ss = WoodFacadeUtil.getSafestrategyFacade().getUsedSafeStrategy();
		// Lock minutes default to 30 when there is no strategy or its value is blank; a
		// non-numeric value makes parseInt throw.
		String timer = ss != null && StringUtils.isNotBlank(ss.getLockTimer()) ? ss.getLockTimer() : "30";
		userPasswordFacade.updateUserLockStatusAuto(Integer.parseInt(timer));
		for (UserPassword up : lockedUsers) {
			WoodCacheUtil.removeUserPWDCacheByUserID(up.getEmpCode());
		}
	}
}
