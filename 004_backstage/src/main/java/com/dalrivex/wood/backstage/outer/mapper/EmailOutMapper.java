package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.EmailOut;

/**
* @Function: EmailOutMapper.java
* @Description: 邮件服务的Mapper接口
*
 */
public interface EmailOutMapper {

	/**
	 * Takes no parameter, unlike selectByAttr2 below.
	 */
	EmailOut selectByAttr1();

	/**
	 * 通过动态参数查询邮箱信息
	 * @Title: selectByAttr2
	 * @param attr2
	 * @return EmailOut 
	 * @throws
	 */
	EmailOut selectByAttr2(String attr2);

}
