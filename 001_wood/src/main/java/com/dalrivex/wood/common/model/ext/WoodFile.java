package com.dalrivex.wood.common.model.ext;

import java.util.List;

public class WoodFile {
	
	/**
	 * 进入目录
	 */
	private String enterDirectoryName;
	
	/**
	 * 是否包含隐藏文件
	 */
	private boolean containHidden = false;
	
	/**
	 * 目录自身名称
	 */
	private String myName;
	
	/**
	 * 目录自身路径
	 */
	private String myPath;
	
	/**
	 * 第一层子集名称列表
	 */
	private List<String> mySonsName;

	/**
	 * @return the enterDirectoryName
	 */
	public String getEnterDirectoryName() {
		return enterDirectoryName;
	}

	/**
	 * @param enterDirectoryName the enterDirectoryName to set
	 */
	public void setEnterDirectoryName(String enterDirectoryName) {
		this.enterDirectoryName = enterDirectoryName;
	}

	/**
	 * @return the containHidden
	 */
	public boolean isContainHidden() {
		return containHidden;
	}

	/**
	 * @param containHidden the containHidden to set
	 */
	public void setContainHidden(boolean containHidden) {
		this.containHidden = containHidden;
	}

	/**
	 * @return the myName
	 */
	public String getMyName() {
		return myName;
	}

	/**
	 * @param myName the myName to set
	 */
	public void setMyName(String myName) {
		this.myName = myName;
	}

	/**
	 * @return the myPath
	 */
	public String getMyPath() {
		return myPath;
	}

	/**
	 * @param myPath the myPath to set
	 */
	public void setMyPath(String myPath) {
		this.myPath = myPath;
	}

	/**
	 * @return the mySonsName
	 */
	public List<String> getMySonsName() {
		return mySonsName;
	}

	/**
	 * @param mySonsName the mySonsName to set
	 */
	public void setMySonsName(List<String> mySonsName) {
		this.mySonsName = mySonsName;
	}
	
}
