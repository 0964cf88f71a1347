/*
 * Spring bean named funcSubstance that fulfils FuncFacade by passing every call, arguments
 * unchanged, to the injected FuncService and returning that service's result as is, so all query
 * and paging work happens in the service. Six methods here (the key delete, both inserts, both key
 * updates and deleteByFKID) carry @Transactional, so Spring opens or joins a transaction around
 * the service call. The other methods add no transaction of their own, and the only state is the
 * injected service.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.FuncFacade;
import com.dalrivex.wood.backstage.security.model.Func;
import com.dalrivex.wood.backstage.security.service.FuncService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value="funcSubstance")
public class FuncSubstance implements FuncFacade{

	/**
	 * Set by Spring field injection and read by every method, so an instance built with new
	 * instead of taken from the container has it null.
	 */
	@Autowired
	private FuncService funcService;
	
	@Override
	@Transactional
	public int deleteByPrimaryKey(String id) {
		return funcService.deleteByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int insert(Func record) {
		return funcService.insert(record);
	}

	@Override
	@Transactional
	public int insertSelective(Func record) {
		return funcService.insertSelective(record);
	}

	@Override
	public Func selectByPrimaryKey(String id) {
		return funcService.selectByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int updateByPrimaryKeySelective(Func record) {
		return funcService.updateByPrimaryKeySelective(record);
	}

	@Override
	@Transactional
	public int updateByPrimaryKey(Func record) {
		return funcService.updateByPrimaryKey(record);
	}

	@Override
	public Page<Func> queryModels(Func func, Page<Func> page) {
		return funcService.queryModels(func, page);
	}

	@Override
	public String deletes(Map<String, String>[] ids) {
		return funcService.deletes(ids);
	}

	@Override
	public List<Func> selectByFkId(String fkid) {
		return funcService.selectByFkId(fkid);
	}

	@Override
	public Integer selectfkIdByGnzdm(Map<String, Object> gnzdmMap) {
		return funcService.selectfkIdByGnzdm(gnzdmMap);
	}

	@Override
	public Integer selectfuncIdByGnzdm(Map<String, Object> gnzdmMap) {
		return funcService.selectfuncIdByGnzdm(gnzdmMap);
	}

	/**
	 * Runs in a transaction, so under Spring's default rules an unchecked exception from the
	 * service rolls back every row it removed in this call.
	 */
	@Override
	@Transactional
	public int deleteByFKID(String fkid) {
		return funcService.deleteByFKID(fkid);
	}

	@Override
	public List<Func> selectAll() {
		return funcService.selectAll();
	}

	@Override
	public String selectfuncName(String funcid) {
		return funcService.selectfuncName(funcid);
	}
	
	@Override
    public String selectIdByFuncId(String funcid) {
        return funcService.selectIdByFuncId(funcid);
    }

    @Override
    public String selectFkIdByFuncId(String funcid) {
        return funcService.selectFkIdByFuncId(funcid);
    }

    /**
     * Sends the whole list of funcid values to the service in one call and returns its list of
     * strings as given.
     */
    @Override
    public List<String> selectIdByFuncIdsOfBatch(List<String> funcidVals) {
        return funcService.selectIdByFuncIdsOfBatch(funcidVals);
    }

    @Override
    public List<String> getRoleidByFuncNames(String funcName) {
        return funcService.getRoleidByFuncNames(funcName);
    }

    @Override
    public List<String> getEmpidByFuncNames(String funcName) {
        return funcService.getEmpidByFuncNames(funcName);
    }

    @Override
    public List<String> getOrgidByFuncNames(String funcName) {
        return funcService.getOrgidByFuncNames(funcName);
    }
}
