/*
 * Node of a menu tree for EasyUI whose children nest as the same type, with sort order given by
 * weight through compareTo.
 */
package com.dalrivex.wood.func.model;

import java.io.Serializable;
import java.util.List;

/**
 * EasyUI 菜单树节点，按 weight 排序。
 */
public class FuncResPermissionQuery implements Serializable, Comparable<FuncResPermissionQuery> {
	private static final long serialVersionUID = 1L;

	private String id;
	private String text;
	private Integer weight;
	private List<FuncResPermissionQuery> children;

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

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public List<FuncResPermissionQuery> getChildren() {
		return children;
	}

	public void setChildren(List<FuncResPermissionQuery> children) {
		this.children = children;
	}

	@Override
	public int compareTo(FuncResPermissionQuery other) {
		// Ascending by weight, so a node of weight 1 sorts before one of weight 5; both weights
		// must be non-null or this throws NullPointerException.
		return weight.compareTo(other.getWeight());
	}
}
