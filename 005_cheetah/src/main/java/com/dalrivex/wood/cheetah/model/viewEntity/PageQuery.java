package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.common.model.Page;

import java.util.Map;

/**
 * 通用列表查询结果（每行为 字段 -> 值）
 */
public class PageQuery extends Page<Map<String, Object>> {

}
