package com.dalrivex.wood.workflow.facade.outer;

import java.util.List;
import java.util.Map;

/**
 * The list and the count take the same params map, so pass the same conditions to both or the
 * total will not match the listed rows.
 */
public interface ActCommonFacade {

    /**
     * 查询列表
     * @param params
     * @return
     */
    List<Map<String, Object>> queryListByPageConditions(Map<String, Object> params);

    /**
     * 查询总记录数
     * @param params
     * @return
     */
    int countAllByPageConditions(Map<String, Object> params);

}
