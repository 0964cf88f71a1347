/*
 * Holds one user's password row for table QMS_BASE_T_EMPPWD. It carries the stored ciphertext, the
 * effectiveness flag, the account lock status, lock type and lock time, the password error count,
 * an initial-password flag and an external open ID. WoodColumn annotations map each persisted
 * field to a column name, SQL type and length. The table's eliminate list names inherited audit
 * and workflow fields.
 */
package com.dalrivex.wood.auth.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.sql.Timestamp;

//该实体应继承BasicEntity
@WoodTable(name= "QMS_BASE_T_EMPPWD",remark = "用户密码表", eliminate = "sec,secv,creatorid,creator,createdate,state,wfstate,taskid,processinstid,activityid,activityname,workitem")
public class UserPassword extends BasicEntity<String> {
	
	@WoodColumn(name = "PASSWORD",type = "varchar2",length = 255,comment = "用户密码(密文)")
	private String passWord;
	
	@WoodColumn(name = "IS_EFFECTIVE",type = "varchar2",length = 2,comment = "是否有效(y:n:u:l[有效:无效:需要更改:锁定])")
	private String isEffective;
	
	@WoodColumn(name = "EMPCODE",type = "varchar2",length = 200,comment = "用户账号")
	private String empCode;
	/**
	 * Carries no WoodColumn annotation, unlike the fields around it.
	 */
	private String empName;
	
	@WoodColumn(name="CREATETIME",type="timestamp",comment="[密码创建时间]")
    private Timestamp createTime;

	@WoodColumn(name="STATUS" ,type="varchar2",length=2,comment="用户账户状态[y:n(正常:锁定)]")
	private String lockStatus;

	@WoodColumn(name="LOCKTYPE" ,type="varchar2",length=2,comment="账户密码锁定类型[l:t(长期:临时)]")
	private String lockType;
	
	@WoodColumn(name="LOCKTIME",type="timestamp",comment="[账户密码被锁定的时间]")
	private Timestamp lockTime;
	
	/**
	 * Boxed so an unset count can be null; getErrorPwdCount turns that into 0.
	 */
	@WoodColumn(name="ERROR_COUNT",type="number",length=2,comment="[输入密码错误次数统计]")
	private Integer errorPwdCount;

	//用户是否是初始密码
	@WoodColumn(name = "IS_INIT_PWD",type = "number",length = 1,comment = "是否为初始密码")
	private boolean isInitPassword = false;

	@WoodColumn(name = "OPENID", type = "varchar2", length = 50, comment = "微信唯一标识ID")
	private String openId;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * The getter is isInitPassword and the setter is setInitPassword, so under JavaBeans rules the
	 * bean property is initPassword, not isInitPassword.
	 */
	public boolean isInitPassword() {
		return isInitPassword;
	}

	public void setInitPassword(boolean initPassword) {
		isInitPassword = initPassword;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public String getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}

	public Timestamp getLockTime() {
		return lockTime;
	}

	public void setLockTime(Timestamp lockTime) {
		this.lockTime = lockTime;
	}

	/**
	 * Never returns null. An unset count reads as 0, so a caller can add 1 without a null check:
	 * null gives 0, and 0 + 1 gives 1.
	 */
	public Integer getErrorPwdCount() {
		return null==errorPwdCount?0:errorPwdCount.intValue();
	}

	public void setErrorPwdCount(Integer errorPwdCount) {
		this.errorPwdCount = errorPwdCount;
	}

	public String getLockType() {
		return lockType;
	}

	public void setLockType(String lockType) {
		this.lockType = lockType;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}
}
