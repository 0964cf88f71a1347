/*
 * Declares online-user operations on BasicFacade keyed by String. A record is addressed by the
 * pair of employee code and IP, or created from a CurrSessUser. Removal goes through the
 * array-of-maps delete, and listing through a paged query.
 */
package com.dalrivex.wood.backstage.sysadmin.facade;

import com.dalrivex.wood.backstage.sysadmin.model.OnlineUser;
import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.Page;

import java.util.Map;

public interface OnlineUserFacade extends BasicFacade<OnlineUser, String>{

	/**
	 * Both arguments are needed to pick one record, and the pair must be matched again in
	 * deleteByEmpcodeAndIP.
	 */
	OnlineUser selectByEmpcodeAndIP(String empCode, String ip);

	int deleteByEmpcodeAndIP(String empCode, String ip);

	/**
	 * Builds the record from session data rather than from an OnlineUser passed in.
	 */
	int insertByCurrSessUser(CurrSessUser currSessUser);

	String deletes(Map<String, String>[] params);

	Page<OnlineUser> queryOnlineUsers(OnlineUser onlineUser,Page<OnlineUser> pageObj);

}
