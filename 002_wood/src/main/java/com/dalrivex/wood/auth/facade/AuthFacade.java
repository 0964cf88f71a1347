/*
 * Declares the authentication data operations callers use: password lookup, saving and reuse
 * checks keyed by user ID; user lookups for general use and for login; organisation and role
 * queries; batch inserts and deletes; and per-user password-error and lock bookkeeping keyed by
 * user code. As an interface it fixes only signatures, so behaviour and the keys inside the Map
 * parameters and results are set by the implementing class.
 */
package com.dalrivex.wood.auth.facade;

import com.dalrivex.wood.auth.model.Group;
import com.dalrivex.wood.auth.model.Role;
import com.dalrivex.wood.auth.model.User;
import com.dalrivex.wood.auth.model.UserPassword;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public interface AuthFacade {
    /**
     * Returns a single map, while queryPwdsByUserID returns a list of maps for the same user ID.
     */
    public Map<String,Object> queryPwdByUserID(String userId);
    /**
     * 获取用户所有密码信息
     * @param userId
     * @return
     */
    public List<Map<String,Object>> queryPwdsByUserID(String userId);
    /**
     * 保存当前密码
     * @param map
     */
    public void saveCurrPwd(Map<String,Object> map);

    /**
     * 更新密码状态 初始化密码--》 在线密码
     * @param u
     */
    void updateStateByID(String u);
    /**
     * 判断密码是否重复使用
     * @param params
     * @return
     */
    public int isHas(Map<String,Object> params);

    public List<User> queryUserByUserID(String userId);

    public List<User> queryUserByUserID4Login(String userId);

    public List<Group> getNotMainGroupsByMainOrgid(Integer orgid,Integer mainOrgid);

    public String selectSeqById(Integer id);

    public List<Group> selectIstopById(List<Integer> list);

    public Group getOrgObjectByID(Integer top_org);

    public String getOrgNameByID(Integer parent_id);

    public List<Role> getRoleByEmpid(Integer empid);

    public int insert(Map<String,Object> map);

    public int insertSelective(Map<String,Object> map);

    public int deleteObjsByCodesOfBatch(List<String> list);

    public int deleteObjsOfBatch(List<String> muls);
    
    public String getIsExistChaid(String whichID);

    public Group getOrgObjectByCode(String orgCode);

    public void setUserLanguage(User user);

    /**
     * The error count is a boxed Integer, so a caller can pass null.
     */
    void updatePwdErrorCount(String empcode,Integer errorCount);

    void updateUserAccountLockStatusAndLockTime(String empcode,String status,Timestamp lockTime);

    UserPassword queryUserPasswordByUserCode(String empcode);

    int insertUserPassword(UserPassword pwd);

    int updateLockByUsercode(String empcode);

    /**
     * Batch form of updateLockByUsercode: it takes a list of user codes and returns nothing, so
     * callers get no affected-row count back.
     */
    void updateLockByCodeOfBanch(List<String> objs);

}
