/*
 * Captures the ApplicationContext of a standalone run in a static field and, at the same moment,
 * reads the base package of a component-scan element from the XML files in the classpath spring
 * folder. It is marked as a lazy component and is a registry post-processor whose two
 * post-processing hooks do nothing. Bean lookups reuse ApplicationContextHolder's tool against
 * this class's own context, so they throw IllegalStateException until setApplicationContext has
 * run.
 */
package com.dalrivex.wood.common.system;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.ResourceUtils;
import org.springframework.util.StringUtils;
import org.xml.sax.SAXException;

/**
 *
 * @Description: Wood 可独立运行的jar包中，可以获取的 ApplicationContext
 */
@Component  //服务包特有，通过被包含包中类扫描将实现类声明自动加入spring bean
@Lazy(true)
public class WoodApplicationContextHolder implements ApplicationContextAware, BeanDefinitionRegistryPostProcessor {
	private static Logger logger = Logs.getLogger(WoodApplicationContextHolder.class);
	private static ApplicationContext applicationContext;

	//扫描路径
	private static String SCANNER_BASE_PACKAGE = null;

	@Override
	public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
	}

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// The scan path is read here, once for each context injection.
		WoodApplicationContextHolder.applicationContext = applicationContext;
		SCANNER_BASE_PACKAGE = WoodApplicationContextHolderTools.getScannerBasePackage();
	}

	/**
	 * Gives an empty string instead of null before injection or when no package was found.
	 */
	public static String getScannerBasePackage(){
		String ret = SCANNER_BASE_PACKAGE;
		if(ret == null){
			ret = "";
		}
		return ret;
	}

	public static ApplicationContext getApplicationContext() {
		ApplicationContextHolder.ApplicationContextHolderTool.checkApplicationContext(applicationContext);
		return applicationContext;
	}

	public static <T> T getBean(String beanName) {
		return ApplicationContextHolder.ApplicationContextHolderTool.getBean(applicationContext, beanName);
	}

	public static <T> T getBean(Class<T> clazz) {
		return ApplicationContextHolder.ApplicationContextHolderTool.getBean(applicationContext, clazz);
	}

	public static void cleanApplicationContext() {
		WoodApplicationContextHolder.applicationContext = null;
	}

	private static class WoodApplicationContextHolderTools {

		private static final String XML_SPLITOR = "<context:component-scan base-package=";

		// 读取配置文件时不解析外部实体
		private static SAXReader newReader(){
			// A failed setFeature call is only logged at debug level, and the reader is returned
			// anyway.
			SAXReader reader = new SAXReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				logger.debug(e.getMessage());
			}
			return reader;
		}

		private static String getScannerBasePackage(){
			String basePackage = "";
			try {
				// When the folder sits inside a packed jar it is not a file, so ResourceUtils
				// throws FileNotFoundException, which is logged and leaves the result empty.
				File cfgFile = ResourceUtils.getFile("classpath:spring/");
				if(!cfgFile.exists()|| !cfgFile.isDirectory()){
					return basePackage;
				}
				FilenameFilter filenameFilter = new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						if(name.endsWith(".xml")){
							return true;
						}
						return false;
					}
				};
				File[] cfgFiles = cfgFile.listFiles(filenameFilter);

				for (File file :cfgFiles) {
					Document doc = newReader().read(file);
					String xml = doc.asXML();
					int index = 0;
					if (!StringUtils.isEmpty(xml)
							&& (index = xml.indexOf(XML_SPLITOR)) != -1) {
						// Example: for base-package="com.a.b", the text after the marker starts
						// with the opening quote, indexOf finds the matching closing quote from
						// position 1, and substring(1, index) gives com.a.b; if several files
						// match, the last one in listing order wins.
						String tempStr = xml.split(XML_SPLITOR)[1];
						index = tempStr.indexOf(tempStr.charAt(0), 1);
						tempStr = tempStr.substring(1, index);
						basePackage = tempStr.replaceAll("\"", "")
								.replaceAll("'", "").trim();
					}
				}
			} catch (FileNotFoundException e) {
				logger.debug("获取扫描路径的配置文件时发生异常！{}", e.getMessage());
			} catch (DocumentException e) {
				logger.error("解析配置文件时发生异常！", e);
			}
			return basePackage;
		}

	}
}
