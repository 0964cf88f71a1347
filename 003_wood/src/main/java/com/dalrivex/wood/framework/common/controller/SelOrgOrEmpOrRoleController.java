/*
 * Serves the dialogs and the tree and grid data used to pick organisations, employees and roles
 * under the external path. View handlers render dialog pages with selection flags copied from
 * request parameters. JSON handlers fetch orgs, employees or roles through the WoodFacadeUtil
 * facades and turn each one into a map with id, text, iconCls, an optional state or leaf flag, and
 * an attributes map. Many employee lists first pass through empInFormSecSpace, which can narrow
 * them by the minformsec and maxformsec request parameters. Several helpers rebuild an org's
 * slash-joined path name and its top-level parent from a colon-separated sequence string, and the
 * update handlers stamp the session user onto usage-count records.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.backstage.secadmin.model.Role;
import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualEmp;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualOrg;
import com.dalrivex.wood.backstage.sysadmin.model.MyUsualRole;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.framework.auth.security.SystemOptLogUtils;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.framework.common.tools.WoodOrgCacheUtil;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.other.PropertiesUtils;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.ResponseContext;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * Stateless controller: every handler reads only its arguments, the session user and the facades,
 * so no data is kept between requests.
 */
@Controller
@RequestMapping("external")
public class SelOrgOrEmpOrRoleController {

	/**
	 * Keys shared by the node maps sent to the client and by the query maps passed to the facades;
	 * renaming one changes the wire format or the query parameter name.
	 */
	private static final String QUERYSTR = "queryStr";
	private static final String ORGCODE = "orgcode";
	private static final String ORGID = "orgid";
	private static final String EMPID = "empid";
	private static final String EMPNAME = "empname";
	private static final String ORGNAME = "orgname";
	private static final String ATTRIBUTES = "attributes";
	private static final String CURRUSERID = "currUserID";
	private static final String ICONCLS = "iconCls";
	private static final String EMAIL = "email";
	private static final String STATE = "state";
	private static final String CLOSED = "closed";
	private static final String TREEORG = "tree-org";

	/**
	 * Static node builders shared by several handlers, so the same node and attribute layout is
	 * produced wherever orgs or employees are listed.
	 */
	static private class MyTools {
		/**
		 * Builds the dialog view; isMuli and isOrg fall back to the string "false" when absent,
		 * while param and assval are passed through unchanged, null included, under the model
		 * names tparam and assv.
		 */
		private static ModelAndView makeMav(String viewName,
				HttpServletRequest request) {
			ModelAndView mav = new ModelAndView(viewName);
			// 打开查询组织或者人员的对话框时,要传递‘是否多选’值和返回赋值的方法名
			String isMuli = request.getParameter("isMuli");
			String isOrg = request.getParameter("isOrg");// 默认值都是false.
			String param = request.getParameter("param");
			String assv = request.getParameter("assval");

			mav.addObject("isMuli", isMuli == null ? "false" : isMuli);
			mav.addObject("isOrg", isOrg == null ? "false" : isOrg);
			mav.addObject("tparam", param);
			mav.addObject("assv", assv);
			return mav;
		}

		/**
		 * Resolves a display name for a security level: the facade's design name is used when it
		 * is non-empty; otherwise code "0" gets one fixed label and any other code gets the other.
		 */
		private static String getEmpSec(String sec) {
			String name = WoodFacadeUtil.getAPPOutFacade().getDesignName(sec);
			if (null != name && !name.equals("")) {
				return name;
			} else if (sec.equals("0")) {
				return "无";
			} else {
				return "未知";
			}
		}

		/**
		 * Makes one tree node per org. state is set to closed only when the org has child orgs or,
		 * failing that, at least one employee left after the security filter; orgs with neither
		 * get no state key. This costs one child query per org, plus an employee query for each
		 * childless org.
		 */
		private static List<Map<String, Object>> makeOrgs(List<Org> orgss, HttpServletRequest request) {
			List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
			for (Org org : orgss) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", org.getOrgid());
				map.put("text", org.getOrgname());
				map.put("orgcode", org.getOrgcode());
				// 判断是否有子部门
				List<Org> tempList = WoodFacadeUtil.getOrganizationFacade()
						.queryOrgsByParentID(org.getOrgid().toString());
				if (!tempList.isEmpty()) {
					map.put(STATE, CLOSED);
				}else{
					// The employee check runs only for childless orgs, because any child org
					// already makes the node closed.
					List<Emp> empList = empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade().queryEmpsByOrgid(org.getOrgid()));
					if (!empList.isEmpty()) {
						map.put(STATE, CLOSED);
					}
				}
				map.put(ICONCLS, "tree-org");
				orgs.add(map);
			}
			return orgs;
		}

		/**
		 * Like makeEmps, but also adds the employee's parent top-level org (porgid, porgcode,
		 * porgname) and the full slash-joined org path (orgnamesp). The path work costs several
		 * facade calls per path element for each employee.
		 */
		private static List<Map<String, Object>> makeEmpsSp(
				List<Emp> empss) {
			// qms.selobj.issample is read once per call from the ALL_PROPERTIES bean; only the
			// exact value "yes" drops post and part-time text from the label.
			Properties properties = (Properties) ApplicationContextHolder
					.getApplicationContext().getBean("ALL_PROPERTIES");
			String issample = (String) properties
					.get("qms.selobj.issample");

			List<Map<String, Object>> emps = new ArrayList<Map<String, Object>>();
			for (Emp emp : empss) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Node id encodes org and employee, for example orgid 12 and empid 345 give
				// "emp_12_345", so an employee with posts in two orgs yields two distinct nodes.
				map.put("id", "emp_" + emp.getOrgid() + "_" + emp.getEmpid());
				// The code is passed through CryptoUtil.changeChineseFromChineseCode before
				// display, so the label shows the converted form while attributes.empid keeps the
				// raw code.
				String text = emp.getName() + "("
						+ CryptoUtil.changeChineseFromChineseCode(emp.getCode())
						+ ")";
				if (!"yes".equals(issample)) {
					text = text + "[" + emp.getPost() + "]-["
							+ ("n".equals(emp.getIskeepparttime()) ? "主职" : "兼职")
							+ "]";
				}
				map.put("text", text);
				Integer sex = emp.getSex();
				// A null sex is treated the same as 0 and gets the male icon; every other value
				// gets the female icon.
				if (sex == null || sex == 0) {
					map.put(ICONCLS, "tree-male");
				} else {
					map.put(ICONCLS, "tree-female");
				}
				// 查询所有人员都添加orgcode信息
				String orgcode = WoodFacadeUtil.getOrganizationFacade()
						.getAllOrgcode(emp.getOrgid());

				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("empidd", emp.getEmpid());
				attributes.put("empid", emp.getCode()); // 工号
				attributes.put("empname", emp.getName()); // 姓名
				attributes.put(ORGID, emp.getOrgid()); // 人员的组织机构id
				attributes.put(ORGNAME, emp.getOrgname()); // 人员的组织机构名称
				attributes.put("isJZ", emp.getIskeepparttime()); // 是否兼职标记
				attributes.put(ORGCODE, orgcode);// 直接人员的组织机构
				attributes.put(EMAIL, emp.getEmail()); // email
				attributes.put("sec", emp.getSec());
				
				StringBuilder orgnamesp = new StringBuilder();
				Org to = WoodFacadeUtil.getOrganizationFacade().selectByOrgId(
						emp.getOrgid());
				// Two ways to find the parent top-level org: with no belongorgcode, the path is
				// scanned for orgs flagged istop "y"; otherwise the org named by belongorgcode is
				// used directly and no istop flag is read.
				if (to.getBelongorgcode() == null || to.getBelongorgcode().length() == 0) {
					String orgseq = WoodFacadeUtil.getOrganizationFacade()
							.selectSeqById(emp.getOrgid());
					// The org's own id is appended to its ancestor sequence so the path ends with
					// it. For example, if selectSeqById returns ":1:5:" and orgid is 12, the
					// string becomes ":1:5:12" and split gives "", "1", "5", "12"; the empty
					// element is skipped below.
					orgseq = orgseq + emp.getOrgid();
					String[] parId = orgseq.split(":");
					for (int i = 0; i < parId.length; i++) {
						if (!"".equals(parId[i])) {
							// 判断机构节点中y 的机构编码
							String isTop = WoodFacadeUtil
									.getOrganizationFacade()
									.selectIstopById(Integer.parseInt(parId[i]));
							// Each flagged org overwrites the earlier porg values, so the flagged
							// org nearest the end of the path wins. If none is flagged, the porg
							// keys are never added.
							if (isTop != null && "y".equals(isTop)) {
								Org Porg = WoodFacadeUtil
										.getOrganizationFacade()
										.getOrgObjectByID(parId[i]);
								// 获取机构的编码和自动生成id
								String porgCode = Porg.getOrgcode();
								String porgName = Porg.getOrgname();
								Integer porgId = Porg.getOrgid();
								attributes.put("porgid", porgId);
								attributes.put("porgcode", porgCode);
								attributes.put("porgname", porgName);
							}

							String tempName = WoodFacadeUtil
									.getOrganizationFacade().getOrgNameByID(
											parId[i]);
							// Names are joined with "/" and ids whose name comes back null are
							// left out, so the path for ids 1, 5, 12 named A, B, C reads "A/B/C".
							if (tempName != null) {
								if (orgnamesp.length() == 0) {
									orgnamesp.append(tempName);
								} else {
									orgnamesp.append("/" + tempName);
								}
							}
						}
					}
				} else {
					Org too = WoodFacadeUtil.getOrganizationFacade()
							.selectOrgByCode1(to.getBelongorgcode());
					attributes.put("porgid", too.getOrgid());
					attributes.put("porgcode", too.getOrgcode());
					attributes.put("porgname", too.getOrgname());
					String orgseq = WoodFacadeUtil.getOrganizationFacade()
							.selectSeqById(emp.getOrgid());
					orgseq = orgseq + emp.getOrgid();
					String[] parId = orgseq.split(":");

					for (int i = 0; i < parId.length; i++) {
						if (!"".equals(parId[i])) {
							String tempName = WoodFacadeUtil
									.getOrganizationFacade().getOrgNameByID(
											parId[i]);
							if (tempName != null) {
								if (orgnamesp.length() == 0) {
									orgnamesp.append(tempName);
								} else {
									orgnamesp.append("/" + tempName);
								}
							}
						}
					}
				}
				
				attributes.put("orgnamesp", orgnamesp.toString());
				map.put(ATTRIBUTES, attributes);
				emps.add(map);
			}
			return emps;
		}
		/**
		 * Builds employee nodes with the same id, label, icon and basic attributes as makeEmpsSp,
		 * plus post, but without the org path and parent org lookups, so it needs only one facade
		 * call per employee.
		 */
		private static List<Map<String, Object>> makeEmps(List<Emp> empss) {
			Properties properties = (Properties) ApplicationContextHolder
					.getApplicationContext().getBean("ALL_PROPERTIES");
			String issample = (String) properties
					.get("qms.selobj.issample");
			List<Map<String, Object>> emps = new ArrayList<Map<String, Object>>();
			for (Emp emp : empss) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", "emp_" + emp.getOrgid() + "_" + emp.getEmpid());
				String text = emp.getName() + "("
						+ CryptoUtil.changeChineseFromChineseCode(emp.getCode())
						+ ")";
				if (!"yes".equals(issample)) {
					text = text + "[" + emp.getPost() + "]-[" + ("n".equals(emp.getIskeepparttime()) ? "主职" : "兼职") + "]";
				}
				map.put("text", text);
				Integer sex = emp.getSex();
				if (sex == null || sex == 0) {
					map.put(ICONCLS, "tree-male");
				} else {
					map.put(ICONCLS, "tree-female");
				}
				// 查询所有人员都添加orgcode信息
				String orgcode = WoodFacadeUtil.getOrganizationFacade().getAllOrgcode(emp.getOrgid());

				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("empidd", emp.getEmpid());
				attributes.put("empid", emp.getCode()); // 工号
				attributes.put("empname", emp.getName()); // 姓名
				attributes.put(ORGID, emp.getOrgid()); // 人员的组织机构id
				attributes.put(ORGNAME, emp.getOrgname()); // 人员的组织机构名称
				attributes.put("isJZ", emp.getIskeepparttime()); // 是否兼职标记
				attributes.put(ORGCODE, orgcode);// 直接人员的组织机构
				attributes.put(EMAIL, emp.getEmail()); // email
				attributes.put("sec", emp.getSec());
				attributes.put("post", emp.getPost());
				map.put(ATTRIBUTES, attributes);
				emps.add(map);
			}
			return emps;
		}
	}

	/**
	 * Endpoint form of MyTools.getEmpSec with the same rule: the facade name if non-empty,
	 * otherwise one label for "0" and another for any other code. sec is bound from the request
	 * parameter of the same name.
	 */
	@RequestMapping("/getEmpSec")
	@ResponseBody
	public static String getEmpSec(String sec) {
		String name = WoodFacadeUtil.getAPPOutFacade().getDesignName(sec);
		if (null != name && !name.equals("")) {
			return name;
		} else if (sec.equals("0")) {
			return "无";
		} else {
			return "未知";
		}

	}

	/**
	 * 选择机构
	 */
	@RequestMapping("selOrg")
	public ModelAndView selOrg(HttpServletRequest request) {
		// Renders the org picker with the flags from makeMav.
		return MyTools.makeMav("external/selorg", request);
	}
	
	/**
	 * The user-in-role picker also gets issample, so the page can match the label format the
	 * role-user endpoints use.
	 */
	@RequestMapping("selRoleUser")
	public ModelAndView selRoleUser(HttpServletRequest request) {
		ModelAndView mav=MyTools.makeMav("external/selroleuser", request);
		mav.addObject(
				"issample",
				PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES",
						"qms.selobj.issample"));
		return mav;
	}
	

	/**
	 * 取得SON的部门和人员信息
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping("/get/orgs")
	@ResponseBody
	public List<Map<String, Object>> sonsInfo(
			@RequestParam String id, HttpServletRequest request) {
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		// Child orgs come from WoodOrgCacheUtil rather than the facade, so this tree can show
		// cached data where the facade-based endpoints query live.
		List<Org> list = WoodOrgCacheUtil.getOrgSonsCacheByParentID(id);
		if (!list.isEmpty()) {
			orgs = MyTools.makeOrgs(list, request);
		}
		// id must parse as an integer; employees of this org are security-filtered and appended
		// after the child orgs, so org nodes always come first in the list.
		List<Emp> empList = empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade().queryEmpsByOrgid(Integer.parseInt(id)));
		if (!empList.isEmpty()) {
			// orgs is either the initial empty list or the new list from makeOrgs; both accept
			// addAll.
			orgs.addAll(MyTools.makeEmps(empList));
		}
		return orgs;
	}
	
	/**
	 * 取得角色下的人员信息
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping("/get/roleallusers")
	@ResponseBody
	public List<Map<String, Object>> roleallusers(
			@RequestParam String id, HttpServletRequest request) {
		List<Map<String, Object>> roleusers = new ArrayList<Map<String, Object>>();
		// Delegates to queryRoleUsersSp, which applies the security filter and adds the parent org
		// and path attributes; the empty list created above is simply replaced.
		roleusers=queryRoleUsersSp(id,request);
		return roleusers;
	}
	
	/**
	 * 取得角色下的人员信息
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping("/select/selectAllEmpsByRoleid")
	@ResponseBody
	public List<Map<String, Object>> selectAllEmpsByRoleid(
			@RequestParam String id, HttpServletRequest request) {
		List<Map<String, Object>> roleusers = new ArrayList<Map<String, Object>>();
		// Delegates to queryRoleUsers, which builds basic employee nodes from the batch lookup
		// without the security filter or org path.
		roleusers=queryRoleUsers(id,request);
		return roleusers;
	}
	
	/**
	 * 取得角色树节点
	 * 
	 * @param roleid
	 * @return
	 */
	@RequestMapping("/get/roleusers")
	@ResponseBody
	public List<Map<String, Object>> roleusers(
			@RequestParam String roleid, HttpServletRequest request) {
		List<Map<String, Object>> roleusers = new ArrayList<Map<String, Object>>();
		// The literal string "null" is treated like a missing roleid, so the client can send it
		// and get every role. An unknown roleid gives an empty list rather than all roles.
		if (null != roleid && !roleid.isEmpty() && !"null".equals(roleid)) {
			Role role= WoodFacadeUtil.getRoleFacade().getRoleObjByRoleid(roleid);
			if (null != role) {
				List<Role> tr=new ArrayList<Role>();
				tr.add(role);
				roleusers=queryRoles(tr,request);
			}
		} else {
			List<Role> roles = WoodFacadeUtil.getRoleFacade().getAll();
			if (!roles.isEmpty()) {
				roleusers = queryRoles(roles, request);
			}
		}
		return roleusers;
	}

	/**
	 * 查询角色，用于构建roletree结构
	 * 
	 * @param roless
	 * @return
	 */
	private List<Map<String, Object>> queryRoles(List<Role> roless, HttpServletRequest request) {
		List<Map<String, Object>> roles = new ArrayList<Map<String, Object>>();
		for (Role role : roless) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", role.getRoleid());
			map.put("text", role.getRolename());
			// 判断角色下是否有人员
			List<String> empList = WoodFacadeUtil.getRoleFacade().getEmpByRoleid(role.getRoleid());
			if (!empList.isEmpty()) {
				map.put(STATE, CLOSED);
			}
			map.put(ICONCLS, "tree-org");
			roles.add(map);
		}
		return roles;
	}

	/**
	 * 取得SON的部门和人员信息
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping("/get/leafs")
	@ResponseBody
	public List<Map<String, Object>> leafsInfo(
			@RequestParam String id, HttpServletRequest request) {
		// Same shape as sonsInfo but built for the leaf-flag tree: child orgs come straight from
		// the facade and are processed in batch by queryLeafs, and employees become nodes whose id
		// is the plain empid.
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		List<Org> list = WoodFacadeUtil.getOrganizationFacade()
				.queryOrgsByParentID(id);
		if (!list.isEmpty()) {
			orgs = queryLeafs(list);
		}
		// id must be numeric; employees are security-filtered and appended after the child orgs.
		List<Emp> empList = empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade().queryEmpsByOrgid(Integer.parseInt(id)));
		if (!empList.isEmpty()) {
			orgs.addAll(queryLeafsEmps(empList));
		}
		return orgs;
	}
	
	/**
	 * 取得SON的部门和人员信息
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping("/get/leafsBak")
	@ResponseBody
	public List<Map<String, Object>> leafsBak(
			@RequestParam String id, HttpServletRequest request) {
		// Identical to leafsInfo except employee nodes come from queryLeafsEmpsBak, which gets org
		// codes in one batch call and uses "<empid>_<orgid>" ids.
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		List<Org> list = WoodFacadeUtil.getOrganizationFacade()
				.queryOrgsByParentID(id);
		if (!list.isEmpty()) {
			orgs = queryLeafs(list);
		}
		List<Emp> empList = empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade().queryEmpsByOrgid(Integer.parseInt(id)));
		if (!empList.isEmpty()) {
			orgs.addAll(queryLeafsEmpsBak(empList));
		}
		return orgs;
	}
	
	/**
	 * 取得从根节点起的部门和人员树
	 * 
	 * @return
	 */
	@RequestMapping("/get/leafstb")
	@ResponseBody
	public List<Map<String, Object>> leafstb(HttpServletRequest request) {
		// Builds the whole tree at once from the orgs whose parent id is "-1"; queryLeafstb
		// recurses through every level in this request.
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		List<Org> list = WoodFacadeUtil.getOrganizationFacade()
				.queryOrgsByParentID("-1");
		if (!list.isEmpty()) {
			orgs = queryLeafstb(list, request);
		}
		return orgs;
	}
	
	/**
	 * Recursive builder for the eager tree. Org nodes use orgcode as id and keep insertion order
	 * through LinkedHashMap. An org with child orgs gets their nodes as children. A childless org
	 * gets its filtered employees as children, or no children key when none remain. Recursion
	 * depth equals the org tree depth, and each org costs one child query.
	 */
	private List<Map<String, Object>> queryLeafstb(List<Org> orgss,
			HttpServletRequest request) {
		List<Map<String, Object>> orgList = new ArrayList<Map<String, Object>>();
		for (Org org : orgss) {
			List<Map<String, Object>> childrenList2 = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("id", org.getOrgcode());
			map.put("text", org.getOrgname());
			map.put("orgcode", org.getOrgcode());
			map.put("orgid", org.getOrgid());
			
			List<Org> sons = WoodFacadeUtil.getOrganizationFacade().queryOrgsByParentID(String.valueOf(org.getOrgid()));
			
			if(sons == null||sons.isEmpty()){
				List<Emp> empList = empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade().queryEmpsByOrgid(org.getOrgid()));
				if (empList != null && !empList.isEmpty()) {
					// leaf false is set only when employees were found, so a childless org with no
					// employees is sent without a leaf key.
					map.put("leaf",false);
					for (Emp emp : empList) {
						Map<String, Object> map3 = new LinkedHashMap<String, Object>();
						// Employee nodes here use the employee code as both id and orgcode, and
						// the label shows the code without conversion.
						map3.put("id", emp.getCode());
						String text = emp.getName() + "(" + emp.getCode() + ")";
						map3.put("text", text);
						map3.put("orgcode", emp.getCode());
						String orgcode = WoodFacadeUtil.getOrganizationFacade()
								.getAllOrgcode(emp.getOrgid());
						Map<String, Object> attributes = new HashMap<String, Object>();
						attributes.put(EMPID, emp.getCode());
						attributes.put(EMPNAME, emp.getName());
						attributes.put(ORGID, emp.getOrgid());
						attributes.put(ORGNAME, emp.getOrgname());
						attributes.put("isJZ", emp.getIskeepparttime());
						attributes.put(ORGCODE, orgcode);
						attributes.put("sec", emp.getSec());
						map3.put(ATTRIBUTES, attributes);
						childrenList2.add(map3);
					}
					map.put("children", childrenList2);
				}
			}else{
				map.put("leaf",false);
				// The children are fetched again with the same parent id as sons and passed to the
				// recursive call.
				List<Org> childList = WoodFacadeUtil.getOrganizationFacade().queryOrgsByParentID(String.valueOf(org.getOrgid()));
				map.put("children",queryLeafstb(childList, request));
			}
			orgList.add(map);
		}
		return orgList;
	}
	

	/**
	 * 取得下级部门信息
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping("/get/orgs2")
	@ResponseBody
	public List<Map<String, Object>> sonsInfo2(
			@RequestParam String id) {
		// Lists child orgs of id with full attributes from queryOrgs2; an unknown id yields an
		// empty list.
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		List<Org> list = WoodFacadeUtil.getOrganizationFacade()
				.queryOrgsByParentID(id);
		if (!list.isEmpty()) {
			orgs = queryOrgs2(list);
		}
		return orgs;
	}
	
	/**
	 * 取得所有的角色
	 * 
	 * @return
	 */
	@RequestMapping("/get/role")
	@ResponseBody
	public List<Map<String, Object>> queryrole(
			) {
		// Returns every role as a flat node list built by queryOrgs4, with roleid and rolename in
		// attributes.
		List<Map<String, Object>> roles = new ArrayList<Map<String, Object>>();
		List<Role> list = WoodFacadeUtil.getRoleFacade().getAll();
				
		if (!list.isEmpty()) {			
			roles = queryOrgs4(list);
		}
		return roles;
	}
	

	/**
	 * 取得常用角色
	 * 
	 * @param role
	 * @return
	 */
	@RequestMapping("query/usualRoles")
	@ResponseBody
	public Map<String, Object> usualRoles(
			@ModelAttribute("role") Role role) {
		
		Map<String, Object> orgs = new HashMap<String, Object>();
		Map<String, Object> queryMap = new HashMap<String, Object>();
		// The search text is taken from the roleid field of the bound Role, and the query is
		// scoped to the session user through currUserID. Results are wrapped under rows for a
		// grid.
		queryMap.put(QUERYSTR, role.getRoleid());
		queryMap.put(CURRUSERID, SessionUtil.getCurrSessUser().getUserID());
		List<Role> orgList = WoodFacadeUtil.getRoleFacade()
				.queryUsualRoles3(queryMap);
		orgs.put("rows", orgList);
		return orgs;
	}

	/**
	 * 取得常用机构
	 * 
	 * @param org
	 * @return
	 */
	@RequestMapping("query/usualOrgs")
	@ResponseBody
	public Map<String, Object> queryusualOrgs(@ModelAttribute("org") Org org) {
		// One builder is reused across all rows and replaced after each org, so each row gets only
		// its own path.
		StringBuilder orgnamesp = new StringBuilder();
		Map<String, Object> orgs = new HashMap<String, Object>();
		Map<String, Object> queryMap = new HashMap<String, Object>();
		// The search text comes from the orgcode field of the bound Org, and the query is scoped
		// to the session user.
		queryMap.put(QUERYSTR, org.getOrgcode());
		queryMap.put(CURRUSERID, SessionUtil.getCurrSessUser().getUserID());
		List<Org> orgList = WoodFacadeUtil.getOrganizationFacade()
				.queryUsualOrgs3(queryMap);
		for (int i = 0; i < orgList.size(); i++) {
			// The orgcode returned to the grid is replaced with the value from getAllOrgcode
			// before the row is sent.
			String code = WoodFacadeUtil.getOrganizationFacade().getAllOrgcode(
					orgList.get(i).getOrgid());
			orgList.get(i).setOrgcode(code);

			String orgseq = WoodFacadeUtil.getOrganizationFacade()
					.selectSeqById(orgList.get(i).getOrgid());
			// The org's own id is appended to its ancestor sequence and split on ":", as in
			// MyTools.makeEmpsSp; the parent org is not resolved here, only the path name.
			orgseq = orgseq + orgList.get(i).getOrgid();
			String[] parId = orgseq.split(":");
			for (int j = 0; j < parId.length; j++) {
				if (!"".equals(parId[j])) {
					String tempName = WoodFacadeUtil
							.getOrganizationFacade().getOrgNameByID(
									parId[j]);
					if (tempName != null) {
						if (orgnamesp.length() == 0) {
							orgnamesp.append(tempName);
						}
						else{
							orgnamesp.append("/" + tempName);
						}
					}
				}
			}
			
			orgList.get(i).setOrgnamesp(orgnamesp.toString());
			// Resetting here is what keeps the previous row's names out of the next path.
			orgnamesp = new StringBuilder();
		}

		orgs.put("rows", orgList);

		return orgs;
	}
	
	/**
	 * Security filter for employee lists. Returns the list unchanged when the facade reports "off"
	 * (any case), when no real bounds are given, or when the facade yields no reference levels.
	 * Otherwise it keeps each employee whose numeric sec is at least one of the returned levels.
	 * Employees with null or non-numeric sec are dropped in that case.
	 */
	private static List<Emp> empInFormSecSpace(HttpServletRequest request, List<Emp> emps) {
		//1.判断是否启用密级控制
		String issecused = WoodFacadeUtil.getAPPOutFacade().getIsUseSec();
		if ("off".equalsIgnoreCase(issecused)){
			return emps;
		}
		//2.获取最小和最大密级值
		String minformsec = request.getParameter("minformsec");
		String maxformsec = request.getParameter("maxformsec");
		int min = -1;
		int max = -1;
		if(null != minformsec && !"".equals(minformsec)) {
			try {
				// A non-numeric minformsec is treated as absent and stays -1; the exception is
				// printed and not rethrown.
				min = Integer.valueOf(minformsec);
			} catch (Exception ex) {
				min = -1;
				ex.printStackTrace();
			}
		}
		if(null != maxformsec && !"".equals(maxformsec)) {
			try {
				max = Integer.valueOf(maxformsec);
			} catch (Exception ex) {
				// A missing or non-numeric maxformsec becomes min + 11. For example, min 2 gives
				// max 13, and min -1 gives 10.
				max = min + 11;
				ex.printStackTrace();
			}
		}else{
			max = min + 11;
		}
		// Both bounds at their defaults, min -1 and max 10, mean no filtering. An explicit
		// maxformsec of 10 with no min has the same effect.
		if (min == -1 && max == min + 11) {
			return emps;
		}
		//3.获取所有用户密级
		List<String> secOuts = null;
		try {
			// A facade failure is printed and leaves secOuts null, which falls through to
			// returning the list unfiltered.
			secOuts = WoodFacadeUtil.getAPPOutFacade().getSomeEmpByFontAndEnd(min,max);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		//4.计算所有符合密级条件的人员
		List<Emp> empouts = new ArrayList<Emp>();
		if(null != secOuts && secOuts.size() > 0){
			if (emps != null) {
				for (Emp emp : emps) {
					if (emp != null){
						// The loop breaks at the first level the employee meets, so an employee is
						// added at most once. Example: levels "3" and "5" with employee sec "4"
						// keeps them, because 4 >= 3.
						for (String secout : secOuts) {
							if (secout != null) {
								try {
									String usec = emp.getSec();
									if (usec != null){
										int usersec = Integer.parseInt(usec);
										int formsecout = Integer.parseInt(secout);
										if(usersec >= formsecout) {
											empouts.add(emp);
											break;
										}
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					}
				}
			}
			return empouts;
		}else{
			return emps;//不进行密级控制
		}
	}

	/**
	 * 人员查询（用户分页）
	 * 
	 * @param emp
	 * @return
	 */
	@RequestMapping("/query/emps")
	@ResponseBody
	public Map<String, Object> queryEmps(@ModelAttribute("emp") Emp emp,
			HttpServletRequest request) {
		
		// Org scoping is applied only when orgcode is a real value; the strings "null" and
		// "undefined" are treated as absent, so the client can send them unchanged.
		String orgc = emp.getOrgcode();
		Map<String, Object> queryMap = new HashMap<String, Object>();
		if (orgc != null && !"null".equals(orgc) && !"undefined".equals(orgc) && !"".equals(orgc)) {
			List<Integer> torgids = new ArrayList<Integer>();
			// The org must exist for the given code, since its id is read at once; selectLikeSeq
			// on that id yields the org and the orgs matched by its sequence, whose ids become the
			// orgids range.
			Org torg = WoodFacadeUtil.getOrganizationFacade().selectOrgByCode1(
					orgc);
			List<Org> torgs = WoodFacadeUtil.getOrganizationFacade()
					.selectLikeSeq(String.valueOf(torg.getOrgid()));
			for (int i = 0; i < torgs.size(); i++) {
				torgids.add(torgs.get(i).getOrgid());
			}
			// 使用orgids范围来进行查询
			queryMap.put("orgids", torgids);
		}

		StringBuilder orgnamesp = new StringBuilder();
		Map<String, Object> emps = new HashMap<String, Object>();
		queryMap.put("roleid", emp.getRoleid());
		queryMap.put(QUERYSTR, emp.getCode());
		queryMap.put(CURRUSERID, SessionUtil.getCurrSessUser().getUserID());
		// Employees come from queryPersons3 with roleid, the search code and the session user;
		// this list is not security-filtered before the rows are enriched.
		List<Emp> empList = WoodFacadeUtil.getEmpFacade().queryPersons3(
				queryMap);
		for (int i = 0; i < empList.size(); i++) {
			String code = WoodFacadeUtil.getOrganizationFacade().getAllOrgcode(
					empList.get(i).getOrgid());
			// Each row's orgcode is replaced with the value from getAllOrgcode, and the code is
			// replaced with its converted form, so the grid gets the converted code, not the
			// stored one.
			empList.get(i).setOrgcode(code);

			// 转译编码为汉字
			empList.get(i).setCode(CryptoUtil.changeChineseFromChineseCode(empList.get(i).getCode()));

			Org to = WoodFacadeUtil.getOrganizationFacade().selectByOrgId(
					empList.get(i).getOrgid());
			if (to.getBelongorgcode() == null || to.getBelongorgcode().length() == 0) {
				String orgseq = WoodFacadeUtil.getOrganizationFacade()
						.selectSeqById(empList.get(i).getOrgid());
				orgseq = orgseq + empList.get(i).getOrgid();
				String[] parId = orgseq.split(":");
				// isTopOrg makes jidi end up as the second named element of the path, or the first
				// if there is only one. Example: path names A, B, C set jidi to A, then to B, and
				// leave it at B; a path of only A leaves jidi A.
				boolean isTopOrg = true;
				for (int j = 0; j < parId.length; j++) {
					if (!"".equals(parId[j])) {
						// 判断机构节点中y 的机构编码
						String isTop = WoodFacadeUtil
								.getOrganizationFacade()
								.selectIstopById(Integer.parseInt(parId[j]));
						if (isTop != null && "y".equals(isTop)) {
							Org Porg = WoodFacadeUtil
									.getOrganizationFacade()
									.getOrgObjectByID(parId[j]);
							// 获取机构的编码和自动生成id
							String porgCode = Porg.getOrgcode();
							String porgName = Porg.getOrgname();
							Integer porgId = Porg.getOrgid();
							empList.get(i).setPorgid(porgId);
							empList.get(i).setPorgcode(porgCode);
							empList.get(i).setPorgname(porgName);
						}

						String tempName = WoodFacadeUtil
								.getOrganizationFacade().getOrgNameByID(
										parId[j]);
						if (tempName != null) {
							if (orgnamesp.length() == 0) {
								// The first name found sets jidi and starts the path.
								empList.get(i).setJidi(tempName);
								orgnamesp.append(tempName);
							} else {
								if (isTopOrg) {
									isTopOrg = false;
									empList.get(i).setJidi(tempName);
								}
								orgnamesp.append("/" + tempName);
							}
						}
					}
				}
			} else {
				Org too = WoodFacadeUtil.getOrganizationFacade()
						.selectOrgByCode1(to.getBelongorgcode());
				
				String orgseq = WoodFacadeUtil.getOrganizationFacade()
						.selectSeqById(empList.get(i).getOrgid());
				orgseq = orgseq + empList.get(i).getOrgid();
				String[] parId = orgseq.split(":");
				// With belongorgcode set, the parent org comes from that code, and jidi follows
				// the same first-then-second rule as the other branch.
				empList.get(i).setPorgid(too.getOrgid());
				empList.get(i).setPorgcode(too.getOrgcode());
				empList.get(i).setPorgname(too.getOrgname());
				boolean isTopOrg = true;
				for (int j = 0; j < parId.length; j++) {
					if (!"".equals(parId[j])) {
						String tempName = WoodFacadeUtil
								.getOrganizationFacade().getOrgNameByID(
										parId[j]);
						if (tempName != null) {
							if (orgnamesp.length() == 0) {
								empList.get(i).setJidi(tempName);
								orgnamesp.append(tempName);
							} else {
								if (isTopOrg) {
									isTopOrg = false;
									empList.get(i).setJidi(tempName);
								}
								orgnamesp.append("/" + tempName);
							}
						}
					}
				}
			}

			
			empList.get(i).setOrgnamesp(orgnamesp.toString());
			// A fresh builder per employee keeps the path from carrying into the next row.
			orgnamesp = new StringBuilder();
		}

		emps.put("rows", empList);
		return emps;
	}

	/**
	 * 部门查询
	 * 
	 * @param org
	 * @return
	 */
	@RequestMapping("/query/orgs")
	@ResponseBody
	public Map<String, Object> queryOrgs(@ModelAttribute("org") Org org) {
		// Plain org search by the orgcode field, without path or parent lookups, wrapped under
		// rows for a grid.
		Map<String, Object> orgs = new HashMap<String, Object>();
		Map<String, Object> queryMap = new HashMap<String, Object>();
		// 部门分页
		queryMap.put(QUERYSTR, org.getOrgcode());
		List<Org> orgList = WoodFacadeUtil.getOrganizationFacade()
				.queryOrgs3(queryMap);
		orgs.put("rows", orgList);
		return orgs;
	}

	/**
	 * 更新常用人员次数
	 * 
	 * @param mue
	 * @return
	 */
	@RequestMapping("/update/mue")
	@ResponseBody
	public Integer updateMue(@RequestBody MyUsualEmp mue) {
		// 更新常用人员需要加上userid
		mue.setUserid(SessionUtil.getCurrSessUser().getUserID());
		// The userid in the body is always overwritten with the session user's id before the
		// update, and the facade's int result is returned to the client.
		int i = WoodFacadeUtil.getEmpFacade().updateMyUsualEmpByMue(mue);
		
		// 日志记录
	    SystemOptLogUtils.addSystemWHOpLog_YB(
				SessionUtil.getCurrSessUser(),"更新常用人员次数", "操作成功", "更新",
				"更新常用人员次数" + mue.getUserid());
		return i;
	}

	/**
	 * 更新常用部门次数
	 * 
	 * @param mue
	 * @return
	 */
	@RequestMapping("/update/mueorg")
	@ResponseBody
	public Integer mueorg(@RequestBody MyUsualOrg mue) {
		// 更新常用部门需要加上userid
		mue.setUserid(SessionUtil.getCurrSessUser().getUserID());
		// Same pattern as updateMue: the session userid replaces the body value, then the facade
		// updates and the call is logged.
		int i = WoodFacadeUtil.getOrganizationFacade().updateMyUsualOrgByMue(
				mue);
		// 日志记录
	    SystemOptLogUtils.addSystemWHOpLog_YB(
				SessionUtil.getCurrSessUser(),"更新常用部门次数", "操作成功", "更新",
				"更新常用部门次数" + mue.getUserid());
		return i;
	}

	/**
	 * 更新常用角色次数
	 * 
	 * @param mue
	 * @return
	 */
	@RequestMapping("/update/muerole")
	@ResponseBody
	public Integer muerole(@RequestBody MyUsualRole mue) {
		// 更新常用角色需要加上userid
		mue.setUserid(SessionUtil.getCurrSessUser().getUserID());
		// Same pattern for roles, but the log detail names the roleid instead of the userid.
		int i = WoodFacadeUtil.getRoleFacade().updateMyUsualRoleByMue(mue);
		// 日志记录
	    SystemOptLogUtils.addSystemWHOpLog_YB(
				SessionUtil.getCurrSessUser(),"更新常用角色次数", "操作成功", "更新",
				"更新角色ID:" + mue.getRoleid());
		return i;
	}
	
	/**
	 * 查询机构id
	 * 
	 * @param orgcode
	 * @return
	 */
	@RequestMapping("/select/getOrgID")
	@ResponseBody
	public Integer getOrgID(String orgcode) {
		// The code must match an org, because the id is read straight from the lookup result.
		Org org =WoodFacadeUtil.getOrganizationFacade().selectOrgByCode1(orgcode);
		Integer orgid = org.getOrgid();
		return orgid;
	}

	/**
	 * 查询机构上级部门和id
	 * 
	 * @param orgids
	 * @return
	 */
	@RequestMapping("/select/selectTops")
	@ResponseBody
	public List<Map<String, Map<String, Object>>> selectTops(
			String[] orgids) {
		// Returns one single-entry map per distinct orgid, keyed by the orgid string, with
		// getOrgAttrs values. Example: ["3","3","7"] gives two entries, and because a HashSet is
		// used their order is not tied to the input.
		List<Map<String, Map<String, Object>>> reOrgs = new ArrayList<Map<String, Map<String, Object>>>();
		String[] newOrgids = getDiffArrays(orgids);
		for (int i = 0; i < newOrgids.length; i++) {
			// Each distinct id must parse as an integer, or Integer.valueOf throws.
			Map<String, Object> orgs = getOrgAttrs(Integer.valueOf(newOrgids[i]));
			Map<String, Map<String, Object>> pOrgs = new HashMap<String, Map<String, Object>>();
    		pOrgs.put(newOrgids[i], orgs);
			reOrgs.add(pOrgs);
		}
		return reOrgs;
	}

	/**
	 * Removes duplicates through a HashSet, so the result order follows the set's iteration, not
	 * the input order.
	 */
	private String[] getDiffArrays(String[] orgids) {
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < orgids.length; i++) {
			set.add(orgids[i]);
		}
		String[] arrayResult = (String[]) set
				.toArray(new String[set.size()]);
		return arrayResult;
	}

	/**
	 * 查询部门下的所有人
	 * 
	 * @param orgcode
	 * @return
	 */
	@RequestMapping("/select/selectAllEmpsByOrgCode")
	@ResponseBody
	public List<Map<String, Object>> selectAllEmpsByOrgCode(
			@RequestParam(value = "orgcode", required = false, defaultValue = "") String orgcode,
			@RequestParam(value = "scope", required = false, defaultValue = "") String scope, HttpServletRequest request) {
		List<Map<String, Object>> rtnList = new ArrayList<Map<String, Object>>();
		// queryEmpsByOrgCodeConSubOrg takes the org code (empty by default), then the result is
		// security-filtered and built by makeEmpsSp, so each employee carries porg attributes and
		// orgnamesp.
		List<Emp> empList = empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade()
				.queryEmpsByOrgCodeConSubOrg(orgcode));
		if (null != empList && !empList.isEmpty()) {
			rtnList.addAll(MyTools.makeEmpsSp(empList));
		}
		return rtnList;
	}

	/**
	 * 查询机构的上级部门及全路径名称
	 * 
	 * @param orgid
	 * @return
	 */
	@RequestMapping("/select/selectTop")
	@ResponseBody
	public Map<String, Object> selectTop(Integer orgid, HttpServletRequest request) {
		// Returns porgid, porgcode, porgname and orgnamesp for one org; orgid is bound from the
		// request parameter.
		return getOrgAttrs(orgid);
	}

	/**
	 * 查询人员
	 * 
	 * @param empids
	 * @return
	 */
	@RequestMapping("/select/selectAllPers")
	@ResponseBody
	public List<Map<String, Object>> selectAllPers(String empids, HttpServletRequest request) {
		// empids is a comma-separated list of employee codes; empty elements, as from "a,,b", are
		// skipped. A missing empids parameter makes split throw.
		String[] emps = empids.split(",");
		List<Map<String, Object>> pers = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < emps.length; i++) {
			if (!"".equals(emps[i])) {
				// Each code is looked up alone and checked with the single-employee filter, which
				// returns null for anyone outside the range, so such codes are dropped.
				Emp emp =empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade().getEmpObjByCode(emps[i]));
				if (null != emp) {
					Map<String, Object> attributes = new HashMap<String, Object>();
					// The attribute map starts as the org's getOrgAttrs result, so each entry
					// carries porg values and orgnamesp before the employee fields are added. The
					// empty map made above is discarded.
					attributes = getOrgAttrs(emp.getOrgid());
					attributes.put("pk", emp.getEmpid());
					attributes.put("empidd", emp.getEmpid());
					attributes.put(EMPID, emp.getCode()); // 工号
					attributes.put(EMPNAME, emp.getName()); // 姓名
					attributes.put(ORGID, emp.getOrgid()); // 人员的组织机构id
					attributes.put(ORGNAME, emp.getOrgname()); // 人员的组织机构名称
					attributes.put("isJZ", emp.getIskeepparttime()); // 是否兼职标记
					// orgcode here is the value on the Emp as returned by getEmpObjByCode, not the
					// getAllOrgcode value used by the tree builders.
					attributes.put(ORGCODE, emp.getOrgcode());// 直接人员的组织机构
					attributes.put(EMAIL, emp.getEmail()); // email
					attributes.put("sec", emp.getSec());
					pers.add(attributes);
				}
			}
		}

		return pers;
	}
	/**
	 * 人员密级过滤
	 * @param request
	 * @param emp
	 * @return
	 */
	private Emp empInFormSecSpace(HttpServletRequest request, Emp emp) {
		// Single-employee form of the list filter with the same bounds and defaults. A null emp
		// comes back as null; an employee outside the range gives null instead of being removed
		// from a list.
		if(emp == null){
			return emp;
		}
		//1.判断是否启用密级控制
		String issecused = WoodFacadeUtil.getAPPOutFacade().getIsUseSec();
		if ("off".equalsIgnoreCase(issecused)){
			return emp;
		}
		//2.获取最小和最大密级值
		String minformsec = request.getParameter("minformsec");
		String maxformsec = request.getParameter("maxformsec");
		int min = -1;
		int max = -1;
		if(null != minformsec && !"".equals(minformsec)) {
			try {
				min = Integer.valueOf(minformsec);
			} catch (Exception ex) {
				min = -1;
				ex.printStackTrace();
			}
		}
		if(null != maxformsec && !"".equals(maxformsec)) {
			try {
				max = Integer.valueOf(maxformsec);
			} catch (Exception ex) {
				max = min + 11;
				ex.printStackTrace();
			}
		}else{
			// Same default as the list form: a missing max becomes min + 11, and min -1 with max
			// 10 means no filtering.
			max = min + 11;
		}
		if (min == -1 && max == min + 11) {
			return emp;
		}
		//3.获取所有用户密级
		List<String> secOuts = null;
		try {
			secOuts = WoodFacadeUtil.getAPPOutFacade().getSomeEmpByFontAndEnd(min,max);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		//4.判断人员是否符合密级条件
		if(null != secOuts && secOuts.size() > 0){
			for (String secout : secOuts) {
				if (secout != null) {
					try {
						String usec = emp.getSec();
						if (usec != null){
							int usersec = Integer.parseInt(usec);
							int formsecout = Integer.parseInt(secout);
							// The first level the employee's sec meets returns the employee; if
							// none matches, including when sec is null or non-numeric, null is
							// returned after the loop.
							if(usersec >= formsecout) {
							      return emp;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			return null;
		}else{
			return emp;//不进行密级控制
		}
	}

	/**
	 * Works out the parent top-level org and slash-joined path for one org id, by the same
	 * two-branch rule as MyTools.makeEmpsSp. The porg keys are absent when no org on the path is
	 * flagged istop "y" and belongorgcode is empty.
	 */
	private Map<String, Object> getOrgAttrs(Integer orgid) {
		StringBuilder orgnamesp = new StringBuilder();
		Map<String, Object> orgs = new HashMap<String, Object>();
		// orgid must name an existing org, because its belongorgcode is read at once.
		Org to = WoodFacadeUtil.getOrganizationFacade().selectByOrgId(orgid);
		if (to.getBelongorgcode() == null|| to.getBelongorgcode().length() == 0) {
			String orgseq = WoodFacadeUtil.getOrganizationFacade().selectSeqById(
					orgid);
			// Appending the id to the ancestor sequence puts the org itself at the end of the
			// path, for example "A/B" plus its own name.
			orgseq = orgseq + orgid;
			String[] parId = orgseq.split(":");
			for (int i = 0; i < parId.length; i++) {
				if (!"".equals(parId[i])) {
					// 判断机构节点中y 的机构编码
					String isTop = WoodFacadeUtil.getOrganizationFacade()
							.selectIstopById(Integer.parseInt(parId[i]));
					if (isTop != null && "y".equals(isTop)) {
						Org Porg = WoodFacadeUtil.getOrganizationFacade()
								.getOrgObjectByID(parId[i]);
						// 获取机构的编码和自动生成id
						String porgCode = Porg.getOrgcode();
						String porgName = Porg.getOrgname();
						Integer porgId = Porg.getOrgid();
						orgs.put("porgid", porgId);
						orgs.put("porgcode", porgCode);
						orgs.put("porgname", porgName);
					}

					String tempName = WoodFacadeUtil.getOrganizationFacade()
							.getOrgNameByID(parId[i]);
					if (tempName != null) {
						if (orgnamesp.length() == 0) {
							orgnamesp.append(tempName);
						} else {
							orgnamesp.append("/" + tempName);
						}
					}
				}
			}
		} else {
			Org too = WoodFacadeUtil.getOrganizationFacade().selectOrgByCode1(
					to.getBelongorgcode());
			orgs.put("porgid", too.getOrgid());
			orgs.put("porgcode", too.getOrgcode());
			orgs.put("porgname", too.getOrgname());
			String orgseq = WoodFacadeUtil.getOrganizationFacade().selectSeqById(
					orgid);
			orgseq = orgseq + orgid;
			String[] parId = orgseq.split(":");

			for (int i = 0; i < parId.length; i++) {
				if (!"".equals(parId[i])) {
					String tempName = WoodFacadeUtil.getOrganizationFacade()
							.getOrgNameByID(parId[i]);
					if (tempName != null) {
						if (orgnamesp.length() == 0) {
							orgnamesp.append(tempName);
						} else {
							orgnamesp.append("/" + tempName);
						}
					}
				}
			}
		}
		orgs.put("orgnamesp", orgnamesp.toString());
		return orgs;
	}

	/**
	 * Builds employee leaf nodes using one batch call for the org codes of all employees, instead
	 * of one call per employee as in queryLeafsEmps. Node ids are "<empid>_<orgid>", for example
	 * empid 7 in org 12 gives "7_12".
	 */
	private List<Map<String, Object>> queryLeafsEmpsBak(
			List<Emp> empss) {
		List<Map<String, Object>> emps = new ArrayList<Map<String, Object>>();
		List<Integer> orgids = new ArrayList<Integer>();
		for (Emp emp : empss) {
			orgids.add(emp.getOrgid());			
		}
		// Duplicate orgids are passed as they are; each employee is matched to the first returned
		// org with the same id.
		List<Org> orgs = WoodFacadeUtil.getOrganizationFacade().getAllOrgCodeOfBatch(orgids);
		for (Emp emp : empss) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", String.valueOf(emp.getEmpid()) + "_" + emp.getOrgid());
			String text = emp.getName() + "(" + emp.getCode() + ")";
			map.put("text", text);
			map.put("orgcode", emp.getCode()); //用户可查询过滤
			
			// 查询所有人员都添加orgcode信息
			Map<String, Object> attributes = new HashMap<String, Object>();
			for(Org org:orgs){
				// Integer ids are compared with equals, so values outside the small cached range
				// still match; with no match the orgcode attribute is left out.
				if(org.getOrgid().equals(emp.getOrgid())){
					attributes.put(ORGCODE, org.getOrgcode());
					break;
				}
			}

			attributes.put(EMPID, emp.getCode());
			attributes.put(EMPNAME, emp.getName());
			attributes.put(ORGID, emp.getOrgid());
			attributes.put(ORGNAME, emp.getOrgname());
			attributes.put("isJZ", emp.getIskeepparttime());
			attributes.put("sec", emp.getSec());
			attributes.put("email", emp.getEmail());

			map.put(ATTRIBUTES, attributes);
			emps.add(map);
		}
		return emps;
	}
	
	/**
	 * Builds employee leaf nodes with the plain empid as id and one getAllOrgcode call per
	 * employee; the top-level orgcode key holds the employee code, while attributes.orgcode holds
	 * the org code.
	 */
	private List<Map<String, Object>> queryLeafsEmps(List<Emp> empss) {
		List<Map<String, Object>> emps = new ArrayList<Map<String, Object>>();
		
		for (Emp emp : empss) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", emp.getEmpid());
			String text = emp.getName() + "(" + emp.getCode() + ")";
			map.put("text", text);
			map.put("orgcode", emp.getCode()); //用户可查询过滤
			
			// 查询所有人员都添加orgcode信息
			String orgcode = WoodFacadeUtil.getOrganizationFacade()
					.getAllOrgcode(emp.getOrgid());
			Map<String, Object> attributes = new HashMap<String, Object>();

			attributes.put(EMPID, emp.getCode());
			attributes.put(EMPNAME, emp.getName());
			attributes.put(ORGID, emp.getOrgid());
			attributes.put(ORGNAME, emp.getOrgname());
			attributes.put("isJZ", emp.getIskeepparttime());
			attributes.put(ORGCODE, orgcode);
			attributes.put("sec", emp.getSec());
			attributes.put("email", emp.getEmail());

			map.put(ATTRIBUTES, attributes);
			emps.add(map);
		}
		return emps;
	}
	
	

	/**
	 * Turns roles into flat nodes with the org icon and roleid and rolename attributes; unlike
	 * queryRoles, it makes no member query and sets no state.
	 */
	private List<Map<String, Object>> queryOrgs4(List<Role> roless) {
		List<Map<String, Object>> roles = new ArrayList<Map<String, Object>>();
		for (Role role : roless) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", role.getRoleid());
			map.put("text", role.getRolename());
			map.put(ICONCLS, TREEORG);

			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("roleid", role.getRoleid());
			attributes.put("rolename", role.getRolename());

			map.put(ATTRIBUTES, attributes);
			roles.add(map);
		}
		return roles;
	}
	
	/**
	 * 根据角色查询角色拥有者
	 * 
	 * @param roleid
	 * @return
	 */
	private List<Map<String, Object>> queryRoleUsersSp(String roleid, HttpServletRequest request) {
		// qms.selobj.issample controls the label format exactly as in makeEmpsSp.
		Properties properties = (Properties) ApplicationContextHolder
				.getApplicationContext().getBean("ALL_PROPERTIES");
		String issample = (String) properties
				.get("qms.selobj.issample");
		//是否启用部门过滤
		String isBool = request.getParameter("isOrg");
		List<Map<String, Object>> roleusers = new ArrayList<Map<String, Object>>();
		List<String> empss=null;
		// A non-empty isOrg that is not "false" or "null" is used as an org code, so only role
		// members in that org are fetched; otherwise all members of the role are.
		if(null != isBool && !isBool.equals("false") && isBool != "false" &&!"null".equals(isBool)){
			Map<String, String> map = new HashMap<String, String>();
			map.put(ORGCODE, isBool);
			map.put("roleid", roleid);
			empss = WoodFacadeUtil.getRoleFacade().getEmpIdByOrgAndRole(map);
		}else{
			empss = WoodFacadeUtil.getRoleFacade().getEmpByRoleid(roleid);
		}
		List<Integer>  intList= new ArrayList<Integer>();
		if(null != empss){
			for (String str: empss) {
				// Member ids come back as strings and each must parse as an integer, or the
				// request fails with NumberFormatException.
				int i = Integer.parseInt(str);
				intList.add(i);
			}
		}
		List<Emp> empList = new ArrayList<Emp>();
		if(intList.size() > 0){
			// The batch lookup runs only when there are ids, and its result is security-filtered;
			// with no ids empList stays empty and an empty list is returned.
			empList= empInFormSecSpace(request,WoodFacadeUtil.getEmpFacade().getAllByEmpidOfBatch(intList));
		}
		for (Emp emp : empList) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", "emp_" + emp.getOrgid() + "_" + emp.getEmpid());
			// Unlike makeEmpsSp, the code in the label is shown as stored, without conversion.
			String text = emp.getName() + "("
					+ emp.getCode() + ")";
			if (!"yes".equals(issample)) {
				text = text + "[" + emp.getPost() + "]-["
						+ ("n".equals(emp.getIskeepparttime()) ? "主职" : "兼职")
						+ "]";
			}
			map.put("text", text);
			Integer sex = emp.getSex();
			if (sex == null || sex == 0) {
				map.put(ICONCLS, "tree-male");
			} else {
				map.put(ICONCLS, "tree-female");
			}
			// 查询所有人员都添加orgcode信息
			String orgcode = WoodFacadeUtil.getOrganizationFacade()
					.getAllOrgcode(emp.getOrgid());

			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("empidd", emp.getEmpid());
			attributes.put(EMPID, emp.getCode()); // 工号
			attributes.put(EMPNAME, emp.getName()); // 姓名
			attributes.put(ORGID, emp.getOrgid()); // 人员的组织机构id
			attributes.put(ORGNAME, emp.getOrgname()); // 人员的组织机构名称
			attributes.put("isJZ", emp.getIskeepparttime()); // 是否兼职标记
			attributes.put(ORGCODE, orgcode);// 直接人员的组织机构
			attributes.put(EMAIL, emp.getEmail()); // email
			attributes.put("post",emp.getPost());
			attributes.put("sec",emp.getSec());
			StringBuilder orgnamesp = new StringBuilder();
			Org to = WoodFacadeUtil.getOrganizationFacade().selectByOrgId(
					emp.getOrgid());
			// The parent org and path follow the same two-branch rule as getOrgAttrs, with the
			// results stored in the node's attributes.
			if (to.getBelongorgcode() == null || to.getBelongorgcode().length() == 0) {
				String orgseq = WoodFacadeUtil.getOrganizationFacade()
						.selectSeqById(emp.getOrgid());
				orgseq = orgseq + emp.getOrgid();
				String[] parId = orgseq.split(":");
				for (int i = 0; i < parId.length; i++) {
					if (!"".equals(parId[i])) {
						// 判断机构节点中y 的机构编码
						String isTop = WoodFacadeUtil
								.getOrganizationFacade()
								.selectIstopById(Integer.parseInt(parId[i]));
						if (isTop != null && "y".equals(isTop)) {
							Org Porg = WoodFacadeUtil
									.getOrganizationFacade()
									.getOrgObjectByID(parId[i]);
							// 获取机构的编码和自动生成id
							String porgCode = Porg.getOrgcode();
							String porgName = Porg.getOrgname();
							Integer porgId = Porg.getOrgid();
							attributes.put("porgid", porgId);
							attributes.put("porgcode", porgCode);
							attributes.put("porgname", porgName);
						}

						String tempName = WoodFacadeUtil
								.getOrganizationFacade().getOrgNameByID(
										parId[i]);
						if (tempName != null) {
							if (orgnamesp.length() == 0) {
								orgnamesp.append(tempName);
							} else {
								orgnamesp.append("/" + tempName);
							}
						}
					}
				}
			} else {
				Org too = WoodFacadeUtil.getOrganizationFacade()
						.selectOrgByCode1(to.getBelongorgcode());
				attributes.put("porgid", too.getOrgid());
				attributes.put("porgcode", too.getOrgcode());
				attributes.put("porgname", too.getOrgname());
				String orgseq = WoodFacadeUtil.getOrganizationFacade()
						.selectSeqById(emp.getOrgid());
				orgseq = orgseq + emp.getOrgid();
				String[] parId = orgseq.split(":");

				for (int i = 0; i < parId.length; i++) {
					if (!"".equals(parId[i])) {
						String tempName = WoodFacadeUtil
								.getOrganizationFacade().getOrgNameByID(
										parId[i]);
						if (tempName != null) {
							if (orgnamesp.length() == 0) {
								orgnamesp.append(tempName);
							} else {
								orgnamesp.append("/" + tempName);
							}
						}
					}
				}
			}
			
			attributes.put("orgnamesp", orgnamesp.toString());
			map.put(ATTRIBUTES, attributes);
			roleusers.add(map);
		}
		
		return roleusers;
	}
	
	/**
	 * 根据角色查询角色拥有者
	 * 
	 * @param roleid
	 * @return
	 */
	private List<Map<String, Object>> queryRoleUsers(String roleid, HttpServletRequest request) {
		// Same member lookup as queryRoleUsersSp, including the isOrg org-code restriction, but
		// the batch result is used directly and only basic attributes with post are added.
		Properties properties = (Properties) ApplicationContextHolder
				.getApplicationContext().getBean("ALL_PROPERTIES");
		String issample = (String) properties
				.get("qms.selobj.issample");
		//是否启动部门过滤
		String isBool = request.getParameter("isOrg");
		List<Map<String, Object>> roleusers = new ArrayList<Map<String, Object>>();
		List<String> empss=null;
		if(null != isBool && !isBool.equals("false") && isBool != "false" &&!"null".equals(isBool)){
			Map<String, String> map = new HashMap<String, String>();
			map.put(ORGCODE, isBool);
			map.put("roleid", roleid);
			empss = WoodFacadeUtil.getRoleFacade().getEmpIdByOrgAndRole(map);
		}else{
			empss = WoodFacadeUtil.getRoleFacade().getEmpByRoleid(roleid);
		}
		List<Integer>  intList= new ArrayList<Integer>();
		if(null != empss){
			for (String str: empss) {
				int i = Integer.parseInt(str);
				intList.add(i);
			}
		}
		List<Emp> empList = new ArrayList<Emp>();
		if(intList.size() > 0){
			empList= WoodFacadeUtil.getEmpFacade().getAllByEmpidOfBatch(intList);
		}
		for (Emp emp : empList) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", "emp_" + emp.getOrgid() + "_" + emp.getEmpid());
			String text = emp.getName() + "("
					+ emp.getCode() + ")";
			if (!"yes".equals(issample)) {
				text = text + "[" + emp.getPost() + "]-["
						+ ("n".equals(emp.getIskeepparttime()) ? "主职" : "兼职")
						+ "]";
			}
			map.put("text", text);
			Integer sex = emp.getSex();
			if (sex == null || sex == 0) {
				map.put(ICONCLS, "tree-male");
			} else {
				map.put(ICONCLS, "tree-female");
			}
			// 查询所有人员都添加orgcode信息
			String orgcode = WoodFacadeUtil.getOrganizationFacade()
					.getAllOrgcode(emp.getOrgid());

			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("empidd", emp.getEmpid());
			attributes.put(EMPID, emp.getCode()); // 工号
			attributes.put(EMPNAME, emp.getName()); // 姓名
			attributes.put(ORGID, emp.getOrgid()); // 人员的组织机构id
			attributes.put(ORGNAME, emp.getOrgname()); // 人员的组织机构名称
			attributes.put("post",emp.getPost());
			attributes.put("isJZ", emp.getIskeepparttime()); // 是否兼职标记
			attributes.put(ORGCODE, orgcode);// 直接人员的组织机构
			attributes.put(EMAIL, emp.getEmail()); // email
			attributes.put("sec",emp.getSec());
			map.put(ATTRIBUTES, attributes);
			roleusers.add(map);
		}
		return roleusers;
	}

	/**
	 * Builds org nodes for the leaf-flag tree using two batch calls for the whole list instead of
	 * per-org queries. leaf false is set when an org has a child org or an employee; other orgs
	 * get no leaf key.
	 */
	private List<Map<String, Object>> queryLeafs(List<Org> orgss) {
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		List<Integer> orgids =new ArrayList<Integer>();
		//批量查询当前部门的子部门节点及人员所属的部门id
		for(int i=0; i<orgss.size(); i++){
			orgids.add(orgss.get(i).getOrgid());
		}
		
		//得到父节点id列表
		List<Integer> orgPids = WoodFacadeUtil.getOrganizationFacade().getAllPIDSByPIDOfBatch(orgids);
		//得到有人员的部门id列表
		List<Integer> empObjs = WoodFacadeUtil.getEmpFacade().queryEmpsByOrgidsOfBatch(orgids);
		
		for (Org org : orgss) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", String.valueOf(org.getOrgid()));
			map.put("text", org.getOrgname());
			map.put("orgcode", org.getOrgcode());
			map.put("orgid", org.getOrgid());
			//判断是否有子部门或人员
			if(orgPids.contains(org.getOrgid())){
				map.put("leaf", false);
			}else if (empObjs.contains(org.getOrgid())){
				map.put("leaf", false);
			}
			orgs.add(map);
			
		}
		return orgs;
	}

	/**
	 * Builds child-org nodes with state, icon and attributes for the parent top-level org and the
	 * full path. porg values are reset for each org so one org's parent never carries over to the
	 * next.
	 */
	private List<Map<String, Object>> queryOrgs2(List<Org> orgss) {
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		String porgCode = null;
		String porgName = null;
		Integer porgId = null;

		for (Org org : orgss) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", org.getOrgid());
			map.put("text", org.getOrgname());
			map.put("orgcode", org.getOrgcode());
			StringBuilder orgnamesp = new StringBuilder();
			porgCode = null;
			porgName = null;
			porgId = null;
			//判断是否有子部门
			List<Org> tempList = WoodFacadeUtil.getOrganizationFacade()
					.queryOrgsByParentID(org.getOrgid().toString());
			// closed is set only when queryOrgsByParentID finds a child org; employees are not
			// considered here.
			if (!tempList.isEmpty()) {
				map.put(STATE, CLOSED);
			}

			map.put(ICONCLS, TREEORG);

			String orgseq = WoodFacadeUtil.getOrganizationFacade().selectSeqById(
					org.getOrgid());
			orgseq = orgseq + org.getOrgid();
			String[] parId = orgseq.split(":");
			// The org is fetched again by its own code to read belongorgcode; when that is set,
			// the org itself supplies the porg values.
			Org to = WoodFacadeUtil.getOrganizationFacade().selectOrgByCode1(
					org.getOrgcode());
			if (to.getBelongorgcode() != null && to.getBelongorgcode().length() != 0) {
				porgCode = to.getOrgcode();
				porgName = to.getOrgname();
				porgId = to.getOrgid();
				for (int i = 0; i < parId.length; i++) {
					if (!"".equals(parId[i])) {
						String tempName = WoodFacadeUtil
								.getOrganizationFacade().getOrgNameByID(parId[i]);
						if (tempName != null) {
							if (orgnamesp.length() == 0) {
								orgnamesp.append(tempName);
							} else {
								orgnamesp.append("/" + tempName);
							}
						}
					}
				}
			} else {
				for (int i = 0; i < parId.length; i++) {
					if (!"".equals(parId[i])) {
						// 判断机构节点中y 的机构编码
						String isTop = WoodFacadeUtil
								.getOrganizationFacade()
								.selectIstopById(Integer.parseInt(parId[i]));
						// Without belongorgcode, the path is scanned, and the last org flagged
						// istop "y" supplies the porg values; if none is flagged they stay null.
						if (isTop != null && "y".equals(isTop)) {
							Org Porg = WoodFacadeUtil
									.getOrganizationFacade()
									.getOrgObjectByID(parId[i]);
							// 获取机构的编码和自动生成id
							porgCode = Porg.getOrgcode();
							porgName = Porg.getOrgname();
							porgId = Porg.getOrgid();
						}

						String tempName = WoodFacadeUtil
								.getOrganizationFacade().getOrgNameByID(
										parId[i]);
						if (tempName != null) {
							if (orgnamesp.length() == 0) {
								orgnamesp.append(tempName);
							} else {
								orgnamesp.append("/" + tempName);
							}
						}
					}
				}
			}

			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(ORGID, org.getOrgid());
			attributes.put(ORGNAME, org.getOrgname());
			attributes.put(ORGCODE, org.getOrgcode());
			
			attributes.put("porgid", porgId);
			attributes.put("porgcode", porgCode);
			attributes.put("porgname", porgName);
			
			attributes.put("orgnamesp", orgnamesp);
			map.put(ATTRIBUTES, attributes);
			orgs.add(map);
		}
		return orgs;
	}

	/**
	 * 选择人员
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("selEmp")
	public ModelAndView selEmp(HttpServletRequest request) {
		// Employee picker view: besides the selection flags it passes formsec through unchanged
		// and issample from ALL_PROPERTIES, and it has no isOrg default, unlike makeMav.
		ModelAndView mav = new ModelAndView("external/selemp");
		// 打开查询组织或者人员的对话框时,要传递‘是否多选’值和返回赋值的方法名
		String isMuli = request.getParameter("isMuli");
		String param = request.getParameter("param");
		String assv = request.getParameter("assval");
		String formsec = request.getParameter("formsec");
		
		mav.addObject("isMuli", isMuli == null ? "false" : isMuli);
		mav.addObject("tparam", param);
		mav.addObject("assv", assv);
		mav.addObject("formsec", formsec);

		Properties properties = (Properties) ApplicationContextHolder
				.getApplicationContext().getBean("ALL_PROPERTIES");
		mav.addObject("issample",
				properties.get("qms.selobj.issample"));
		return mav;
	}

	/** 本地化 */
	private Map<String, String> getWoodPropByKey(String keys) {
		Map<String, String> ret = new HashMap<String, String>();

		// The locale is read from the session attribute with that literal name and must be
		// present, since its toString is parsed just below.
		Locale locale = (Locale) RequestContext.getRequest().getSession()
				.getAttribute("LOCALE_SESSION_ATTRIBUTE_NAME");

		LocaleResolver localeResolver = RequestContextUtils
				.getLocaleResolver(RequestContext.getRequest());
		// Setting the locale on the resolver before the RequestContext is created makes the
		// message lookups use the session locale.
		localeResolver.setLocale(RequestContext.getRequest(),
				ResponseContext.getResponse(), StringUtils
						.parseLocaleString(locale.toString()));

		org.springframework.web.servlet.support.RequestContext requestC = new org.springframework.web.servlet.support.RequestContext(
				RequestContext.getRequest());
		String[] ks = keys.split(",");
		if (ks != null && ks.length > 0) {
			for (String k : ks) {
				if (k != null) {
					String kv = requestC.getMessage("wood.backstage." + k);
					ret.put(k, kv);
				}
			}
		}

		return ret;
	}

	@RequestMapping("selRole")
	public ModelAndView selRole(HttpServletRequest request) {
		// Role picker view with the same isMuli default and pass-through of param and assval as
		// the other dialogs.
		ModelAndView mav = new ModelAndView("external/selrole");
		// 打开查询组织或者人员的对话框时,要传递｛是否多选｝值和返回赋值的方法名
		String isMuli = request.getParameter("isMuli");
		String param = request.getParameter("param");
		String assv = request.getParameter("assval");

		mav.addObject("isMuli", isMuli == null ? "false" : isMuli);
		mav.addObject("tparam", param);
		mav.addObject("assv", assv);
		return mav;
	}
	
	/**
	 * k选择
	 * 
	 * @param scope
	 * @param id
	 * @return
	 */
	@RequestMapping("/kselect/query/emps")
	@ResponseBody
	public List<Map<String, Object>> getEmpsByCode(
			@RequestParam(value = "scope", required = false, defaultValue = "") String scope,
			@RequestParam(value = "id", required = false, defaultValue = "") String id, HttpServletRequest request) {
		List<Map<String, Object>> rtnList = new ArrayList<Map<String, Object>>();
		// A non-empty scope is a comma-separated list of employee codes and returns only those
		// employees; otherwise the children of org id are listed. id is not used when scope is
		// given.
		if (null != scope && !scope.isEmpty()) {
			List<String> empCodes = Arrays.asList(scope.split(","));
			List<Emp> emps = WoodFacadeUtil.getEmpFacade().getAllByEmpcodeOfBatch(empCodes);
			if(null != emps && emps.size() > 0){
				rtnList = MyTools.makeEmps(emps);
			}
		} else {
			List<Org> list = WoodFacadeUtil.getOrganizationFacade().queryOrgsByParentID(id);
			if (null != list && !list.isEmpty()) {
				// Org nodes come from MyTools.makeOrgs, whose state check uses the security
				// filter; the employees added next are not filtered.
				rtnList = MyTools.makeOrgs(list, request);
			}
			// An empty id skips the employee lookup, which would otherwise fail to parse; a
			// non-empty id must be numeric.
			List<Emp> empList = id.isEmpty() ? null : WoodFacadeUtil.getEmpFacade().queryEmpsByOrgid(Integer.parseInt(id));	
			if (null != empList && !empList.isEmpty()) {
				rtnList.addAll(MyTools.makeEmps(empList));
			}
		}
		return rtnList;
	}
	
	/**
	 * k选择
	 * 
	 * @param scope
	 * @param id
	 * @return
	 */
	@RequestMapping("/kselect/query/orgs")
	@ResponseBody
	public List<Map<String, Object>> getOrgsByCode(
			@RequestParam(value = "scope", required = false, defaultValue = "") String scope,
			@RequestParam(value = "id", required = false, defaultValue = "") String id) {
		List<Map<String, Object>> rtnList = new ArrayList<Map<String, Object>>();
		// A non-empty scope is a comma-separated list of org codes built without the child check;
		// otherwise the orgs returned by getAllOrgsByPID for id are built with it.
		if (null != scope && !scope.isEmpty()) {
			List<String> orgCodes = Arrays.asList(scope.split(","));
			List<Org> orgs = WoodFacadeUtil.getOrganizationFacade().getAllOrgByCodeOfBatch(orgCodes);
			if(null != orgs && orgs.size() > 0){
				rtnList = queryOrgs3(orgs,false);
			}
		} else {
			List<Org> list = WoodFacadeUtil.getOrganizationFacade().getAllOrgsByPID(id);
			if (null != list && !list.isEmpty()) {
				rtnList = queryOrgs3(list, true);
			}
		}
		return rtnList;
	}
	
	/**
	 * 角色信息查询
	 * 
	 * @param scope
	 * @return
	 */
	@RequestMapping("/kselect/query/roles")
	@ResponseBody
	public List<Map<String, Object>> getRolesById(
			@RequestParam(value = "scope", required = false, defaultValue = "") String scope) {
		List<Map<String, Object>> rtnRoles = new ArrayList<Map<String, Object>>();
		
		List<Role> list;
		// A non-empty scope is a comma-separated list of role ids looked up in one batch; an empty
		// scope returns every role.
		if (null != scope && !scope.isEmpty()) {
			//在角色信息中查询具体的角色信息
			list = WoodFacadeUtil.getRoleFacade().getRepeatObjByIdsOfBatch(Arrays.asList(scope.split(",")));
		} else {
			list = WoodFacadeUtil.getRoleFacade().getAll();
		}
		if (null != list && list.size() > 0) {
			rtnRoles = queryOrgs4(list);
		}
		return rtnRoles;
	}
	
	/**
	 * Builds org nodes from data already on each Org, reading orgseq and istoplevel from the
	 * objects and querying only for ancestors other than the org itself. When isDisplayChildOrg is
	 * true, each org also gets a child query for the closed state. Missing porg code and name are
	 * sent as empty strings, not null.
	 */
	private List<Map<String, Object>> queryOrgs3(List<Org> orgss, Boolean isDisplayChildOrg) {
		List<Map<String, Object>> orgs = new ArrayList<Map<String, Object>>();
		String porgCode = "";
		String porgName = "";
		Integer porgId = null;

		for (Org org : orgss) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", org.getOrgid());
			map.put("text", org.getOrgname());
			map.put("orgcode", org.getOrgcode());

			if (isDisplayChildOrg) {
				// 判断是否有子部门
				List<Org> tempList = WoodFacadeUtil.getOrganizationFacade()
						.queryOrgsByParentID(org.getOrgid().toString());
				if (null != tempList && !tempList.isEmpty()) {
					map.put(STATE, CLOSED);
				}
			}
			map.put(ICONCLS, TREEORG);

			StringBuilder orgnamesp = new StringBuilder();
			porgCode = "";
			porgName = "";
			porgId = null;
			String orgseq = org.getOrgseq();
			// Appending the id puts the org at the end of its own path, so the loop can reuse the
			// org object for that element instead of querying it.
			orgseq += org.getOrgid();
			String[] parId = orgseq.split(":");

			if (null != org.getBelongorgcode() && !org.getBelongorgcode().isEmpty()) {
				// With belongorgcode set, the org itself becomes its own parent entry, and its
				// path names are looked up for every ancestor.
				porgCode = org.getOrgcode();
				porgName = org.getOrgname();
				porgId = org.getOrgid();
				for (int i = 0; i < parId.length; i++) {
					// Both empty elements and "-1" are skipped. For example, an orgseq of "-1:3:"
					// with orgid 9 becomes "-1:3:9", and only ids 3 and 9 are used, with 9 taken
					// from the org itself.
					if (!"".equals(parId[i]) && !"-1".equals(parId[i])) {
						String tempName = org.getOrgname();
						if (!parId[i].equals(org.getOrgid().toString())) {
							tempName = WoodFacadeUtil.getOrganizationFacade().getOrgNameByID(parId[i]);
						}
						if (tempName != null) {
							if (null != orgnamesp && orgnamesp.length() != 0) {
								orgnamesp.append("/" + tempName);
							} else {
								orgnamesp.append(tempName);
							}
						}
					}
				}
			} else {
				for (int i = 0; i < parId.length; i++) {
					if (!"".equals(parId[i]) && !"-1".equals(parId[i])) {
						Org orgTemp = org;
						if (!parId[i].equals(org.getOrgid().toString())) {
							orgTemp = WoodFacadeUtil.getOrganizationFacade()
									.selectByOrgId(Integer.parseInt(parId[i]));
						}
						// istop is read from the fetched Org rather than through selectIstopById;
						// the last flagged org on the path supplies porgcode, porgname and porgid.
						String isTop = orgTemp.getIstoplevel();
						if (isTop != null && "y".equals(isTop)) {
							porgCode = orgTemp.getOrgcode();
							porgName = orgTemp.getOrgname();
							porgId = orgTemp.getOrgid();
						}
						String tempName = orgTemp.getOrgname();
						if (tempName != null) {
							if (null != orgnamesp && orgnamesp.length() != 0) {
								orgnamesp.append("/" + tempName);
							} else {
								orgnamesp.append(tempName);
							}
						}
					}
				}
			}

			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(ORGID, org.getOrgid());
			attributes.put(ORGNAME, org.getOrgname());
			attributes.put(ORGCODE, org.getOrgcode());
			attributes.put("porgid", porgId);
			attributes.put("porgcode", porgCode);
			attributes.put("porgname", porgName);
			attributes.put("orgnamesp", orgnamesp.toString());

			map.put(ATTRIBUTES, attributes);
			orgs.add(map);
		}
		return orgs;
	}
}
