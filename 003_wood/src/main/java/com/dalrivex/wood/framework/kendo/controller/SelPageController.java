/*
 * Backs a Kendo person and organisation selector. selEORs copies its request options into the
 * kendo/seleors view, converting flag strings to Booleans and resolving an optional organisation
 * code to an id, with "-1" meaning none. getEmpIdByCode looks up an employee by code and passes it
 * through empInFormSecSpace. That method keeps the employee only when its sec value is at least
 * one of the thresholds the facade returns for the requested minformsec/maxformsec range.
 */
package com.dalrivex.wood.framework.kendo.controller;

import com.dalrivex.wood.backstage.sysadmin.model.Emp;
import com.dalrivex.wood.backstage.sysadmin.model.Org;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 人员选择器处理器.
 */
@Controller("com.dalrivex.wood.framework.kendo.controller.SelPageController")
@RequestMapping("/wood/kendo/extcomponent/selpage")
public class SelPageController {

	/**
	 * 人员选择,人员组织选择例如设置部门人员权限的配置等供用户选择输入.
	 * @param eorType
	 *            选择器类型，默认emp
	 * @param multiple
	 *            是否多选："true" / "false"
	 * @param idInputName
	 *            回写id的input的name
	 * @param tagname
	 *            回写是tag的input的name
	 * @param orgCode
	 *            传入org的code限制输入范围
	 * @param scope
	 *            数据范围
	 * @param roleid
	 *            角色id,编码.初始化的时候使用
	 * @param displaySecField
	 *            是否显示密级字段
	 * @param orgPath
	 *            是否显示org全路径
	 * @param enterKeySearch
	 *            输入框是否只在敲击回车键后才搜索
	 * @param request
	 *            HttpServletRequest 请求对象
	 * @return kendo/seleors 页面视图
	 */
	@RequestMapping("/selEORs")
	public ModelAndView selEORs(
			/* 选择器类型 */
			@RequestParam(value = "eorType", required = false, defaultValue = "emp") String eorType,
			/* 是否多选 */
			@RequestParam(value = "multiple", required = false, defaultValue = "false") String multiple,
			/* 输入框的ID */
			@RequestParam(value = "idInputName", required = false, defaultValue = "id") String idInputName,
			/* 显示输入框的name */
			@RequestParam(value = "tagname", required = false, defaultValue = "name") String tagname,
			/* 选择器筛选的机构编码 */
			@RequestParam(value = "orgCode", required = false, defaultValue = "") String orgCode,
			/* 数据范围 */
			@RequestParam(value = "scope", required = false, defaultValue = "") String scope,
			/* 角色Id */
			@RequestParam(value = "roleid", required = false, defaultValue = "") String roleid,
			/* 是否显示密级字段 */
			@RequestParam(value = "displaySecField", required = false, defaultValue = "true") String displaySecField,
			/* 是否显示org全路径 */
			@RequestParam(value = "orgPath", required = false, defaultValue = "false") String orgPath,
			/* 输入框是否只在敲击回车键后才搜索，默认为false */
			@RequestParam(value = "enterKeySearch", required = false, defaultValue = "false") String enterKeySearch,
			/* 选择器选择后调用的回调函数 */
			@RequestParam(value = "selectorCallback", required = false, defaultValue = "") String selectorCallback,
			/* 选中机构后, 左侧列表中是否显示所在机构下的人员，默认为不显示 */
			@RequestParam(value = "addEmpByOrg", required = false, defaultValue = "") String addEmpByOrg,
			/* HttpServletRequest 请求对象 */
			HttpServletRequest request) {

		// 访问所属密级
		String formsec = request.getParameter("formsec");
		// 返回页面
		ModelAndView modelAndView = new ModelAndView("kendo/seleors");
		// 选择器类型
		modelAndView.addObject("eorType", eorType);
		// 是否多选
		modelAndView.addObject("multiple", Boolean.valueOf(multiple));
		// 输入框的ID
		modelAndView.addObject("idInputName", idInputName);
		// 显示输入框的name
		modelAndView.addObject("tagName", tagname);
		// 数据范围
		modelAndView.addObject("scope", scope);
		// 选择器筛选的机构编码
		modelAndView.addObject("paramOrgCode", orgCode);
		// 是否显示密级字段
		modelAndView.addObject("displaySecField", Boolean.valueOf(displaySecField));
		// 是否显示org全路径
		modelAndView.addObject("orgPath", Boolean.valueOf(orgPath));
		// 调用选择器输入框是否只在敲击回车键后才搜索
		modelAndView.addObject("enterKeySearch", Boolean.valueOf(enterKeySearch));
		// 访问所属密级
		modelAndView.addObject("formsec", formsec);
		// 选择器选择后调用的回调函数
		modelAndView.addObject("selectorCallback", selectorCallback);
		// 是否显示机构下的人员
		modelAndView.addObject("addEmpByOrg", addEmpByOrg);
		// 查询机构
		Org org = null;
		// 机构ID默认-1
		String orgId = "-1";
		// 机构Code不为空，且是人员或机构选择器的时候，根据机构Code查询
		if ((!orgCode.isEmpty() && "emp".equals(eorType)) || (!orgCode.isEmpty() && "org".equals(eorType))) {
			// The lookup runs only for eorType "emp" or "org" with a non-empty orgCode. Any other
			// selector type, or a code with no match, leaves paramOrgId as "-1".
			org = WoodFacadeUtil.getOrganizationFacade().selectOrgByCode1(orgCode);
			// 如果查不到，机构Id赋值为-1
			if (null == org) {
				orgId = "-1";
			} else {
				orgId = org.getOrgid().toString();
			}
		}
		// 机构ID
		modelAndView.addObject("paramOrgId", orgId);
		// 角色ID
		modelAndView.addObject("paramRoleId", roleid);
		// The model uses tagName for the tagname parameter and paramOrgCode/paramOrgId/paramRoleId
		// for orgCode and roleid. formsec is read straight from the request, so it is null in the
		// model when absent.
		return modelAndView;
	}

	/**
	 * 根据工号获取员工对象.
	 * @param code
	 *            员工工号
	 * @param request
	 *            HttpServletRequest 请求对象
	 * @return Emp 员工对象
	 */
	@RequestMapping("/getEmpByCode")
	@ResponseBody
	public Emp getEmpIdByCode(@RequestParam("code") String code,HttpServletRequest request) {
		// Returns null both when no employee has this code and when empInFormSecSpace filters the
		// employee out, so callers cannot tell the two cases apart.
		Emp emp = WoodFacadeUtil.getEmpFacade().getEmpObjByCode(code);
		if (null != emp) {
			return empInFormSecSpace(request, emp);
		}
		return null;
	}

	/**
	 * 返回访问密级内的人员组织.
	 * @param request
	 *            HttpServletRequest 请求对象
	 * @return Emp 员工对象
	 */
	private Emp empInFormSecSpace(HttpServletRequest request, Emp emp) {
		// Both bounds are optional request parameters. -1 marks a missing or unparsable minimum,
		// and a missing maximum defaults to min + 11.
		String minformsec = request.getParameter("minformsec");
		String maxformsec = request.getParameter("maxformsec");

		int min = -1;
		int max = -1;
		if (!(minformsec == null || "".equals(minformsec))) {
			try {
				min = Integer.valueOf(minformsec);
			} catch (Exception ex) {
				min = -1;
				ex.printStackTrace();
			}
		}
		if (!(maxformsec == null || "".equals(maxformsec))) {
			try {
				max = Integer.valueOf(maxformsec);
			} catch (Exception ex) {
				// min is parsed first so this fallback can use it: minformsec "2" with an
				// unparsable maxformsec gives max 13.
				max = min + 11;
				ex.printStackTrace();
			}
		} else {
			max = min + 11;
		}

		// With no bounds, min is -1 and max is 10, which matches here and skips the check; an
		// explicit maxformsec of 10 without a minimum does the same. Example: minformsec "2" alone
		// gives min 2 and max 13, and the facade is queried.
		if (min == -1 && max == (min + 11)) {
			return emp;
		} else {
			List<String> secOuts = WoodFacadeUtil.getAPPOutFacade().getSomeEmpByFontAndEnd(min, max);
			// A null or empty threshold list means no restriction, so the employee is returned.
			if (null != secOuts && secOuts.size() > 0) {
				// The employee is accepted as soon as its sec value is at least one threshold.
				// Null thresholds, a null sec and any unparsable number move on to the next entry.
				// Example: sec "3" against thresholds "5" and "2" is rejected by the first and
				// accepted by the second.
				for (String secout : secOuts) {
					if (null == secout) {
						continue;
					}

					String usec = "";
					try {
						usec = emp.getSec();
						if (null == usec) {
							continue;
						}
						int usersec = Integer.parseInt(usec);
						int formsecout = Integer.parseInt(secout);
						if (usersec < formsecout) {
							continue;
						} else {
							return emp;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						continue;
					}
				}
				// Reached only when no threshold accepted the employee.
				return null; // 用户密级过低
			} else {
				return emp;
			}
		}
	}

}
