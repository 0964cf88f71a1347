/*
 * Spring bean pwdResetSubstance that implements PwdResetFacade by delegating each call, arguments
 * unchanged, to the injected PwdResetService. The delete and the update run inside Spring
 * transactions, while the lookup by empid adds none.
 */
package com.dalrivex.wood.backstage.security.substance;

import com.dalrivex.wood.backstage.security.facade.PwdResetFacade;
import com.dalrivex.wood.backstage.security.service.PwdResetService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value="pwdResetSubstance")
public class PwdResetSubstance implements PwdResetFacade{

	@Autowired
	private PwdResetService pwdResetService;
	
	@Override
	@Transactional
	public void delEmpPwdByEmpID(String usingDBName, List<Object> empids) throws Exception {
		pwdResetService.delEmpPwdByEmpID(usingDBName, empids);
	}

	@Override
	@Transactional
	public List<String> updateEmpPwdByEmpID(List<Object> empids) {
		return pwdResetService.updateEmpPwdByEmpID(empids);
	}

	@Override
	public Map<String, Object> getEmpPwdByEmpID(String empid) {
		return pwdResetService.getEmpPwdByEmpID(empid);
	}

}
