/*
 * Handles function records through FuncMapper, and on deletion also clears the rows that refer to
 * each function in three mapping mappers. Most methods forward one call to FuncMapper and return
 * its result unchanged. queryModels pairs a filtered count with a page query to fill a Page.
 * deletes takes caller maps that each carry a function code and a row id: the code is used for the
 * mapping tables and the id for the function rows.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.func.mapper.FuncBMMapper;
import com.dalrivex.wood.backstage.func.mapper.FuncJSMapper;
import com.dalrivex.wood.backstage.func.mapper.FuncRYMapper;
import com.dalrivex.wood.backstage.security.mapper.FuncMapper;
import com.dalrivex.wood.backstage.security.model.Func;
import com.dalrivex.wood.backstage.security.service.FuncService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.system.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("funcService")
public class FuncServiceImpl implements FuncService {
    /**
     * Used only by deletes, to log the failure before the method reports error.
     */
    private static Logger logger = Logs.getLogger(FuncServiceImpl.class);
    @Autowired
    private FuncMapper funcMapper;
    @Autowired
    private FuncRYMapper funcRyMapper;
    @Autowired
    private FuncBMMapper funcBMMapper;
    @Autowired
    private FuncJSMapper funcJSMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return funcMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(Func record) {
        return funcMapper.insert(record);
    }

    @Override
    public int insertSelective(Func record) {
        return funcMapper.insertSelective(record);
    }

    @Override
    public Func selectByPrimaryKey(String id) {
        return funcMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(Func record) {
        return funcMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(Func record) {
        return funcMapper.updateByPrimaryKey(record);
    }

    @Override
    public Page<Func> queryModels(Func func, Page<Func> page) {
        //解决分页问题
        //1、查询出符合条件的结果总数
        int total = funcMapper.countRecords(func);
        page.setResults(total);
        // funcId, funcName, gnzdm and fkId must match the parameter names in queryModelsByPage;
        // start and limit carry the page window.
        Map<String, Object> map = new HashMap<>();
        map.put("funcId", func.getFuncId());
        map.put("funcName", func.getFuncName());
        map.put("gnzdm", func.getGnzdm());
        map.put("fkId", func.getFkId());
        map.put("start", page.getStart());
        map.put("limit", page.getLimit());
        List<Func> result = funcMapper.queryModelsByPage(map);
        page.setRows(result);
        return page;
    }

    @Override
    public String deletes(Map<String, String>[] ids) {
        try {
            if (ids != null) {
                // Both lists are filled in one pass, so position k in each comes from the same
                // caller map; a missing funcid or id key adds null.
                List<String> funcidsOfDelete = new ArrayList<>();
                List<String> idsOfDelete = new ArrayList<>();
                for (Map<String, String> id : ids) {
                    funcidsOfDelete.add(id.get("funcid"));
                    idsOfDelete.add(id.get("id"));
                }
                // References in the three mapping mappers are cleared before the function rows; an
                // exception in any call skips the calls after it.
                funcBMMapper.deleteByQxidOfBanch(funcidsOfDelete);
                funcJSMapper.deleteByQxidOfBanch(funcidsOfDelete);
                funcRyMapper.deleteByQxidOfBanch(funcidsOfDelete);
                funcMapper.deleteByPrimaryKeyOfBanch(idsOfDelete);
            }
        } catch (Exception ex) {
            logger.error("功能权限删除出现异常", ex);
            return "error";
        }
        return "success";
    }

    @Override
    public List<Func> selectByFkId(String fkid) {
        return funcMapper.selectByFkId(fkid);
    }

    @Override
    public List<Func> queryModelsByPage(Map<String, Object> map) {
        return funcMapper.queryModelsByPage(map);
    }

    @Override
    public Integer countRecords(Func record) {
        return funcMapper.countRecords(record);
    }

    @Override
    public Integer selectfkIdByGnzdm(Map<String, Object> gnzdmMap) {
        return funcMapper.selectfkIdByGnzdm(gnzdmMap);
    }

    @Override
    public Integer selectfuncIdByGnzdm(Map<String, Object> gnzdmMap) {
        return funcMapper.selectfuncIdByGnzdm(gnzdmMap);
    }

    @Override
    public int deleteByFKID(String fkid) {
        return funcMapper.deleteByFKID(fkid);
    }

    @Override
    public List<Func> selectAll() {
        return funcMapper.selectAll();
    }

    @Override
    public String selectfuncName(String funcid) {
        return funcMapper.selectfuncName(funcid);
    }

    @Override
    public String selectIdByFuncId(String funcid) {
        return funcMapper.selectIdByFuncId(funcid);
    }

    @Override
    public String selectFkIdByFuncId(String funcid) {
        return funcMapper.selectFkIdByFuncId(funcid);
    }

    @Override
    public List<String> selectIdByFuncIdsOfBatch(List<String> funcIds) {
        return funcMapper.selectIdByFuncIdsOfBatch(funcIds);
    }

    /**
     * 根据功能名称模糊查询出对应的角色id
     */
    @Override
    public List<String> getRoleidByFuncNames(String funcName) {
        return funcMapper.getRoleidByFuncNames(funcName);
    }

    @Override
    public List<String> getEmpidByFuncNames(String funcName) {
        return funcMapper.getEmpidByFuncNames(funcName);
    }

    @Override
    public List<String> getOrgidByFuncNames(String funcName) {
        return funcMapper.getOrgidByFuncNames(funcName);
    }

}
