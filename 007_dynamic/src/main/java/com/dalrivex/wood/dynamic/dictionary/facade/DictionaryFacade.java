/*
 * Declares dictionary lookups on top of the generic BasicFacade operations for String-keyed
 * Dictionary entities: one query returns a list, the other returns a single entry, and both take a
 * dickey.
 */
package com.dalrivex.wood.dynamic.dictionary.facade;

import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.dynamic.dictionary.model.Dictionary;

import java.util.List;

public interface DictionaryFacade extends BasicFacade<Dictionary, String> {

    /**
     * 查询所有
     *
     * @param dickey
     * @return
     */
    List<Dictionary> selectAll(final String dickey);

    /**
     * 根据字典项key查询字典项
     *
     * @param dickey
     * @return
     */
    Dictionary selectByDickey(final String dickey);

}
