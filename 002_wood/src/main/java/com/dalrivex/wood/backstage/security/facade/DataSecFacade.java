/*
 * Contract for DataSec records keyed by String id. It covers CRUD, paged listing, bulk delete from
 * an array of maps that returns a String, two name listings, and a repeat check on a name that
 * returns an int.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface DataSecFacade {
    int deleteByPrimaryKey(String id);

    int insert(DataSec record);

    int insertSelective(DataSec record);

    DataSec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DataSec record);

    int updateByPrimaryKey(DataSec record);

    String deletes(Map<String, String>[] maps);

    Page<DataSec> queryListDatas(DataSec dataSec, Page<DataSec> getpageModel);

    List<DataSec> getSecNameDatas();

    int isSecNameDataRepeat(String secName);

    List<DataSec> getAllSecNameDatas();
}
