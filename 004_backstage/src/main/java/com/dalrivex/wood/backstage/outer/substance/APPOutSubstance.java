/*
 * Spring service bean that implements APPOutFacade by handing each call unchanged to one of the
 * injected services, which cover app records, exception-info records, data-config names, function
 * resource permissions and security section data. It keeps no state of its own beyond these
 * dependencies, so the methods need no call order. Methods that write exception-info rows are
 * marked @Transactional, so each runs inside a Spring-managed transaction or joins one the caller
 * already holds; the read methods add no transaction.
 */
package com.dalrivex.wood.backstage.outer.substance;

import com.dalrivex.wood.backstage.outer.facade.APPOutFacade;
import com.dalrivex.wood.backstage.outer.model.APPOut;
import com.dalrivex.wood.backstage.outer.model.SecOut;
import com.dalrivex.wood.backstage.outer.service.APPOutService;
import com.dalrivex.wood.backstage.outer.service.SecOutService;
import com.dalrivex.wood.backstage.security.mapper.SafestrategyMapper;
import com.dalrivex.wood.backstage.security.model.DataSec;
import com.dalrivex.wood.backstage.security.service.DataConfigService;
import com.dalrivex.wood.backstage.sysadmin.model.ExcpInfo;
import com.dalrivex.wood.backstage.sysadmin.service.ExcpInfoService;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.func.facade.FuncResPermissionFacade;
import com.dalrivex.wood.func.model.FuncResPermissionExt;
import com.dalrivex.wood.func.model.FuncResPermissionLayUI;
import com.dalrivex.wood.func.model.FuncResPermissionQuery;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The explicit bean name lets other beans inject this class by that name rather than only by the
 * APPOutFacade type.
 */
@Service("aPPOutSubstance")
public class APPOutSubstance implements APPOutFacade {

	/**
	 * Backs the app lookups: by app_key, the full list, and the getUnquePotal record.
	 */
	@Autowired
	private APPOutService aPPOutService;

	/**
	 * Backs every ExcpInfo method below: single-row changes, paging, counts and the two batch
	 * updates.
	 */
	@Autowired
	private ExcpInfoService excpInfoService;

	@Autowired
	private DataConfigService dataConfigService;

	@Autowired
	private FuncResPermissionFacade funcResPermissionFacade;
	
	@Autowired
	private SecOutService secOutService;
	
	@Autowired
	private SafestrategyMapper safestrategyMapper;
	
	/**
	 * Returns a single APPOut for the key, while getListByAppKey returns a list for the same key.
	 */
	@Deprecated
	public APPOut selectByAppKey(String app_key) {
		return aPPOutService.selectByAppKey(app_key);
	}
	
	public List<APPOut> getListByAppKey(String app_key) {
		return aPPOutService.getListByAppKey(app_key);
	}
	
    /**
     * 获取全部APP列表
     */
    public List<APPOut> selectAllApps(){
    	return aPPOutService.selectAllApps();
    }
	
	@Override
	@Transactional
	public int deleteByPrimaryKey(String id) {
		return excpInfoService.deleteByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int insert(ExcpInfo record) {
		return excpInfoService.insert(record);
	}

	@Override
	@Transactional
	public int insertSelective(ExcpInfo record) {
		return excpInfoService.insertSelective(record);
	}

	@Override
	public ExcpInfo selectByPrimaryKey(String id) {
		return excpInfoService.selectByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int updateByPrimaryKey(ExcpInfo record) {
		return excpInfoService.updateByPrimaryKey(record);
	}

	@Override
	@Transactional
	public int updateByPrimaryKeySelective(ExcpInfo record) {
		return excpInfoService.updateByPrimaryKeySelective(record);
	}

	public List<ExcpInfo> selectAll() {
		return excpInfoService.selectAll();
	}

	public PageConditions<ExcpInfo> queryListByPageConditions(PageConditions<ExcpInfo> pageConditions) {		
		return excpInfoService.queryListByPageConditions(pageConditions);
	}

	/**
	 * The cutoff date is passed through unchanged; excpInfoService decides which rows count as
	 * expired against it.
	 */
	@Transactional
	public int deleteExpireExceptionMsg(Date date) {
		return excpInfoService.deleteExpireExceptionMsg(date);
	}

	/**
	 * The same Page object that was passed in is handed on, so the service gets the caller's page
	 * settings along with the filter record.
	 */
	public Page<ExcpInfo> getExcpInfoByCondition(ExcpInfo excpInfo, Page<ExcpInfo> page) {
		return excpInfoService.getExcpInfoByCondition(excpInfo, page);
	}

	public Integer getSameCountByConditon(ExcpInfo record) {
		return excpInfoService.getSameCountByConditon(record);
	}

	public String getSameByConditon(ExcpInfo record) {
		return excpInfoService.getSameByConditon(record);
	}

	/**
	 * This is the only method that uses dataConfigService.
	 */
	public String selectNameByPath(String path) {
		return dataConfigService.selectNameByPath(path);
	}

	/**
	 * All ids in the list are updated within one transaction, so on a runtime exception the whole
	 * batch rolls back together.
	 */
	@Transactional
	public Integer updateIspaireWByIdOfBatch(List<String> ids) {
		return excpInfoService.updateIspaireWByIdOfBatch(ids);
	}

	@Transactional
	public Integer updateIspaireYByIdOfBatch(List<String> ids) {
		return excpInfoService.updateIspaireYByIdOfBatch(ids);
	}

	public APPOut getUnquePotal() {
		
		return aPPOutService.getUnquePotal();
	}

	/**
	 * The current session user and resId go straight to funcResPermissionFacade; the three
	 * permission methods differ only in the result type.
	 */
	public List<FuncResPermissionExt> getLoginResPermission(CurrSessUser currSessUser, String resId) {
		
		return funcResPermissionFacade.getLoginResPermission(currSessUser, resId);
	}
	
	public List<FuncResPermissionQuery> getLoginResPermissionQuery(CurrSessUser currSessUser, String resId) {
		
		return funcResPermissionFacade.getLoginResPermissionQuery(currSessUser, resId);
	}

	public List<FuncResPermissionLayUI> getLoginResPermissionLayUI(CurrSessUser currSessUser, String resId,
			String path) {
		
		return funcResPermissionFacade.getLoginResPermissionLayUI(currSessUser, resId, path);
	}

	/**
	 * Calls getDistinctSecNameData on secOutService, although this method's name differs.
	 */
	public List<String> getSecNameDataUnique() {
		return secOutService.getDistinctSecNameData();
	}

	public SecOut getSecRelAndSecName() {
		return secOutService.getSecRelAndSecName();
	}

	public List<DataSec> getSomeSecNames(String secNameUser){
		return secOutService.getSomeSecNames(secNameUser);
	}
	
	public List<DataSec> getSomeSecNamesById(String userId){
		return secOutService.getSomeSecNameById(userId);
	}
	
	/**
	 * Takes a primitive int, so a null id cannot be passed in.
	 */
	public List<String> getSomeEmpByDataSec(int dataSecId){
		return secOutService.getSomeEmpByDataSec(dataSecId);
	}

	/**
	 * font and end are handed on in that order.
	 */
	public List<String> getSomeEmpByFontAndEnd(int font, int end) {
		return secOutService.getSomeEmpByFontAndEnd(font,end);
	}

	public String getDesignName(String secId) {
		return secOutService.getDesignName(secId);
	}

	public String getIsUseSec() {
		return secOutService.getIsUseSec();
	}
}
