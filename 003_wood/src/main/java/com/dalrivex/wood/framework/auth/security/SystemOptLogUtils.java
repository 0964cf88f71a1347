/*
 * Records operation audit log entries for the current session user. The public overloads fix the
 * event category string, and the _QW, _YB, _WX and _GW variants also fix the level string, before
 * passing everything to addOpLog. addOpLog either saves in the caller's thread or hands the save
 * to a pooled thread. Overloads with no thread flag and no busi type use the pool, while the
 * overloads that take a busi type always save synchronously. The private helpers build a SystemLog
 * subclass chosen by SanYuanUtil's role checks on the user ID, fill it in, and pass it to the
 * matching OpLogFacade method.
 */
package com.dalrivex.wood.framework.auth.security;

import com.alibaba.dubbo.common.utils.NetUtils;
import com.dalrivex.wood.common.facade.OpLogFacade;
import com.dalrivex.wood.common.model.AuditadminLog;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.SecadminLog;
import com.dalrivex.wood.common.model.SysadminLog;
import com.dalrivex.wood.common.model.SystemLog;
import com.dalrivex.wood.common.model.UserLog;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.thread.core.WoodThreadPool;
import com.dalrivex.wood.thread.core.WoodThreadPool4Runnable;
import com.dalrivex.wood.thread.core.WoodThreadPoolType;
import com.dalrivex.wood.web.tools.SanYuanUtil;

import org.slf4j.Logger;

public class SystemOptLogUtils {

	private static final Logger logger = Logs.getLogger(SystemOptLogUtils.class);

	private SystemOptLogUtils() {
	}

	/**
	 * Looks the facade up in the application context on every call rather than keeping it, so the
	 * context must be initialised before any log is written.
	 */
	private static OpLogFacade getOpLogFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(OpLogFacade.class);
	}

	// --------------- 业务办理日志 begin ------------------//
	public static void addBusiOpLog(CurrSessUser csUser, SystemLog systemLog) {
		// Copies the given record's fields, but its getType() value becomes the new record's busi
		// type, not its log type; the log type is replaced with the business category string.
		// Because the type overload is used, the save is synchronous.
		addOpLog(csUser, systemLog.getOpname(), "业务办理事件", systemLog.getOplevel(), systemLog.getIssucess(),
				systemLog.getBeforeInfo(), systemLog.getAfterInfo(), systemLog.getType());
	}

	public static void addBusiOpLog(CurrSessUser csUser, String opName, String opLevel, String isSucess, String beforeInfo,
			String afterInfo) {
		// Runs on the thread pool, because the seven-argument addOpLog passes isUseThread as true.
		addOpLog(csUser, opName, "业务办理事件", opLevel, isSucess, beforeInfo, afterInfo);
	}

	public static void addBusiOpLog(CurrSessUser csUser, String opName, String opLevel, String isSucess,
                                    String beforeInfo, String afterInfo, boolean isUseThread) {
		addOpLog(csUser, opName, "业务办理事件", opLevel, isSucess, beforeInfo, afterInfo, isUseThread);
	}

	public static void addBusiOpLog(CurrSessUser csUser, String opName, String opLevel, String isSucess, String beforeInfo,
			String afterInfo, String type) {
		// Passing a busi type selects the overload that always saves synchronously and also stores
		// that type.
		addOpLog(csUser, opName, "业务办理事件", opLevel, isSucess, beforeInfo, afterInfo, type);
	}

	public static void addBusiOpLog_QW(CurrSessUser csUser, String opName, String isSucess, String beforeInfo, String afterInfo) {
		// The four level wrappers differ only in the fixed level string "轻微", "一般", "危险" or "高危",
		// and all of them take the threaded path.
		addBusiOpLog(csUser, opName, "轻微", isSucess, beforeInfo, afterInfo);
	}

	public static void addBusiOpLog_YB(CurrSessUser csUser, String opName, String isSucess, String beforeInfo, String afterInfo) {
		addBusiOpLog(csUser, opName, "一般", isSucess, beforeInfo, afterInfo);
	}

	public static void addBusiOpLog_WX(CurrSessUser csUser, String opName, String isSucess, String beforeInfo, String afterInfo) {
		addBusiOpLog(csUser, opName, "危险", isSucess, beforeInfo, afterInfo);
	}

	public static void addBusiOpLog_GW(CurrSessUser csUser, String opName, String isSucess, String beforeInfo, String afterInfo) {
		addBusiOpLog(csUser, opName, "高危", isSucess, beforeInfo, afterInfo);
	}

	// --------------- 业务办理日志 end --------------------//

	// --------------- 系统安全日志 begin ------------------//
	public static void addSystemSecOpLog(CurrSessUser csUser, String opName, String opLevel, String isSucess,
			String beforeInfo, String afterInfo) {
		// Same flow as the business log, but with the "系统安全事件" category; always threaded.
		addOpLog(csUser, opName, "系统安全事件", opLevel, isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemSecOpLog_QW(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemSecOpLog(csUser, opName, "轻微", isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemSecOpLog_YB(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemSecOpLog(csUser, opName, "一般", isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemSecOpLog_WX(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemSecOpLog(csUser, opName, "危险", isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemSecOpLog_GW(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemSecOpLog(csUser, opName, "高危", isSucess, beforeInfo, afterInfo);
	}

	// --------------- 系统安全日志 end --------------------//

	// --------------- 系统维护日志 begin ------------------//
	public static void addSystemWHOpLog(CurrSessUser csUser, String opName, String opLevel, String isSucess,
			String beforeInfo, String afterInfo) {
		// Same flow again, with the "系统维护事件" category; always threaded.
		addOpLog(csUser, opName, "系统维护事件", opLevel, isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemWHOpLog_QW(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemWHOpLog(csUser, opName, "轻微", isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemWHOpLog_YB(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemWHOpLog(csUser, opName, "一般", isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemWHOpLog_WX(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemWHOpLog(csUser, opName, "危险", isSucess, beforeInfo, afterInfo);
	}

	public static void addSystemWHOpLog_GW(CurrSessUser csUser, String opName, String isSucess, String beforeInfo,
			String afterInfo) {
		addSystemWHOpLog(csUser, opName, "高危", isSucess, beforeInfo, afterInfo);
	}

	// --------------- 系统维护日志 end --------------------//
	public static void addOpLog(CurrSessUser csUser, String opName, String logType, String opLogLevel, String isSucess) {
		// When no before or after info is given, empty strings are stored rather than null.
		addOpLog(csUser, opName, logType, opLogLevel, isSucess, "", "");
	}

	public static void addOpLog(CurrSessUser csUser, String opName, String logType, String opLogLevel, String isSucess,
			boolean isUseThread) {
		addOpLog(csUser, opName, logType, opLogLevel, isSucess, "", "", isUseThread);
	}

	public static void addOpLog(CurrSessUser csUser, String opName, String logType, String opLogLevel, String isSucess,
			String beforeInfo, String afterInfo) {
		addOpLog(csUser, opName, logType, opLogLevel, isSucess, beforeInfo, afterInfo, true);
	}

	public static void addOpLog(CurrSessUser csUser, String opName, String logType, String opLogLevel, String isSucess,
			String beforeInfo, String afterInfo, boolean isUseThread) {
		// With false, the facade call runs in the caller's thread, so its exceptions reach the
		// caller; with true, they do not.
		if (isUseThread) {
			MyTools.saveOpLogByThread(csUser, opName, logType, opLogLevel, isSucess, beforeInfo, afterInfo);
		} else {
			MyTools.saveOpLog(csUser, opName, logType, opLogLevel, isSucess, beforeInfo, afterInfo);
		}
	}

	public static void addOpLog(CurrSessUser csUser, String opName, String logType, String opLogLevel, String isSucess,
			String beforeInfo, String afterInfo, String type) {
		// This overload has no thread option: the record, including its busi type, is written
		// before the method returns.
		MyTools.saveOpLog(csUser, opName, logType, opLogLevel, isSucess, beforeInfo, afterInfo, type);
	}

	/**
	 * Both saveOpLog variants are identical except that the second also sets the busi type, so a
	 * change to one usually belongs in the other.
	 */
	private static class MyTools {

		private static void saveOpLogByThread(CurrSessUser csUser, String opName, String logType, String opLogLevel,
				String isSucess, String beforeInfo, String afterInfo) {
			try {
				WoodThreadPool pool = WoodThreadPool4Runnable.getInstance(WoodThreadPoolType.FIX_POOL, false);
				// The task waits 500 ms before saving and holds the same csUser object, so any
				// change the caller makes to it in that time shows up in the saved record.
				pool.exe(() -> {
					try {
						Thread.sleep(500L);
					} catch (Exception e) {
						// a failed delay does not stop the log from being saved
					}
					// An exception thrown here inside the task is not caught by the outer catch,
					// which only covers getting the pool, submitting and closing.
					saveOpLog(csUser, opName, logType, opLogLevel, isSucess, beforeInfo, afterInfo);
				});
				pool.close();
			} catch (Exception e) {
				// Failures to get or use the pool are only logged; the caller is not told and the
				// entry is not saved.
				logger.error("保存用户操作日志时异常：", e);
			}
		}

		private static void saveOpLog(CurrSessUser csUser, String opName, String logType, String opLogLevel, String isSucess,
				String beforeInfo, String afterInfo) {
			// csUser must not be null, since its user ID is read without a check.
			String userID = csUser.getUserID();
			if (SanYuanUtil.isSanYuan(userID)) {
				// This changes the user name on the caller's own CurrSessUser object, so the new
				// name stays after this call.
				csUser.setUserName(SanYuanUtil.getSanYuanName(userID));
			}
			SystemLog opLog = null;
			// The order here must match the facade dispatch below: the casts there are valid only
			// because both chains test the same user ID in the same order.
			if (SanYuanUtil.isSysadmin(userID)) {
				opLog = new SysadminLog(csUser);
			} else if (SanYuanUtil.isSecadmin(userID)) {
				opLog = new SecadminLog(csUser);
			} else if (SanYuanUtil.isAuditadmin(userID)) {
				opLog = new AuditadminLog(csUser);
			} else {
				opLog = new UserLog(csUser);
			}
			opLog.setOpname(opName);
			opLog.setType(logType);
			opLog.setOplevel(opLogLevel);
			opLog.setIssucess(isSucess);
			opLog.setBeforeInfo(beforeInfo);
			opLog.setAfterInfo(afterInfo);
			// Stores the local host address of the machine writing the log, from Dubbo's NetUtils,
			// in attr2.
			opLog.setAttr2(NetUtils.getLocalHost());
			if (SanYuanUtil.isSysadmin(userID)) {
				getOpLogFacade().addSysadminLog((SysadminLog) opLog);
			} else if (SanYuanUtil.isSecadmin(userID)) {
				getOpLogFacade().addSecadminLog((SecadminLog) opLog);
			} else if (SanYuanUtil.isAuditadmin(userID)) {
				getOpLogFacade().addAuditadminLog((AuditadminLog) opLog);
			} else {
				// Any user not matched by the three admin checks is logged as a business user.
				getOpLogFacade().addBusinessUserLog((UserLog) opLog);
			}
		}

		private static void saveOpLog(CurrSessUser csUser, String opName, String logType, String opLogLevel, String isSucess,
				String beforeInfo, String afterInfo, String type) {
			String userID = csUser.getUserID();
			if (SanYuanUtil.isSanYuan(userID)) {
				csUser.setUserName(SanYuanUtil.getSanYuanName(userID));
			}
			SystemLog opLog = null;
			if (SanYuanUtil.isSysadmin(userID)) {
				opLog = new SysadminLog(csUser);
			} else if (SanYuanUtil.isSecadmin(userID)) {
				opLog = new SecadminLog(csUser);
			} else if (SanYuanUtil.isAuditadmin(userID)) {
				opLog = new AuditadminLog(csUser);
			} else {
				opLog = new UserLog(csUser);
			}
			opLog.setOpname(opName);
			opLog.setType(logType);
			opLog.setOplevel(opLogLevel);
			opLog.setIssucess(isSucess);
			opLog.setBeforeInfo(beforeInfo);
			opLog.setAfterInfo(afterInfo);
			// The only step not found in the seven-argument variant.
			opLog.setBusiType(type);
			opLog.setAttr2(NetUtils.getLocalHost());
			if (SanYuanUtil.isSysadmin(userID)) {
				getOpLogFacade().addSysadminLog((SysadminLog) opLog);
			} else if (SanYuanUtil.isSecadmin(userID)) {
				getOpLogFacade().addSecadminLog((SecadminLog) opLog);
			} else if (SanYuanUtil.isAuditadmin(userID)) {
				getOpLogFacade().addAuditadminLog((AuditadminLog) opLog);
			} else {
				getOpLogFacade().addBusinessUserLog((UserLog) opLog);
			}
		}
	}
}
