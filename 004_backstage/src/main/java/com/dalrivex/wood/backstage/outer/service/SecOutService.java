package com.dalrivex.wood.backstage.outer.service;

import com.dalrivex.wood.backstage.outer.model.SecOut;
import com.dalrivex.wood.backstage.security.model.DataSec;

import java.util.List;

/**
 * @Function: SecOutService.java
 * @Description: 数据安全插件
 *
 */
public interface SecOutService {

    /**
     * 获取所有不重复的安全规则BM数据
     * @see com.dalrivex.wood.backstage.outer.mapper.SecOutMapper#getDistinctSecNameData()
     * @return List<String>
     */
    List<String> getDistinctSecNameData();

    /**
     * 获取部门与安全规则关联关系
     * @see com.dalrivex.wood.backstage.outer.mapper.SecOutMapper#getSecRelAndSecName()
     * @return SecOut
     */
    SecOut getSecRelAndSecName();

    /**
     * 模糊查询所有安全约束规则
     * @Title: getSomeSecNames
     * @param likeName
     * @return List<DataSec>
     * @throws
     */
    List<DataSec> getSomeSecNames(String likeName);

    /**
     * 根据安全规则id获取map数据
     * @Title: getSomeSecNameById
     * @param id
     * @return List<DataSec>
     * @throws
     */
    List<DataSec> getSomeSecNameById(String id);

    /**
     * 根据数据过滤条件id查找人员
     * @Title: getSomeEmpByDataSec
     * @param id
     * @return List<String>
     * @throws
     */
    List<String> getSomeEmpByDataSec(int id);

    /**
     * 根据传入的字段截取字段
     * @Title: getSomeEmpByFontAndEnd
     * @param font
     * @param end
     * @return List<String>
     * @throws
     */
    List<String> getSomeEmpByFontAndEnd(int font, int end);

    /**
     * 根据设计器名查询player_id用于做安全判断
     * @Title: getDesignName
     * @param playName
     * @return String
     * @throws
     */
    String getDesignName(String playName);
    
    /**
     * 获取是否使用安全策略
     * @Title: getIsUseSec
     * @return String
     * @throws
     */
    String getIsUseSec();
}
