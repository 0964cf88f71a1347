/*
 * Mapper for EmailInfoSet rows with String keys that adds a batch delete over a list of ids and
 * argument-free calls that read or change the in-use state.
 */
package com.dalrivex.wood.backstage.sysadmin.mapper;

import com.dalrivex.wood.backstage.sysadmin.model.EmailInfoSet;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;

public interface EmailInfoSetMapper extends BasicEntityMapper<EmailInfoSet,String>{

	// 对于已经使用配置，需要将状态修改将其修改为未使用
	void updateUsedToNoUsed();

	void deleteEmailSetsOfBatch(List<String> ins);

	int changeIsUsed();

	int selectIsUsed();

}
