/*
 * Service for employee records: it wraps EmpMapper, keeps employee-organization relation rows in
 * step through OrgEmpMapper, and builds organization path names through OrgMapper. The paged
 * queries share one pattern: filter values go into a map, a count statement fills the page total,
 * then start and limit are added and the row statement fills the page rows. Each returned row is
 * then post-processed by judge, and in some queries also by getAllPathByOrgid. Writes that carry a
 * sec value store it encrypted in secv as "empid:code:sec", and reads reverse this by decrypting
 * and keeping the text after the last colon. Three list-based lookups split lists of 1000 or more
 * into chunks of at most 999 per mapper call.
 */
package com.dalrivex.wood.backstage.sysadmin.service.impl;

import com.dalrivex.wood.backstage.sysadmin.mapper.EmpMapper;
import com.dalrivex.wood.backstage.sysadmin.mapper.OrgEmpMapper;
import com.dalrivex.wood.backstage.sysadmin.mapper.OrgMapper;
import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualEmp;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.backstage.sysadmin.service.EmpService;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.common.service.impl.BasicEntityServiceImpl;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("empService")
public class EmpServiceImpl extends BasicEntityServiceImpl<Emp, Integer, EmpMapper> implements
		EmpService {
	/**
	 * Used only by selectMaxId, to record a mapper failure before it is rethrown.
	 */
	private static Logger logger = Logs.getLogger(EmpServiceImpl.class);

	/**
	 * Keys of the parameter maps handed to the mapper statements, which look values up by these
	 * names, so renaming one breaks the matching query.
	 */
	private static final String ORG_ID = "orgid";
	private static final String EMP_ID = "empid";
	private static final String START = "start";
	private static final String LIMIT = "limit";

	/**
	 * Autowired separately from the baseMapper set in putMapper; the methods of this class call
	 * empMapper directly.
	 */
	@Autowired
	private EmpMapper empMapper;

	@Autowired
	private OrgEmpMapper orgEmpMapper;

	@Autowired
	private OrgMapper orgMapper;

	/**
	 * Spring calls this autowired setter at injection, giving the inherited base-class methods
	 * their mapper.
	 */
	@Override
	@Autowired
	protected void putMapper(EmpMapper baseMapper) {
		this.baseMapper = baseMapper;
	}

	/**
	 * 根据条件统计记录总数
	 * 
	 * @param emp
	 * @return Integer
	 */
	@Override
	public Integer countRecords(Emp emp) {
		return empMapper.countRecords(emp);
	}

	/**
	 * 根据条件分页查询记录
	 * 
	 * @param emp
	 * @param page
	 * @return Page<Emp>
	 */
	@Override
	public Page<Emp> queryPersons(Emp emp, Page<Emp> page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", emp.getCode());
		map.put("name", emp.getName());
		// An orgid of -1 means no organization filter, so the key is left out of the map entirely.
		if (-1 != emp.getOrgid()) {
			map.put(ORG_ID, emp.getOrgid());
		}
		// 查询符合条件的记录总数，以便计算总页数
		int total = empMapper.selectcountRecords(map);
		// 总记录数
		page.setResults(total);

		// Paging keys are added only after the count, so the count statement sees the filters
		// alone and the total covers every match, not just one page.
		map.put(START, page.getStart());
		map.put(LIMIT, page.getLimit());
		List<Emp> result = empMapper.queryPersonsByPage(map);
		for (Emp empp : result) {
			judge(empp);
			empp.setCode(CryptoUtil.changeChineseFromChineseCode(empp.getCode()));
		}
		page.setRows(result);
		return page;
	}

	/**
	 * 根据人员编号，删除其实体信息和相关联的信息
	 * 
	 * @param emp
	 * @return Integer
	 */
	@Override
	public Integer deleteByEmpID(Emp emp) {
		Integer empid = emp.getEmpid();
		Integer orgid = emp.getOrgid();
		String iskeepparttime = emp.getIskeepparttime();
		int ret;
		// For "n" the employee is removed completely: all of its relation rows, then the employee
		// row, whose delete count is returned. Any other value, including null, keeps the employee
		// row and deletes only the relation to the given orgid, returning that count.
		if ("n".equals(iskeepparttime)) {
			orgEmpMapper.deleteRelationByEmpId(empid);
			ret = empMapper.deleteByEmpID(empid);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(EMP_ID, empid);
			map.put(ORG_ID, orgid);
			ret = orgEmpMapper.deleteRelationByEmpIdAndOrgId(map);
		}
		return ret;
	}

	@Override
	public List<Emp> selectPerson(Integer orgid) {
		return empMapper.selectPerson(orgid);
	}

	/**
	 * 查询最大人员
	 */
	@Override
	public Integer selectMaxId() {
		Integer id = null;
		try {
			id = empMapper.selectMaxId();
		} catch (Exception e) {
			logger.error("查询最大值时出错", e);
			throw new IllegalStateException(e);
		}
		// An empty table yields null, so the first id is 1; otherwise the result is the maximum
		// plus one, e.g. a maximum of 41 gives 42.
		return id == null ? 1 : id + 1;
	}

	/**
	 * 根据人员编号查询人员
	 */
	@Override
	public Emp selectByEmpId(Integer empid) {
		Emp emp = empMapper.selectByEmpId(empid);
		// secv_ is set only when secv and sec pass StringUtils.isNotBlank and neither holds the
		// literal text "null"; otherwise it stays as loaded, unlike judge, which sets "-1".
		if(StringUtils.isNotBlank(emp.getSecv(),emp.getSec())
				&& !"null".equals(emp.getSecv())
				&& !"null".equals(emp.getSec())) {
			String decryptSec = CryptoUtil.decryptString(emp.getSecv());
			// The encrypted plaintext has the form empid:code:sec built by the insert and update
			// methods, so the text after the last colon is the sec part; e.g. "7:A01:xyz" gives
			// "xyz".
			decryptSec = decryptSec.substring(decryptSec.lastIndexOf(':') + 1, decryptSec.length());
			emp.setSecv_(decryptSec);
		}
		return emp;
	}

	/**
	 * 根据条件查询人员
	 */
	@Override
	public Page<Emp> queryPerson(Emp person, Page<Emp> page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", person.getCode());
		map.put("name", person.getName());
		// Same count-then-page order as queryPersons, but with no orgid filter and different count
		// and row statements.
		int total = empMapper.selectcountRecord(map);
		page.setResults(total);
		map.put(START, page.getStart());
		map.put(LIMIT, page.getLimit());
		List<Emp> result = empMapper.queryPerson(map);
		for (Emp emp : result) {
		    judge(emp);
			// getAllPathByOrgid makes up to two OrgMapper calls per row, so a page of n rows adds
			// up to 2n queries.
			emp.setOrgname(this.getAllPathByOrgid(emp.getOrgid()));
			emp.setCode(CryptoUtil.changeChineseFromChineseCode(emp.getCode()));
		}
		page.setRows(result);
		return page;
	}

	@Override
	public int insertSelective(Emp record) {

		// 加密
		if (record.getSec() == null || "".equals(record.getSec()) || "null".equals(record.getSec())) {
			// 密码为空、置空，不加密
		} else {
			// A null, empty or "null" sec leaves secv as supplied. Otherwise secv becomes the
			// encryption of empid:code:sec, using the empid and code the record holds at call
			// time; e.g. empid 7, code A01 and sec xyz encrypt "7:A01:xyz".
			String encSec = CryptoUtil.encryptString(record.getEmpid() + ":" + record.getCode() + ":"
					+ record.getSec());
			record.setSecv(encSec);
		}
		int ret = empMapper.insertSelective(record);

		// 插入员工与部门的关系
		OrgEmp orgemp = new OrgEmp();
		// The relation row is marked "n", the value for which deleteByEmpID removes the employee
		// entirely; its empid is read from the record after the insert.
		orgemp.setOrgid(record.getOrgid());
		orgemp.setEmpid(record.getEmpid());
		orgemp.setIskeepparttime("n");
		orgemp.setEmpcode(record.getCode());
		orgEmpMapper.insert(orgemp);
		return ret;
	}

	@Override
	public int insertEmpSelective(Emp record) {
		// 加密
		if (record.getSec() == null || "".equals(record.getSec()) || "null".equals(record.getSec())) {
			// 密码为空、置空，不加密
		} else {
			String encSec = CryptoUtil.encryptString(record.getEmpid() + ":" + record.getCode() + ":"
					+ record.getSec());
			record.setSecv(encSec);
		}

		// Same encryption as insertSelective, but no org-emp relation row is written here.
		return empMapper.insertSelective(record);
	}

	@Override
	public int insertSelective(Emp record, Org org) {
		// 加密
		if (record.getSec() == null || "".equals(record.getSec()) || "null".equals(record.getSec())) {
			// 密码为空、置空，不加密
		} else {
			String encSec = CryptoUtil.encryptString(record.getEmpid() + ":" + record.getCode() + ":"
					+ record.getSec());
			record.setSecv(encSec);
		}
		int ret = empMapper.insertSelective(record);

		// 插入员工与部门的关系
		OrgEmp orgemp = new OrgEmp();
		orgemp.setOrgid(record.getOrgid());
		orgemp.setEmpid(record.getEmpid());
		orgemp.setIskeepparttime("n");
		// Only this overload records the organization's code on the relation row, so org must not
		// be null.
		orgemp.setOrgcode(org.getOrgcode());
		orgemp.setEmpcode(record.getCode());
		orgEmpMapper.insert(orgemp);
		return ret;
	}

	@Override
	public int updateByPrimaryKeySelective(Emp record) {
		// 加密
		if (record.getSec() == null || "".equals(record.getSec()) || "null".equals(record.getSec())) {
			// 密码为空、置空，不加密
		} else {
			// Same rule as the inserts: a given sec is re-encrypted with the record's current
			// empid and code before the update; an empty sec leaves secv as the record carries it.
			String encSec = CryptoUtil.encryptString(record.getEmpid() + ":" + record.getCode() + ":"
					+ record.getSec());
			record.setSecv(encSec);
		}
		return empMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public Integer selectCountByCode(Map<String, Object> map) {
		return empMapper.selectCountByCode(map);
	}

	/**
	 * 将查询到的人员的归属部门名称连接后设置到属性中返回
	 * 
	 * @param person
	 * @param page
	 * @return Page<Emp>
	 */
	@Override
	public Page<Emp> queryPerson1(Emp person, Page<Emp> page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", person.getCode());
		map.put("name", person.getName());
		// Same flow as queryPerson except for the count and row statements, which must apply the
		// same filters for the total to match the rows.
		int total = empMapper.selectcountRecord1(map);
		page.setResults(total);
		map.put(START, page.getStart());
		map.put(LIMIT, page.getLimit());
		List<Emp> result = empMapper.queryPerson1(map);
		for (Emp emp : result) {
			judge(emp);
			emp.setOrgname(this.getAllPathByOrgid(emp.getOrgid()));
			emp.setCode(CryptoUtil.changeChineseFromChineseCode(emp.getCode()));
		}
		page.setRows(result);
		return page;
	}


	/**
	 * 分页查询
	 */
	@Override
	public Page<Emp> queryPerson2(Emp person, Page<Emp> page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", person.getCode());
		map.put("name", person.getName());
		// Like queryPerson1 but without the organization path, so orgname is not overwritten here.
		int total = empMapper.selectcountRecord2(map);
		page.setResults(total);
		map.put(START, page.getStart());
		map.put(LIMIT, page.getLimit());
		List<Emp> result = empMapper.queryPerson2(map);
		for (Emp emp : result) {
			judge(emp);
			emp.setCode(CryptoUtil.changeChineseFromChineseCode(emp.getCode()));
		}
		page.setRows(result);
		return page;
	}

	@Override
	public List<Emp> queryEmpsByOrgid(Integer orgid) {
		return empMapper.queryEmpsByOrgid(orgid);
	}

	@Override
	public List<Emp> getAll() {
		return empMapper.getAll();
	}

	@Override
	public List<Emp> queryPersons3(Map<String, Object> map) {
	    List<Emp> emps = new ArrayList<>();
        List<Integer> torgids = new ArrayList<>();
        List<Integer> orgids = (List <Integer>) map.get("orgids");
        // A missing or empty orgids list goes straight to the mapper with the map unchanged.
        if(null != orgids && orgids.size() > 0){
            int orgidsSize = orgids.size();
            // Lists of 1000 or more are split; each chunked call sees at most 999 ids under the
            // orgids key, alongside the map's other filters, and results are appended in list
            // order.
            if(orgidsSize < 1000){
                emps = empMapper.queryPersons3(map);
            }else{
                // 部门编号过多时分批查询
                map.remove("orgids");
                for(int i = 0; i < orgidsSize; i++){
                    torgids.add(orgids.get(i));
                    if(i % 999 == 0){
                        // The same torgids list is reused for every chunk, so each query must have
                        // finished before clear() empties it.
                        map.put("orgids", torgids);
                        emps.addAll(empMapper.queryPersons3(map));
                        torgids.clear();
                    }
                }
                if(!torgids.isEmpty()){
                    map.put("orgids", torgids);
                    emps.addAll(empMapper.queryPersons3(map));
                    torgids.clear();
                }
            }
        }else{
            emps = empMapper.queryPersons3(map);
        }
        return emps;
	}

	@Override
	public int updateMyUsualEmpByMue(MyUsualEmp mue) {
		// The existing-row check decides between update and insert; a new row starts with cou set
		// to 1.
		int isExi = empMapper.countMyUsualEmpByMue(mue);
		if(isExi > 0){
			return empMapper.updateMyUsualEmpByMue(mue);
		}else{
			// The new id is whatever countMyUsualEmp returns plus one, e.g. 5 gives 6.
			Integer id = empMapper.countMyUsualEmp();
			mue.setId(id + 1);
			mue.setCou(1);
			return empMapper.insertMyUsualEmp(mue);
		}
	}

	@Override
	public Page<Emp> queryPersonByChaid(Emp person, Page<Emp> page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", person.getCode());
		map.put("name", person.getName());
		// Same count-then-page flow as queryPerson, using the statements for this lookup.
		int total = empMapper.selectcountRecordByChaid(map);
		page.setResults(total);
		map.put(START, page.getStart());
		map.put(LIMIT, page.getLimit());
		List<Emp> result = empMapper.queryPersonByChaid(map);
		for (Emp emp : result) {
			judge(emp);
			emp.setOrgname(this.getAllPathByOrgid(emp.getOrgid()));
			emp.setCode(CryptoUtil.changeChineseFromChineseCode(emp.getCode()));
		}
		page.setRows(result);
		return page;
	}
	
	/**
	 * Prepares a row for display: converts code, then sets secv_ to the decrypted sec part (text
	 * after the last colon) when secv and sec are both non-blank and not "null", and to "-1"
	 * otherwise.
	 */
	private void judge(Emp emp) {
		emp.setCode(CryptoUtil.changeChineseFromChineseCode(emp.getCode()));
		if(StringUtils.isNotBlank(emp.getSecv(),emp.getSec())
				&& !"null".equals(emp.getSecv())
				&& !"null".equals(emp.getSec())) {
			String decryptSec = CryptoUtil.decryptString(emp.getSecv());
			decryptSec = decryptSec.substring(decryptSec.lastIndexOf(':') + 1, decryptSec.length());
			emp.setSecv_(decryptSec);
		} else {
			emp.setSecv_("-1");
		}
	}

	/**
	 * Builds a slash-separated path of organization names from the stored sequence for an orgid,
	 * with the id itself appended.
	 */
	private String getAllPathByOrgid(Integer id) {
		StringBuilder tempSeq = new StringBuilder();
		tempSeq.append(orgMapper.selectSeqById(id));
		// The id is appended directly, so the split separates it only when the sequence ends with
		// ':'; e.g. "0:3:8:" with id 12 gives "0:3:8:12".
		tempSeq.append(id);
		// 取序列最后一位值为下级节点的父节点，序列中-1值排除
		StringBuilder totalName = new StringBuilder();
		List<Integer> idList = new ArrayList<Integer>();
		String[] SeqArray = tempSeq.toString().split(":");
		for (int i = 0; i < SeqArray.length; i++) {
			// Index 0 and every -1 entry are skipped; in the example this keeps 3, 8 and 12.
			if (i == 0 || SeqArray[i].trim() == "-1" || "-1".equals(SeqArray[i].trim())) {
			} else {
				idList.add(Integer.valueOf(SeqArray[i].trim()));
			}
		}
		// 根据序列取出路径上部门的名称
		if (!idList.isEmpty()) {
			HashMap<Integer, String> hm = new HashMap<Integer, String>();
			// One batch call fetches names for all kept ids; ORGID goes through Double so that
			// numeric text with a fraction, such as "12.0", still gives the key 12.
			List<HashMap<String, String>> pathName = orgMapper.getPathNameMapById(idList);
			for (int y = 0; y < pathName.size(); y++) {
				HashMap<String, String> org = pathName.get(y);
				Object o = org.get("ORGID");
				Double orgid = Double.parseDouble(o.toString());
				hm.put(orgid.intValue(), org.get("ORGNAME").toString());
			}
			if (hm.size() > 0) {
				// Names are appended in sequence order, not result order, giving e.g.
				// "/n3/n8/n12"; an empty id list or an empty result yields "".
				for (int i = 0; i < SeqArray.length; i++) {
					if (i == 0 || SeqArray[i].trim() == "-1" || "-1".equals(SeqArray[i].trim())) {

					} else {
						totalName.append("/" + hm.get(Integer.parseInt(SeqArray[i].trim())));
						idList.add(Integer.valueOf(SeqArray[i].trim()));
					}
				}
			}
		}
		return totalName.toString();
	}
	
	@Override
	public int updateChaidByEmpid(Emp emp) {
		Map<String, String> map1 = new HashMap<String,String>();
		// The map passes the employee code under the key "empid"; the usual-emp update runs first,
		// and only the count from the employee update is returned.
		map1.put("empid", emp.getCode());
		empMapper.updateMyUsualChaid(map1 );
        
        int ret = empMapper.updateChaidByEmpid(emp);
        return ret;
	}

	@Override
	public int updateChaidYByEmpid(Emp emp) {
        Map<String,String> map1 = new HashMap<String,String>();
        map1.put("empid", emp.getCode());
		Integer empid = emp.getEmpid();
		Integer orgid = emp.getOrgid();
		String iskeepparttime = emp.getIskeepparttime();
		int ret;
		// Branches on iskeepparttime the same way as deleteByEmpID: for "n" both the employee row
		// and the usual-emp records are updated, and the second count is returned; otherwise only
		// the relation to the given orgid is deleted.
		if ("n".equals(iskeepparttime)) {
			empMapper.updateChaidYByEmpid(emp);
	        ret = empMapper.updateMyUsualChaidY(map1);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(EMP_ID, empid);
			map.put(ORG_ID, orgid);
			ret = orgEmpMapper.deleteRelationByEmpIdAndOrgId(map);
		}
		return ret;
	}

	@Override
	public int updateMyUsualChaidY(Map<String,String> map) {
		return empMapper.updateMyUsualChaidY(map);
	}

	@Override
	public int updateMyUsualChaid(Map<String, String> map) {
		return empMapper.updateMyUsualChaid(map);
	}

	@Override
	public int updateChaidByOrgEmpid(Integer orgid) {
		return empMapper.updateChaidByOrgEmpid(orgid);
	}

	@Override
	public String selectChaidByCode(Map<String, Object> map) {
		return empMapper.selectChaidByCode(map);
	}

	@Override
	public int getCountByUsernameAndPwd(Map<String, String> map) {
		return empMapper.getCountByUsernameAndPwd(map);
	}

	@Override
	public Integer deleteByEmpCode(String empcode) {
		// Unlike deleteByEmpID, no relation rows are removed here.
		return empMapper.deleteByEmpCode(empcode);
	}

	@Override
	public List<Emp> selectByEmpCode(String empcode) {
		return empMapper.selectByEmpCode(empcode);
	}

	@Override
	public void deleteEmpByOrgId(String orgId) {
		this.empMapper.deleteEmpByOrgId(orgId);
	}

	@Override
	public List<Emp> getEmpObjByCoNa(String textVal) {
		return this.empMapper.getEmpObjByCoNa(textVal);
	}

	@Override
	public Emp getEmpObjByCode(String code) {
		return this.empMapper.getEmpObjByCode(code);
	}

	/* (non-Javadoc)
	 * @see com.dalrivex.wood.backstage.sysadmin.service.EmpService#getEmpObjById(java.lang.Integer)
	 */
	@Override
	public Emp getEmpObjById(Integer id) {
		return this.empMapper.getEmpObjById(id);
	}

	@Override
	public List<Emp> queryEmps(Emp emp) {
		return this.empMapper.queryEmps(emp);
	}

	@Override
	public List<Emp> getEmpObjByOrgid(Integer orgid) {
		return this.empMapper.getEmpObjByOrgid(orgid);
	}

	@Override
	public Emp getManagerNameByEmpCode(String code) {
		return this.empMapper.getManagerNameByEmpCode(code);
	}

    @Override
    public String getManagerNameByEmpId(Integer empid) {
        return this.empMapper.getManagerNameByEmpId(empid);
    }

    @Override
    public int updateChaidByEmpidsOfBatch(List<Integer> list) {
        return empMapper.updateChaidByEmpidsOfBatch(list);
    }

    @Override
    public int deleteByEmpidsOfBatch(List<Integer> list) {
        // Relation rows for all listed ids are deleted before the employee rows; the returned
        // count covers only the employee rows.
        orgEmpMapper.deleteAllRelationByEmpidOfBatch(list);
        return empMapper.deleteByEmpidsOfBatch(list);
    }

    @Override
    public int updateChaidYByEmpidOfBatch(List<Integer> list) {
        return empMapper.updateChaidYByEmpidOfBatch(list);
    }

    @Override
    public List<Integer> getEmpidsByCodesOfBatch(List<String> list) {
        // No chunking here, unlike getAllByEmpcodeOfBatch; the whole list goes to a single mapper
        // call.
        return empMapper.getEmpidsByCodesOfBatch(list);
    }

    @Override
    public List<Integer> queryEmpsByOrgidsOfBatch(List<Integer> list) {
        return empMapper.queryEmpsByOrgidsOfBatch(list);
    }

    @Override
    public List<String> getEmpcodeByEmpidsOfBatch(List<Integer> list) {
        return empMapper.getEmpcodeByEmpidsOfBatch(list);
    }

    @Override
    public Emp getAllEmpInfoByCardCode(String cardcode) {
        return empMapper.getAllEmpInfoByCardCode(cardcode);
    }

    @Override
    public Integer selectCountByCardcode(Map<String, Object> map) {
        return empMapper.selectCountByCardcode(map);
    }

    @Override
    public String selectChaidByCardcode(Map<String, Object> map) {
        return empMapper.selectChaidByCardcode(map);
    }

    /* (non-Javadoc)
     * @see com.dalrivex.wood.backstage.sysadmin.service.EmpService#getEmpObjInPwd()
     */
    @Override
    public List<Emp> getEmpObjInPwd() {
        List<Emp> newEmps = new ArrayList<Emp>();
        List<Emp> emps = this.empMapper.getEmpObjInPwd();
        for (int i = 0; i < emps.size(); i++) {
            String tpStr = emps.get(i).getPassword();
            // Each password is decrypted and split on ':', and its second part is decrypted again
            // to become the returned password; e.g. a first decryption of "u:abc" leads to
            // decrypting "abc".
            String jmStr = CryptoUtil.decryptString(tpStr);
            String[] strArr = jmStr.split(":");
            // Rows whose first decryption has no non-empty second part are left out of the result;
            // kept rows are changed in place.
            if(strArr.length > 1 && !"".equals(strArr[1]) && strArr[1] != null) {
                jmStr = CryptoUtil.decryptString(strArr[1]);
                emps.get(i).setPassword(jmStr);
                newEmps.add(emps.get(i));
            }
        }
        return newEmps;
    }

	/* (non-Javadoc)
	 * @see com.dalrivex.wood.backstage.sysadmin.service.EmpService#getAllByEmpidOfBatch(java.util.List)
	 */
	@Override
    public List<Emp> getAllByEmpidOfBatch(List<Integer> list) {
	    List<Emp> tes = new ArrayList<Emp>();
	    List<Integer> tempIds = new ArrayList<Integer>();
	    // Under 1000 ids this makes one call, including for an empty list; otherwise each call
	    // gets at most 999 ids, and the results are concatenated in list order.
	    if(list.size() < 1000){
	        tes = this.empMapper.getAllByEmpidOfBatch(list);
	    }else{
	        int tempCodeInt = list.size();
            for(int i = 0; i < tempCodeInt; i ++){
                tempIds.add(list.get(i));
                if(i % 999 == 0){
                    tes.addAll(empMapper.getAllByEmpidOfBatch(tempIds));
                    tempIds.clear();
                }
            }
            if(!tempIds.isEmpty()){
                tes.addAll(empMapper.getAllByEmpidOfBatch(tempIds));
                tempIds.clear();
            }
	    }
    	return tes;
    }

    /* (non-Javadoc)
     * @see com.dalrivex.wood.backstage.sysadmin.service.EmpService#getAllByEmpcodeOfBatch(java.util.List)
     */
    @Override
    public List<Emp> getAllByEmpcodeOfBatch(List<String> list) {
        List<Emp> rtnEmps = new ArrayList<Emp>();
        List<String> tempCodes = new ArrayList<String>();
        int tempCodeInt;
        // Same chunking as getAllByEmpidOfBatch, applied to employee codes.
        if (list.size() < 1000) {
            rtnEmps = empMapper.getAllByEmpcodeOfBatch(list);
        } else {
            tempCodeInt = list.size();
            for(int i = 0; i < tempCodeInt; i ++){
                tempCodes.add(list.get(i));
                if(i % 999 == 0){
                    rtnEmps.addAll(empMapper.getAllByEmpcodeOfBatch(tempCodes));
                    tempCodes.clear();
                }
            }
            if(!tempCodes.isEmpty()){
                rtnEmps.addAll(empMapper.getAllByEmpcodeOfBatch(tempCodes));
                tempCodes.clear();
            }
        }
        return rtnEmps;
    }

    /* (non-Javadoc)
     * @see com.dalrivex.wood.backstage.sysadmin.service.EmpService#updateOrgidByEmpidOfBatch(java.util.List)
     */
    @Override
    public void updateOrgidByEmpidOfBatch(List<Emp> list) {
        // Only employee rows are changed; org-emp relation rows are left as they are.
        empMapper.updateOrgidByEmpidOfBatch(list);
    }

    /* (non-Javadoc)
     * @see com.dalrivex.wood.backstage.sysadmin.service.EmpService#deleteMyUsualByEmpIdBatch(java.util.List)
     */
    @Override
    public int deleteMyUsualByEmpIdBatch(List<String> list) {
        return this.empMapper.deleteMyUsualByEmpIdBatch(list);
    }
    @Override
    public int selectByEmpCodeAndChaid(String code) {
    	return empMapper.selectByEmpCodeAndChaid(code);
    }

	@Override
	public List<Emp> selectInfosByNames(String name) {
		return empMapper.selectInfosByNames(name);
	}

	@Override
	public List<Emp> selectInfosByCodes(String code) {
		return empMapper.selectInfosByCodes(code);
	}

	@Override
	public List<Emp> selectInfosByNaAnCos(String code, String name) {
		return empMapper.selectInfosByNaAnCos(code, name);
	}

	@Override
	public List<Emp> queryEmpsByOrgCodeConSubOrg(String orgcode) {
		
		return empMapper.queryEmpsByOrgCodeConSubOrg(orgcode);
	}

	@Override
	public int updateEmpByCode(Emp emp) {
		// Matches by code rather than by primary key and, unlike updateByPrimaryKeySelective, does
		// not encrypt sec first.
		return empMapper.updateEmpByCode(emp);
	}

}
