package com.dalrivex.wood.backstage.security.mapper;

import java.util.Map;

/**
 * 用于重置密码的事件
 */
public interface PwdResetMapper{
	
	/**
	 * 根据人员编号删除人员密码信息
	 * @param userId
	 */
	void delEmpPwdByEmpID(String userId);
	
	/**
	 * 根据人员编号重置密码
	 * @param userId
	 */
	void updateEmpPwdByEmpID(String userId);
	
	/**
	 * 根据人员编号查询人员密码信息
	 * @param userId
	 * @return Map<String,Object>
	 */
	Map<String, Object> getEmpPwdByEmpID(String userId);
}
