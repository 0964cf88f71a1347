/*
 * Mapper for employee-department links: lists the links for a department id, or the department ids
 * for an employee id.
 */
package com.dalrivex.wood.backstage.outer.mapper;

import com.dalrivex.wood.backstage.outer.model.OrgEmp;

import java.util.List;

/**
 * @Function: OuterOrgEmpMapper.java
 * @Description: 管理员与部门关系mapper
 *
 */
public interface OuterOrgEmpMapper {

    List<OrgEmp> selectByOrgId(String deptid);

    List<String> getOrgidByEmpid(String userId);
}
