/*
 * A field annotation kept at runtime, so reflection can read it. It holds one int, LengthCount,
 * which defaults to 1.
 */
package com.dalrivex.wood.db.build.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 长度计算注解类，用于注解数据库表的字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface LengthCount {
	
	int LengthCount() default 1;

}
