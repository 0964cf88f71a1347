/*
 * Contract to delete, update in bulk and read employee password data by employee id.
 */
package com.dalrivex.wood.backstage.security.facade;

import java.util.List;
import java.util.Map;

public interface PwdResetFacade {
    void  delEmpPwdByEmpID(String id, List<Object> lists) throws Exception;

    List<String>  updateEmpPwdByEmpID(List<Object> lists);

    Map<String,Object> getEmpPwdByEmpID(String id);
}
