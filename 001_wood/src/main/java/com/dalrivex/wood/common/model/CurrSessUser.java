/*
 * Holds what a logged-in session knows about one user: identity, the main organization and its
 * head organization, contact and login-origin details, lists of secondary organizations and roles,
 * free-form extension attributes, licensing times, and the request URIs a temporary session may
 * reach. It is a Serializable bean, so the nested Group, Role and SysAuthInfo types are
 * Serializable too and carry their own serialVersionUID. A value put into extendsAttrs that is not
 * Serializable makes serializing the whole user fail with NotSerializableException. putGroup and
 * putRole build a nested entry and append it to whichever list the field currently holds.
 */
package com.dalrivex.wood.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 当前会话用户
 */
public class CurrSessUser implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/** 用户ID（登录名） */
	private String userID;
	/** 用户姓名 */
	private String userName;
	/** 用户会话标识 */
	private String userKey;
	/** 本次登录ID */
	private String currLoginID;
	/** 用户有效性 */
	private boolean effective;
	/** 主机构ID */
	private String groupID;
	/** 主机构名称 */
	private String groupName;
	/** 主机构编码 */
	private String groupCode;
	/** 主机构序列 */
	private String orgSeq;
	/** 机构编码全路径 */
	private String orgcodesp;
	/** 机构名称全路径 */
	private String orgnamesp;
	/** 头部机构ID */
	private String porgId;
	/** 头部机构编码 */
	private String porgCode;
	/** 头部机构名称 */
	private String porgName;
	/** 邮箱 */
	private String email;
	/** 手机 */
	private String mobile;
	/** 上级ID */
	private String supermanid;
	/** 英文名 */
	private String englishname;
	/** 英文名.姓名首字拼音 */
	private String englishnamePj;
	/** 登录IP */
	private String loginIP;
	/** 登录主机 */
	private String loginHost;
	/** 登录MAC */
	private String loginMac;
	/** 下次授权验证时间 */
	private long nextAuthTime;
	/** 非主机构 */
	private List<Group> groups = new ArrayList<Group>();
	/** 角色 */
	private List<Role> roles = new ArrayList<Role>();
	/** 扩展属性 */
	private Map<String, Object> extendsAttrs = new HashMap<String, Object>();
	/** 授权信息 */
	private SysAuthInfo sysAuthInfo = new SysAuthInfo();
	/** 临时会话允许访问的URI */
	private Set<String> tempSessionAllowRquestURI = new HashSet<String>();

	/** 添加非主机构 */
	public void putGroup(String groupID, String groupName, String groupCode, String groupSeq) {
		// Builds a new Group on every call with no duplicate check, so calling twice with the same
		// groupID leaves two entries.
		Group group = new Group();
		group.setGroupID(groupID);
		group.setGroupName(groupName);
		group.setGroupCode(groupCode);
		group.setGroupSeq(groupSeq);
		// Appends to the list groups currently references, so after setGroups the caller's own
		// list is changed, and an unmodifiable list passed in makes this throw
		// UnsupportedOperationException.
		groups.add(group);
	}

	/** 添加角色 */
	public void putRole(String roleID, String roleName) {
		// Same pattern as putGroup: each call appends a fresh Role, duplicates included, to the
		// list held in roles.
		Role role = new Role();
		role.setRoleID(roleID);
		role.setRoleName(roleName);
		roles.add(role);
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getCurrLoginID() {
		return currLoginID;
	}

	public void setCurrLoginID(String currLoginID) {
		this.currLoginID = currLoginID;
	}

	/**
	 * A primitive boolean, so a new session user reads as not effective until setEffective(true)
	 * is called.
	 */
	public boolean isEffective() {
		return effective;
	}

	public void setEffective(boolean effective) {
		this.effective = effective;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getOrgSeq() {
		return orgSeq;
	}

	public void setOrgSeq(String orgSeq) {
		this.orgSeq = orgSeq;
	}

	public String getOrgcodesp() {
		return orgcodesp;
	}

	public void setOrgcodesp(String orgcodesp) {
		this.orgcodesp = orgcodesp;
	}

	public String getOrgnamesp() {
		return orgnamesp;
	}

	public void setOrgnamesp(String orgnamesp) {
		this.orgnamesp = orgnamesp;
	}

	public String getPorgId() {
		return porgId;
	}

	public void setPorgId(String porgId) {
		this.porgId = porgId;
	}

	public String getPorgCode() {
		return porgCode;
	}

	public void setPorgCode(String porgCode) {
		this.porgCode = porgCode;
	}

	public String getPorgName() {
		return porgName;
	}

	public void setPorgName(String porgName) {
		this.porgName = porgName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSupermanid() {
		return supermanid;
	}

	public void setSupermanid(String supermanid) {
		this.supermanid = supermanid;
	}

	public String getEnglishname() {
		return englishname;
	}

	public void setEnglishname(String englishname) {
		this.englishname = englishname;
	}

	public String getEnglishnamePj() {
		return englishnamePj;
	}

	public void setEnglishnamePj(String englishnamePj) {
		this.englishnamePj = englishnamePj;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public String getLoginHost() {
		return loginHost;
	}

	public void setLoginHost(String loginHost) {
		this.loginHost = loginHost;
	}

	public String getLoginMac() {
		return loginMac;
	}

	public void setLoginMac(String loginMac) {
		this.loginMac = loginMac;
	}

	/**
	 * A primitive long that reads 0 until it is set.
	 */
	public long getNextAuthTime() {
		return nextAuthTime;
	}

	public void setNextAuthTime(long nextAuthTime) {
		this.nextAuthTime = nextAuthTime;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove entries change this user's
	 * state directly.
	 */
	public List<Group> getGroups() {
		return groups;
	}

	@SuppressWarnings("unchecked")
	public void setGroups(List groups) {
		this.groups = groups;
	}

	public List<Role> getRoles() {
		return roles;
	}

	/**
	 * Replacing the list also redirects later putRole calls to the new list, and entries in the
	 * old list are no longer seen here.
	 */
	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	/**
	 * Starts as an empty HashMap, so callers can put into it without a null check unless
	 * setExtendsAttrs(null) was called.
	 */
	public Map<String, Object> getExtendsAttrs() {
		return extendsAttrs;
	}

	/**
	 * Replaces the reference rather than merging, so entries added earlier through getExtendsAttrs
	 * are dropped.
	 */
	public void setExtendsAttrs(Map<String, Object> extendsAttrs) {
		this.extendsAttrs = extendsAttrs;
	}

	/**
	 * Created eagerly with all-zero times, so this does not return null unless
	 * setSysAuthInfo(null) was called.
	 */
	public SysAuthInfo getSysAuthInfo() {
		return sysAuthInfo;
	}

	public void setSysAuthInfo(SysAuthInfo sysAuthInfo) {
		this.sysAuthInfo = sysAuthInfo;
	}

	/**
	 * Starts as an empty HashSet and is returned live, so URIs added through the getter take
	 * effect immediately.
	 */
	public Set<String> getTempSessionAllowRquestURI() {
		return tempSessionAllowRquestURI;
	}

	public void setTempSessionAllowRquestURI(Set<String> tempSessionAllowRquestURI) {
		this.tempSessionAllowRquestURI = tempSessionAllowRquestURI;
	}

	/** 机构 */
	public static class Group implements Serializable {
		/**
		 * A static nested class, so it serializes without an enclosing CurrSessUser;
		 * auth.model.Group extends it.
		 */
		private static final long serialVersionUID = 1L;
		private String groupID;
		private String groupName;
		private String groupCode;
		private String groupSeq;

		public String getGroupID() {
			return groupID;
		}

		public void setGroupID(String groupID) {
			this.groupID = groupID;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public String getGroupCode() {
			return groupCode;
		}

		public void setGroupCode(String groupCode) {
			this.groupCode = groupCode;
		}

		public String getGroupSeq() {
			return groupSeq;
		}

		public void setGroupSeq(String groupSeq) {
			this.groupSeq = groupSeq;
		}
	}

	/** 角色 */
	public static class Role implements Serializable {
		/**
		 * Holds only an id and a name; auth.model.Role extends it without adding fields.
		 */
		private static final long serialVersionUID = 1L;
		private String roleID;
		private String roleName;

		public String getRoleID() {
			return roleID;
		}

		public void setRoleID(String roleID) {
			this.roleID = roleID;
		}

		public String getRoleName() {
			return roleName;
		}

		public void setRoleName(String roleName) {
			this.roleName = roleName;
		}
	}

	/** 系统授权信息 */
	public static class SysAuthInfo implements Serializable {
		/**
		 * A new SysAuthInfo has endTime and tipTime at 0 and perCert false, which is what
		 * getSysAuthInfo returns before anything is set.
		 */
		private static final long serialVersionUID = 1L;
		private long endTime;
		private long tipTime;
		private boolean perCert;

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public long getTipTime() {
			return tipTime;
		}

		public void setTipTime(long tipTime) {
			this.tipTime = tipTime;
		}

		public boolean isPerCert() {
			return perCert;
		}

		public void setPerCert(boolean perCert) {
			this.perCert = perCert;
		}
	}
}
