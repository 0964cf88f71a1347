/*
 * Entity for a form view definition, built on WoodBasicEntity<String>. It holds the target entity
 * id, a page URL, a template file URL, a page title and a view type id. These are the same five
 * fields that open ListViewInfo and the two bill info classes.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.common.model.WoodBasicEntity;

/**
 * 定义表单视图信息
 */
public class FormViewInfo extends WoodBasicEntity<String> {

	private String entityId;
    private String url;
    private String temFileUrl;
    private String pageTitle;
    private String viewTypeId;
    /**
     * The getId and setId methods below read and write this class's own private field.
     */
    private String id;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTemFileUrl() {
		return temFileUrl;
	}

	public void setTemFileUrl(String temFileUrl) {
		this.temFileUrl = temFileUrl;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getViewTypeId() {
		return viewTypeId;
	}

	public void setViewTypeId(String viewTypeId) {
		this.viewTypeId = viewTypeId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
