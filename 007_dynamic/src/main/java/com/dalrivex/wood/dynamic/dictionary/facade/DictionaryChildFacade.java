package com.dalrivex.wood.dynamic.dictionary.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.dictionary.model.DictionaryChild;

import java.util.List;
import java.util.Map;

/**
 * Operations on dictionary items. deleteBySql takes an untyped map whose keys must match what the
 * implementation reads. selectByCode returns a single item.
 */
public interface DictionaryChildFacade extends BasicFacade<DictionaryChild, String> {

    /**
     * 字典ID
     *
     * @param dicId
     * @return
     */
    int selectcountByDicId(final String dicId);

    /**
     * 删除字典ID
     *
     * @param paramMap
     * @return
     */
    int deleteBySql(final Map paramMap);

    /**
     * 字典code
     *
     * @param code
     * @return
     */
    DictionaryChild selectByCode(final String code);

    /**
     * 根据字典项key查询字典项
     *
     * @param dickey
     * @return
     */
    List<DictionaryChild> selectAllByDickey(final String dickey);
}
