package com.dalrivex.wood.db.facade;

/**
 * Table-creation contract with a no-argument form and a raw-SQL form.
 */
public interface DataBaseBuildFacade {

	/**
	 * 创建数据表
	 */
	void createTable();
	
	/**
	 * 根据传递的SQL创建数据表
	 * @param sqls
	 * @return SQL执行后的信息
	 */
	String createTableBySql(String sqls);
}
