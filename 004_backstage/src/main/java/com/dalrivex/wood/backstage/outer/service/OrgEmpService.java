package com.dalrivex.wood.backstage.outer.service;

import java.util.List;

/**
 * Single-method service returning organization ids for one employee id.
 */
public interface OrgEmpService {
	/**
	 * 通过userid获取所在部门
	 * @Title: getOrgidByEmpid
	 * @param empId
	 * @return List<String> 
	 * @throws
	 */
	List<String> getOrgidByEmpid(String empId);
}
