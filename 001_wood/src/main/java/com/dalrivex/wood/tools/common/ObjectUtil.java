/*
 * Thin static wrappers around fastjson for JSON, Java serialization to bytes, and a reflective
 * field-to-Map walk. convertObjToMap climbs from the runtime class up to, but not including,
 * Object, collecting non-static fields with non-null values in a LinkedHashMap, subclass fields
 * first.
 */
package com.dalrivex.wood.tools.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 对象与JSON、字节数组、Map之间的转换工具类
 */
public class ObjectUtil {

	private ObjectUtil() {
	}

	public static String convertObject2Json(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static <T> T convertJson2Object(Class<T> clazz, String json) {
		return JSON.parseObject(json, clazz);
	}

	public static <T> List<T> convertJsons2List(Class<T> clazz, String json) {
		return JSON.parseArray(json, clazz);
	}

	/** Java序列化为字节数组 */
	public static byte[] convertObj2Bytes(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
			// Closing the stream flushes its buffer into bos, so toByteArray must come after this
			// block; a non-Serializable object makes writeObject throw NotSerializableException.
			oos.writeObject(obj);
		}
		return bos.toByteArray();
	}

	/** 对象中非空的实例字段（含父类）转为Map */
	public static Map<String, Object> convertObjToMap(Object obj) throws IllegalArgumentException, IllegalAccessException {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (obj == null) {
			return map;
		}
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// When a subclass and a superclass both declare a name, the subclass value wins if
				// it is non-null; if it is null, the superclass field's value is taken instead.
				if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(obj);
				if (value != null) {
					map.put(field.getName(), value);
				}
			}
		}
		return map;
	}
}
