/*
 * Mapper for organization records that extends BasicEntityMapper keyed by Integer and adds lookups
 * by parent code, id, code and name. Some methods return a whole Org, others a single column such
 * as name, id, sequence or top-level flag.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.Org;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.util.List;

public interface OuterOrgMapper extends BasicEntityMapper<Org, Integer>{

	List<Org>   getOrgsByPID(String code);
	
	String getOrgObjectByID(String id);
	
	Org   getOrgByID(String codeid);
	
	Org   getOrgAllObjById(String codeid);
	
	String  getOrgNameByCode(String codeid);
	
	String getOrgIdByCode(String codeid);
	
	List<Org>   getOrgsByName(String code);
	
	List<Org>   getOrgsByNameIsTop(String code);

	String selectSeqById(Integer id);

	String selectIstopById(Integer id);

	Org getOrgByOrgID(Integer orgID);
}
