/*
 * Mapper for projects keyed by String, adding a lookup of one project by a key string.
 */
package com.dalrivex.wood.dynamic.project.mapper;

import com.dalrivex.wood.common.mapper.BasicEntityMapper;
import com.dalrivex.wood.dynamic.project.model.Project;

public interface ProjectMapper extends BasicEntityMapper<Project, String> {

	Project selectProByProkey(String key);
}
