/*
 * Implements FuncBMService, with most calls going straight to FuncBMMapper. getDetailByOrgcode and
 * getDetailByValue first use OrgMapper to turn one org code into the codes of a group of orgs:
 * those in that org's orgseq plus the org itself. They then query FuncBM details for the whole
 * group. selectByOrgIdsAndFuncId packs its two arguments into one map for the mapper. The class
 * keeps no state beyond the two injected mappers.
 */
package com.dalrivex.wood.backstage.func.service.impl;

import com.dalrivex.wood.backstage.func.mapper.FuncBMMapper;
import com.dalrivex.wood.backstage.func.service.FuncBMService;
import com.dalrivex.wood.backstage.sysadmin.mapper.OrgMapper;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.func.model.FuncBM;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("funcBMService")
public class FuncBMServiceImpl implements FuncBMService {
    @Autowired
    private FuncBMMapper funcBMMapper;
	/**
	 * Used by getOrgIdGroups to find the org for a code and then the codes for a list of org IDs.
	 */
	@Autowired
	private OrgMapper orgMapper;

    @Override
    public int deleteByPrimaryKey(String id) {
        return funcBMMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(FuncBM record) {
        return funcBMMapper.insert(record);
    }
    @Override
    public int insertSelective(FuncBM record) {
        return funcBMMapper.insertSelective(record);
    }
    @Override
    public FuncBM selectByPrimaryKey(String id) {
        return funcBMMapper.selectByPrimaryKey(id);
    }
    @Override
    public int updateByPrimaryKeySelective(FuncBM record) {
        return funcBMMapper.updateByPrimaryKeySelective(record);
    }
    @Override
    public int updateByPrimaryKey(FuncBM record) {
        return funcBMMapper.updateByPrimaryKey(record);
    }

    @Override
    public int deleteByBMID(String bmid) {
        return funcBMMapper.deleteByBMID(bmid);
    }

    @Override
    public List<String> selectByBMID(String bmid) {
        return funcBMMapper.selectByBMID(bmid);
    }

    @Override
    public int selectByBmidAndQxid(FuncBM funcBM) {
        return funcBMMapper.selectByBmidAndQxid(funcBM);
    }

    @Override
    public List<FuncBM> selectAllByBmId(String bmId) {
        return funcBMMapper.selectAllByBmId(bmId);
    }

    @Override
    public Integer deleteBybmandqx(Map<String, Object> map) {
        return funcBMMapper.deleteBybmandqx(map);
    }

    @Override
    public int selectByOrgIdsAndFuncId(List<Integer> orgIds, String funcID) {
        // The mapper receives one map, so funcID goes under qxid and orgIds under orgIds; renaming
        // either key changes what the query receives.
        Map<String,Object> map = new HashMap<>();
        map.put("qxid",funcID);
        map.put("orgIds",orgIds);
        return funcBMMapper.selectByOrgIdsAndFuncId(map);
    }

    @Override
    public List<Map<String,Object>> getDetailByOrgcode(String bmcode){
		// The helper returns org codes, not IDs, and the mapper is queried with the whole group.
		// For example, if orgseq is ":87:88:", the rows cover orgs 87 and 88 and the org itself.
		List<String> list=getOrgIdGroups(bmcode);
        return funcBMMapper.getDetailByOrgcodeOfBanch(list);
    }

	/**
	 * 根据部门编码取出该部门 orgseq 中的部门ID及其自身ID，
	 * 再查询这些部门ID对应的部门编码
	 */
	private List<String> getOrgIdGroups(String bmcode){
		List<Integer> orgIds=null;//控制的部门ID
		//先根据bmcode得到当前部门信息
		Org org=orgMapper.selectOrgByCode1(bmcode);
		String orgseq=org.getOrgseq();//seq=:87:88:89:90:116:
		// Splitting on the colon gives an empty first element for the leading separator: ":87:88:"
		// becomes "", "87", "88", because Java drops the trailing empty one. The blank check below
		// keeps that element from being parsed.
		String[] orgids=orgseq.split(":");
		orgIds=new ArrayList<>();
		for(int i=0;i<orgids.length;i++){
			if(StringUtils.isNotBlank(orgids[i])){
				// A non-numeric segment makes Integer.valueOf throw NumberFormatException, which
				// propagates to the caller.
				orgIds.add(Integer.valueOf(orgids[i]));
			}
		}
		// Appended last and unconditionally, so if orgseq already holds this ID it appears twice.
		// For ":87:88:" with orgid 90, the list is 87, 88, 90.
		orgIds.add(org.getOrgid());//当前部门ID
		return orgMapper.selectOrgcodeByOrgidOfBanch(orgIds);
	}
    @Override
    public List<Map<String, Object>> getDetailByValue(Map<String, Object> map) {
		// Only orgcode and modelname are read from the incoming map. The mapper gets a new map
		// holding ids, which are the expanded org codes, and modelname, so any other keys are
		// dropped.
		String bmcode=(String)map.get("orgcode");
		List<String> orgcodes=getOrgIdGroups(bmcode);
		Map<String,Object> paramMap = new HashMap<>();
		paramMap.put("ids", orgcodes);
		paramMap.put("modelname",map.get("modelname"));
        return funcBMMapper.getDetailByValueOfBanch(paramMap);
    }

    @Override
    public List<Map<String, Object>> getValueByValue(String value) {
        return funcBMMapper.getValueByValue(value);
    }

    @Override
    public List<Map<String,Object>> getDetailByFuncId(String qxid){
        return funcBMMapper.getDetailByFuncId(qxid);
    }

    @Override
    public Set<Map<String, Object>> getDetailByOrgcodeSet(String bmcode) {
        // Passes bmcode as is, without the group expansion that getDetailByOrgcode applies.
        return funcBMMapper.getDetailByOrgcodeSet(bmcode);
    }

    @Override
    public Set<Map<String, Object>> getDetailByValueSet(Map<String, Object> map) {
        return funcBMMapper.getDetailByValueSet(map);
    }

    @Override
    public List<FuncBM> getExistByBmidAndQxidOfBatch(List<FuncBM> list) {
        return funcBMMapper.getExistByBmidAndQxidOfBatch(list);
    }

    @Override
    public int insertOfBatch(List<FuncBM> list) {
        return funcBMMapper.insertOfBatch(list);
    }

    @Override
    public int deleteByBmAndQxOfBatch(List<FuncBM> list) {
        return funcBMMapper.deleteByBmAndQxOfBatch(list);
    }

    @Override
    public Set<Map<String, Object>> getDetailByOrgcodeSetOfBatch(List<String> list) {
        return funcBMMapper.getDetailByOrgcodeSetOfBatch(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIdsTwo(List<Map<String, String>> list) {
        return funcBMMapper.getDetailInfoByIdsTwo(list);
    }

    @Override
    public List<Map<String, String>> getDetailInfoByIds(List<Map<String, String>> list) {
        return funcBMMapper.getDetailInfoByIds(list);
    }

    @Override
    public Set<Map<String, Object>> getDetailByOrgIdNameSet(Map<String, Object> map) {
        return funcBMMapper.getDetailByOrgIdNameSet(map);
    }

    @Override
    public int deleteByBmidOfBatch(List<String> list) {
        return funcBMMapper.deleteByBmidOfBatch(list);
    }

    @Override
    public Set<Map<String, Object>> getFuncByEmpcodeandZybm(Map<String, Object> map){
        return funcBMMapper.getFuncByEmpcodeandZybm(map);
    }
}
