/*
 * Contract for FuncModel records arranged under parent ids. It covers CRUD by String id, children
 * by parent id singly or in batch, lookups and deletes by zybm, and sequence queries. An in-place
 * replace is driven by a parameter map.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.FuncModel;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface FuncModelFacade {
    int deleteByPrimaryKey(String id);

    int insert(FuncModel record);

    int insertSelective(FuncModel record);

    FuncModel selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FuncModel record);

    int updateByPrimaryKey(FuncModel record);

    List<FuncModel> getModelsByPID(String parentId);

    Page<FuncModel> queryModels(FuncModel funcModel, Page<FuncModel> getpageModel);

    String deletes(Map<String, String>[] maps);

    List<FuncModel> selectByParentId(String oldId);

    Integer selectzybm(Map<String, Object> map);

    List<FuncModel> selectAll();

    List<FuncModel> selectAllModels();

    List<FuncModel> selectModelsByPid(String modelsByPidId);

    List<String> selectSeqBySeq(String fkSeq);

    String selectSeqById(String fkId);

    Integer selectLength();

    /**
     * Returns void, so the caller learns nothing about how many rows changed.
     */
    void replaceSeq(Map<String, Object> seq);

    /**
     * Returns a list of lists, one level deeper than getModelsByPID, for a list of parent ids.
     */
    List<List<FuncModel>> getModelsByPIDOfBatch(List<String> data);

    FuncModel selectModelByZybm(String zybm);

    int deleteByZybm(String zybm);

    List<FuncModel> getModelsByIdPfBantch(List<String> data);

    List<String> getIdsByName(String data);

    List<FuncModel> getModelsByIdNameOfBantch(Map<String, Object> params);
}
