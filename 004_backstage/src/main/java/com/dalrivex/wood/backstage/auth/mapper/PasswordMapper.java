package com.dalrivex.wood.backstage.auth.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface PasswordMapper {
	
	/**
	 * 通过userid获得当前密码
	 * @param userId
	 */
	public Map<String,Object> queryPwdByUserID(String userId);
	
	
	/**通过userid查询密码表相关内容
	 * @param empId
	 */
	public List<Map<String, Object>> queryPwdsByUserID(String empId);
	
	
	/** 
	 * 保存当前密码
	 */
	public void saveCurrPwd(Map<String, Object> map);
	
	
	/** 
	 * 保存所有锁定的用户的最新密码
	 */
	public void saveLockUserPwd(Map<String, Object> map);
	
	/**
	 * 更新当前密码
	 * @param userId	
	 */
	public void updateAllByUserid(String userId);
	
	/**
	 * 将多余的密码记录删除
	 * @param userId
	 */
	public void delOther(String userId);
	
	/**
	 * 删除多余的密码记录
	 * @param userId
	 * @param count
	 */
	public void delOtherByCount(@Param("userid") String userId,@Param("count") int count);
	
	/**
	 * 通过id更新密码的有效期
	 * @param id
	 */
	public void updateStateByID(String id);
	
	/**
	 * 添加之前检查该用户是否曾用过该密码
	 * @param map
	 */
	public int isHas(Map<String, Object> map);
	
	
	/**
	 *通过用户的员工code批量删除密码表数据
	 * @param ids
	 */
	int deleteObjsByCodesOfBatch(List<String> ids);
	
	/**
	 * 通过用户usercode更新锁定状态
	 * @param userCode
	 */
	public int updateLockByUsercode(String userCode);
	
	
	/**用户批量解锁
	 * @param ids
	 */
	void updateLockByCodeOfBanch(List<String> ids);
	

}
