/*
 * Builds a creatorid "in" filter from ryid plus the ckryid of every DataFuncRYOut row linked to
 * it, joined into one comma-separated string.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.DataFuncRYOutMapper;
import com.dalrivex.wood.backstage.outer.model.DataFuncRYOut;
import com.dalrivex.wood.backstage.outer.service.DataFuncRYOutService;
import com.dalrivex.wood.common.model.Conditions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataFuncRYOutService")
public class DataFuncRYOutServiceImpl implements DataFuncRYOutService {

	@Autowired
	private DataFuncRYOutMapper   dataFuncRYOutMapper;

	@Override
	public List<DataFuncRYOut> selectAllByRyid(String ryid) {
		return dataFuncRYOutMapper.selectAllByRyid(ryid);
	}

	@Override
	public Conditions getDataByRyId(String ryid) {
		String  condition = ryid;
		List<DataFuncRYOut> dataFuncRY = dataFuncRYOutMapper.selectAllByRyid(ryid);
		for (int i = 0; i < dataFuncRY.size(); i++) {
			// The comma is skipped only while the string is still empty; for example ryid "7" with
			// rows "8" and "9" gives "7,8,9".
			if (!"".equals(condition)) {
				condition+=",";
			}
			condition+=dataFuncRY.get(i).getCkryid();
		}
		return new Conditions("creatorid", "VARCHAR", "人员id",condition,"in",true,true,false,false,"");
	}
}
