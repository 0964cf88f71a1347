/*
 * Adds an int status code and a total record count to JsonMsg; the constructor only forwards msg
 * and info. Both ints start at 0, so a new message reads as success until setCode changes it.
 */
package com.dalrivex.wood.common.model.ext;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;

/**
 * 带状态码与总记录数的JSON消息（表格分页数据使用）
 */
public class WoodJsonMsg<E extends BasicEntity, D extends DataObject> extends JsonMsg<E, D> {

	/** 状态码，0为成功 */
	private int code;
	/** 总记录数 */
	private int count;

	public WoodJsonMsg(String msg, String info) {
		super(msg, info);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
