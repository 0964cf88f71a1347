/*
 * Safety-strategy service built the same way: generic operations come from BasicEntityServiceImpl
 * through baseMapper, set in putMapper, and the extra methods call the injected safestrategyMapper
 * directly. None of its methods are marked @Transactional here.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.SafestrategyFacade;
import com.dalrivex.wood.backstage.security.mapper.SafestrategyMapper;
import com.dalrivex.wood.backstage.security.model.SafeStrategy;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="safestrategySubstance")
public class SafestrategySubstance extends BasicEntityServiceImpl<SafeStrategy,String,SafestrategyMapper> implements SafestrategyFacade{

	@Autowired
	private SafestrategyMapper safestrategyMapper;
	
	@Override
	@Autowired
	protected void putMapper(SafestrategyMapper baseMapper) {
		this.baseMapper = baseMapper;
	}

	@Override
	public void deleteStrategySetsOfBatch(List<String> ids) {
		safestrategyMapper.deleteStrategySetsOfBatch(ids);
	}

	@Override
	public int changeIsUsed() {
		return safestrategyMapper.changeIsUsed();
	}

	@Override
	public SafeStrategy save(SafeStrategy obj) {
		// Chooses update or insert by whether the id is blank. The insert path first sets the id
		// from gotPK(), so the caller reads the new key from the returned object. Both paths use
		// the non-selective mapper calls.
		if(StringUtils.isNotBlank(obj.getId())){
			safestrategyMapper.updateByPrimaryKey(obj);
		}else{
			obj.setId(obj.gotPK());
			safestrategyMapper.insert(obj);
		}
		return obj;
	}

	@Override
	public int selectIsUsed() {
		return safestrategyMapper.selectIsUsed();
	}

	@Override
	public SafeStrategy getUsedSafeStrategy() {
		return safestrategyMapper.getUsedSafeStrategy();
	}

}
