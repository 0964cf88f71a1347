/*
 * Operations on business data: paged queries driven by a Field list, deletion by model code and id
 * list, saving from a map, and loading one bill's data through a FormViewConfigBox.
 */
package com.dalrivex.wood.cheetah.facade.outer;

import com.dalrivex.wood.cheetah.model.Field;
import com.dalrivex.wood.cheetah.model.viewEntity.FormViewConfigBox;
import com.dalrivex.wood.cheetah.model.viewEntity.PageQuery;
import com.dalrivex.wood.cheetah.model.viewEntity.QueryOptions;

import java.util.List;
import java.util.Map;

public interface BusiDataOpFacade {
    PageQuery queryPageList(QueryOptions queryOptions, List<Field> fieldList);

    <T> T getObj();

    boolean delObj(String modelCode, List<String> idList);

    /**
     * Unlike delObj, this method receives no model code, so the map is its only input.
     */
    boolean saveObj(Map<String, Object> dataModel);

    Object getBillDataById(String dataId, FormViewConfigBox formViewConfigBox);
}
