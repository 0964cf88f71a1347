/*
 * Manages function-model records, mostly by passing each call straight to FuncModelMapper and
 * returning its result. Two methods compose several calls. queryModels fills a Page with a
 * filtered count and then a page of rows. deletes removes the selected models together with the
 * data that depends on them, in a fixed order: rows keyed by code in three mapping mappers first,
 * then function rows by foreign key, then the model rows. The five Spring-injected mappers are the
 * only state, and all methods share them.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.func.mapper.FuncBMMapper;
import com.dalrivex.wood.backstage.func.mapper.FuncJSMapper;
import com.dalrivex.wood.backstage.func.mapper.FuncRYMapper;
import com.dalrivex.wood.backstage.security.mapper.FuncMapper;
import com.dalrivex.wood.backstage.security.mapper.FuncModelMapper;
import com.dalrivex.wood.backstage.security.model.FuncModel;
import com.dalrivex.wood.backstage.security.service.FuncModelService;
import com.dalrivex.wood.common.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("funcModelService")
public class FuncModelServiceImpl implements FuncModelService {

    /**
     * Only this mapper is read; the other four are used solely by deletes, to remove dependent
     * rows.
     */
    @Autowired
    private FuncModelMapper funcModelMapper;
    @Autowired
    private FuncMapper funcMapper;
    @Autowired
    private FuncJSMapper funcJsMapper;
    @Autowired
    private FuncBMMapper funcBMMapper;
    @Autowired
    private FuncRYMapper funcRYMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return funcModelMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(FuncModel record) {
        return funcModelMapper.insert(record);
    }

    @Override
    public int insertSelective(FuncModel record) {
        return funcModelMapper.insertSelective(record);
    }

    @Override
    public FuncModel selectByPrimaryKey(String id) {
        return funcModelMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(FuncModel record) {
        return funcModelMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(FuncModel record) {
        return funcModelMapper.updateByPrimaryKey(record);
    }

    @Override
    public List<FuncModel> getModelsByPID(String pid) {
        return funcModelMapper.getModelsByPID(pid);
    }

    @Override
    public Page<FuncModel> queryModels(FuncModel funcModel, Page<FuncModel> page) {
        //解决分页问题
        //1、查询出符合条件的结果总数
        int total = funcModelMapper.countRecords(funcModel);
        page.setResults(total);
        // Keys here must match the parameter names in queryModelsByPage, and start and limit come
        // from the page, so the page must already hold its position before this call.
        Map<String, Object> map = new HashMap<>();
        map.put("modelName", funcModel.getModelName());
        map.put("parentId", funcModel.getParentId());
        map.put("funcgseq",funcModel.getFuncgseq());
        map.put("zybm",funcModel.getZybm());
        map.put("start", page.getStart());
        map.put("limit", page.getLimit());
        List<FuncModel> result = funcModelMapper.queryModelsByPage(map);
        page.setRows(result);
        return page;
    }

    @Override
    public String deletes(Map<String, String>[] ids) {
        // fmIds holds the ids the caller selected; tempCodes is a reusable buffer that collects
        // codes for one batch of mapping-table deletes.
        List<String> fmIds = new ArrayList<>();
        List<String> tempCodes = new ArrayList<>();
        // A null array runs no query and still returns success; a map without an id key adds null
        // to fmIds.
        if(ids!=null){
            for (Map<String, String> id:ids){
                String i= id.get("id");
                fmIds.add(i);
            }
            // The mapper derives further model ids from the selection; codes and function rows are
            // then gathered over these ids together with the selected ones.
            List<String> readyToDelIds = funcModelMapper.selectIdsBySeqOfBatch(fmIds);
            //把选中的ids一并放入待删除列表
            readyToDelIds.addAll(fmIds);
            //根据ids选取对应的code
            List<String> codes = funcModelMapper.selectCodesBySeqOfBatch(readyToDelIds);
            //清空权限中间表相关ids的数据
            if(!codes.isEmpty()){
                // Because i%999 is zero at i=0, the first flush holds a single code and later
                // flushes hold 999 each; for 1500 codes the batches are 1, 999 and then 500 from
                // the block below, so no call receives more than 999 codes.
                int tempCodeInt = codes.size();
                for(int i=0;i<tempCodeInt;i++){
                    tempCodes.add(codes.get(i));
                    //分批删除，每批不超过999个
                    if(i%999==0){
                        // Each batch clears the three mapping mappers in the same order; the
                        // buffer is emptied afterwards so the next batch starts empty.
                        funcBMMapper.deleteByQxidOfBanch(tempCodes);
                        funcRYMapper.deleteByQxidOfBanch(tempCodes);
                        funcJsMapper.deleteByQxidOfBanch(tempCodes);
                        tempCodes.clear();;
                    }
                }
                // Sends the codes left after the last multiple of 999; this is skipped when the
                // last index was itself a flush point.
                if(!tempCodes.isEmpty()){
                    funcBMMapper.deleteByQxidOfBanch(tempCodes);
                    funcRYMapper.deleteByQxidOfBanch(tempCodes);
                    funcJsMapper.deleteByQxidOfBanch(tempCodes);
                    tempCodes.clear();;
                }
            }
            //清空功能表中与这些模块相关的数据
            funcMapper.deleteByFkidOfBatch(readyToDelIds);
            //删除funcModel表信息
            funcModelMapper.deleteBySeqAndIdsOfBatch(fmIds);
        }

        return "success";
    }

    @Override
    public List<FuncModel> selectByParentId(String parentId) {
        return funcModelMapper.selectByParentId(parentId);
    }

    @Override
    public Integer countRecords(FuncModel record) {
        return funcModelMapper.countRecords(record);
    }

    @Override
    public List<FuncModel> queryModelsByPage(Map<String, Object> map) {
        return funcModelMapper.queryModelsByPage(map);
    }

    @Override
    public List<FuncModel> selectModelsByPid(String parentId) {
        return funcModelMapper.selectModelsByPid(parentId);
    }

    @Override
    public Integer selectzybm(Map<String, Object> zybm) {
        return funcModelMapper.selectzybm(zybm);
    }

    @Override
    public List<FuncModel> selectAll() {
        return funcModelMapper.selectAll();
    }

    @Override
    public List<FuncModel> selectAllModels() {
        return funcModelMapper.selectAllModels();
    }

    @Override
    public List<String> selectSeqBySeq(String fkid) {
        return funcModelMapper.selectSeqBySeq(fkid);
    }

    @Override
    public String selectSeqById(String id) {
        return funcModelMapper.selectSeqById(id);
    }

    @Override
    public Integer selectLength() {
        return funcModelMapper.selectLength();
    }

    @Override
    public void replaceSeq(Map<String, Object> map) {
        funcModelMapper.replaceSeq(map);
    }

    @Override
    public List<List<FuncModel>> getModelsByPIDOfBatch(List<String> list) {
        // One statement gives one flat list, so the children of each parent are read in turn.
        List<List<FuncModel>> models = new ArrayList<>();
        // Entry i of the result holds whatever the mapper returns for list.get(i), so order
        // follows the input and repeated parent ids give repeated entries.
        for (String pid : list) {
            models.add(funcModelMapper.getModelsByPID(pid));
        }
        return models;
    }

    /**
     * 根据资源编码查询功能模块信息
     */
    @Override
    public FuncModel selectModelByZybm(String zybm){
        return funcModelMapper.selectModelByZybm(zybm);
    }

    /**
     * 根据资源编码除名
     */
    @Override
    public int deleteByZybm(String zybm){
        return funcModelMapper.deleteByZybm(zybm);
    }

    @Override
    public List<FuncModel> getModelsByIdPfBantch(List<String> list) {
        return funcModelMapper.getModelsByIdPfBantch(list);
    }

    /**
     * 根据指定的modelname获取所有符合条件的id
     */
    @Override
    public List<String> getIdsByName(String modelname){
        return funcModelMapper.getIdsByName(modelname);
    }

    @Override
    public List<FuncModel> getModelsByIdNameOfBantch(Map<String, Object> map) {
        return funcModelMapper.getModelsByIdNameOfBantch(map);
    }

}
