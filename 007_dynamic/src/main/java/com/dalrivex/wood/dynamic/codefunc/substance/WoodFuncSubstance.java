/*
 * Service for WoodFunc records built on BasicEntityServiceImpl. Spring injects the WoodFuncMapper
 * through putMapper, which stores it both in a typed field and in the inherited baseMapper.
 * getTableNameByurl forwards its URL to that mapper's lookup unchanged.
 */
package com.dalrivex.wood.dynamic.codefunc.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.codefunc.facade.WoodFuncFacade;
import com.dalrivex.wood.dynamic.codefunc.mapper.WoodFuncMapper;
import com.dalrivex.wood.dynamic.codefunc.model.WoodFunc;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 生成的功能（其表、子表、流程与前端框架）
 */
@Service("woodFuncSubstance")
public class WoodFuncSubstance extends BasicEntityServiceImpl<WoodFunc, String, WoodFuncMapper> implements WoodFuncFacade {

	/**
	 * Holds the same instance as baseMapper, typed so that getTableNameByurl can call the mapper's
	 * own method; it is null before injection.
	 */
	private WoodFuncMapper woodFuncMapper;

	@Autowired
	@Override
	protected void putMapper(WoodFuncMapper baseMapper) {
		this.woodFuncMapper = baseMapper;
		this.baseMapper = baseMapper;
	}

	/** 菜单URL为 url 的功能，没有时返回 null */
	@Override
	public WoodFunc getTableNameByurl(String url) {
		return woodFuncMapper.getTableNameByurl(url);
	}

	/** 无调用方 */
	@Override
	public List<WoodFunc> selectByCondition(Map<String, String> map) {
		throw new UnsupportedOperationException("selectByCondition");
	}

	/** 无调用方 */
	@Override
	public void saveCodeAuto(WoodFunc woodFunc) {
		throw new UnsupportedOperationException("saveCodeAuto");
	}

	/** 无调用方 */
	@Override
	public void deleteDatasByPrimaryKey(List<WoodFunc> woodFuncs) {
		throw new UnsupportedOperationException("deleteDatasByPrimaryKey");
	}

	/** 无调用方 */
	@Override
	public List<WoodFunc> selectByModuleCode(String condition) {
		throw new UnsupportedOperationException("selectByModuleCode");
	}

	/** 无调用方 */
	@Override
	public void deletePageLists(Map<String, String> map) {
		throw new UnsupportedOperationException("deletePageLists");
	}

	/** 无调用方 */
	@Override
	public String getWoodfunc() {
		throw new UnsupportedOperationException("getWoodfunc");
	}

	/** 无调用方 */
	@Override
	public void deleteByModuleId(String moduleId) {
		throw new UnsupportedOperationException("deleteByModuleId");
	}
}
