/*
 * Static helpers that read bean values by reflection through getters, but only for simple-typed
 * fields. Alongside them are null/empty string checks, an id-based lookup in activity lists, and
 * parsing of "key:value@" strings. The class also holds MySQL SQL fragments that add a "required
 * completion time" to task descriptions and messages. The reflective methods log most failures and
 * return what they have instead of throwing.
 */
package com.dalrivex.wood.workflow.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具类
 * 
 *
 */
public class ToolUtil {
	protected static Logger logger = LoggerFactory.getLogger(ToolUtil.class);

	/**
	 * Throwing here stops instantiation even through reflection.
	 */
	private ToolUtil() {
		throw new IllegalAccessError("ToolUtil class");
	}


	/**
	 * Only fields declared on the runtime class are scanned, not inherited ones, and the name
	 * match ignores case. A field "userName" leads to a public `getUserName()` call. Null is
	 * returned for no match, a non-simple type, or any exception, including a null `obj`. A
	 * boolean field with only an `isX` getter also fails and yields null.
	 */
	public static Object getObjectValue(Object obj, String name) {
		try {
			// 使用反射取值
			Class<? extends Object> cls = obj.getClass();
			Field fields[] = cls.getDeclaredFields();
			for (int j = 0; j < fields.length; j++) {
				Field field = fields[j];
				if (isSimpleType(field)) {

					String fieldName = field.getName();
					String firstLetter = fieldName.substring(0, 1).toUpperCase();
					String getMethodName = "get" + firstLetter + fieldName.substring(1);
					if (fieldName.equalsIgnoreCase(name)) {
						Method getMethod = cls.getMethod(getMethodName, new Class[] {});
						Object val = getMethod.invoke(obj, new Object[] {});
						return val;
					}
				}
			}
		} catch (Exception e) {
			logger.error("---error:---", e);
		}
		return null;
	}

	/**
	 * One class level only: for each simple field, the first declared method whose name equals
	 * "get"+field ignoring case is invoked, and a non-null result is stored under the field name.
	 * Null results are left out of the map rather than stored as null.
	 */
	private static void convertObjToMap(Class<?> clas, Map<String, Object> map, Object obj) throws IllegalAccessException, InstantiationException {
		// 使用反射取值
		Field fields[] = clas.getDeclaredFields();
		Method method[] = clas.getDeclaredMethods();
		for (int j = 0; j < fields.length; j++) {
			Field field = fields[j];
			field.setAccessible(true);
			if (isSimpleType(field)) {

				String fieldName = field.getName();
				// get方法取值
				try {
					for (int k = 0; k < method.length; k++) {
						if (method[k].getName().startsWith("get")) {
							if (method[k].getName().equalsIgnoreCase("get" + fieldName)) {
								method[k].setAccessible(true);
								Object v = method[k].invoke(obj, new Object[] {});
								if (v != null) {
									map.put(fieldName, v);
								}
								break;
							}
						}
					}

				} catch (SecurityException e) {
					logger.error("---error:---", e);
				} catch (InvocationTargetException e) {
					logger.error("---error:---", e);
				}
			}
		}
	}

	/**
	 * `Short`, `Byte`, `Character`, `BigDecimal` and `java.sql.Date` are absent, so fields of
	 * those types are skipped. `Timestamp` needs its own entry because types are compared with
	 * `==`, not by assignability.
	 */
	private static boolean isSimpleType(Field field) {
		if (field.getType() == String.class || field.getType() == Date.class || field.getType() == Timestamp.class || field.getType() == Long.class
				|| field.getType() == Integer.class || field.getType() == int.class || field.getType() == long.class || field.getType() == Float.class
				|| field.getType() == Double.class || field.getType() == Boolean.class || field.getType() == float.class || field.getType() == double.class
				|| field.getType() == boolean.class) {
			return true;
		} else
			return false;
	}

	/**
	 * Reads the runtime class, then only its direct superclass; fields of higher ancestors are
	 * ignored. A field name present in both levels is written twice, with the superclass pass
	 * last. A null `obj` throws `NullPointerException`.
	 */
	public static Map<String, Object> convertObjToMap(Object obj) throws IllegalArgumentException, IllegalAccessException {

		Map<String, Object> map = new HashMap<String, Object>();

		Class<? extends Object> clas = obj.getClass();
		try {
			convertObjToMap(clas, map, obj);
		} catch (InstantiationException e) {
			logger.error("---error:---", e);
		}
		try {
			convertObjToMap(clas.getSuperclass(), map, obj);
		} catch (InstantiationException e) {
			logger.error("---error:---", e);
		}

		return map;
	}

	/**
	 * True only for null or ""; whitespace such as " " counts as not null.
	 */
	public static boolean isNull(String agrs) {
		if (agrs != null && !"".equals(agrs))
			return false;
		else
			return true;
	}

	/**
	 * 判断是否已存在集合中
	 * 
	 * @param list
	 * @param act
	 * @return
	 */
	public static boolean existInList(List<ActivityImpl> list, ActivityImpl act) {
		// Matches by activity id, not identity, and skips null elements. `act` must be non-null.
		for (ActivityImpl a : list) {
			if (a != null && a.getId().equals(act.getId()))
				return true;
		}
		return false;
	}



	/**
	 * 取条件中的参数的值，格式：name:ZHANGSAN@id:UUUUIIIIOOOOO@
	 * 
	 * @param temp
	 * @param type
	 * @return
	 */
	public static String expr(String temp, String type) {
		if (temp != null && !"".equals(temp) && temp.indexOf(type+":")>=0) {
			String[] temps = temp.trim().split("@");
			for (String t : temps) {
				if (t != null) {
					String[] parts = t.split(":");
					if (parts.length > 1) {
						String key = parts[0];
						String value = parts[1];
						if (type.equals(key)) {
							return value;
						}
					}
				}
			}
		}
		return "";
	}

	public static String ACT_RU_PREVIEW_EACH_INST="act_ru_preview ";
	/**
	 * Column fragment aliased `preview`, ending in a comma, so it needs a following column and
	 * aliases `t`, `pre` and `node`. With EMAILTIME1 null or 0 it is the plain description.
	 * Otherwise the deadline is the create time plus EMAILTIME1 hours, plus the holiday span in
	 * hours when both holiday bounds exist, the task was created before the holiday ends, and the
	 * unshifted deadline is not before the holiday starts. Example: EMAILTIME1 48 and a three-day
	 * holiday starting the next day give 48+72=120 hours.
	 */
	public static String AUX_ACT_RU_PREVIEW_2=" case when node.EMAILTIME1 is null or node.EMAILTIME1=0 then pre.DESCRIPTION_ else  CONCAT_WS('',pre.DESCRIPTION_,'，任务要求完成时间【',"+
						 "DATE_ADD(t.CREATE_TIME_,INTERVAL (node.EMAILTIME1+ "+
						 "   case  when  node.holidaystart is null or node.holidayend is null  " +
						 "OR t.CREATE_TIME_>node.holidayend  "+
						 "then 0  when   DATE_ADD(t.CREATE_TIME_,INTERVAL node.EMAILTIME1 HOUR) < node.holidaystart "+
						 "then 0 else DATEDIFF(node.holidayend,node.holidaystart)*24   "+
						 " end   "+
						 " ) HOUR),'】') end  preview,";
	/**
	 * A left join keeps tasks with no node settings; their EMAILTIME1 is null, so the fragment
	 * above falls back to the plain description.
	 */
	public static 	String AUX_ACT_RU_PREVIEW_1=" left join act_re_defnode  node "+
						 "  on node.PROC_DEF_ID_=t.PROC_DEF_ID_ " +
						 "and t.TASK_DEF_KEY_=node.TASK_DEF_KEY_   " +
						 "and pre.PROC_INST_ID_ is not null ";

	/**
	 * Same rule as `AUX_ACT_RU_PREVIEW_2`, but counted from `t.start_time_`.
	 */
	public static String AUX_ACT_RU_PREVIEW_3=" case when node.EMAILTIME1 is null or node.EMAILTIME1=0 then pre.DESCRIPTION_ else  CONCAT_WS('',pre.DESCRIPTION_,'，任务要求完成时间【',"+
								 "DATE_ADD(t.start_time_,INTERVAL (node.EMAILTIME1+ "+
								 "   case  when  node.holidaystart is null or node.holidayend is null  " +
								 "OR t.start_time_>node.holidayend  "+
								 "then 0  when   DATE_ADD(t.start_time_,INTERVAL node.EMAILTIME1 HOUR) < node.holidaystart "+
								 "then 0 else DATEDIFF(node.holidayend,node.holidaystart)*24   "+
								 " end   "+
								 " ) HOUR),'】') end  preview,";
	public 	static String AUX_ACT_RU_PREVIEW_4=" left join act_re_defnode  node "+
								 "  on node.PROC_DEF_ID_=t.PROC_DEF_ID_ " +
								 "and t.TASK_DEF_KEY_=node.TASK_DEF_KEY_   " +
								 "and pre.PROC_INST_ID_ is not null ";



	/**
	 * Derived table that needs an alias from the caller; it exposes the computed deadline text as
	 * `DESCRIPTION_`. Inner joins drop preview rows that have no running task or no node settings,
	 * and DISTINCT removes the duplicates left when an instance has several matching tasks.
	 */
	public static String AUX_ACT_RU_PREVIEW=" (select DISTINCT  case when node.EMAILTIME1 is null or node.EMAILTIME1=0 then pppreview.DESCRIPTION_ else  CONCAT_WS('',pppreview.DESCRIPTION_,'，任务要求完成时间【',"+
												"DATE_ADD(task.CREATE_TIME_,INTERVAL (node.EMAILTIME1+ " +
												" case  when  node.holidaystart is null or node.holidayend is null  " +
												"OR task.CREATE_TIME_>node.holidayend  "+
												"then 0  when   DATE_ADD(task.CREATE_TIME_,INTERVAL node.EMAILTIME1 HOUR) < node.holidaystart "+
												"then 0 else DATEDIFF(node.holidayend,node.holidaystart)*24  "+
												"end  ) HOUR),'】') end  DESCRIPTION_,pppreview.ID_,  " +
												"pppreview.PROC_INST_ID_,  " +
												"pppreview.PROC_DEF_ID_,  " +
												"pppreview.NAME_ ,  " +
												"pppreview.TASK_DEF_KEY_,  " +
												"pppreview.PREVIEW_TYPE_,  " +
												"pppreview.MODEL_PROP_,  " +
												"pppreview.DB_COL_,  " +
												"pppreview.CREATE_TIME_ " +
												"from act_ru_preview pppreview   " +
												"join ACT_RU_TASK task on task.PROC_INST_ID_=pppreview.PROC_INST_ID_  "+
												"join act_re_defnode  node  " +
												"on node.PROC_DEF_ID_=task.PROC_DEF_ID_ " +
												"and task.TASK_DEF_KEY_=node.TASK_DEF_KEY_  " +
												"and pppreview.PROC_INST_ID_ is not null) ";


	/**
	 * Applies the same deadline rule to a message's `idea`, joining the task whose id equals the
	 * message's `processinstid`. Only messages with a null `viewpath` are kept.
	 */
	public static String  AUX_ACT_USUAL_MESSAGE="(select DISTINCT  case when node.EMAILTIME1 is null or node.EMAILTIME1=0 then msg.idea else  " +
										"CONCAT_WS('',msg.idea,'，任务要求完成时间【',DATE_ADD(task.CREATE_TIME_,INTERVAL (node.EMAILTIME1+ " +
										" case  when  node.holidaystart is null or node.holidayend is null  "+
										"OR task.CREATE_TIME_>node.holidayend then 0  "+
										" when   DATE_ADD(task.CREATE_TIME_,INTERVAL node.EMAILTIME1 HOUR) "+
										"< node.holidaystart then 0 else DATEDIFF(node.holidayend,node.holidaystart)*24  " +
										"end  ) HOUR),'】') end  idea, " +
										"msg.id, msg.processinstid, msg.mesg_name," +
										" msg.iseffective, msg.viewpath, msg.group_code, "+
										"msg.reader, msg.reader_code, msg.read_time," +
										" msg.create_time, msg.web_key, node.EMAILTIME1  "+
										"from act_ru_usual_message  msg  "+
										"join act_ru_task task on task.id_=msg.processinstid  "+
										"join act_re_defnode  node on node.PROC_DEF_ID_=task.PROC_DEF_ID_  "+
										"and msg.viewpath is null )";

}
