package com.dalrivex.wood.db.build.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库表的列注解类
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface WoodColumn {
	
	/**
	 * Only name, comment and type must be given. defaultValue defaults to the text NULL rather
	 * than a Java null, since annotation members cannot default to null.
	 */
	String name();
	
	/**
	 * 注解字段注释
	 * @return String
	 */
	String comment();
	
	/**
	 * 获取字段类型
	 * @return String
	 */
	String type();
	
	/**
	 * 获取字段长度
	 * @return int
	 */
	int length() default 255;
	
	/**
	 * 获取小数精度
	 * @return int
	 */
	int decimalLength() default 0;
	
	/**
	 * 获取字段是否允许为空
	 * @return boolean
	 */
	boolean isNull() default true;
	
	/**
	 * 获取字段是否为主键字段
	 * @return boolean
	 */
	boolean isKey() default false;
	
	/**
	 * 获取字段是否自增
	 * @return boolean
	 */
	boolean isAutoIncrement() default false;
	
	/**
	 * 默认值
	 * @return String
	 */
	String defaultValue() default "NULL";

}
