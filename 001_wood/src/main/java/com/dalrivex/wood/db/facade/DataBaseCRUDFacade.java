package com.dalrivex.wood.db.facade;

import java.util.List;

/**
 * Generic CRUD contract; query treats the given object as its search condition.
 */
public interface DataBaseCRUDFacade<T> {
	
	/**
	 * 保存持久化类对象到数据库表
	 * @param t
	 */
	void save(T t);
	
	/**
	 * 从数据库表中，删除持久化类对象
	 * @param t
	 */
	void delete(T t);
	
	/**
	 * 根据条件，在表中查询出数据列表
	 * @param t
	 * @return
	 */
	List<T> query(T t);
}
