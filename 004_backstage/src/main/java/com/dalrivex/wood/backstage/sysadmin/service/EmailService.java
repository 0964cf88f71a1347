/*
 * Declares the service operations on Email records. They cover insert, update, lookup and delete
 * by String id, a paged query, a bulk delete from row maps, and several id-based updates.
 */
package com.dalrivex.wood.backstage.sysadmin.service;

import com.dalrivex.wood.backstage.sysadmin.model.Email;
import com.dalrivex.wood.common.model.Page;

import java.util.List;
import java.util.Map;

/**
 * 邮件Service接口
 * 
 */
public interface EmailService {

    /**
     * 新增
     */
    int insert(Email sign);

    int insertSelective(Email sign);

    int deleteByPrimaryKey(String id);

    /**
     * 根据id查询
     */
    Email selectByPrimaryKey(String id);

    /**
     * 根据主键更新
     */
    int updateByPrimaryKey(Email sign);

    int updateByPrimaryKeySelective(Email sign);

    List<Email> selectAll();

    /**
     * 分页查询邮件信息。
     */
    Page<Email> queryEmails(Email oe, Page<Email> page);

    /**
     * 删除。
     */
    String deletes(Map<String, String>[] rows);

    int updateYById(String id);

    int updateNById(String id);

    int updateAllNNotInId(String id);

    Email selectByAttr1(String attr1);

    /**
     * Returns a primitive int, so a caller always gets a number and needs no null check, unlike
     * selectByAttr1, which returns an object.
     */
    int selectCountByAttr2(String attr2);



}
