/*
 * Builds organisations and employees through OrganizationFacade and EmpFacade, then checks tree
 * paths, posts, roles, frequently picked employees and the /external picker endpoints. Every row
 * created here uses a code that starts with T7 or t7. The @Before method removes such rows left by
 * earlier runs, link rows first, instead of cleaning up after each test. The helpers org and emp
 * take each new id from selectMaxId and derive an org's path from its parent, so trees have to be
 * built from the top down.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MvcResult;

import com.dalrivex.wood.backstage.outer.facade.EmpOutFacade;
import com.dalrivex.wood.backstage.secadmin.facade.RoleEmpFacade;
import com.dalrivex.wood.backstage.secadmin.facade.RoleFacade;
import com.dalrivex.wood.backstage.secadmin.model.Role;
import com.dalrivex.wood.backstage.secadmin.model.RoleEmp;
import com.dalrivex.wood.backstage.secadmin.model.RoleOrgEmpExp;
import com.dalrivex.wood.backstage.sysadmin.facade.EmpFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.OrgEmpRelationFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.OrganizationFacade;
import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualEmp;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.backstage.sysadmin.model.OrgEmp;
import com.dalrivex.wood.common.model.Page;

/** Organisations, employees, roles (facades in the Spring context) and the selectors (/external, selpage). */
public class OrgEmpRoleTest extends AppTestSupport {

	private OrganizationFacade orgs;
	private EmpFacade emps;

	@Before
	public void removeRowsOfEarlierRuns() {
		orgs = wac.getBean(OrganizationFacade.class);
		emps = wac.getBean(EmpFacade.class);
		// Employees are matched by a code starting with t7, and this subquery finds their ids.
		String ours = "(SELECT EMPID FROM QMS_BASE_T_EMP WHERE CODE LIKE 't7%')";
		// Posts and role links are removed while the employee rows still exist; deleting
		// QMS_BASE_T_EMP first would leave the subquery empty.
		jdbc.update("DELETE FROM QMS_BASE_T_ORGEMP WHERE EMPID IN " + ours);
		jdbc.update("DELETE FROM QMS_BASE_T_ROLEEMP WHERE ROLEID LIKE 'T7%' OR EMPID IN " + ours);
		jdbc.update("DELETE FROM QMS_BASE_T_EMP WHERE CODE LIKE 't7%'");
		jdbc.update("DELETE FROM QMS_BASE_T_ORG WHERE ORGCODE LIKE 'T7%'");
		jdbc.update("DELETE FROM QMS_BASE_T_ROLE WHERE ROLEID LIKE 'T7%'");
		// EMPID here holds employee codes such as t7zheng, which is why the pattern is lower-case.
		jdbc.update("DELETE FROM QMS_BASE_T_MYUSUALEMP WHERE EMPID LIKE 't7%'");
	}

	private Org org(String code, Org parent) {
		Org o = new Org();
		// The id comes from selectMaxId before the insert.
		o.setOrgid(orgs.selectMaxId());
		o.setOrgcode(code);
		o.setOrgname("机构" + code);
		o.setParentorgid(parent == null ? -1 : parent.getOrgid());
		// Top-level orgs get ":-1:", and children get the parent's seq plus the parent's id; for
		// example, with ids 10 and 11, b gets ":-1:10:" and c gets ":-1:10:11:".
		o.setOrgseq(parent == null ? ":-1:" : parent.getOrgseq() + parent.getOrgid() + ":");
		o.setIstoplevel(parent == null ? "y" : "n");
		orgs.insertSelective(o);
		return o;
	}

	private Emp emp(String code, String name, Org org) {
		Emp e = new Emp();
		e.setEmpid(emps.selectMaxId());
		e.setCode(code);
		e.setName(name);
		e.setOrgid(org.getOrgid());
		e.setIskeepparttime("n");
		// The insert takes the org as well as the employee.
		emps.insertSelective(e, org);
		return e;
	}

	/**
	 * GETs a /wood-web path as the given login and returns the body as text.
	 */
	private String json(MvcResult login, String url) throws Exception {
		return mvc.perform(as(login, get("/wood-web" + url), "/wood-web")).andReturn().getResponse().getContentAsString();
	}

	@Test
	public void orgTreeOfThreeLevelsIsBuiltListedAndDeleted() {
		// Three levels, a over b over c, with one employee in the deepest org.
		Org a = org("T7A", null), b = org("T7B", a), c = org("T7C", b);
		Emp zhou = emp("t7zhou", "周七", c);
		assertEquals("T7B", orgs.getAllOrgsByPID(a.getOrgid().toString()).get(0).getOrgcode());
		assertEquals("T7C", orgs.queryOrgsByParentID(b.getOrgid().toString()).get(0).getOrgcode());
		Page<Org> page = new Page<Org>();
		page.setLimit(10);
		Org query = new Org();
		query.setOrgname("机构T7");
		// All three names start with 机构T7, so the name filter has to match on part of the name.
		assertEquals(3, orgs.queryOrgs(query, page).getResults());

		// Deleting the middle org must remove its subtree too: c, the employee of c and that
		// employee's posts.
		orgs.deleteBySeqAndId(b.getOrgid());
		assertTrue(orgs.getAllOrgsByPID(a.getOrgid().toString()).isEmpty());
		assertNull(orgs.selectByOrgId(c.getOrgid()));
		assertTrue("the employee of a deleted org is out of the lists", emps.selectInfosByNames("周七").isEmpty());
		assertTrue("the posts in a deleted child org go too", wac.getBean(OrgEmpRelationFacade.class).selectByEmpId(zhou.getEmpid()).isEmpty());
		// An id that matches nothing deletes 0 rows.
		assertEquals("unknown id", Integer.valueOf(0), orgs.deleteBySeqAndId(987654));
	}

	@Test
	public void importSavesParentBeforeChildAndRemovesInactive() {
		// The child is listed before its parent, so importOrg has to save the parent first to be
		// able to link the child.
		Map<String, String> child = new HashMap<String, String>(), parent = new HashMap<String, String>();
		child.put("DEPTID", "T7IC");
		child.put("GD_UP_DEPTID", "T7IP");
		child.put("DESCR", "子部门");
		parent.put("DEPTID", "T7IP");
		parent.put("DESCR", "父部门");
		child.put("EFFDT", "2020-01-01");
		parent.put("EFFDT", "2020-01-01");
		// The parent has no GD_UP_DEPTID, so it becomes a top-level org with seq ":-1:", and the
		// child's seq extends that.
		assertTrue(orgs.importOrg(Arrays.asList(child, parent)));
		Org p = orgs.selectOrgByCode1("T7IP"), c = orgs.selectOrgByCode1("T7IC");
		assertEquals(p.getOrgid(), c.getParentorgid());
		assertEquals(":-1:" + p.getOrgid() + ":", c.getOrgseq());
		// Exactly one row per code, so the import added no duplicate.
		assertEquals(1, orgs.selectOrgByCode("T7IP").size());

		// Importing the child again with EFF_STATUS "I" must remove it.
		child.put("EFF_STATUS", "I");
		assertTrue(orgs.importOrg(Arrays.asList(child)));
		assertNull(orgs.selectOrgByCode1("T7IC"));
	}

	@Test
	public void employeesAreAddedFoundByNameAndMoved() {
		Org a = org("T7A", null), b = org("T7B", a);
		Emp e = emp("t7zhao", "赵七", a);
		assertEquals("t7zhao", emps.selectInfosByNames("赵七").get(0).getCode());
		Page<Emp> page = new Page<Emp>();
		page.setLimit(10);
		Emp query = new Emp();
		query.setName("赵七");
		query.setOrgid(a.getOrgid());
		assertEquals(1, emps.queryPersons(query, page).getResults());

		OrgEmpRelationFacade posts = wac.getBean(OrgEmpRelationFacade.class);
		// A second, part-time post in b, on top of the main post in a that emp created.
		OrgEmp partTime = new OrgEmp();
		partTime.setEmpid(e.getEmpid());
		partTime.setOrgid(b.getOrgid());
		partTime.setIskeepparttime("y");
		posts.insert(partTime);
		Page<OrgEmp> partTimes = new Page<OrgEmp>();
		partTimes.setLimit(10);
		assertEquals(b.getOrgid(), posts.selectPartTimeEmp(partTime, partTimes).getRows().get(0).getOrgid());

		OrgEmp move = new OrgEmp();
		move.setEmpid(e.getEmpid());
		move.setOrgid(b.getOrgid());
		// updateMJobOrgid moves the main post, and the employee row's orgid must follow it.
		posts.updateMJobOrgid(move);
		assertEquals(b.getOrgid(), emps.getEmpObjByCode("t7zhao").getOrgid());
		List<OrgEmp> after = posts.selectByEmpId(e.getEmpid());
		assertEquals(2, after.size());
		// selectByEmpId lists the main post before the part-time one.
		assertEquals("main post first", b.getOrgid(), after.get(0).getOrgid());
		assertEquals("y", after.get(1).getIskeepparttime());

		EmpOutFacade out = wac.getBean(EmpOutFacade.class);
		assertEquals("赵七", out.getEmpObjById(e.getEmpid()).getName());
		// The seq is looked up by employee code, and after the move it contains a's and b's ids.
		assertTrue(out.queryOrgSeqsByUserId("t7zhao").contains(":-1:" + a.getOrgid() + ":" + b.getOrgid() + ":"));

		emps.deleteByEmpCode("t7zhao");
		assertNull(emps.getEmpObjByCode("t7zhao"));
	}

	@Test
	public void roleGetsMembersAndListsThem() {
		Org a = org("T7A", null), b = org("T7B", a);
		Emp qian = emp("t7qian", "钱七", a), sun = emp("t7sun", "孙七", b);
		RoleFacade roles = wac.getBean(RoleFacade.class);
		List<List<Object>> sheet = new ArrayList<List<Object>>();
		sheet.add(Arrays.<Object>asList("T7R", "测试角色", "t7qian", ""));
		// Each sheet row holds the role id, the role name, member codes and a trailing blank.
		roles.saveRoleAndRoleEmpData(sheet);
		RoleEmp link = new RoleEmp();
		link.setRoleid("T7R");
		link.setEmpid(sun.getEmpid());
		wac.getBean(RoleEmpFacade.class).insertRoleEmpOfBatch(Arrays.asList(link));
		// Importing the same sheet again must not drop sun, whose link was added outside the
		// sheet.
		roles.saveRoleAndRoleEmpData(sheet);

		assertEquals(new HashSet<String>(Arrays.asList(qian.getEmpid().toString(), sun.getEmpid().toString())),
				new HashSet<String>(roles.getEmpByRoleid("T7R")));
		Map<String, String> inOrg = new HashMap<String, String>();
		inOrg.put("orgcode", "T7B");
		inOrg.put("roleid", "T7R");
		// Within org T7B only sun holds the role.
		assertEquals(Arrays.asList(sun.getEmpid().toString()), roles.getEmpIdByOrgAndRole(inOrg));
		Role query = new Role();
		query.setRolename("测试角色");
		Page<Role> page = new Page<Role>();
		page.setLimit(10);
		assertEquals(1, roles.getAllRolesBy(query, page).getResults());
		assertEquals("T7R", roles.getRolesByEmpcode("t7sun").get(0).getRoleid());
		// A second row adds role T7S with sun as its only member.
		sheet.add(Arrays.<Object>asList("T7S", "另一角色", "t7sun", ""));
		roles.saveRoleAndRoleEmpData(sheet);
		assertEquals("a row's members go to its own role only", Arrays.asList(sun.getEmpid().toString()), roles.getEmpByRoleid("T7S"));
	}

	@Test
	public void pickersReturnJsonAndPagesOpen() throws Exception {
		Org a = org("T7A", null), b = org("T7B", a);
		Emp li = emp("t7li", "李七", b);
		RoleEmp link = new RoleEmp();
		link.setRoleid("ROLE_USER");
		link.setEmpid(li.getEmpid());
		wac.getBean(RoleEmpFacade.class).insertRoleEmpOfBatch(Arrays.asList(link));
		MvcResult login = login("/wood-web", "zhangsan", "Zhangsan@123");

		// a has the child b, which must be listed with state "closed".
		String sons = json(login, "/external/get/orgs?id=" + a.getOrgid());
		assertTrue(sons, sons.contains("机构T7B") && sons.contains("\"state\":\"closed\""));
		// Employees under an org are shown as name(code).
		assertTrue(json(login, "/external/get/orgs?id=" + b.getOrgid()).contains("李七(t7li)"));
		String found = json(login, "/external/query/emps?code=李七");
		// orgnamesp joins the names of the org path with '/'.
		assertTrue(found, found.contains("\"code\":\"t7li\"") && found.contains("\"orgnamesp\":\"机构T7A/机构T7B\""));
		assertTrue(json(login, "/external/get/roleallusers?id=ROLE_USER").contains("t7li"));
		assertTrue(json(login, "/external/kselect/query/orgs?scope=T7B").contains("机构T7B"));
		assertEquals("no scope, no id", "[]", json(login, "/external/kselect/query/emps"));
		assertTrue(json(login, "/external/get/role").contains("ROLE_USER"));
		assertTrue("empty name: everyone", json(login, "/external/query/emps?code=").contains("zhangsan"));
		assertEquals("unknown id", "[]", json(login, "/external/get/orgs?id=987654"));

		mvc.perform(as(login, get("/wood-web/external/selEmp?isMuli=true"), "/wood-web"))
				.andExpect(view().name("external/selemp")).andExpect(model().attribute("isMuli", "true"));
		mvc.perform(as(login, get("/wood-web/external/selRole"), "/wood-web")).andExpect(view().name("external/selrole"));
		String sel = "/wood-web/wood/kendo/extcomponent/selpage/selEORs?orgCode=";
		// selEORs turns an org code into its id in paramOrgId.
		mvc.perform(as(login, get(sel + "T7B"), "/wood-web")).andExpect(view().name("kendo/seleors"))
				.andExpect(model().attribute("paramOrgId", b.getOrgid().toString()));
		// An unknown code gives "-1".
		mvc.perform(as(login, get(sel + "T7NONE"), "/wood-web")).andExpect(model().attribute("paramOrgId", "-1"));
	}

	@Test
	public void pickingAnEmployeeTwiceRanksItFirst() throws Exception {
		Org a = org("T7A", null);
		emp("t7wu", "吴七甲", a);
		emp("t7zheng", "吴七乙", a);
		MvcResult login = login("/wood-web", "zhangsan", "Zhangsan@123");
		// Before any pick, t7wu is listed ahead of t7zheng.
		String before = json(login, "/external/query/emps?code=吴七");
		assertTrue(before, before.indexOf("t7wu") < before.indexOf("t7zheng"));
		// Each post of the empid to update/mue must answer "1".
		for (int i = 0; i < 2; i++) {
			String body = mvc.perform(as(login, post("/wood-web/external/update/mue").contentType(MediaType.APPLICATION_JSON)
					.content("{\"empid\":\"t7zheng\"}"), "/wood-web")).andReturn().getResponse().getContentAsString();
			assertEquals("1", body);
		}
		String after = json(login, "/external/query/emps?code=吴七");
		// After two picks, t7zheng must be listed first, and its COU must be 2.
		assertTrue(after, after.indexOf("t7zheng") < after.indexOf("t7wu"));
		assertEquals(Integer.valueOf(2), jdbc.queryForObject(
				"SELECT COU FROM QMS_BASE_T_MYUSUALEMP WHERE USERID='zhangsan' AND EMPID='t7zheng'", Integer.class));
	}

	@Test
	public void subtreeMovedUnderAnotherParentKeepsItsChildrensPaths() {
		// b is moved from a to x, and the paths of c and d must follow it.
		Org a = org("T7A", null), b = org("T7B", a), c = org("T7C", b), d = org("T7D", c), x = org("T7X", null);
		Map<String, Object> move = new HashMap<String, Object>();
		// Read before b's own seq changes; for example, with a=10 and b=11 this is ":-1:10:11:",
		// and it becomes ":-1:14:11:" if x is 14.
		move.put("oldseq", b.getOrgseq() + b.getOrgid() + ":");
		b.setParentorgid(x.getOrgid());
		b.setOrgseq(x.getOrgseq() + x.getOrgid() + ":");
		orgs.updateByPrimaryKeySelective(b);
		move.put("newseq", b.getOrgseq() + b.getOrgid() + ":");
		// replaceSeq swaps the old prefix for the new one in the descendants' paths, since
		// updateByPrimaryKeySelective changed only b itself.
		orgs.replaceSeq(move);
		String path = ":-1:" + x.getOrgid() + ":" + b.getOrgid() + ":";
		assertEquals(path, orgs.selectByOrgId(c.getOrgid()).getOrgseq());
		assertEquals(path + c.getOrgid() + ":", orgs.selectByOrgId(d.getOrgid()).getOrgseq());
		assertEquals(":-1:", orgs.selectByOrgId(a.getOrgid()).getOrgseq());
		List<String> below = new ArrayList<String>();
		for (Org o : orgs.getAllOrgidAndName1(x.getOrgid())) {
			below.add(o.getOrgcode());
		}
		// x's subtree is listed top-down, with x itself first, while a is now left alone.
		assertEquals(Arrays.asList("T7X", "T7B", "T7C", "T7D"), below);
		assertEquals(1, orgs.getAllOrgidAndName1(a.getOrgid()).size());

		Map<String, Object> code = new HashMap<String, Object>();
		code.put("orgcode", "T7C");
		assertEquals(1, orgs.getCountByOrgcode(code));
		code.put("orgid", c.getOrgid());
		// Given the org's own id, the code check leaves that org out, so editing it does not count
		// as a duplicate.
		assertEquals("the organisation itself, edited", 0, orgs.selectCountByCode(code));
		Org query = new Org();
		query.setOrgname("机构T7");
		assertEquals(5, orgs.queryOrgsFunc(query).size());
		Emp boss = emp("t7boss", "老板七", a), e = emp("t7wei", "魏七", d);
		e.setSupermanid("t7boss");
		emps.updateByPrimaryKeySelective(e);
		// The manager code finds d, the org of the employee whose supermanid is t7boss.
		assertEquals(Arrays.asList(d.getOrgid()), orgs.getOrgIdsByManagerCode("t7boss"));
		assertEquals("机构T7A", orgs.getAllOrgidAndName(boss.getEmpid()).get(0).getOrgname());
	}

	@Test
	public void employeeCodeUsedTwiceIsReportedAndEmployeesAreQueried() {
		Org a = org("T7A", null);
		emp("t7boss", "老板七", a);
		Emp e = emp("t7wang", "王七", a);
		e.setSupermanid("t7boss");
		emps.updateByPrimaryKeySelective(e);
		Map<String, Object> check = new HashMap<String, Object>();
		check.put("code", "t7wang");
		assertEquals(Integer.valueOf(1), emps.selectCountByCode(check));
		check.put("empid", e.getEmpid());
		// Passing the employee's own empid leaves that employee out of the duplicate count.
		assertEquals("the employee himself, edited", Integer.valueOf(0), emps.selectCountByCode(check));

		Emp query = new Emp();
		query.setCode("t7");
		Page<Emp> page = new Page<Emp>();
		page.setLimit(10);
		assertEquals(2, emps.queryPerson(query, page).getResults());
		// The org name is given as a path with a leading '/'.
		assertEquals("/机构T7A", page.getRows().get(0).getOrgname());
		assertEquals(Integer.valueOf(2), emps.countRecords(query));
		assertEquals(2, emps.queryEmps(query).size());
		assertEquals(2, emps.getEmpObjByOrgid(a.getOrgid()).size());
		assertEquals("老板七", emps.getManagerNameByEmpCode("t7wang").getName());
		assertEquals("老板七", emps.getManagerNameByEmpId(e.getEmpid()));

		// After updateChaidYByEmpid, queryPerson leaves wang out while queryPerson2 still counts
		// him, and queryPersonByChaid lists him until updateChaidByEmpid changes it back.
		emps.updateChaidYByEmpid(e);
		assertEquals("y", emps.selectChaidByCode(check));
		assertEquals(1, emps.queryPerson(query, page).getResults());
		assertEquals(2, emps.queryPerson2(query, page).getResults());
		assertEquals("t7wang", emps.queryPersonByChaid(query, page).getRows().get(0).getCode());
		emps.updateChaidByEmpid(e);
		assertEquals(0, emps.queryPersonByChaid(query, page).getResults());
		assertEquals(2, emps.queryPerson1(query, page).getResults());
	}

	@Test
	public void postsAreMovedInABatch() {
		Org a = org("T7A", null), b = org("T7B", a), c = org("T7C", a);
		Emp e = emp("t7feng", "冯七", a);
		OrgEmpRelationFacade posts = wac.getBean(OrgEmpRelationFacade.class);
		// The raw SQL gives the part-time post in b an id one above the table's current maximum.
		posts.insertBySql("INSERT INTO QMS_BASE_T_ORGEMP (ID, ORGID, EMPID, ISKEEPPARTTIME) SELECT MAX(ID) + 1, " + b.getOrgid() + ", "
				+ e.getEmpid() + ", 'y' FROM QMS_BASE_T_ORGEMP");
		OrgEmp main = new OrgEmp(), partTime = new OrgEmp();
		main.setEmpid(e.getEmpid());
		main.setOrgid(a.getOrgid());
		partTime.setEmpid(e.getEmpid());
		partTime.setOrgid(b.getOrgid());
		// Both posts together give the employee id, while the part-time post alone gives nothing.
		assertEquals(Arrays.asList(e.getEmpid()), posts.selectEmpidsn(Arrays.asList(main, partTime)));
		assertTrue(posts.selectEmpidsn(Arrays.asList(partTime)).isEmpty());

		Map<String, Object> move = new HashMap<String, Object>();
		move.put("empid", e.getEmpid());
		move.put("oldorgid", b.getOrgid());
		move.put("orgid", c.getOrgid());
		// Only the post in oldorgid b moves to c, so the part-time post is now in c.
		posts.updateOrgidByEmpidOrgidOfBatch(Arrays.asList(move));
		assertEquals(c.getOrgid(), posts.selectYByEmpId(e.getEmpid()).getOrgid());
		assertEquals("the main post stays", a.getOrgid(), posts.selectByEmpId(e.getEmpid()).get(0).getOrgid());
	}

	@Test
	public void roleMemberIsRemovedAloneAndRolesExported() {
		Org a = org("T7A", null);
		emp("t7qian", "钱七", a);
		Emp sun = emp("t7sun", "孙七", a);
		List<List<Object>> sheet = new ArrayList<List<Object>>();
		// One row names two members, followed by two blank cells.
		sheet.add(Arrays.<Object>asList("T7R", "测试角色", "t7qian", "t7sun", "", ""));
		wac.getBean(RoleFacade.class).saveRoleAndRoleEmpData(sheet);
		RoleEmpFacade members = wac.getBean(RoleEmpFacade.class);
		RoleEmp one = new RoleEmp();
		one.setRoleid("T7R");
		one.setEmpid(sun.getEmpid());
		// The key is role plus employee, so exactly sun's link is removed.
		assertEquals(1, members.deleteByPrimaryKey(one));
		assertEquals(Arrays.asList("t7qian"), members.getsecjsID("T7R"));

		List<String> exported = new ArrayList<String>();
		for (RoleOrgEmpExp row : members.getAllInfos()) {
			if ("T7R".equals(row.getRoleid())) {
				exported.add(row.getRolename() + row.getCode() + row.getOrgname());
			}
		}
		assertEquals(Arrays.asList("测试角色t7qian机构T7A"), exported);
		// getMaxCount returns text that must parse as an int of at least 1.
		assertTrue(Integer.parseInt(members.getMaxCount()) >= 1);
	}

	@Test
	public void usualEmpsKeepTheirOwnIdsAfterADelete() {
		// zhangsan picks three employees, and t7qian is deleted after t7sun is added, so the third
		// insert comes after a delete.
		for (String code : new String[] { "t7qian", "t7sun", "t7zhao" }) {
			MyUsualEmp mue = new MyUsualEmp();
			mue.setUserid("zhangsan");
			mue.setEmpid(code);
			emps.updateMyUsualEmpByMue(mue);
			if ("t7sun".equals(code)) {
				emps.deleteMyUsualByEmpIdBatch(Arrays.asList("t7qian"));
			}
		}
		// Rows minus distinct ids must be 0 across the whole table; for example, ids 1, 2, 2 would
		// give 3 − 2 = 1.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) - COUNT(DISTINCT ID) FROM QMS_BASE_T_MYUSUALEMP", Integer.class));
	}
}
