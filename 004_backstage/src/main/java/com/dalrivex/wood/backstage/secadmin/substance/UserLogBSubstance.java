/*
 * Forwards user operation log queries from UserLogBFacade to the injected UserLogBService without
 * changes. No method here is transactional, and paging, counting and filtering all happen in the
 * service.
 */
package com.dalrivex.wood.backstage.secadmin.substance;

import com.dalrivex.wood.backstage.secadmin.facade.UserLogBFacade;
import com.dalrivex.wood.backstage.secadmin.model.UserLogB;
import com.dalrivex.wood.backstage.secadmin.service.UserLogBService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户操作日志查询接口实现类
 */
@Service("userLogBSubstance")
public class UserLogBSubstance implements UserLogBFacade {
	
	/**
	 * The only collaborator; each method is a single call on it.
	 */
	@Autowired
	private UserLogBService userLogBService;

	/**
	 * UserLogBServiceImpl fills the passed page with the total and the current rows and returns
	 * that same object.
	 */
	@Override
	public Page<UserLogB> getAllUserLogsBy(UserLogB userLogB,Page<UserLogB> page) {
		return userLogBService.getAllUserLogsBy(userLogB, page);
	}
	
	/**
	 * Unpaged variant: no count is taken and the map carries all conditions.
	 */
	@Override
	public List<UserLogB> getAllUserLogsBy(Map<String, Object> map) {
		return userLogBService.getAllUserLogsBy(map);
	}

	@Override
	public Integer countRecords(UserLogB userLogB) {
		return userLogBService.countRecords(userLogB);
	}

	/**
	 * @MethodName getExportData
	 * @Description 获取导出的日志数据
	 * @param map 查询条件
	 * @return List<UserLogB>
	 */
	@Override
	public List<UserLogB> getExportData(Map<String, Object> map) {
		return userLogBService.getExportData(map);
	}

}
