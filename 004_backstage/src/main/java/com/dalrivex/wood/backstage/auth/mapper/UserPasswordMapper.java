package com.dalrivex.wood.backstage.auth.mapper;

import com.dalrivex.wood.auth.model.UserPassword;
import com.dalrivex.wood.common.mapper.BasicEntityMapper;

import java.sql.Timestamp;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户密码表
 */
public interface UserPasswordMapper extends BasicEntityMapper<UserPassword, String>{
    
    
    /**
     * @Title：updatePwdErrorCount
     * @Description: 设置密码错误次数
     * @param:@param pwdID
     * @param:@param pwdErrorCount
     */
    public void updatePwdErrorCount(@Param("pwdID") String pwdID, @Param("count") Integer pwdErrorCount);    

    /**
     * @Title：updateUserAccountLockStatusAndLockTime
     * @Description: 设置用户锁定状态和锁定时间
     * @param:@param pwdID
     * @param:@param accountLockStatus 锁定状态
     * @param:@param passwordLockTime 锁定时间
     */
    public void updateUserAccountLockStatusAndLockTime(@Param("pwdID") String pwdID, @Param("status") String accountLockStatus, @Param("lockTime") Timestamp passwordLockTime);
    
    /**
     * 根据用户编号设置用户密码锁定状态
     * @param pwdUserCode 用户编号
     * @param accountLockStatus 锁定状态
     */
    public void updateUserLockStatusByCode(@Param("empCode")String pwdUserCode, @Param("status") String accountLockStatus);
    /**
     * @Description 根据用户编号，查询用户密码信息。
     * @param code
     */
    public UserPassword queryUserPasswordByUserCode(String code);
    
    
    /**
     * 设置用户锁定类型和锁定时间
     * @param code
     */
    public void updateUserLockTypeAndLockTime(String code);
    
    /**
     * 使密码表中密码失效
     */
    public void updateIsEffectiveFromYtoU();
    
    /**
     * 更新锁定密码的有效状态
     */
    public void updateIsEffectiveFromLtoY(Integer seqID);
    
    
    /**
     * 查询被锁定用户信息
     */
    public List<UserPassword> getLockedUser();
    
    /**
     * 系统自动解锁用户
     * @param seqID
     */
    public void updateUserLockStatusAuto(Integer seqID);
    
    /**
     * 设置用户锁定状态
     */
    public void updateUserLockStatusByCode(Integer code);
}
