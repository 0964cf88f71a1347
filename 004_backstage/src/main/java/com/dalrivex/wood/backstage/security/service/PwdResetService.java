package com.dalrivex.wood.backstage.security.service;

import java.util.List;
import java.util.Map;

/**
 * delEmpPwdByEmpID is overloaded, and only the form with a params list declares throws Exception.
 */
public interface PwdResetService {
	/**
	 * 
	 * @param id 
	 * @param params 配置项信息
	 */
	void delEmpPwdByEmpID(String id, List<Object> params) throws Exception;
	
	//批量密码重置
	List<String> updateEmpPwdByEmpID(List<Object> list);
	
	//获取员工密码
	Map<String, Object> getEmpPwdByEmpID(String id);
	
	//删除员工重置密码
	void delEmpPwdByEmpID(String id);
	
	//修改员工密码
	void updateEmpPwdByEmpID(String id);
}
