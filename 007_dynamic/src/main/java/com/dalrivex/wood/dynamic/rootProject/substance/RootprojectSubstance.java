/*
 * Spring service for root projects built on the generic entity service. putMapper receives the
 * mapper from Spring and stores it only as the inherited baseMapper, so only the inherited
 * operations use it. The three root-specific lookups each throw UnsupportedOperationException
 * named after the method.
 */
package com.dalrivex.wood.dynamic.rootProject.substance;

import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.dynamic.rootProject.facade.RootprojectFacade;
import com.dalrivex.wood.dynamic.rootProject.mapper.RootprojectMapper;
import com.dalrivex.wood.dynamic.rootProject.model.Rootproject;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 根工程；其方法目前无调用方
 */
@Service("rootprojectSubstance")
public class RootprojectSubstance extends BasicEntityServiceImpl<Rootproject, String, RootprojectMapper> implements RootprojectFacade {

	@Autowired
	@Override
	protected void putMapper(RootprojectMapper baseMapper) {
		// No typed copy is kept, unlike in ProjectSubstance, because no method here needs one.
		this.baseMapper = baseMapper;
	}

	@Override
	public Rootproject selectByRootPomPath(Map<String, String> pathmap) {
		throw new UnsupportedOperationException("selectByRootPomPath");
	}

	@Override
	public Rootproject selectRootProByproname(String proname) {
		throw new UnsupportedOperationException("selectRootProByproname");
	}

	@Override
	public List<Rootproject> selectAllRootProject() {
		throw new UnsupportedOperationException("selectAllRootProject");
	}
}
