package com.dalrivex.wood.cheetah.model.viewEntity;

import com.dalrivex.wood.cheetah.model.EntityViewToobar;

/**
 * 主列表工具栏中的一个按钮
 */
public class ToolBarEntity extends EntityViewToobar {

}
