/*
 * Contract for building a FormViewConfigBox from a code and a data id. Failures surface as the
 * checked WoodException.
 */
package com.dalrivex.wood.cheetah.facade;

import com.dalrivex.wood.cheetah.model.viewEntity.FormViewConfigBox;
import com.dalrivex.wood.common.system.WoodException;

public interface FormViewFacade {
    //获取表单视图配置
    FormViewConfigBox getFormViewConfigBox(String code, String dataId) throws WoodException;
}
