/*
 * A serializable result holder for HttpClientTools calls: a success flag that starts false, and a
 * parsed JSON body that stays null whenever nothing was parsed.
 */
package com.dalrivex.wood.framework.common.other;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class WoodHttpResponse implements Serializable{

	private static final long serialVersionUID = -5352593868817602811L;

	/**请求是否成功*/
	private boolean isRequestOk = false;
	
	/**返回JSON对象*/
	private JSONObject returnJSONObj;

	public boolean isRequestOk() {
		return isRequestOk;
	}

	public void setRequestOk(boolean isRequestOk) {
		this.isRequestOk = isRequestOk;
	}

	public JSONObject getReturnJSONObj() {
		return returnJSONObj;
	}

	public void setReturnJSONObj(JSONObject returnJSONObj) {
		this.returnJSONObj = returnJSONObj;
	}

}
