/*
 * Read-through cache of the organizations listed under a parent ID, stored as a JSON string under
 * a per-parent key. The reader tries the cache first, falls back to the organization facade on a
 * miss, and writes a non-empty result back. The update and remove methods let callers refresh or
 * drop one parent's entry after changes.
 */
package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.ObjectUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.List;

import org.slf4j.Logger;

public class WoodOrgCacheUtil {

	private static Logger logger= Logs.getLogger(WoodOrgCacheUtil.class);
	private WoodOrgCacheUtil(){}
	
	/**
	 * 获取指定父机构的子机构缓存的Key
	 * 
	 * @param parentID
	 * @return
	 */
	private static String getWoodOrgSonsCacheOfPapaIDCacheKey(String parentID) 
	{
		return CacheKeysGenerator.makeNo2Cache4OrgSons(parentID);
	}

	
	/**
	 * 根据机构父ID，获取子机构缓存信息。如果没有，则直接在数据库中查询，并放在缓存中
	* @Title: getOrgSonsCacheByParentID 
	* @param @param parentID
	* @return List<Org>    返回类型 
	 */
	public static List<Org> getOrgSonsCacheByParentID(String parentID)
	{
		String orgsJson=WoodCacheUtil.CommonTools.getCache(getWoodOrgSonsCacheOfPapaIDCacheKey(parentID));
		List<Org> list=null;
		// A blank or absent cached string counts as a miss, and the facade is queried instead.
		if (StringUtils.isNotBlank(orgsJson))
		{
			list=(List<Org>) ObjectUtil.convertJsons2List(Org.class,orgsJson);
		} 
		else
		{
			list=WoodFacadeUtil.getOrganizationFacade().queryOrgsByParentID(parentID);
			// Null or empty results are not cached, so a parent with no organizations under it is
			// queried from the facade on every call.
			if (list!=null&&!list.isEmpty()) 
			{
				updateOrgSonsCacheByParentID(parentID,list);
			}
		}
		return list;
	}
	
	/**
	 * 根据机构父ID，更新子机构缓存
	* @Title: updateOrgSonsCacheByParentID 
	* @param @param parentID
	* @param @param orgs
	* @return void    返回类型 
	 */
	public static void updateOrgSonsCacheByParentID(String parentID,List<Org> orgs) 
	{
		// putCache drops the write without an error if the plugin facade is unavailable or the
		// JSON string is blank.
		WoodCacheUtil.CommonTools.putCache(getWoodOrgSonsCacheOfPapaIDCacheKey(parentID), ObjectUtil.convertObject2Json(orgs));
	}

	

	/**
	 * 根据机构父ID,删除子机构缓存
	* @Title: removeOrgSonsCacheByParentID 
	* @param @param parentID
	* @return void    返回类型 
	 */
	public static void removeOrgSonsCacheByParentID(String parentID)
	{
		WoodCacheUtil.CommonTools.delCache(getWoodOrgSonsCacheOfPapaIDCacheKey(parentID));
	}

	
}
