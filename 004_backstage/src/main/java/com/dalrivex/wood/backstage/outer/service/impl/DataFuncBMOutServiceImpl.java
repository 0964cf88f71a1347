/*
 * Builds a creatorid "in" filter from ryid plus the codes of employees in each department linked
 * to it. For each DataFuncBMOut row, its ckbmid is passed to OuterOrgEmpMapper.selectByOrgId, and
 * every returned employee code is appended to one comma-separated string.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.DataFuncBMOutMapper;
import com.dalrivex.wood.backstage.outer.mapper.OuterOrgEmpMapper;
import com.dalrivex.wood.backstage.outer.model.DataFuncBMOut;
import com.dalrivex.wood.backstage.outer.model.OrgEmp;
import com.dalrivex.wood.backstage.outer.service.DataFuncBMOutService;
import com.dalrivex.wood.common.model.Conditions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataFuncBMOutService")
public class DataFuncBMOutServiceImpl implements DataFuncBMOutService {

	@Autowired
    private DataFuncBMOutMapper   dataFuncBMOutMapper;
	@Autowired
	private OuterOrgEmpMapper orgEmpMapper;


	@Override
	public List<DataFuncBMOut> selectAllByRyid(String ryid) {
		return dataFuncBMOutMapper.selectAllByRyid(ryid);
	}

	@Override
	public Conditions getDataByRyId(String ryid) {
		// The value list starts with ryid itself, so with no linked departments the filter holds
		// just ryid.
		String condition = ryid;
		List<DataFuncBMOut> dataObjs = dataFuncBMOutMapper.selectAllByRyid(ryid);
		for (int i = 0; i < dataObjs.size(); i++) {
			List<OrgEmp> orgemps = orgEmpMapper.selectByOrgId(dataObjs.get(i).getCkbmid());
			for (int j = 0; j < orgemps.size(); j++) {
				// The comma is skipped only while the string is still empty; for example ryid "7"
				// with codes "a" and "b" gives "7,a,b".
				if (!"".equals(condition)) {
					condition+=",";
				}
				condition+=orgemps.get(j).getCode();
			}
		}
		// Conditions takes its fields positionally: column creatorid, type VARCHAR, label, the
		// comma list as value, then operator "in".
		return new Conditions("creatorid", "VARCHAR", "人员id",condition,"in",true,true,false,false,"");
	}
}
