/*
 * Clears or resets stored employee passwords through PwdResetMapper, either for a list of caller
 * maps or for a single user id. The list forms read the empid entry of each element that is a Map
 * and skip all other elements.
 */
package com.dalrivex.wood.backstage.security.service.impl;

import com.dalrivex.wood.backstage.security.mapper.PwdResetMapper;
import com.dalrivex.wood.backstage.security.service.PwdResetService;
import com.dalrivex.wood.tools.common.CryptoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("pwdResetService")
public class PwdResetServiceImpl implements PwdResetService {
	
	@Autowired
	PwdResetMapper pwdResetMapper;
	@Override
	public void delEmpPwdByEmpID(String type,List<Object> empids) throws Exception {
		// The type is checked once, before any delete, and plays no further part, so both accepted
		// values delete in the same way.
		if(!"sanyuan".equals(type)&&!"user".equals(type)){
			throw new  Exception("没有匹配的密码重置类型");
		}
		for (Object object : empids) {
			if(object instanceof Map){
				Map<String, Object> empid = (Map<String, Object>) object;
				// Converts the empid with CryptoUtil before the delete, unlike the list update; a
				// missing empid key makes toString throw.
				pwdResetMapper.delEmpPwdByEmpID(CryptoUtil.changeCodeFromChineseCode(empid.get("empid").toString()));
			}
		}
	}
	
	@Override
	public List<String> updateEmpPwdByEmpID(List<Object> empids) {
		List<String> ids=new ArrayList<>();
		for (Object object : empids) {
			if(object instanceof Map){
				Map<String, Object> empid = (Map<String, Object>) object;
				// The raw empid is used as is; the returned list keeps input order and holds null
				// where the key is missing.
				ids.add((String) empid.get("empid"));
				pwdResetMapper.updateEmpPwdByEmpID((String) empid.get("empid"));
			}
		}
		return ids;
	}
		
	@Override
	public Map<String, Object> getEmpPwdByEmpID(String empid) {
		Map<String, Object> map = pwdResetMapper.getEmpPwdByEmpID(empid);
		return map;
	}
	
	@Override
	public void delEmpPwdByEmpID(String userid) {
		pwdResetMapper.delEmpPwdByEmpID(userid);
	}
	
	@Override
	public void updateEmpPwdByEmpID(String userid) {
		pwdResetMapper.updateEmpPwdByEmpID(userid);
	}

}
