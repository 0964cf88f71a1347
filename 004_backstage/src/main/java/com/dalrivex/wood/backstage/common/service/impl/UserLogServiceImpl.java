/*
 * Spring bean userLogService for login log records. Inserts and IP lookups go straight to
 * UserLogMapper. queryLoginLog builds a filter map from a UserLog and counts matches first. It
 * then adds paging keys, fetches the rows and fills both results into the caller's Page.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.UserLogMapper;
import com.dalrivex.wood.backstage.common.service.UserLogService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.UserLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userLogService")
public class UserLogServiceImpl implements UserLogService{

    @Autowired
    private UserLogMapper userLogMapper;
    
    /**
     * Map keys under which the page start and limit reach the mapper; the mapper must read these
     * exact names.
     */
    private static final String START="start";
    private static final String LIMIT="limit";
    public int insertSelective(UserLog record) {
        return userLogMapper.insertSelective(record);
    }

    @Override
    public String selectBusUserIpLog(String userId) {
        return userLogMapper.selectBusUserIpLog(userId);
    }

    /**
     * 
     * @Title: queryLoginLog
     * @Description: 查询登陆表信息
     * @param userLog
     * @param page
     * @return Page<UserLog>
     */
	@Override
	public Page<UserLog> queryLoginLog(UserLog userLog, Page<UserLog> page) {
		/*页面查询设置条件*/
		Map<String, Object> map = new HashMap<String, Object>();
		/**机构名称**/
		map.put("orgname", userLog.getOrgname());
		/**用户名称**/
		map.put("username", userLog.getUsername());
		/**员工编码**/
		map.put("userid", userLog.getUserid());
		
		// The count runs before start and limit are added, so the map it receives holds only the
		// three filters. userLog must not be null, but null fields are fine because HashMap stores
		// null values.
		int total = userLogMapper.countLoginLog(map);
		page.setResults(total);
		
		// Paging keys are added to the same map, so the row query gets the same three filters plus
		// start and limit.
		map.put(START, page.getStart());
		map.put(LIMIT, page.getLimit());
		
		List<UserLog> result = userLogMapper.queryLoginLog(map);
		
		// The caller's Page object is filled in place and returned, so the caller's reference
		// already holds the total and the rows.
		page.setRows(result);
		return page;
	}

	/**
	 * 
	 * @Title: countLoginLog 
	 * @Description: 查询登入表信息数量
	 * @param map(用户名称,机构名称,用户编码)
	 * @return int 
	 */
	@Override
	public int countLoginLog(Map<String, Object> map) {
		// Callers passing their own map should use the keys orgname, username and userid, the ones
		// queryLoginLog builds.
		return userLogMapper.countLoginLog(map);
	}
    
}
