/*
 * Service for ExcpInfo records that hands most work directly to ExcpInfoMapper; its only added
 * logic is a paged condition query that counts matches before fetching one page.
 */
package com.dalrivex.wood.backstage.sysadmin.service.impl;

import com.dalrivex.wood.backstage.sysadmin.mapper.ExcpInfoMapper;
import com.dalrivex.wood.backstage.sysadmin.model.ExcpInfo;
import com.dalrivex.wood.backstage.sysadmin.service.ExcpInfoService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("excpInfoService")
public class ExcpInfoServiceImpl extends
		BasicEntityServiceImpl<ExcpInfo, String, ExcpInfoMapper>
		implements ExcpInfoService {
	@Autowired
	private ExcpInfoMapper excpInfoMapper;

	/**
	 * Autowired setter giving the inherited base-class methods their mapper; the methods of this
	 * class use the excpInfoMapper field.
	 */
	@Override
	@Autowired
	protected void putMapper(ExcpInfoMapper baseMapper) {
		this.baseMapper =baseMapper;
	}

	@Override
	public int deleteExpireExceptionMsg(Date expireDate) {
		return this.excpInfoMapper.deleteExpireExceptionMsg(expireDate);
	}

	@Override
	public Page<ExcpInfo> getExcpInfoByCondition(ExcpInfo excpInfo,
			Page<ExcpInfo> page) {
		// Only userid, username, webname and attr2 filter the query, so other fields set on
		// excpInfo are ignored.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("userid", excpInfo.getUserid());
		map.put("username", excpInfo.getUsername());
		map.put("webname", excpInfo.getWebname());
		map.put("attr2", excpInfo.getAttr2());

		int total = this.excpInfoMapper.getCountExcpInfoByCondition(map);
		page.setResults(total);

		// start and limit are added after the count, so the total counts every match while the row
		// statement returns a single page.
		map.put("start", page.getStart());
		map.put("limit", page.getLimit());
		List<ExcpInfo> result = this.excpInfoMapper.getExcpInfoByCondition(map);
		page.setRows(result);
		return page;
	}

	@Override
	public Integer getSameCountByConditon(ExcpInfo record) {
		return this.excpInfoMapper.getSameCountByConditon(record);
	}

	@Override
	public String getSameByConditon(ExcpInfo record) {
		return this.excpInfoMapper.getSameByConditon(record);
	}

   @Override
    public Integer updateIspaireWByIdOfBatch(List<String> list) {
	    // Both batch flag updates pass the id list to the mapper as given, without chunking.
	    return this.excpInfoMapper.updateIspaireWByIdOfBatch(list);
    }

    @Override
    public Integer updateIspaireYByIdOfBatch(List<String> list) {
        return this.excpInfoMapper.updateIspaireYByIdOfBatch(list);
    }

}
