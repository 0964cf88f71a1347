/*
 * MyBatis mapper for FuncResPermission rows keyed by a String id. It inherits BasicEntityMapper's
 * operations and adds lookups by selective example, by principal and by resource id. Each lookup
 * has a single-value form and a list form.
 */
package com.dalrivex.wood.backstage.func.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.func.model.FuncResPermission;
import com.dalrivex.wood.func.model.FuncResPermissionExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FuncResPermissionMapper extends BasicEntityMapper<FuncResPermission, String>{

	/**
	 * This matches rows against the fields set in the record, as selectBySelective below does.
	 */
	int deleteBySelective(FuncResPermission record);

	List<FuncResPermission> selectBySelective(FuncResPermission record);
	List<FuncResPermissionExt> selectResPermissionByPrincipl(FuncResPermissionExt record);
	List<FuncResPermissionExt> selectResPermissionByResID(String resId);
	List<FuncResPermission> getPermissionResByPridJs(List<String> prids);
	List<FuncResPermission> getPermissionResByPridBm(List<String> prids);
	
	List<String> getRoleidsByResids(List<String> resIds);
	List<String> getEmpidsByResids(List<String> resIds);
	List<String> getOrgidsByResids(List<String> resIds);
	
	List<FuncResPermissionExt> selectResPermissionByPrincipls(@Param("paramObjects")List<FuncResPermissionExt> principals);
	List<FuncResPermissionExt> selectResPermissionByResIDs(List<String> resIds);
	
}
