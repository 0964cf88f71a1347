/*
 * Exposes password, user, group, role and organisation operations through the AuthFacade contract
 * as a Spring bean named "authSubstance", holding no state of its own beyond four injected
 * services. Every method hands its arguments unchanged to exactly one service and returns that
 * service's result as is, so nulls, empty lists and exceptions reach the caller untouched. The
 * only behaviour added here is transaction handling: five methods carry @Transactional, and the
 * rest run without a transaction opened by this class.
 */
package com.dalrivex.wood.backstage.auth.substance;

import com.dalrivex.wood.auth.facade.AuthFacade;
import com.dalrivex.wood.auth.model.Group;
import com.dalrivex.wood.auth.model.Role;
import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.backstage.auth.service.EmpPwdLogService;
import com.dalrivex.wood.backstage.auth.service.PasswordService;
import com.dalrivex.wood.backstage.auth.service.UserPasswordService;
import com.dalrivex.wood.backstage.auth.service.UserService;
import com.dalrivex.wood.common.system.Logs;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("authSubstance")
public class AuthSubstance implements AuthFacade {

    private static Logger logger = Logs.getLogger(AuthSubstance.class);

    /**
     * Backs the current-password reads and saves, the state and lock updates and the batch delete
     * by codes.
     */
    @Autowired
    private PasswordService passwordService;

    /**
     * Backs every user, group, role and organisation lookup here, plus the chaid existence check
     * and the language setting.
     */
    @Autowired
    private UserService userService;

    /**
     * Receives the map-based insert, insertSelective and deleteObjsOfBatch calls.
     */
    @Autowired
    private EmpPwdLogService empPwdLogService;

    /**
     * Handles UserPassword records: error count, lock status and lock time, lookup by user code
     * and insertion.
     */
    @Autowired
    private UserPasswordService userPasswordService;

    @Override
    public Map<String, Object> queryPwdByUserID(String userid) {
        return passwordService.queryPwdByUserID(userid);
    }

    @Override
    public List<Map<String, Object>> queryPwdsByUserID(String userid) {
        return passwordService.queryPwdsByUserID(userid);
    }

    @Override
    @Transactional
    public void saveCurrPwd(Map<String, Object> pwd) {
        passwordService.saveCurrPwd(pwd);
    }

    @Override
    public void updateStateByID(String id) {
        passwordService.updateStateByID(id);
    }

    @Override
    public int isHas(Map<String, Object> pwd) {
        return passwordService.isHas(pwd);
    }

    @Override
    public List<User> queryUserByUserID(String userID) {
        return userService.queryUserByUserID(userID);
    }

    @Override
    public List<User> queryUserByUserID4Login(String userID) {
        return userService.queryUserByUserID4Login(userID);
    }

    @Override
    public List<Group> getNotMainGroupsByMainOrgid(Integer empID, Integer orgID) {
        return userService.getNotMainGroupsByMainOrgid(empID, orgID);
    }

    @Override
    public String selectSeqById(Integer orgID) {
        return userService.selectSeqById(orgID);
    }

    @Override
    public List<Group> selectIstopById(List<Integer> orgIds) {
        return userService.selectIstopById(orgIds);
    }

    @Override
    public Group getOrgObjectByID(Integer id) {
        return userService.getOrgObjectByID(id);
    }

    @Override
    public String getOrgNameByID(Integer id) {
        return userService.getOrgNameByID(id);
    }

    @Override
    public List<Role> getRoleByEmpid(Integer empID) {
        return userService.getRoleByEmpid(empID);
    }

    @Override
    @Transactional
    public int insert(Map<String, Object> pwd) {
        return empPwdLogService.insert(pwd);
    }

    @Override
    @Transactional
    public int insertSelective(Map<String, Object> pwd) {
        return empPwdLogService.insertSelective(pwd);
    }

    /**
     * Goes to passwordService, while deleteObjsOfBatch below goes to empPwdLogService; the two
     * similar names reach different services.
     */
    @Override
    @Transactional
    public int deleteObjsByCodesOfBatch(List<String> list) {
        return passwordService.deleteObjsByCodesOfBatch(list);
    }

    @Override
    @Transactional
    public int deleteObjsOfBatch(List<String> list) {
        return empPwdLogService.deleteObjsOfBatch(list);
    }

    @Override
    public String getIsExistChaid(String chaid) {
        return userService.getIsExistChaid(chaid);
    }

    @Override
    public Group getOrgObjectByCode(String orgcode) {
        return userService.getOrgObjectByCode(orgcode);
    }

    @Override
    public void setUserLanguage(User user) {
        userService.setUserLanguage(user);
    }

    /**
     * These UserPassword calls reach the same service as the matching methods of
     * UserPasswordSubstance, so either bean gives the same result.
     */
    public void updatePwdErrorCount(String pwdID, Integer count) {
        userPasswordService.updatePwdErrorCount(pwdID, count);
    }

    public void updateUserAccountLockStatusAndLockTime(String pwdID, String status, Timestamp lockTime) {
        userPasswordService.updateUserAccountLockStatusAndLockTime(pwdID, status, lockTime);
    }

    public UserPassword queryUserPasswordByUserCode(String userCode) {
        return userPasswordService.queryUserPasswordByUserCode(userCode);
    }

    /**
     * Forwards to the service's insertSelective, not to an insert method, despite its own name.
     */
    public int insertUserPassword(UserPassword userPassword) {
        return userPasswordService.insertSelective(userPassword);
    }

    public int updateLockByUsercode(String empcode){
        return passwordService.updateLockByUsercode(empcode);
    }

    /**
     * The whole list goes to the service in one call and nothing is returned, unlike
     * updateLockByUsercode, which returns the service's int.
     */
    @Override
    public void updateLockByCodeOfBanch(List<String> sysadminIDs) {
        passwordService.updateLockByCodeOfBanch(sysadminIDs);
    }
}
