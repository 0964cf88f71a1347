/*
 * Holds lazily obtained references to the platform's service facades, so static cache and helper
 * code can reach them without injection. Each getter checks its static field, looks the bean up by
 * type from an application-context holder on first use, stores it, and returns the stored
 * reference on later calls. Only the plugin facade getter catches lookup failures, logs them and
 * returns null, which is why the cache helpers test that result for null before each cache call.
 * The other getters let a lookup exception reach their caller.
 */
package com.dalrivex.wood.framework.common.tools;

import com.dalrivex.wood.auth.facade.AuthFacade;
import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.secadmin.facade.RoleFacade;
import com.dalrivex.wood.backstage.security.facade.PwdRuleFacade;
import com.dalrivex.wood.backstage.security.facade.SafestrategyFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.DictClassFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.DictPropsFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.DictValueFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.EmpFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.MobAppFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.OrganizationFacade;
import com.dalrivex.wood.common.facade.GeneralAttachmentFacade;
import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.system.AllApplicationContextHolder;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;

import org.slf4j.Logger;

public class WoodFacadeUtil 
{

    private static Logger logger= (Logger) Logs.getLogger(WoodFacadeUtil.class);

    /**
     * Every member is static, so the private constructor keeps outside code from creating
     * instances.
     */
    private WoodFacadeUtil(){}
	/**
	 * 插件缓存接口
	 */
	private static WoodPluginFacade woodPluginFacade = null;
	/**
	 * Each field below starts out null and is assigned only inside its own getter. Once a lookup
	 * succeeds, that instance is reused for the life of the class.
	 */
	private static AuthFacade authFacade = null;
	
	private static APPOutFacade appOutFacade;
	private static DictClassFacade dictClassFacade;
	private static DictPropsFacade dictPropsFacade;
	private static DictValueFacade dictValueFacade;
	private static QueryConditionFacade queryConditionFacade;
	private static OrganizationFacade organizationFacade;
	private static EmpFacade empFacade;
	private static RoleFacade roleFacade;
	private static SafestrategyFacade safestrategyFacade;
	private static PwdRuleFacade pwdRuleFacade;
	private static MobAppFacade mobAppFacade;
	private static GeneralAttachmentFacade generalAttachmentFacade;
	
	
	/**
	 * 获取插件缓存接口对象
	 * 
	 * @return woodPluginFacade
	 */
	public static WoodPluginFacade getWoodPluginFacade() 
	{
		// A null field means either the bean was never looked up or the last lookup failed. A
		// failed lookup is therefore retried on every call until it succeeds.
		if (WoodFacadeUtil.woodPluginFacade == null) 
		{
			try 
			{
				WoodFacadeUtil.woodPluginFacade = AllApplicationContextHolder.getBean(WoodPluginFacade.class);
			} 
			catch (Exception e) 
			{
				logger.error("获取WoodPluginFacade对象时异常",e);
				// Resetting to null turns the failure into a null result instead of an exception.
				// Callers must check for it, and the next call tries the lookup again.
				WoodFacadeUtil.woodPluginFacade = null;
			}

		}

		return woodPluginFacade;
	}

	/**
	 * 获取安全策略校验密码规则接口对象
	 * 
	 * @return
	 */
	public static PwdRuleFacade getPwdRuleFacade() 
	{
		if (WoodFacadeUtil.pwdRuleFacade == null) 
		{
			// Unlike the plugin facade getter, there is no catch here. A failed lookup throws to
			// the caller and leaves the field null, so it is retried next time.
			WoodFacadeUtil.pwdRuleFacade = AllApplicationContextHolder.getBean(PwdRuleFacade.class);
		}
		return pwdRuleFacade;
	}
	
	
	/**
	 * 获取移动应用接口对象
	 * 
	 * @return
	 */
	public static MobAppFacade getMobAppFacade() 
	{
		if (WoodFacadeUtil.mobAppFacade == null) 
		{
			WoodFacadeUtil.mobAppFacade = AllApplicationContextHolder.getBean(MobAppFacade.class);
		}
		return mobAppFacade;
	}
	

	/**
	 * 获取安全策略的相关查询操作的接口对象
	 * 
	 * @return
	 */
	public static SafestrategyFacade getSafestrategyFacade() 
	{
		if (WoodFacadeUtil.safestrategyFacade == null) 
		{
			WoodFacadeUtil.safestrategyFacade = AllApplicationContextHolder.getBean(SafestrategyFacade.class);
		}
		System.out.println(WoodFacadeUtil.safestrategyFacade);
		return safestrategyFacade;
	}

	/**
	 * 获取系统集成认证接口对象
	 * 
	 * @return
	 */
	public static AuthFacade getAuthFacade() 
	{
		if (WoodFacadeUtil.authFacade == null) 
		{
			WoodFacadeUtil.authFacade = AllApplicationContextHolder.getBean(AuthFacade.class);
		}
		return authFacade;
	}

	
	
	/**
	 * 获取其它框架调用平台接口的接口对象
	 *
	 * @return
	 */
	public static APPOutFacade getAPPOutFacade()
	{
		if (appOutFacade==null) 
		{
			// From here on the getters fetch beans through ApplicationContextHolder's application
			// context, not through AllApplicationContextHolder, so they depend on that holder
			// instead.
			appOutFacade=ApplicationContextHolder.getApplicationContext().getBean(APPOutFacade.class);
		}
		return appOutFacade;
	}
	
	public static DictClassFacade getDictClassFacade()
	{
		if (dictClassFacade==null) 
		{
			dictClassFacade=ApplicationContextHolder.getApplicationContext().getBean(DictClassFacade.class);
		}
		return dictClassFacade;
	}
	
	public static DictPropsFacade getDictPropsFacade()
	{
		if (dictPropsFacade==null) 
		{
			dictPropsFacade=ApplicationContextHolder.getApplicationContext().getBean(DictPropsFacade.class);
		}
		return dictPropsFacade;
	}
	
	public static DictValueFacade getDictValueFacade()
	{
		if (dictValueFacade==null) 
		{
			dictValueFacade=ApplicationContextHolder.getApplicationContext().getBean(DictValueFacade.class);
		}
		return dictValueFacade;
	}
	
	public static QueryConditionFacade getQueryConditionFacade()
	{
		if (queryConditionFacade==null) 
		{
			queryConditionFacade=ApplicationContextHolder.getApplicationContext().getBean(QueryConditionFacade.class);
		}
		return queryConditionFacade;
	}
	
	public static OrganizationFacade getOrganizationFacade()
	{
		if (organizationFacade==null) 
		{
			organizationFacade=ApplicationContextHolder.getApplicationContext().getBean(OrganizationFacade.class);
		}
		return organizationFacade;
	}
	
	public static EmpFacade getEmpFacade()
	{
		if (empFacade==null) 
		{
			empFacade=ApplicationContextHolder.getApplicationContext().getBean(EmpFacade.class);
		}
		return empFacade;
	}
	
	public static RoleFacade getRoleFacade()
	{
		if (roleFacade==null) 
		{
			roleFacade=ApplicationContextHolder.getApplicationContext().getBean(RoleFacade.class);
		}
		return roleFacade;
	}

	public static GeneralAttachmentFacade getGeneralAttachmentFacade()
	{
		if (generalAttachmentFacade==null) 
		{
			generalAttachmentFacade=ApplicationContextHolder.getApplicationContext().getBean(GeneralAttachmentFacade.class);
		}
		return generalAttachmentFacade;
	}



}
