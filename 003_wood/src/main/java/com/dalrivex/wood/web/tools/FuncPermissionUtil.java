/*
 * Exposes the funcRight tag's permission check to Java code by delegating straight to
 * FuncRightTag.isOwnRight, so both always give the same answer.
 */
package com.dalrivex.wood.web.tools;

import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.web.tags.FuncRightTag;

/**
 * 功能权限判断
 */
public class FuncPermissionUtil {

	private FuncPermissionUtil() {
	}

	/**
	 * @return 用户是否拥有funcID功能权限（与funcRight标签同一判断）
	 */
	public static boolean isOwnFuncRight(CurrSessUser user, String funcID) {
		return FuncRightTag.isOwnRight(user, funcID);
	}
}
