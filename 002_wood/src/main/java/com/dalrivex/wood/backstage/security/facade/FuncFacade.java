/*
 * Contract for Func records keyed by String id. It covers CRUD, paged listing, and lookups tied to
 * a parent foreign key. It also translates a funcId into the record id, the parent id or the name,
 * singly or as a batch.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.Func;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface FuncFacade {
    int deleteByPrimaryKey(String id);

    int insert(Func record);

    int insertSelective(Func record);

    Func selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Func record);

    int updateByPrimaryKey(Func record);

    Page<Func> queryModels(Func model, Page<Func> getpageModel);

    String deletes(Map<String, String>[] maps);

    List<Func> selectByFkId(String fkId);

    Integer selectfkIdByGnzdm(Map<String, Object> map);

    Integer selectfuncIdByGnzdm(Map<String, Object> map);

    int deleteByFKID(String oldId);

    List<Func> selectAll();

    String selectfuncName(String funcId);

    String selectIdByFuncId(String funcId);

    String selectFkIdByFuncId(String funcId);

    List<String> selectIdByFuncIdsOfBatch(List<String> funcIds);

    /**
     * These three take one function name and return, as string lists, the role, employee and
     * organization ids linked to it.
     */
    List<String> getRoleidByFuncNames(String funcName);

    List<String> getEmpidByFuncNames(String funcName);

    List<String> getOrgidByFuncNames(String funcName);
}
