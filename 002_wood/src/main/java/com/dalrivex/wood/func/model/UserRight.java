/*
 * Carries whether a user holds a given function right: a userID, a funcID and the isOwnRight flag.
 */
package com.dalrivex.wood.func.model;

public class UserRight {
	private String userID;
	private String funcID;
	private boolean isOwnRight;

	/**
	 * Kept private, so other classes can only build an instance through the public constructor,
	 * supplying all three values.
	 */
	private UserRight() {
	}

	public UserRight(String userID, String funcID, boolean isOwnRight) {
		this();
		this.userID = userID;
		this.funcID = funcID;
		this.isOwnRight = isOwnRight;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getFuncID() {
		return funcID;
	}

	public void setFuncID(String funcID) {
		this.funcID = funcID;
	}

	public boolean isOwnRight() {
		return isOwnRight;
	}

	public void setOwnRight(boolean ownRight) {
		isOwnRight = ownRight;
	}
}
