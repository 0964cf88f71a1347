/*
 * Contract for building a MainViewConfigBox from a code, a tree value and a view code, with
 * failures thrown as the checked WoodException.
 */
package com.dalrivex.wood.cheetah.facade;

import com.dalrivex.wood.cheetah.model.viewEntity.MainViewConfigBox;
import com.dalrivex.wood.common.system.WoodException;

public interface MainViewFacade {
    //获取主视图配置
    MainViewConfigBox getMainViewConfigBox(String code, String tree, String viewCode) throws WoodException;
}
