package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.cheetah.model.SearchViewField;

/**
 * 主列表搜索栏中的一个查询字段
 */
public class SearchBoxEntity extends SearchViewField {

}
