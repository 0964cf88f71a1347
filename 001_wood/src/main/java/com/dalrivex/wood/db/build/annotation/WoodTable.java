package com.dalrivex.wood.db.build.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识需要持久化的类
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface WoodTable {
	
	/**
	 * 获取需要创建表的表名
	 */
	String name();

	/**
	 * 获取表的描述信息
	 * @return String
	 */
	String remark();
	
	/**
	 * 获取消除创建表类约束文件类型
	 * @return String
	 */
	String eliminate();

}
