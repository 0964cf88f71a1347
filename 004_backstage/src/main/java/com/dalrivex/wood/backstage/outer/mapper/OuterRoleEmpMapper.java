/*
 * Mapper with one query returning a list of string ids for a secId.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import java.util.List;

/**
 * @Function: OuterRoleEmpMapper.java
 * @Description: 用户与角色，角色与资源关系mapper
 *
 */
public interface OuterRoleEmpMapper {
    List<String> getsecjsID(String secId);
}
