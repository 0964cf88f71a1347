/*
 * Holds one user's personalised settings for a single request path. It keeps the path's display
 * name, two lists of query conditions and one list of list columns, together with an existFlag
 * that starts as false.
 */
package com.dalrivex.wood.common.model;

import java.util.List;

public class MyCondition extends BasicEntity<String> {
    private static final long serialVersionUID = -330061274450944217L;

    private String requestpath;

    private String userid;

    private String requestpathname;

    /**
     * The query condition entries for this path and user.
     */
    private List<MyConditionQuery> mycods;
    
    /**
     * A second list of MyConditionQuery entries, kept apart from mycods.
     */
    private List<MyConditionQuery> mycodsKey;
    
    /**
     * The list-column entries, typed as MyListColumn rather than as query conditions.
     */
    private List<MyListColumn> mycodsList;
    
    public boolean isExistFlag() {
		return existFlag;
	}

	public void setExistFlag(boolean existFlag) {
		this.existFlag = existFlag;
	}

	/**
	 * Initialized to false, so it reads false until setExistFlag(true) is called.
	 */
	private boolean existFlag = false;
    
	
    public String getRequestpathname() {
		return requestpathname;
	}

	public void setRequestpathname(String requestpathname) {
		this.requestpathname = requestpathname;
	}

	public List<MyConditionQuery> getMycodsKey() {
		return mycodsKey;
	}

	public void setMycodsKey(List<MyConditionQuery> mycodsKey) {
		this.mycodsKey = mycodsKey;
	}

	public List<MyListColumn> getMycodsList() {
		return mycodsList;
	}

	public void setMycodsList(List<MyListColumn> mycodsList) {
		this.mycodsList = mycodsList;
	}

	public String getRequestpath() {
        return requestpath;
    }

    public void setRequestpath(String requestpath) {
        this.requestpath = requestpath;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

	public List<MyConditionQuery> getMycods() {
		return mycods;
	}

	public void setMycods(List<MyConditionQuery> mycods) {
		this.mycods = mycods;
	}

}
