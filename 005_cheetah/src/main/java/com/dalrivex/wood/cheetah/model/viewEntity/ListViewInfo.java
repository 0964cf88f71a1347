/*
 * Entity that defines how a list page is shown, built on WoodBasicEntity<String>. It shares its
 * first six fields with FormViewInfo. It then links to an edit view and a search view, carries
 * three show-button flags and a page size, and holds URLs for data loading and for the default
 * form page. MainViewConfigBox holds one of these for the list it describes. Every field is null
 * until it is set.
 */
package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.common.model.WoodBasicEntity;

/**
 * 列表信息（用于定义列表展示时，与列表相关的信息）
 */
public class ListViewInfo extends  WoodBasicEntity<String> {
	
	private String entityId;
    private String url;
    private String temFileUrl;
    private String pageTitle;
    private String viewTypeId;
    /**
     * The getId and setId methods below read and write this private field.
     */
    private String id;
    
    /**
     *对应的编辑视图Id
     */
    private String editViewId;
    
    
    /**
     * 列表搜索栏视图id
     */
    private String searchViewId;
    
    /**
     * 是否展示新增按钮
     */
    private String isShowNew;
    
    /**
     * 是否展示编辑按钮
     */
    private String isShowEdit;
    
    /**
     * 是否展示删除按钮
     */
    private String isShowDelete;
    /**
     * A boxed Integer, so it can be null, and unboxing a null value into an int throws
     * NullPointerException. Nothing here checks for zero or negative sizes.
     */
    private Integer pageSize;
    
    
    /**
     * Kept separate from url and formUrl, so the page address, the data address and the form
     * address can each differ.
     */
    private String dataUrl;
    
    //默认形式页面URL信息
    private String formUrl;
    

	public String getFormUrl() {
		return formUrl;
	}

	public void setFormUrl(String formUrl) {
		this.formUrl = formUrl;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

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

	public String getEditViewId() {
		return editViewId;
	}

	public void setEditViewId(String editViewId) {
		this.editViewId = editViewId;
	}

	public String getSearchViewId() {
		return searchViewId;
	}

	public void setSearchViewId(String searchViewId) {
		this.searchViewId = searchViewId;
	}

	public String getIsShowNew() {
		return isShowNew;
	}

	public void setIsShowNew(String isShowNew) {
		this.isShowNew = isShowNew;
	}

	public String getIsShowEdit() {
		return isShowEdit;
	}

	public void setIsShowEdit(String isShowEdit) {
		this.isShowEdit = isShowEdit;
	}

	public String getIsShowDelete() {
		return isShowDelete;
	}

	public void setIsShowDelete(String isShowDelete) {
		this.isShowDelete = isShowDelete;
	}

	public String getDataUrl() {
		return dataUrl;
	} 

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}
    
}
