/*
 * Bean for one security strategy row: password length bounds, a reminder cycle, a password reuse
 * window, a failure limit, lock settings, a session duration and two on/off switches. Every value
 * is a String, numeric ones included, so parsing, range checks and defaults are left to the code
 * that reads it. The eliminate list passed to @WoodTable matches the other entities in this
 * package except that it leaves out createdate.
 */
package com.dalrivex.wood.backstage.security.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

/**
 * <p>文件名称: SafeStrategy.java </p>
 * <p>文件描述: 此类描述的是：安全策略实体类 </p>
 */
@WoodTable(name="WOOD_BASE_T_SAFESTRATEGY",remark="安全策略表",eliminate="sec,secv,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class SafeStrategy extends BasicEntity<String> {
	/**
	 * Minimum and maximum length are separate strings, and nothing checks that the minimum is at
	 * most the maximum. A reader comparing them must parse them to integers first, since as
	 * strings "10" sorts before "8".
	 */
	@WoodColumn(name="pwd_Lendth_min",type ="varchar2",length=10 ,comment="密码最小长度")
	private String pwdLendthMin;
	@WoodColumn(name="pwd_Lendth_max" ,type ="varchar2",length=10 ,comment="密码最大长度")
	private String pwdLendthMax;
	@WoodColumn(name="cycle_Notify"  ,type ="varchar2",length=50 ,comment="周期提醒")
	private String cycleNotify;
	/**
	 * Kept as text of up to 50 characters. An empty or null value is not rejected here, and
	 * turning it into a count is up to callers.
	 */
	@WoodColumn(name="near_Count"  ,type ="varchar2",length=50 ,comment="密码不允许使用最近次数")
	private String nearCount;
	/**
	 * failNum, lockType and lockTimer are separate columns with no link enforced in this class.
	 * Setting one does not change the others.
	 */
	@WoodColumn(name="fail_Num"  ,type ="varchar2",length=50 ,comment="允许最大校验失败次数")
	private String failNum;
	@WoodColumn(name="lock_Type"  ,type ="varchar2",length=50 ,comment="锁定类型")
	private String lockType;
	@WoodColumn(name="lock_Timer"  ,type ="varchar2",length=50 ,comment="锁定时长")
	private String lockTimer;
	@WoodColumn(name="session_Timer"  ,type ="varchar2",length=50 ,comment="会话时长")
	private String sessionTimer;
	/**
	 * isUsed allows 20 characters while strictSave allows 10, although both column comments name
	 * the same pair of values.
	 */
	@WoodColumn(name="IS_USED"  ,type ="varchar2",length=20 ,comment="是否启用[on:off]")
	private String isUsed;
	@WoodColumn(name="STRICT_SAVE"  ,type ="varchar2",length=10 ,comment="安全加严[on:off]")
	private String strictSave;
	
	public String getStrictSave() {
		return strictSave;
	}
	public void setStrictSave(String strictSave) {
		this.strictSave = strictSave;
	}
	public String getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}
	public String getPwdLendthMin() {
		return pwdLendthMin;
	}
	public void setPwdLendthMin(String pwdLendthMin) {
		this.pwdLendthMin = pwdLendthMin;
	}
	public String getPwdLendthMax() {
		return pwdLendthMax;
	}
	public void setPwdLendthMax(String pwdLendthMax) {
		this.pwdLendthMax = pwdLendthMax;
	}
	public String getCycleNotify() {
		return cycleNotify;
	}
	public void setCycleNotify(String cycleNotify) {
		this.cycleNotify = cycleNotify;
	}
	public String getFailNum() {
		return failNum;
	}
	public void setFailNum(String failNum) {
		this.failNum = failNum;
	}
	public String getLockType() {
		return lockType;
	}
	public void setLockType(String lockType) {
		this.lockType = lockType;
	}
	public String getLockTimer() {
		return lockTimer;
	}
	public void setLockTimer(String lockTimer) {
		this.lockTimer = lockTimer;
	}
	public String getSessionTimer() {
		return sessionTimer;
	}
	public void setSessionTimer(String sessionTimer) {
		this.sessionTimer = sessionTimer;
	}
	public String getNearCount() {
		return nearCount;
	}
	public void setNearCount(String nearCount) {
		this.nearCount = nearCount;
	}
}
