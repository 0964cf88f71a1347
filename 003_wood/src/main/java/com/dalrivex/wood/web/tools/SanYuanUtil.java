/*
 * Classifies a user ID against three fixed lists of two account IDs each. isSanYuan is true for
 * any of the six accounts. getSanYuanName returns the label of the first list that matches,
 * checked in the order system, security, audit.
 */
package com.dalrivex.wood.web.tools;

/**
 * 三员（系统管理员、安全保密管理员、安全审计员）账户判断
 */
public class SanYuanUtil {

	private static final String[] SYSADMINS = {"sysadminA", "sysadminB"};
	private static final String[] SECADMINS = {"secadminA", "secadminB"};
	private static final String[] AUDITADMINS = {"auditadminA", "auditadminB"};

	private SanYuanUtil() {
	}

	public static boolean isSanYuan(String userID) {
		return isSysadmin(userID) || isSecadmin(userID) || isAuditadmin(userID);
	}

	public static boolean isSysadmin(String userID) {
		return contains(SYSADMINS, userID);
	}

	public static boolean isSecadmin(String userID) {
		return contains(SECADMINS, userID);
	}

	public static boolean isAuditadmin(String userID) {
		return contains(AUDITADMINS, userID);
	}

	/**
	 * @return 三员名称，非三员时为null
	 */
	public static String getSanYuanName(String userID) {
		if (isSysadmin(userID)) {
			return "系统管理员";
		} else if (isSecadmin(userID)) {
			return "安全保密管理员";
		} else if (isAuditadmin(userID)) {
			return "安全审计员";
		}
		return null;
	}

	/**
	 * The match is exact and case-sensitive, using equals on the list entry, so a null userID
	 * matches nothing and every check returns false.
	 */
	private static boolean contains(String[] admins, String userID) {
		for (String admin : admins) {
			if (admin.equals(userID)) {
				return true;
			}
		}
		return false;
	}
}
