/*
 * Contract for Sec records keyed by String id. It covers CRUD, paged listing, bulk delete from an
 * array of maps that returns a String, a count by user name, options by a number string, and a
 * repeat check on user id.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.Sec;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface SecFacade {
    int deleteByPrimaryKey(String id);

    int insert(Sec record);

    int insertSelective(Sec record);

    Sec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Sec record);

    int updateByPrimaryKey(Sec record);

    Page<Sec> queryListDatas(Sec sec, Page<Sec> getpageModel);

    String deletes(Map<String, String>[] maps);

    Integer selectCountByNameUser(String nameUser);

    List<Sec> getNowOptionWithDB(String optionNum);

    int getIsRepeatUserId(String userId);
}
