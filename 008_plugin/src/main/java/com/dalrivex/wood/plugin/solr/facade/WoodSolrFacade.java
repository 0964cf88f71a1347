package com.dalrivex.wood.plugin.solr.facade;

import com.dalrivex.wood.plugin.solr.model.WoodFullTextRetrieval;

import java.util.List;

/**
 * 全文检索操作接口
 * 
 * 
 */
public interface WoodSolrFacade {

	/**
	 * 添加索引
	 * 
	 * @param model
	 */
	void save(WoodFullTextRetrieval model);

	/**
	 * 查询索引
	 * 
	 * @return
	 */
	List<WoodFullTextRetrieval> query();

	/**
	 * 删除索引
	 * 
	 * @param model
	 */
	void delete(WoodFullTextRetrieval model);

	/**
	 * 删除索引
	 *
	 * @param id
	 * 			  主键
	 */
	void delete(String id);

}
