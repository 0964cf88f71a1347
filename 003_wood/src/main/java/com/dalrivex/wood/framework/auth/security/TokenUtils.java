/*
 * Builds and reads encrypted tokens made of a random UUID, a user part and a secret part joined by
 * TOKEN_SPLITOR. A user token carries the user ID and a password value. A temporary token carries
 * a user key and a separately encrypted pair of creation time and validity days. Readers decrypt
 * with CryptoUtil and split on the separator, so the field order in createToken and the indexes
 * read must stay in step.
 */
package com.dalrivex.wood.framework.auth.security;

import com.dalrivex.wood.tools.common.CommonUtils;
import com.dalrivex.wood.tools.common.CryptoUtil;

public class TokenUtils {

	/**
	 * Used both to join and to split fields; String.split treats it as a regular expression, so no
	 * field may contain it.
	 */
	public final static String TOKEN_SPLITOR = "z-j-t:@:w-o-o-d";

	private TokenUtils() {
	}

	public static String createUserTempToken(String tempUserKey, int termOfValidity) {
		Long tokenCreateTime = System.currentTimeMillis();
		StringBuilder unlockingKey = new StringBuilder(tokenCreateTime.toString());
		unlockingKey.append(TOKEN_SPLITOR);
		// Validity is in days; zero or a negative value becomes 5.
		unlockingKey.append(termOfValidity > 0 ? termOfValidity : 5);
		// The unlocking key is encrypted on its own and then encrypted again as part of the whole
		// token.
		return TokenTools.createToken(tempUserKey, CryptoUtil.encryptString(unlockingKey.toString()));
	}

	public static boolean validUserTempToken(String tempUserToken) {
		Long tokenCreateTime = getTokenCreateTimeByUserTempToken(tempUserToken);
		int tokenLifeCycle = getTermOfValidityByUserTempToken(tempUserToken);
		// Validity has a floor of 15 days: 5 days gives 15 × 86,400,000 = 1,296,000,000 ms, and 30
		// days gives 2,592,000,000 ms.
		long tokenLifeCycleTime = (tokenLifeCycle > 15 ? tokenLifeCycle : 15) * 24L * 60 * 60 * 1000;
		Long currTime = System.currentTimeMillis();
		// Only expiry is checked here; a token that splits into too few fields, or has non-numeric
		// ones, throws instead of returning false.
		Long timeDifference = currTime - tokenCreateTime;
		if (timeDifference > tokenLifeCycleTime) {
			return false;
		}
		return true;
	}

	public static String getUserKeyByUserTempToken(String tempUserToken) {
		String[] tokenSrcs = TokenTools.getTokenSrcArray(tempUserToken);
		// Index 0 is the UUID, 1 is the user key, and 2 is the encrypted unlocking key.
		return tokenSrcs[1];
	}

	public static int getTermOfValidityByUserTempToken(String tempUserToken) {
		String[] unlockingKey = TokenTools.getUnlockingKeyArrayByUserTempToken(tempUserToken);
		return Integer.valueOf(unlockingKey[1]);
	}

	public static Long getTokenCreateTimeByUserTempToken(String tempUserToken) {
		String[] unlockingKey = TokenTools.getUnlockingKeyArrayByUserTempToken(tempUserToken);
		return Long.valueOf(unlockingKey[0]);
	}

	public static String createUserToken(String userID, String pwd) {
		return TokenTools.createToken(userID, pwd);
	}

	public static String getUserIDByToken(String token) {
		// Null, empty and the literal "null" all give "", which validToken treats as invalid.
		if (token == null || "".equals(token) || "null".equals(token)) {
			return "";
		}
		return TokenTools.getTokenSrcArray(token)[1];
	}

	public static String getPwdByToken(String token) {
		if (token == null || "".equals(token) || "null".equals(token)) {
			return "";
		}
		return TokenTools.getTokenSrcArray(token)[2];
	}

	public static boolean validToken(String token) {
		if (token == null || "".equals(token) || "null".equals(token)) {
			return false;
		}
		String userID = getUserIDByToken(token);
		String pwd = getPwdByToken(token);
		if (userID == null || "".equals(userID)) {
			return false;
		}
		if (pwd == null || "".equals(pwd)) {
			return false;
		}
		String srcPwd = CryptoUtil.decryptString(pwd);
		// The token is valid when the decrypted password starts with the token's user ID before
		// the first ':'. For example, user "u1" with a password that decrypts to "u1:xyz" passes.
		if (userID.equals(srcPwd.split(":")[0])) {
			return true;
		}
		return false;
	}

	public static String getPwdByUserKey(String userKey) {
		String srcUserKey = CryptoUtil.decryptString(userKey);
		String[] srcUserKeys = srcUserKey.split("&");
		// String.split never returns null; fewer than two '&' pieces gives "".
		String pwd_ = (srcUserKeys != null && srcUserKeys.length > 1) ? srcUserKeys[1] : null;
		return pwd_ == null ? "" : CryptoUtil.encryptString(pwd_);
	}

	private static class TokenTools {

		private static String getTokenSrc(String token) {
			return CryptoUtil.decryptString(token);
		}

		private static String[] getTokenSrcArray(String token) {
			String tempTokenSrc = getTokenSrc(token);
			return tempTokenSrc.split(TOKEN_SPLITOR);
		}

		private static String[] getUnlockingKeyArrayByUserTempToken(String tempUserToken) {
			String[] tokenSrcs = getTokenSrcArray(tempUserToken);
			String unlockingKeySrc = CryptoUtil.decryptString(tokenSrcs[2]);
			return unlockingKeySrc.split(TOKEN_SPLITOR);
		}

		private static String createToken(String userIdentification, String unlockingKey) {
			// A fresh UUID makes two tokens built from the same inputs differ.
			String onlyKey = CommonUtils.getUUID();
			StringBuffer tokens = new StringBuffer();
			tokens.append(onlyKey).append(TOKEN_SPLITOR).append(userIdentification).append(TOKEN_SPLITOR).append(unlockingKey);
			return CryptoUtil.encryptString(tokens.toString());
		}
	}
}
