/*
 * Serializable bean for one full-text search document: an id, a name, a title, the body text, a
 * URL and a document type. Each is a plain String with a getter and a setter, and none is checked.
 */
package com.dalrivex.wood.plugin.solr.model;

import java.io.Serializable;

/**
 * 全文检索索引文档
 */
public class WoodFullTextRetrieval implements Serializable {
	/**
	 * Kept fixed so that serialized forms stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -3618924707254618193L;

	private String id;
	private String name;
	private String title;
	private String text;
	private String url;
	private String docType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}
}
