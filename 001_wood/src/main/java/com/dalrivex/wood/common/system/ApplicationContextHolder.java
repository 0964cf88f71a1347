/*
 * Keeps the ApplicationContext that Spring hands to setApplicationContext in a static field, so
 * code outside injection can fetch beans. Every static accessor first runs
 * checkApplicationContext, which logs and throws IllegalStateException while no context is stored,
 * including after cleanApplicationContext. The nested ApplicationContextHolderTool holds the
 * shared lookup and check logic, and WoodApplicationContextHolder reuses it against its own
 * context.
 */
package com.dalrivex.wood.common.system;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 *
 * @Description:Spring ApplicationContext类,不是spring框架中的对
 *          象不能实现对SpringBean文件的调用需要使用这个类来初始化操作
 */
public class ApplicationContextHolder implements ApplicationContextAware {

	private static Logger logger = Logs.getLogger(ApplicationContextHolder.class);
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		ApplicationContextHolder.applicationContext = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		ApplicationContextHolderTool.checkApplicationContext(applicationContext);
		return applicationContext;
	}

	public static <T> T getBean(String beanName) {
		applicationContext = getApplicationContext();
		return ApplicationContextHolderTool.getBean(applicationContext, beanName);
	}

	public static <T> T getBean(Class<T> clazz) {
		applicationContext = getApplicationContext();
		return ApplicationContextHolderTool.getBean(applicationContext, clazz);
	}

	public static void cleanApplicationContext() {
		ApplicationContextHolder.applicationContext = null;
	}

	protected static class ApplicationContextHolderTool{
		private ApplicationContextHolderTool() {}

		public static <T> T getBean(ApplicationContext applicationContext, String beanName) {
			checkApplicationContext(applicationContext);
			T t = (T) applicationContext.getBean(beanName);
			return t;
		}

		public static <T> T getBean(ApplicationContext applicationContext, Class<T> clazz) {
				checkApplicationContext(applicationContext);
				// Collects every bean of the type and returns the first in the map's iteration
				// order; with no match, get(0) throws IndexOutOfBoundsException rather than a
				// Spring no-bean exception.
				Map<String, T> beanMap = applicationContext.getBeansOfType(clazz);
				Collection<T> valueSet = beanMap.values();
				List<T> valueList = new ArrayList<T>(valueSet);
				return valueList.get(0);
		}

		public static void checkApplicationContext(ApplicationContext applicationContext) {
			if (applicationContext == null) {
				logger.error("applicaitonContext未注入,请在spring配置文件中定义ApplicationContextHolder");
				throw new IllegalStateException("applicaitonContext未注入,请在spring配置文件中定义ApplicationContextHolder");
			}
		}
	}

}
