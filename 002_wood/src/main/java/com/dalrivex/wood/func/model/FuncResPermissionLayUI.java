/*
 * Node of a menu tree for LayUI; each node carries its own id, label and link and nests child
 * nodes of the same type, so a whole tree is held by its root.
 */
package com.dalrivex.wood.func.model;

import java.io.Serializable;
import java.util.List;

/**
 * LayUI 菜单树节点。
 */
public class FuncResPermissionLayUI implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String text;
	private String href;
	/**
	 * Null or empty both mean a leaf; nothing here fills it in.
	 */
	private List<FuncResPermissionLayUI> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public List<FuncResPermissionLayUI> getChildren() {
		return children;
	}

	public void setChildren(List<FuncResPermissionLayUI> children) {
		this.children = children;
	}
}
