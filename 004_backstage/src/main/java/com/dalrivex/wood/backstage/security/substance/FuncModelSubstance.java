/*
 * Forwards FuncModel operations from FuncModelFacade to FuncModelService, with arguments and
 * results passed through untouched. Writes are @Transactional; these are the inserts, updates,
 * deletes by key, zybm or id array, and replaceSeq. Reads of parents, sequences, names and batches
 * run without a transaction of their own. Calls through the Spring proxy get these boundaries. A
 * call from one method of this class to another would bypass them.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.FuncModelFacade;
import com.dalrivex.wood.backstage.security.model.FuncModel;
import com.dalrivex.wood.backstage.security.service.FuncModelService;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("funcModelSubstance")
public class FuncModelSubstance implements FuncModelFacade {

	/**
	 * Injected by Spring and used by every method.
	 */
	@Autowired
	private FuncModelService funcModelService;
	
	@Transactional
	@Override
	public int deleteByPrimaryKey(String guid) {
		return funcModelService.deleteByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int insert(FuncModel record) {
		return funcModelService.insert(record);
	}

	@Transactional
	@Override
	public int insertSelective(FuncModel record) {
		return funcModelService.insertSelective(record);
	}

	@Override
	public FuncModel selectByPrimaryKey(String guid) {
		return funcModelService.selectByPrimaryKey(guid);
	}

	@Transactional
	@Override
	public int updateByPrimaryKeySelective(FuncModel record) {
		return funcModelService.updateByPrimaryKeySelective(record);
	}

	@Transactional
	@Override
	public int updateByPrimaryKey(FuncModel record) {
		return funcModelService.updateByPrimaryKey(record);
	}

	@Override
	public List<FuncModel> getModelsByPID(String pid) {
		return funcModelService.getModelsByPID(pid);
	}

	@Override
	public Page<FuncModel> queryModels(FuncModel oFuncModel, Page<FuncModel> pg) {
		return funcModelService.queryModels(oFuncModel, pg);
	}

	/**
	 * The whole id array goes to the service in one transactional call, so a runtime failure rolls
	 * back the batch.
	 */
	@Transactional
	@Override
	public String deletes(Map<String, String>[] ids) {
		return funcModelService.deletes(ids);
	}

	@Override
	public List<FuncModel> selectByParentId(String parentId) {
		return funcModelService.selectByParentId(parentId);
	}

	@Override
	public Integer selectzybm(Map<String, Object> map) {
		return funcModelService.selectzybm(map);
	}

	@Override
	public List<FuncModel> selectAll() {
		return funcModelService.selectAll();
	}

	@Override
	public List<FuncModel> selectAllModels() {
		return funcModelService.selectAllModels();
	}

	@Override
	public List<FuncModel> selectModelsByPid(String pid) {
		return funcModelService.selectModelsByPid(pid);
	}

	/**
	 * Plain sequence reads. selectSeqBySeq returns a list and selectSeqById returns a single
	 * string from the service.
	 */
	@Override
	public List<String> selectSeqBySeq(String seq) {
		return funcModelService.selectSeqBySeq(seq);
	}

	@Override
	public String selectSeqById(String id) {
		return funcModelService.selectSeqById(id);
	}

	@Override
	public Integer selectLength() {
		return funcModelService.selectLength();
	}

	/**
	 * Returns nothing; the map goes to the service as given. An unchecked exception from the
	 * service rolls back every change this call made.
	 */
	@Transactional
	@Override
	public void replaceSeq(Map<String, Object> map) {
		funcModelService.replaceSeq(map);
	}

	/**
	 * A batch read that returns the service's list of lists for the given parent ids, with no
	 * transaction declared here.
	 */
	@Override
	public List<List<FuncModel>> getModelsByPIDOfBatch(List<String> pidList) {
		return funcModelService.getModelsByPIDOfBatch(pidList);
	}

	@Override
	public FuncModel selectModelByZybm(String zybm) {
		return funcModelService.selectModelByZybm(zybm);
	}

	/**
	 * Deletes by zybm in one transaction, so a runtime exception leaves no partial delete from
	 * this call.
	 */
	@Transactional
	@Override
	public int deleteByZybm(String zybm) {
		return funcModelService.deleteByZybm(zybm);
	}

	@Override
	public List<FuncModel> getModelsByIdPfBantch(List<String> ids) {
		return funcModelService.getModelsByIdPfBantch(ids);
	}

	@Override
	public List<String> getIdsByName(String modelname) {
		return funcModelService.getIdsByName(modelname);
	}

	/**
	 * Passes the map unchanged to the service and returns its list; no keys are checked here.
	 */
	@Override
	public List<FuncModel> getModelsByIdNameOfBantch(Map<String, Object> map) {
		return funcModelService.getModelsByIdNameOfBantch(map);
	}

}
