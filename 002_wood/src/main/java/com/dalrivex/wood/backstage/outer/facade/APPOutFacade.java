/*
 * Declares the external-application operations: looking up APPOut records by key, managing
 * ExcpInfo exception records, building the logged-in user's resource permissions in three result
 * shapes, and reading security-level names and the employees tied to them. It extends BasicFacade
 * with ExcpInfo and String, so the inherited generic operations work on ExcpInfo with String
 * identifiers.
 */
package com.dalrivex.wood.backstage.outer.facade;

import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.outer.model.SecOut;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.backstage.sysadmin.model.ExcpInfo;
import com.dalrivex.wood.common.facade.BasicFacade;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.func.model.FuncResPermissionExt;
import com.dalrivex.wood.func.model.FuncResPermissionLayUI;
import com.dalrivex.wood.func.model.FuncResPermissionQuery;

import java.util.Date;
import java.util.List;

/**
 * 自定义外联APP接口
 */
public interface APPOutFacade extends BasicFacade<ExcpInfo, String> {
    /**
     * Deprecated. getListByAppKey takes the same key and returns a list rather than one object.
     */
    @Deprecated
    public APPOut selectByAppKey(String appKey);
    public List<APPOut> getListByAppKey(String appKey);
    public List<APPOut> selectAllApps();
	/**
	 * Takes a Date cutoff and returns an int.
	 */
	int deleteExpireExceptionMsg(Date date);
    Page<ExcpInfo> getExcpInfoByCondition(ExcpInfo exceptionInfo, Page<ExcpInfo> excpInfoPage);
    Integer getSameCountByConditon(ExcpInfo exceptionInfo);
    String getSameByConditon(ExcpInfo exceptionInfo);
    String selectNameByPath(String val);
    /**
     * Both batch updates take a list of IDs and return an Integer.
     */
    Integer updateIspaireWByIdOfBatch(List<String> list);
    Integer updateIspaireYByIdOfBatch(List<String> list);
    APPOut getUnquePotal();

	List<FuncResPermissionExt> getLoginResPermission(CurrSessUser user,String resourcetype);

	List<FuncResPermissionQuery> getLoginResPermissionQuery(CurrSessUser user, String resourcetype);

	/**
	 * Unlike the two methods above, it also takes a parent ID.
	 */
	List<FuncResPermissionLayUI> getLoginResPermissionLayUI(CurrSessUser user, String resourcetype,String parentid);

	List<String> getSecNameDataUnique();

    SecOut getSecRelAndSecName();

    List<DataSec> getSomeSecNames(String orderType);

    List<DataSec> getSomeSecNamesById(String orderType);

    List<String> getSomeEmpByDataSec(int secid);

    List<String> getSomeEmpByFontAndEnd(int startKey, int endKey);

    String getDesignName(String empcode);

	String getIsUseSec();
}
