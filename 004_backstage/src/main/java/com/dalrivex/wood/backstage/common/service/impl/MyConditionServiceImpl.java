/*
 * Spring bean myConditionService for saved user conditions. Every method except insertCondition
 * forwards unchanged to MyConditionMapper. insertCondition first looks for an existing match with
 * the mapper's selectMyConditions and inserts only when none is found, and it reports which case
 * happened through the record's existFlag.
 */
package com.dalrivex.wood.backstage.common.service.impl;

import com.dalrivex.wood.backstage.common.mapper.MyConditionMapper;
import com.dalrivex.wood.backstage.common.service.MyConditionService;
import com.dalrivex.wood.common.model.MyCondition;
import com.dalrivex.wood.tools.common.CommonUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("myConditionService")
public class MyConditionServiceImpl implements MyConditionService {

    /**
     * Sole collaborator, injected by Spring; insertCondition calls it twice, first for a lookup
     * and then for an insert.
     */
    @Autowired
    private MyConditionMapper myConditionMapper;

    /**
     * Worked cases: if the lookup returns two rows, the first is returned with existFlag true and
     * the passed record is left untouched. If it returns an empty list, the passed record itself
     * gets a new id, is inserted and is returned with existFlag false.
     */
    public MyCondition insertCondition(MyCondition record) {
        List<MyCondition> list = myConditionMapper.selectMyConditions(record);
        MyCondition retRecord = record;
        
        // A null list is treated like an empty one, so both lead to an insert.
        if(list!=null && !list.isEmpty()){
            retRecord = list.get(0);
            retRecord.setExistFlag(true);
        }else{
            // The id is set before the insert, so the inserted row and the returned object carry
            // the same id.
            retRecord.setId(CommonUtils.getUUID());
            myConditionMapper.insertCondition(retRecord);
            // The flag is set only after the insert call, so it is not on the object when the
            // mapper receives it.
            retRecord.setExistFlag(false);
        }
        return retRecord;
    }

    public List<MyCondition> selectMyConditionsByUserid(String userid) {
        return myConditionMapper.selectMyConditionsByUserid(userid);
    }
    
    public List<MyCondition> getRequestPath(){
        return myConditionMapper.getRequestPath();
    }

    @Override
    public List<String> selectPath(String requestpathname) {
        return myConditionMapper.selectPath(requestpathname);
    }

    @Override
    public int updateRequestNameByPath(MyCondition record) {
        return myConditionMapper.updateRequestNameByPath(record);
    }

    public List<MyCondition> selectMyConditions(MyCondition record){
        return myConditionMapper.selectMyConditions(record);
    }

    @Override
    public List<MyCondition> queryByConditionMap(Map<String, String> map) {
        return myConditionMapper.queryByConditionMap(map);
    }

    @Override
    public void deleteByConditions(Map<String, String> map) {
        myConditionMapper.deleteByConditions(map);
        
    }

    @Override
    public int selectCountMyConditions(MyCondition record) {
        return myConditionMapper.selectCountMyConditions(record);
    }



}
