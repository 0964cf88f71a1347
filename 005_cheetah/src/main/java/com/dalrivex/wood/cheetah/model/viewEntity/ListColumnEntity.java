package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.cheetah.model.ListViewField;

/**
 * 主列表中的一列
 */
public class ListColumnEntity extends ListViewField {

}
