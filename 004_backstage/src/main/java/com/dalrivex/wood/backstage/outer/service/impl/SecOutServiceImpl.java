/*
 * Works out which security levels (DataSec rows) a user may hold and, in reverse, which user
 * accounts hold a given level or range of levels. commonInfos is the core: it loads every level,
 * then narrows the list by the user's front and back relation rules from SecOutMapper.
 * getSomeEmpByDataSec reruns that per-user filter for every account, and getSomeEmpByFontAndEnd
 * reruns getSomeEmpByDataSec for each level in a range, so database work grows with accounts times
 * levels. getIsUseSec reports the active safe strategy's strict-save flag; the remaining methods
 * simply delegate to a mapper.
 */
package com.dalrivex.wood.backstage.outer.service.impl;

import com.dalrivex.wood.backstage.outer.mapper.SecOutMapper;
import com.dalrivex.wood.backstage.outer.model.SecOut;
import com.dalrivex.wood.backstage.outer.service.SecOutService;
import com.dalrivex.wood.backstage.security.mapper.DataSecMapper;
import com.dalrivex.wood.backstage.security.mapper.SafestrategyMapper;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.backstage.security.model.SafeStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("secOutService")
public class SecOutServiceImpl implements SecOutService {
    @Autowired
    private SecOutMapper secOutMapper;
    @Autowired
    private DataSecMapper dataSecMapper;
    @Autowired
    private SafestrategyMapper safestrategyMapper;

    /*
     * 密级名称——动态数据源
     * */
    @Override
    public List<String> getDistinctSecNameData() {
        return secOutMapper.getDistinctSecNameData();
    }

    /*
     * 密级关系与密级名称
     * */
    @Override
    public SecOut getSecRelAndSecName() {
        return secOutMapper.getSecRelAndSecName();
    }
    /*
     * 获取当前用户密级名称——根据用户名称或用户ID
     * */
    private List<DataSec> commonInfos(String value,String type){
        List<DataSec> tmpEndDatas = new ArrayList<DataSec>();
        List<DataSec> endDatas = new ArrayList<DataSec>();
        // All levels are read before the user's rule is fetched, so both unfiltered cases below
        // return this list unchanged.
        List<DataSec> datas=dataSecMapper.getAllSecNameDatas();
        Integer count=secOutMapper.getDatasCount();
        // With no rule rows at all, or no rule for this user, every level is allowed.
        if(count==0){
            endDatas.addAll(datas);
        }else{
            //根据用户名称或ID获取当前记录
            SecOut so=null;
            if(type=="name") {
                so = secOutMapper.getSomeSecNames(value);
            }else{
                so = secOutMapper.getSomeSecNamesById(value);
            }
            if(so==null){
                //此用户没有密级
                endDatas.addAll(datas);
            }else{
                String fontNum=so.getSecNamedataFont();
                // Example: levels 1 to 6 with front rule 大于等于 2 and back rule 小于 5 give
                // tmpEndDatas 2 to 6 and then endDatas 2, 3 and 4.
                switch(so.getSecRelFont()){
                    case "无":
                        tmpEndDatas.addAll(datas);
                        break;
                    case "小于":
                        for (int i=0;i<datas.size();i++) {
                            if (Integer.parseInt(datas.get(i).getSecId()) < Integer.parseInt(fontNum)) {
                                tmpEndDatas.add(datas.get(i));
                            }
                        }
                        break;
                    case "小于等于":
                        for (int i=0;i<datas.size();i++) {
                            if(Integer.parseInt(datas.get(i).getSecId())<=Integer.parseInt(fontNum)){
                                tmpEndDatas.add(datas.get(i));
                            }
                        }
                        break;
                    case "等于":
                        for (int i=0;i<datas.size();i++) {
                            if(Integer.parseInt(datas.get(i).getSecId())==Integer.parseInt(fontNum)){
                                tmpEndDatas.add(datas.get(i));
                            }
                        }
                        break;
                    case "大于等于":
                        for (int i=0;i<datas.size();i++) {
                            if(Integer.parseInt(datas.get(i).getSecId())>=Integer.parseInt(fontNum)){
                                tmpEndDatas.add(datas.get(i));
                            }
                        }
                        break;
                    case "大于":
                        for (int i=0;i<datas.size();i++) {
                            if(Integer.parseInt(datas.get(i).getSecId())>Integer.parseInt(fontNum)){
                                tmpEndDatas.add(datas.get(i));
                            }
                        }
                        break;
                }
                String backNum=so.getSecNamedataBack();
                switch(so.getSecRelBack()){
                    case "无":
                        endDatas.addAll(tmpEndDatas);
                        break;
                    case "小于":
                        for (int i=0;i<tmpEndDatas.size();i++) {
                            if(Integer.parseInt(tmpEndDatas.get(i).getSecId())<Integer.parseInt(backNum)){
                                endDatas.add(tmpEndDatas.get(i));
                            }
                        }
                        break;
                    case "小于等于":
                        for (int i=0;i<tmpEndDatas.size();i++) {
                            if(Integer.parseInt(tmpEndDatas.get(i).getSecId())<=Integer.parseInt(backNum)){
                                endDatas.add(tmpEndDatas.get(i));
                            }
                        }
                        break;
                    case "等于":
                        for (int i=0;i<tmpEndDatas.size();i++) {
                            if(Integer.parseInt(tmpEndDatas.get(i).getSecId())==Integer.parseInt(backNum)){
                                endDatas.add(tmpEndDatas.get(i));
                            }
                        }
                        break;
                    case "大于":
                        for (int i=0;i<tmpEndDatas.size();i++) {
                            if(Integer.parseInt(tmpEndDatas.get(i).getSecId())>Integer.parseInt(backNum)){
                                endDatas.add(tmpEndDatas.get(i));
                            }
                        }
                        break;
                    case "大于等于":
                        for (int i=0;i<tmpEndDatas.size();i++) {
                            if(Integer.parseInt(tmpEndDatas.get(i).getSecId())>=Integer.parseInt(backNum)){
                                endDatas.add(tmpEndDatas.get(i));
                            }
                        }
                        break;
                }
            }
        }
        return endDatas;
    }
    @Override
    public List<DataSec> getSomeSecNames(String secNameUser) {
        return commonInfos(secNameUser,"name");
    }
    /*
     * 获取当前用户密级名称——根据用户ID
     * */
    @Override
    public List<DataSec> getSomeSecNameById(String userId) {
        return commonInfos(userId,"id");
    }

    /*
     * 根据某个密级ID返回职工集合
     * */
    @Override
    public List<String> getSomeEmpByDataSec(int dataSecId) {
        String dataSecIdStr=String.valueOf(dataSecId);
        List<String> singleEmpsecString = new ArrayList<String>();
        //获取所有人员账号
        List<String> allUserSec = secOutMapper.getAllUserSec();
        for (int i=0;i<allUserSec.size();i++){
            // Each account from getAllUserSec goes through the name-based lookup. An account is
            // added once for each returned level whose id matches, so duplicate matches would
            // repeat it.
            List<DataSec> someSecNameById = getSomeSecNames(allUserSec.get(i));
            for (int j=0;j<someSecNameById.size();j++){
                if (dataSecIdStr.equals(someSecNameById.get(j).getSecId())){
                    singleEmpsecString.add(allUserSec.get(i));
                }
            }
        }
        return singleEmpsecString;
    }

    /*
     * 根据密级首尾ID，获取对应的权限职工账号
     * */
    @Override
    public List<String> getSomeEmpByFontAndEnd(int fontNum, int endNum) {
        List<String> newAllLists = new LinkedList<String>();
        List<Integer> nums=new LinkedList<>();
        // Inclusive range: fontNum 2 and endNum 4 check levels 2, 3 and 4, while a fontNum greater
        // than endNum yields an empty list.
        for (int i=fontNum;i<=endNum;i++){
            nums.add(i);
        }
        for (int i=0;i<nums.size();i++){
            List<String> someEmpByDataSec = getSomeEmpByDataSec(nums.get(i));
            newAllLists.addAll(someEmpByDataSec);
        }
        // list 去重
        Set<String> set = new HashSet<String>(newAllLists);
        // The HashSet merges accounts found under several levels, but the returned order is not
        // kept.
        return new ArrayList<String>(set);
    }
    /*
     * 根据密级ID获取密级名称
     * */
    @Override
    public String getDesignName(String secId) {
        return secOutMapper.getDesignName(secId);
    }

    @Override
    public String getIsUseSec() {
        SafeStrategy usedSafeStrategy = safestrategyMapper.getUsedSafeStrategy();
        // With no active strategy the level check is reported as "off"; otherwise the stored
        // strictSave value is returned as is.
        if (usedSafeStrategy==null || "".equals(usedSafeStrategy)){
            return "off";
        }
        return usedSafeStrategy.getStrictSave();
    }
}
