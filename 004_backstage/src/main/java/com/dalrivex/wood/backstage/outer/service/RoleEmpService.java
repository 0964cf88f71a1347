/*
 * Service contract passing a secId through to a list of string ids.
 */
package com.dalrivex.wood.backstage.outer.service;

import java.util.List;

/**
 * @Function: RoleEmpService.java
 * @Description: 用户和角色，角色和资源关系service
 *
 */
public interface RoleEmpService {
    List<String> getsecjsID(String secId);
}
