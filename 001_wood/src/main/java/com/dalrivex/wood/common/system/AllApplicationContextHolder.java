/*
 * Gives static bean lookup to code outside Spring injection by caching one ApplicationContext on
 * first use. It first asks ApplicationContextHolder and, if that throws because no context was
 * injected, falls back to WoodApplicationContextHolder, whose own check can throw in turn.
 */
package com.dalrivex.wood.common.system;

import org.slf4j.Logger;
import org.springframework.context.ApplicationContext;

/**
 * @Description:Spring ApplicationContext类,不是spring框架中的对
 *          象不能实现对SpringBean文件的调用需要使用这个类来初始化操作
 */
public class AllApplicationContextHolder {
	private static Logger logger = Logs.getLogger(AllApplicationContextHolder.class);

	private static ApplicationContext applicationContext = null;

	private static void getApplicationContext() {
		// Once cached, the context is kept even if a source holder is later cleaned.
		if (applicationContext == null) {
			//不同应用MPublic和Wood中获取的ApplicationContext类也不同，这里都尝试一下获取
			try {
				applicationContext = ApplicationContextHolder.getApplicationContext();
				logger.debug("Web 应用中调用 ApplicationContext！");
			} catch (Exception e) {
				applicationContext = WoodApplicationContextHolder.getApplicationContext();
				logger.debug("Service 应用中调用 ApplicationContext！");
			}
		}
	}

	public static <T> T getBean(String beanName) {
		if (applicationContext == null)
			getApplicationContext();
		return (T) applicationContext.getBean(beanName);
	}

	public static <T> T getBean(Class<T> c) {
		if (applicationContext == null)
			getApplicationContext();
		return applicationContext.getBean(c);
	}



}
