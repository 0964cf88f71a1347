/*
 * Wraps an injected Solr HTTP client to index, search and remove full-text entries. save copies
 * six fields of a WoodFullTextRetrieval into a SolrInputDocument, adds it and commits. The two
 * delete methods remove by query or by id and then commit. query runs a highlighted search and
 * prints each hit and the highlighting section to standard output. Failures in save and delete are
 * logged and rethrown as RuntimeException, while failures in query are only logged.
 */
package com.dalrivex.wood.plugin.solr.substance;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.plugin.solr.facade.WoodSolrFacade;
import com.dalrivex.wood.plugin.solr.model.WoodFullTextRetrieval;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.util.NamedList;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("woodSolrSubstance")
public class WoodSolrSubstance implements WoodSolrFacade {

	private static Logger logger = Logs.getLogger(WoodSolrSubstance.class);
	
	@Autowired
	private HttpSolrClient client;

	@Override
	public void save(WoodFullTextRetrieval woodFullTextRetrieval) {
		// Each of the six getters maps one to one onto a Solr field of the same name. The "id"
		// value is what delete(String) later passes to deleteById.
		SolrInputDocument indoc = new SolrInputDocument();
		indoc.addField("id", woodFullTextRetrieval.getId());
		indoc.addField("title", woodFullTextRetrieval.getTitle());
		indoc.addField("name", woodFullTextRetrieval.getName());
		indoc.addField("text", woodFullTextRetrieval.getText());
		indoc.addField("url", woodFullTextRetrieval.getUrl());
		indoc.addField("docType", woodFullTextRetrieval.getDocType());
		
		try {
			client.add(indoc);
			// Committing after each add makes the document searchable at once. An exception from
			// either call is logged and passed on to the caller.
			client.commit();
		} catch (Exception e) {
			logger.error("保存或新增全文索引异常:", e);
			throw new RuntimeException("保存或新增全文索引异常", e);
		}
	}

	@Override
	public List<WoodFullTextRetrieval> query() {
		SolrQuery query = new SolrQuery();
		// The query string is fixed, so every call searches the name field for the same literal
		// term whatever the caller wants.
		query.setQuery("name:测试");
		
		query.setHighlight(true);
		// 指定高亮的字段
		query.addHighlightField("name");
		// A matched term in the name field comes back wrapped between this prefix and the suffix
		// set on the next line.
		query.setHighlightSimplePre("<font color='red'>");
		query.setHighlightSimplePost("</font>");
		
		try {
			
			QueryResponse response = client.query(query);
			SolrDocumentList docList = response.getResults();				// 获取内容

			for (SolrDocument doc : docList) {
				System.out.println("查询到name：" + doc.get("name"));
				System.out.println("文档的ID:" + doc.get("id"));
				System.out.println();
			}

			// 根据文档id，获取高亮字段
			NamedList namedList = (NamedList) response.getResponse().get("highlighting");
			System.out.println(namedList);
			
			for (int i = 0; i < namedList.size(); i++) {
				System.out.println("id=" + namedList.getName(i) + "文档中高亮显示的字段：" + namedList.getVal(i));
			}
		
		} catch (Exception e) {
			// Unlike save and delete, this path does not rethrow, so a failed search only leaves a
			// log entry.
			logger.error("查询全文索引异常:", e);
		}
		return null;
	}

	@Override
	public void delete(WoodFullTextRetrieval woodFullTextRetrieval) {
		try {
			// This removes every document matched by the fixed query term, then commits so that
			// searches stop returning them.
			client.deleteByQuery("name:测试1名称");
			client.commit();
		} catch (Exception e) {
			logger.error("通过查询删除检索内容失败:", e);
			throw new RuntimeException("通过查询删除检索内容失败", e);
		}
	}

	@Override
	public void delete(String woodFullTextRetrievalID) {
		try {
			// The delete is committed immediately, and failures are logged and passed on to the caller.
			client.deleteById(woodFullTextRetrievalID);
			client.commit();
		} catch (Exception e) {
			logger.error("通过ID删除检索内容失败:", e);
			throw new RuntimeException("通过ID删除检索内容失败", e);
		}
	}
	
}
