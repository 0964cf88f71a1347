package com.dalrivex.wood.backstage.secadmin.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 角色、组织、人员导出对象
 */
public class RoleOrgEmpExp extends BasicEntity<String> {
	private static final long serialVersionUID = 1L;
}
