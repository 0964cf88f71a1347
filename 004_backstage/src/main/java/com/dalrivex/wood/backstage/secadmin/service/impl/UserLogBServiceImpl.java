/*
 * Serves paged and unpaged lookups of user operation log records by delegating to the injected
 * UserLogBMapper. The paged lookup runs a count query and then a row query, filling the caller's
 * Page with the total and the current slice. The other methods pass their arguments straight to
 * the mapper.
 */
package com.dalrivex.wood.backstage.secadmin.service.impl;

import com.dalrivex.wood.backstage.secadmin.mapper.UserLogBMapper;
import com.dalrivex.wood.backstage.secadmin.model.UserLogB;
import com.dalrivex.wood.backstage.secadmin.service.UserLogBService;
import com.dalrivex.wood.common.model.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 日志的查询Service实现
 */
@Service("userLogBService")
public class UserLogBServiceImpl implements UserLogBService {
	
	//操作日志的数据库查询对象
	@Autowired
	private UserLogBMapper userLogBMapper;

	@Override
	public Page<UserLogB> getAllUserLogsBy(UserLogB userLogB,
			Page<UserLogB> page) {
		// The count uses the filter object before any rows are fetched, so the page reports every
		// match rather than the size of the returned slice.
		int total=userLogBMapper.countRecords(userLogB);
		page.setResults(total);
		// Keys in this map are the parameter names the mapper's row query receives, so they must
		// stay in step with that query.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("username", userLogB.getUsername());
		map.put("userid", userLogB.getUserid());
		map.put("type", userLogB.getType());
		map.put("oplevel", userLogB.getOplevel());
		map.put("issucess", userLogB.getIssucess());
		map.put("timestart", userLogB.getTimestart());
		map.put("timeend", userLogB.getTimeend());
		// Paging bounds are read from the page, so the caller must set them before calling.
		map.put("start", page.getStart());
		map.put("limit", page.getLimit());
		List<UserLogB> result=userLogBMapper.getAllUserLogsBy(map);
		// The passed page is mutated and returned, not copied.
		page.setRows(result);
		return page;
	}

	/**
	 * The map goes through unchanged, so the caller supplies every filter and any paging keys.
	 */
	@Override
	public List<UserLogB> getAllUserLogsBy(Map<String, Object> map) {
		return userLogBMapper.getAllUserLogsBy(map);
	}

	@Override
	public Integer countRecords(UserLogB userLogB) {
		return userLogBMapper.countRecords(userLogB);
	}

	/**
	 * @MethodName getExportData
	 * @Description 获取导出的日志数据
	 * @param map 查询条件
	 * @return List<UserLogB>
	 */
	@Override
	public List<UserLogB> getExportData(Map<String, Object> map) {
		return userLogBMapper.getExportData(map);
	}

}
