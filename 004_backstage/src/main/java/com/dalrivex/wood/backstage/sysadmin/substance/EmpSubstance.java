/*
 * Exposes employee operations to the rest of the backstage through EmpFacade, registered as the
 * Spring bean "empSubstance". Almost every method hands its arguments straight to EmpService and
 * returns its result, and many of the write methods run inside a Spring transaction through
 * @Transactional. The one method with real logic, doEmpBiz, imports a list of HR rows. For each
 * row it deletes, updates or creates the matching employee, and it rebuilds that employee's links
 * to organisations through OrgEmpService, creating a new top-level org through OrgService when the
 * department code is unknown. The three injected services are the only state the class holds.
 */
package com.dalrivex.wood.backstage.sysadmin.substance;

import com.dalrivex.wood.backstage.sysadmin.facade.EmpFacade;
import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualEmp;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.backstage.sysadmin.service.EmpService;
import com.dalrivex.wood.backstage.sysadmin.service.OrgEmpService;
import com.dalrivex.wood.backstage.sysadmin.service.OrgService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("empSubstance")
public class EmpSubstance implements EmpFacade {

	/**
	 * Used only by doEmpBiz, to record the message of an import that failed.
	 */
	private static Logger logger = Logs.getLogger(EmpSubstance.class);

	/**
	 * EmpService backs every employee query and write. OrgEmpService and OrgService are used only
	 * inside doEmpBiz.
	 */
	@Autowired
	private EmpService empService;
	@Autowired
	private OrgEmpService orgEmpService;
	@Autowired
	private OrgService orgService;

	@Override
	@Transactional
	public int deleteByPrimaryKey(Integer id) {
		return empService.deleteByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int insert(Emp record) {
		return empService.insert(record);
	}

	@Override
	@Transactional
	public int insertSelective(Emp record) {
		return empService.insertSelective(record);
	}

	@Override
	public Emp selectByPrimaryKey(Integer id) {
		return (Emp) empService.selectByPrimaryKey(id);
	}

	@Override
	@Transactional
	public int updateByPrimaryKey(Emp record) {
		return empService.updateByPrimaryKey(record);
	}

	@Override
	@Transactional
	public int updateByPrimaryKeySelective(Emp record) {
		return empService.updateByPrimaryKeySelective(record);
	}

	public List<Emp> selectAll() {
		return empService.selectAll();
	}

	public PageConditions<Emp> queryListByPageConditions(
			PageConditions<Emp> pageConditions) {
		return empService.queryListByPageConditions(pageConditions);
	}

	public List<Emp> selectPerson(Integer orgid) {
		return empService.selectPerson(orgid);
	}

	public Integer countRecords(Emp person) {
		return empService.countRecords(person);
	}

	public Page<Emp> queryPersons(Emp person, Page<Emp> page) {
		return empService.queryPersons(person,page);
	}

	public List<Emp> queryPersons3(Map<String, Object> map) {
		return empService.queryPersons3(map);
	}

	public Page<Emp> queryPerson(Emp person, Page<Emp> page) {
		return empService.queryPerson(person, page);
	}

	public Page<Emp> queryPerson1(Emp person, Page<Emp> page) {
		return empService.queryPerson1(person, page);
	}

	public Page<Emp> queryPerson2(Emp person, Page<Emp> page) {
		return empService.queryPerson2(person, page);
	}

	/**
	 * doEmpBiz calls this for each inactive employee, after that employee's org relations have
	 * already been deleted.
	 */
	@Transactional
	public Integer deleteByEmpID(Emp emp) {
		return  empService.deleteByEmpID(emp);
	}

	/**
	 * doEmpBiz assigns the returned value directly as the empid of a newly imported employee.
	 */
	public Integer selectMaxId() {
		return empService.selectMaxId();
	}

	public Emp selectByEmpId(Integer empid) {
		return empService.selectByEmpId(empid);
	}

	public Integer selectCountByCode(Map<String, Object> map) {
		return empService.selectCountByCode(map);
	}

	public List<Emp> queryEmpsByOrgid(Integer orgid) {
		return empService.queryEmpsByOrgid(orgid);
	}

	public List<Emp> getAll() {
		return empService.getAll();
	}

	@Transactional
	public int updateMyUsualEmpByMue(MyUsualEmp mue) {
		return empService.updateMyUsualEmpByMue(mue);
	}

	@Transactional
	public int insertSelective(Emp emp,Org org) {
		return empService.insertSelective(emp,org);
	}

	@Transactional
	public int updateChaidByEmpid(Emp emp) {
		return empService.updateChaidByEmpid(emp);
	}

	@Transactional
	public int updateChaidYByEmpid(Emp emp) {
		return empService.updateChaidYByEmpid(emp);
	}

	@Transactional
	public int updateMyUsualChaidY(Map<String, String> map) {
		return empService.updateMyUsualChaidY(map);
	}

	@Transactional
	public int updateMyUsualChaid(Map<String, String> map) {
		return empService.updateMyUsualChaid(map);
	}

	public Page<Emp> queryPersonByChaid(Emp person, Page<Emp> page) {
		return empService.queryPersonByChaid(person, page);
	}

	@Transactional
	public int updateChaidByOrgEmpid(Integer orgid) {
		return empService.updateChaidByOrgEmpid(orgid);
	}

	public String selectChaidByCode(Map<String, Object> map) {
		return empService.selectChaidByCode(map);
	}

	public int getCountByUsernameAndPwd(Map<String, String> map) {
		return empService.getCountByUsernameAndPwd(map);
	}

	@Transactional
	public Integer deleteByEmpCode(String empcode) {
		return empService.deleteByEmpCode(empcode);
	}

	/**
	 * Returns a list, and doEmpBiz treats every record in it as the same employee, updating or
	 * deleting each one in turn.
	 */
	public List<Emp> selectByEmpCode(String empcode) {
		return empService.selectByEmpCode(empcode);
	}

	/**
	 * doEmpBiz stores new employees through this, only after their org and relation rows exist.
	 */
	@Transactional
	public int insertEmpSelective(Emp record) {
		return this.empService.insertEmpSelective(record);
	}

	@Transactional
	public void deleteEmpByOrgId(String orgId) {
		this.empService.deleteEmpByOrgId(orgId);
	}

	public List<Emp> getEmpObjByCoNa(String textVal) {
		return empService.getEmpObjByCoNa(textVal);
	}

	@Override
	public Emp getEmpObjByCode(String code) {
		return this.empService.getEmpObjByCode(code);
	}

	public Emp getEmpObjById(Integer id) {
		return this.empService.getEmpObjById(id);
	}

	public List<Emp> queryEmps(Emp emp) {
		return empService.queryEmps(emp);
	}

	public List<Emp> getEmpObjByOrgid(Integer orgid) {
		return empService.getEmpObjByOrgid(orgid);
	}

	public Emp getManagerNameByEmpCode(String code) {
		return empService.getManagerNameByEmpCode(code);
	}

	public String getManagerNameByEmpId(Integer empid) {
		return empService.getManagerNameByEmpId(empid);
	}

	@Transactional
	public int updateChaidByEmpidsOfBatch(List<Integer> empids) {
		return empService.updateChaidByEmpidsOfBatch(empids);
	}

	@Transactional
	public int deleteByEmpidsOfBatch(List<Integer> empids) {
		return empService.deleteByEmpidsOfBatch(empids);
	}

	@Transactional
	public int updateChaidYByEmpidOfBatch(List<Integer> empids) {
		return empService.updateChaidYByEmpidOfBatch(empids);
	}

	public List<Integer> getEmpidsByCodesOfBatch(List<String> codes) {
		return empService.getEmpidsByCodesOfBatch(codes);
	}

	public List<Integer> queryEmpsByOrgidsOfBatch(List<Integer> orgids) {
		return empService.queryEmpsByOrgidsOfBatch(orgids);
	}

	public List<String> getEmpcodeByEmpidsOfBatch(List<Integer> empids) {
		return empService.getEmpcodeByEmpidsOfBatch(empids);
	}

	public Emp getAllEmpInfoByCardCode(String cardcode) {
		return empService.getAllEmpInfoByCardCode(cardcode);
	}

	public Integer selectCountByCardcode(Map<String, Object> map) {
		return empService.selectCountByCardcode(map);
	}

	public String selectChaidByCardcode(Map<String, Object> map) {
		return empService.selectChaidByCardcode(map);
	}

	public List<Emp> getEmpObjInPwd() {
		return empService.getEmpObjInPwd();
	}

	public List<Emp> getAllByEmpidOfBatch(List<Integer> empids) {
		return empService.getAllByEmpidOfBatch(empids);
	}

	public List<Emp> getAllByEmpcodeOfBatch(List<String> codes) {
		return empService.getAllByEmpcodeOfBatch(codes);
	}

	public void updateOrgidByEmpidOfBatch(List<Emp> emp) {
		empService.updateOrgidByEmpidOfBatch(emp);
  }


	/**
	 * Returns true when ls is null or every row was handled. Returns false as soon as any
	 * exception escapes a row, and rows after that one are not processed. Keys are read by their
	 * exact upper-case names, except that the secret comes from "SEC".
	 */
	public boolean doEmpBiz(List<Map<String, String>> ls) {
		try {
			if (ls != null) {
				for (Map<String, String> m : ls) {
					String HR_STATUS = (String) m.get("HR_STATUS");
					String NAME = (String) m.get("NAME");
					String SEX = (String) m.get("SEX");
					String GD_EMP_ENAME = (String) m.get("GD_EMP_ENAME");
					String BIRTHDATE = (String) m.get("BIRTHDATE");
					String DEPTID = (String) m.get("DEPTID");
					String EFFDT = (String) m.get("EFFDT");
					String EMPLID = (String) m.get("EMPLID");
					String SUPERVISOR_ID = (String) m.get("SUPERVISOR_ID");
					String NATIONAL_ID = (String) m.get("NATIONAL_ID");
					String EMAIL_ADDR = (String) m.get("EMAIL_ADDR");
					String MOBILE_PHONE = (String) m.get("MOBILE_PHONE");
					String PHONE = (String) m.get("PHONE");
					String LOCATION = (String) m.get("LOCATION");
					String GD_EMP_CLNAME = (String) m.get("GD_EMP_CLNAME");
					String GD_EMP_CFNAME = (String) m.get("GD_EMP_CFNAME");
					String sec = (String) m.get("SEC");
					// A row with a null or blank DEPTID is skipped entirely, even when HR_STATUS
					// is "I", so deactivating an employee needs a row that still carries a
					// department code.
					if ((DEPTID != null) && (!"".equals(DEPTID.trim()))) {
						// What this lookup by EMPLID finds decides the branch: status "I" deletes,
						// an existing record is updated, and no record means a new employee is
						// inserted.
						List<Emp> emps = selectByEmpCode(EMPLID);
						// inactive employees are removed together with their org relations
						if ("I".equals(HR_STATUS)) {
							// A null list deletes nothing. For each record, the relations are
							// removed before the employee row itself.
							if (emps != null) {
								for (Emp emp : emps) {
									orgEmpService.deleteRelationByEmpId(emp.getEmpid());
									deleteByEmpID(emp);
								}
							}
						} else if ((emps != null) && (!emps.isEmpty())) {
							for (Emp emp : emps) {
								// Keeps the stored code in oldcode before setCode overwrites it
								// with EMPLID further down.
								emp.setOldcode(emp.getCode());
								// "F" is matched ignoring case and "M" exactly, so "f" maps to 1
								// but "m" falls through to 2, as do null and any other value.
								if ("F".equalsIgnoreCase(SEX))
									emp.setSex(Integer.valueOf(1));
								else if ("M".equals(SEX))
									emp.setSex(Integer.valueOf(0));
								else {
									emp.setSex(Integer.valueOf(2));
								}

								emp.setName(NAME);
								Date stringToDate = null;
								// If parsing throws, the exception is printed and the birthday
								// keeps its stored value, and processing of the row continues.
								try {
									stringToDate = DateUtil.stringToDate(
											BIRTHDATE, "yyyy-MM-dd");
									emp.setBirthday(stringToDate);
								} catch (Exception e) {
									e.printStackTrace();
								}
								emp.setCode(EMPLID);
								emp.setOrgcode(DEPTID);
								emp.setEmail(EMAIL_ADDR);
								emp.setMobileno(MOBILE_PHONE);
								emp.setOtel(PHONE);
								emp.setSupermanid(SUPERVISOR_ID);
								emp.setEnglishname(GD_EMP_ENAME);
								emp.setGdempclname(GD_EMP_CLNAME);
								emp.setGdempcfname(GD_EMP_CFNAME);
								emp.setSec(sec);
								// The digest covers the stored empid plus the code and sec just
								// set. For example, empid 42, EMPLID "E7" and SEC "x" give
								// encryptString("42:E7:x").
								emp.setSecv(CryptoUtil.encryptString(emp
										.getEmpid() + ":"
										+ emp.getCode() + ":"
										+ emp.getSec()));
								// Unlike the birthday, an EFFDT that fails to parse falls back to
								// the current time.
								try {
									emp.setCreatetime(DateUtil.stringToDate(
											EFFDT, "yyyy-MM-dd"));
								} catch (Exception e) {
									e.printStackTrace();
									emp.setCreatetime(new Date());
								}

								OrgEmp orgemp = null;

								// Clearing every existing relation first means that afterwards the
								// employee is linked only to the orgs found for DEPTID.
								orgEmpService.deleteRelationByEmpId(emp.getEmpid());

								List<Org> orgs = orgService
										.selectOrgByCode(DEPTID);
								// Each org with this code gets its own relation with
								// iskeepparttime "n", and orgid ends up as the id of the last
								// non-null org. For example, orgs 5 then 9 give two relations and
								// orgid 9. A list holding only nulls adds no relation and leaves
								// orgid unchanged.
								if ((orgs != null) && (!orgs.isEmpty())) {
									for (Org org1 : orgs) {
										if (org1 != null) {
											emp.setOrgid(org1.getOrgid());
											orgemp = new OrgEmp();
											orgemp.setOrgcode(DEPTID);
											orgemp.setEmpid(emp.getEmpid());
											orgemp.setOrgid(org1.getOrgid());
											orgemp.setIskeepparttime("n");
											orgEmpService.insert(orgemp);
										}
									}
								} else {
									// unknown department: create a top-level org for it
									Org newOrg = new Org();
									// The new org takes its id from orgService.selectMaxId as
									// returned. It is named after its code and placed at level 1
									// under parent -1 with seq ":-1:".
									newOrg.setOrgid(orgService.selectMaxId());
									newOrg.setOrgcode(DEPTID);
									newOrg.setOrgname(DEPTID);
									newOrg.setOrglevel(Integer.valueOf(1));
									newOrg.setParentorgid(Integer.valueOf(-1));
									newOrg.setOrgseq(":-1:");
									try {
										newOrg.setCreatetime(DateUtil
												.stringToDate(EFFDT,
														"yyyy-MM-dd"));
									} catch (Exception e) {
										e.printStackTrace();
										newOrg.setCreatetime(new Date());
									}
									// The org row is inserted before the relation that refers to
									// its id.
									orgService.insertSelective(newOrg);

									emp.setOrgid(newOrg.getOrgid());
									orgemp = new OrgEmp();
									orgemp.setOrgcode(DEPTID);
									orgemp.setEmpid(emp.getEmpid());
									orgemp.setOrgid(newOrg.getOrgid());
									orgemp.setIskeepparttime("n");
									orgEmpService.insert(orgemp);
								}

								// Written last, so the saved row carries the orgid chosen in the
								// relation step.
								updateByPrimaryKeySelective(emp);
							}
						} else {
							// No record exists for EMPLID, so a new employee is built from the row
							// using the same field and sex mapping as the update branch.
							Emp emp = new Emp();
							if ("F".equalsIgnoreCase(SEX))
								emp.setSex(Integer.valueOf(1));
							else if ("M".equals(SEX))
								emp.setSex(Integer.valueOf(0));
							else {
								emp.setSex(Integer.valueOf(2));
							}

							emp.setName(NAME);

							Date stringToDate = null;
							try {
								stringToDate = DateUtil.stringToDate(BIRTHDATE,
										"yyyy-MM-dd");
								emp.setBirthday(stringToDate);
							} catch (Exception e) {
								e.printStackTrace();
							}
							emp.setCode(EMPLID);
							emp.setOrgcode(DEPTID);
							emp.setEmail(EMAIL_ADDR);
							emp.setMobileno(MOBILE_PHONE);
							emp.setOtel(PHONE);
							emp.setSupermanid(SUPERVISOR_ID);
							emp.setEnglishname(GD_EMP_ENAME);
							emp.setGdempclname(GD_EMP_CLNAME);
							emp.setGdempcfname(GD_EMP_CFNAME);
							// The empid must be set here, before the secv digest below and before
							// the relations, since both use it.
							emp.setEmpid(selectMaxId());
							emp.setSec(sec);
							emp.setSecv(CryptoUtil.encryptString(emp.getEmpid()
									+ ":" + emp.getCode() + ":"
									+ emp.getSec()));
							try {
								emp.setCreatetime(DateUtil.stringToDate(EFFDT,
										"yyyy-MM-dd"));
							} catch (Exception e) {
								e.printStackTrace();
								emp.setCreatetime(new Date());
							}

							// The same relation rules apply as in the update branch. There is no
							// earlier relation to delete, because the employee does not exist yet.
							List<Org> orgs = orgService.selectOrgByCode(DEPTID);
							if ((orgs != null) && (!orgs.isEmpty())) {
								for (Org org1 : orgs) {
									if (org1 != null) {
										emp.setOrgid(org1.getOrgid());
										OrgEmp orgemp = new OrgEmp();
										orgemp.setOrgcode(DEPTID);
										orgemp.setEmpid(emp.getEmpid());
										orgemp.setOrgid(org1.getOrgid());
										orgemp.setIskeepparttime("n");
										orgEmpService.insert(orgemp);
									}
								}
							} else {
								// unknown department: create a top-level org for it
								Org newOrg = new Org();
								newOrg.setOrgid(orgService.selectMaxId());
								newOrg.setOrgcode(DEPTID);
								newOrg.setOrgname(DEPTID);
								newOrg.setOrglevel(Integer.valueOf(1));
								newOrg.setParentorgid(Integer.valueOf(-1));
								newOrg.setOrgseq(":-1:");
								try {
									newOrg.setCreatetime(DateUtil
											.stringToDate(EFFDT, "yyyy-MM-dd"));
								} catch (Exception e) {
									e.printStackTrace();
									newOrg.setCreatetime(new Date());
								}
								orgService.insertSelective(newOrg);

								emp.setOrgid(newOrg.getOrgid());
								OrgEmp orgemp = new OrgEmp();
								orgemp.setOrgcode(DEPTID);
								orgemp.setEmpid(emp.getEmpid());
								orgemp.setOrgid(newOrg.getOrgid());
								orgemp.setIskeepparttime("n");
								orgEmpService.insert(orgemp);
							}

							// The employee row is inserted only after its org and relation rows
							// have been written.
							insertEmpSelective(emp);
						}
					}
				}
			}
			// Also reached when no row in the list has a non-blank DEPTID.
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();

			logger.error("====导入人员出错======" + ex.getMessage());

			// The failure is logged with only the exception message, and the caller receives
			// false.
			return false;
		}
	}

	public int deleteMyUsualByEmpIdBatch(List<String> empids) {
		return empService.deleteMyUsualByEmpIdBatch(empids);
	}

	public int selectByEmpCodeAndChaid(String code) {
		return empService.selectByEmpCodeAndChaid(code);
	}

	public List<Emp> selectInfosByNames(String name) {
		return empService.selectInfosByNames(name);
	}

	public List<Emp> selectInfosByCodes(String code) {
		return empService.selectInfosByCodes(code);
	}

	public List<Emp> selectInfosByNaAnCos(String code, String name) {
		return empService.selectInfosByNaAnCos(code, name);
	}

	/**
	 * The service result is copied into a new ArrayList, so the caller gets a list it can change
	 * without touching the one the service returned.
	 */
	public List<Emp> queryEmpsByOrgCodeConSubOrg(String orgcode) {
		List<Emp> emps = new ArrayList<Emp>();
		emps.addAll(empService.queryEmpsByOrgCodeConSubOrg(orgcode));
		return emps;
	}

	public int updateEmpByCode(Emp emp) {
		return empService.updateEmpByCode(emp);
	}
}
