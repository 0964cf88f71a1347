/*
 * Declares the service operations on ExcpInfo records keyed by String. It re-declares the
 * inherited basic create, read, update and delete methods and adds deletion by a Date cutoff, a
 * paged filtered query and batch flag updates over id lists.
 */
package com.dalrivex.wood.backstage.sysadmin.service;

import com.dalrivex.wood.backstage.sysadmin.model.ExcpInfo;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.BasicEntityService;

import java.util.Date;
import java.util.List;

/**
 * 系统异常信息Service接口
 * 
 */
public interface ExcpInfoService extends BasicEntityService<ExcpInfo, String> {

    @Override
    int deleteByPrimaryKey(String excpid);

    @Override
    int insert(ExcpInfo record);

    @Override
    int insertSelective(ExcpInfo record);

    @Override
    ExcpInfo selectByPrimaryKey(String excpid);

    @Override
    int updateByPrimaryKeySelective(ExcpInfo record);

    @Override
    int updateByPrimaryKey(ExcpInfo record);

    int deleteExpireExceptionMsg(Date deadline);

    Page<ExcpInfo> getExcpInfoByCondition(ExcpInfo excpInfo,Page<ExcpInfo> page);

    Integer getSameCountByConditon(ExcpInfo excpInfo);
	
	String getSameByConditon(ExcpInfo excpInfo);
	
	Integer updateIspaireWByIdOfBatch(List<String> ids);
	
	Integer updateIspaireYByIdOfBatch(List<String> ids);
}
