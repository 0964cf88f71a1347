/*
 * Contract for UserSec records keyed by String id. It covers CRUD, bulk delete from an array of
 * maps that returns a String, paged listing, name listings as records or plain strings, and a
 * repeat check that returns an int.
 */
package com.dalrivex.wood.backstage.security.facade;

import com.dalrivex.wood.backstage.security.model.UserSec;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

public interface UserSecFacade {
    int deleteByPrimaryKey(String id);

    int insert(UserSec record);

    int insertSelective(UserSec record);

    UserSec selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(UserSec record);

    int updateByPrimaryKey(UserSec record);

    String deletes(Map<String, String>[] maps);

    Page<UserSec> queryListDatas(UserSec userSec, Page<UserSec> getpageModel);

    List<UserSec> getSecNameUsers();

    int isSecNameUserRepeat(String userSecName);

    List<String> getAllSecNameUsers();
}
