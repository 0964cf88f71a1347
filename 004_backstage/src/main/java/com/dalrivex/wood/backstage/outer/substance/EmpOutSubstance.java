/*
 * Spring service bean that implements EmpOutFacade as a thin layer over EmpOutService. Every
 * method forwards its argument and returns the service's result unchanged. It covers person lookup
 * by code or id, a user's organisation paths and role ids, and the user log list.
 */
package com.dalrivex.wood.backstage.outer.substance;

import com.dalrivex.wood.backstage.outer.facade.EmpOutFacade;
import com.dalrivex.wood.backstage.outer.model.EmpOut;
import com.dalrivex.wood.backstage.outer.service.EmpOutService;
import com.dalrivex.wood.common.model.UserLog;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("empOutSubstance")
public class EmpOutSubstance implements EmpOutFacade {
    @Autowired
    private EmpOutService empOutService;

    /**
     * 根据代码查询人员信息
     */
    @Override
    public EmpOut getEmpObjByCode(String code) {
        return empOutService.getEmpObjByCode(code);
    }

    /**
     * 根据人员id查询人员信息
     */
    @Override
    public EmpOut getEmpObjById(Integer id) {
        // The id is passed through as an Integer, so a null id goes to the service as null.
        return empOutService.getEmpObjById(id);
    }

    /**
     * 根据用户ID获取组织路径
     */
    @Override
    public List<String> queryOrgSeqsByUserId(String userId) {
        // The paths are returned unsplit; ConditionMeOutSubstance splits the same service's paths
        // on colons itself.
        return empOutService.queryOrgSeqsByUserId(userId);
    }
    
    /**
     * 根据用户ID查找对应的角色ID
     */
    public List<String> queryRoleIdByUserId(String userId){
        return empOutService.queryRoleIdByUserId(userId);
    }

    @Override
    public List<UserLog> selectBusUserByConditionMap() {
        // Takes no arguments here; the list is built entirely by the service.
        return empOutService.selectBusUserByConditionMap();
    }

}
