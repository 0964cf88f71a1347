/*
 * Declares the service for FuncResPermission records. It inherits the generic operations of
 * BasicEntityService typed on FuncResPermission and String, and adds selective delete and query by
 * an example object. Further methods read grants from the principal side or the resource side.
 * Others build the logged-in user's permissions from a CurrSessUser and a system id in three
 * result shapes, and map lists of resource ids to role, employee and org id lists.
 */
package com.dalrivex.wood.func.facade;

import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.service.BasicEntityService;
import com.dalrivex.wood.func.model.FuncResPermission;
import com.dalrivex.wood.func.model.FuncResPermissionExt;
import com.dalrivex.wood.func.model.FuncResPermissionLayUI;
import com.dalrivex.wood.func.model.FuncResPermissionQuery;

import java.util.List;

public interface FuncResPermissionFacade extends BasicEntityService<FuncResPermission, String>{
	
	/**
	 * The argument is a FuncResPermission used as a filter object, the same form selectBySelective
	 * takes for its query.
	 */
	public int deleteBySelective(FuncResPermission selectiveObj);
	
	public List<FuncResPermission> selectBySelective(FuncResPermission selectiveObj);
	
	/**
	 * 按主体查询授权信息
	 * @param ResPermissionExt
	 * @return List<FuncResPermissionExt>
	 */
	public List<FuncResPermissionExt> selectResPermissionByPrincipl(FuncResPermissionExt ResPermissionExt);
	
	/**
	 * 按资源查询授权信息
	 * @param resourceId
	 * @return List<FuncResPermissionExt>
	 */
	public List<FuncResPermissionExt> selectResPermissionByResID(String resourceId);
	
	/**
	 * 获取登录用户的功能点权限
	 * @param coreSessUser
	 * @param loginSystemId
	 * @return List<FuncResPermissionExt>
	 */
	public List<FuncResPermissionExt> getLoginResPermission(CurrSessUser coreSessUser,String loginSystemId);
	
	
	/**
	 * 获取登录用户的功能点权限
	 * @param coreSessUser
	 * @param loginSystemId
	 * @return
	 */
	public List<FuncResPermissionQuery> getLoginResPermissionQuery(CurrSessUser coreSessUser,String loginSystemId);
	
	
	/**
	 * 获取登录用户的功能点权限
	 * @param coreSessUser
	 * @param loginSystemId
	 * @param loginFunctionId
	 * @return
	 */
	public List<FuncResPermissionLayUI> getLoginResPermissionLayUI(CurrSessUser coreSessUser,String loginSystemId,String loginFunctionId);
	
	/**
	 * These three each take the same list of resource ids and return plain id strings. The two
	 * methods after them take the same input but return whole FuncResPermission records.
	 */
	public List<String> getRoleidsByResids(List<String> resIds);
	public List<String> getEmpidsByResids(List<String> resIds);
	public List<String> getOrgidsByResids(List<String> resIds);
	
	public List<FuncResPermission> getPermissionResByPridJs(List<String> resIds);
	public List<FuncResPermission> getPermissionResByPridBm(List<String> resIds);
}
