/*
 * Person record that keeps identity, contact, organization and role data in flat fields. It
 * extends BasicEntity<Integer>, and empid is a separate Integer, so a person carries two integer
 * identifiers that need not match. Organization data appears as two parallel groups, one led by
 * orgid and one by porgid, each filled by whatever loads the record.
 */
package com.dalrivex.wood.backstage.sysadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

import java.util.Date;

/**
 * 人员
 */
public class Emp extends BasicEntity<Integer> {
	private static final long serialVersionUID = 1L;

	private Integer empid;
	/**
	 * code, cardcode and oldcode are three independent strings; nothing here ties them together or
	 * keeps them unique.
	 */
	private String code;
	private String cardcode;
	private String oldcode;
	private String name;
	private String englishname;
	private String gdempclname;
	private String gdempcfname;
	/**
	 * sex is a boxed Integer with no range check, so null and any number are accepted.
	 */
	private Integer sex;
	/**
	 * birthday and createtime are mutable java.util.Date objects, and the getters return the
	 * stored instance itself, so changing the returned object changes this record.
	 */
	private Date birthday;
	private String email;
	private String mobileno;
	private String otel;
	private String post;
	/**
	 * password is held as a plain String and returned as stored; this class does no encoding or
	 * transformation on it.
	 */
	private String password;
	/**
	 * supermanid is a String, unlike the Integer orgid and porgid.
	 */
	private String supermanid;
	/**
	 * orgid, orgcode, orgname and orgnamesp describe one organization and are not checked against
	 * each other here.
	 */
	private Integer orgid;
	private String orgcode;
	private String orgname;
	private String orgnamesp;
	/**
	 * porgid, porgcode and porgname form a second id, code and name group of the same shape as the
	 * orgid group.
	 */
	private Integer porgid;
	private String porgcode;
	private String porgname;
	private String jidi;
	/**
	 * iskeepparttime is a String flag, so its allowed values are set by the code that writes it.
	 */
	private String iskeepparttime;
	/**
	 * roleid holds one role as a String, so through this field a single Emp refers to at most one
	 * role.
	 */
	private String roleid;
	private Date createtime;

	public Integer getEmpid() {
		return empid;
	}

	public void setEmpid(Integer empid) {
		this.empid = empid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCardcode() {
		return cardcode;
	}

	public void setCardcode(String cardcode) {
		this.cardcode = cardcode;
	}

	public String getOldcode() {
		return oldcode;
	}

	public void setOldcode(String oldcode) {
		this.oldcode = oldcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnglishname() {
		return englishname;
	}

	public void setEnglishname(String englishname) {
		this.englishname = englishname;
	}

	public String getGdempclname() {
		return gdempclname;
	}

	public void setGdempclname(String gdempclname) {
		this.gdempclname = gdempclname;
	}

	public String getGdempcfname() {
		return gdempcfname;
	}

	public void setGdempcfname(String gdempcfname) {
		this.gdempcfname = gdempcfname;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getOtel() {
		return otel;
	}

	public void setOtel(String otel) {
		this.otel = otel;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSupermanid() {
		return supermanid;
	}

	public void setSupermanid(String supermanid) {
		this.supermanid = supermanid;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgnamesp() {
		return orgnamesp;
	}

	public void setOrgnamesp(String orgnamesp) {
		this.orgnamesp = orgnamesp;
	}

	public Integer getPorgid() {
		return porgid;
	}

	public void setPorgid(Integer porgid) {
		this.porgid = porgid;
	}

	public String getPorgcode() {
		return porgcode;
	}

	public void setPorgcode(String porgcode) {
		this.porgcode = porgcode;
	}

	public String getPorgname() {
		return porgname;
	}

	public void setPorgname(String porgname) {
		this.porgname = porgname;
	}

	public String getJidi() {
		return jidi;
	}

	public void setJidi(String jidi) {
		this.jidi = jidi;
	}

	public String getIskeepparttime() {
		return iskeepparttime;
	}

	public void setIskeepparttime(String iskeepparttime) {
		this.iskeepparttime = iskeepparttime;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
}
