/*
 * Serves the dictionary maintenance screens: a tree of dictionary classes, the property columns
 * defined for each class, and rows of values stored against those properties. A row is not one
 * record but a set of value records sharing a class ID and a group index, one record per property.
 * queryPropValues folds them into one map per group, keyed by pv_ plus property ID, and
 * createPropValues and updatePropValues unfold such maps back into records. Queries are passed to
 * the facades as a map of table, where and orderby entries, with request text passed through quote
 * or number before it is joined into the where clause. The write endpoints add an operation log
 * entry for the current session user after calling the facade.
 */
package com.dalrivex.wood.framework.common.controller;

import com.dalrivex.wood.backstage.sysadmin.model.DictClass;
import com.dalrivex.wood.backstage.sysadmin.model.DictProps;
import com.dalrivex.wood.backstage.sysadmin.model.DictValue;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.framework.auth.security.SystemOptLogUtils;
import com.dalrivex.wood.framework.common.tools.WoodFacadeUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.workflow.common.util.ConstDefine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/wood/dict")
public class DictController {
	
	private static final Logger logger = Logs.getLogger(DictController.class);
	
	/**
	 * Prefix that turns a property ID into a grid field name and back again; propvalues,
	 * queryPropValues and both value-saving endpoints depend on the same prefix, so changing it
	 * changes the field names the page exchanges with the server.
	 */
	private static String pv_ = "pv_";
	
	@RequestMapping("/dictMain")
	public ModelAndView dictMain(HttpServletRequest request) {
		ModelAndView mav = new ModelAndView("dict/dictMain");
		
		return mav;
	}
	
	@RequestMapping("/dictClassTree")
	@ResponseBody
	public List<DictClass> dictClassTree(HttpServletRequest request) {
		String pid = request.getParameter("pid");
		// With no pid the tree gets a single root with ID 0, the same value saveClass and addDict
		// use as the parent of top-level classes; with a pid the children of that class are
		// returned in CLASSINDEX order.
		if (pid == null) {
			List<DictClass> dicts = new ArrayList<DictClass>();
			DictClass dict = new DictClass();
			dict.setClasname("通用字典");
			dict.setId("0");
			dicts.add(dict);
			return dicts;
		} else {
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("table", "WOOD_BASE_T_DICTCLASS");
			// quote doubles any single quote in pid, so a'b is sent as PCLASSID='a''b'.
			map.put("where", " PCLASSID='"+quote(pid)+"'");
			map.put("orderby", "CLASSINDEX");
			List<DictClass> dicts = WoodFacadeUtil.getDictClassFacade().queryByCond(map);
			return dicts;
		}

	}
	
	
	@RequestMapping("/addDictClass")
	public ModelAndView addDict(HttpServletRequest request) {
		String pid = request.getParameter("pid");
		// A missing or empty pid falls back to the root ID 0, so the form creates a top-level
		// class.
		pid = (pid == null || "".equals(pid)) ? "0" : pid;
		ModelAndView mav = new ModelAndView("dict/dictClass");
		DictClass dict = new DictClass();
		dict.setPclassid(pid);
		// The creator fields come from the session user, so this page requires a logged-in
		// session.
		dict.setCreator(SessionUtil.getCurrSessUser().getUserName());
		dict.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
		mav.addObject("obj", dict);
		return mav;
	}
	
	@RequestMapping("/updateDictClass")
	public ModelAndView updateDict(HttpServletRequest request) {
		ModelAndView mav = new ModelAndView("dict/dictClass");
		String id = request.getParameter("id");
		// The facade result is cast to DictClass; update and view render the same dict/dictClass
		// template with the same object.
		DictClass dict = (DictClass) WoodFacadeUtil.getDictClassFacade().selectByPrimaryKey(id);
		mav.addObject("obj", dict);
		return mav;
	}
	
	@RequestMapping("/viewDictClass")
	public ModelAndView viewDictClass(HttpServletRequest request) {
		ModelAndView mav = new ModelAndView("dict/dictClass");
		String id = request.getParameter("id");
		DictClass dict = (DictClass) WoodFacadeUtil.getDictClassFacade().selectByPrimaryKey(id);
		mav.addObject("obj", dict);
		return mav;
	}
	
	@RequestMapping("/delDictClass")
	@ResponseBody
	public String delDictClass(HttpServletRequest request) {
		String id = request.getParameter("id");
		List<String> ids = new ArrayList<String>();
		ids.add(id);
		// The facade takes a list of class IDs, so the single request ID is wrapped in a
		// one-element list.
		WoodFacadeUtil.getDictClassFacade().deleteClassByClassID(ids);
		SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
    		      "删除字典数据", "操作成功", "删除", "删除字段数据ID：" + id);
		return ConstDefine.success;
	}

	
	@RequestMapping(value = "/saveDictClass", method = RequestMethod.POST)
	@ResponseBody
	public String saveClass(@ModelAttribute  DictClass clas) {
		// A missing create date defaults to the current date string parsed with the yyyy-MM-dd
		// pattern; if parsing fails, only the stack trace is printed and createdate stays null.
		if (clas.getCreatedate() == null) {
			try {
				clas.setCreatedate(DateUtil.stringToDate(DateUtil.getCurrDate(),
						"yyyy-MM-dd"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (clas.getPclassid() == null || "".equals(clas.getPclassid())) {
			clas.setPclassid("0");
		}
		// A non-empty ID means an existing class to update; an empty or null ID makes a new class.
		if (clas.getId() != null && !"".equals(clas.getId())) {
			WoodFacadeUtil.getDictClassFacade().updateByPrimaryKeySelective(
					clas);
			SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
          		      "更新字典数据", "操作成功", "更新", "更新字典数据" + clas.getClasname());
		} else {
			// The new key is gotPK() with every hyphen replaced by an underscore.
			String pk = clas.gotPK().replaceAll("-", "_");
			clas.setId(pk);
			// A new class sorts last: if the highest class index is 7, this one gets 8.
			int maxindex = WoodFacadeUtil.getDictClassFacade().getMaxClassIndex() + 1;
			clas.setClassindex(maxindex); 
			WoodFacadeUtil.getDictClassFacade().insertSelective(clas);
			SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
          		      "新增字典数据", "操作成功", "新增", "新增字段数据" + clas.getClasname());
		}
		// Returns the literal ok, not ConstDefine.success as the delete endpoints do.
		return "ok";
	}
	
	//字典属性配置界面
	@RequestMapping("/props")
	public ModelAndView props(HttpServletRequest request) {
		ModelAndView mav = new ModelAndView("dict/dictProps");
		String classID = request.getParameter("classID");
		mav.addObject("classID", classID);
		return mav;
	}
	
	/**
	 * 查询指定的属性配置
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryProps")
	@ResponseBody
	public List<DictProps> queryProps(HttpServletRequest request) {
		List<DictProps> props = new ArrayList<DictProps>();
		String classID = request.getParameter("classID");
		// A missing or empty classID returns an empty list without querying.
		if (classID != null && !"".equals(classID)) {
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("table", "WOOD_BASE_T_DICTPROPS");
			map.put("where", " CLASSID='"+quote(classID)+"'");
			map.put("orderby","propindex");
			props = WoodFacadeUtil.getDictPropsFacade().queryByCond(map);
		}
		return props;
	}
	
	/**
	 * 更新指定的字典属性配置
	 * @param prop
	 * @return
	 */
	@RequestMapping("/updateProps")
	@ResponseBody
	public DictProps updateProps(@RequestBody DictProps prop) {
		if (prop != null) {
			try {
				// Every update overwrites the create date and creator with today's date and the
				// current user.
				prop.setCreatedate(DateUtil.stringToDate(DateUtil.getCurrDate(),"yyyy-MM-dd"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			prop.setCreator(SessionUtil.getCurrSessUser().getUserName());
			prop.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
			WoodFacadeUtil.getDictPropsFacade().updateByPrimaryKeySelective(prop);
		}
		SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
      		      "更新字典属性", "操作成功", "更新", "更新字段属性" + prop.getPropname());
		return prop;
	}
	
	/**
	 * 删除指定的字典属性配置
	 * @param request
	 * @return
	 */
	@RequestMapping("/delProps")
	@ResponseBody
	public String delProps(HttpServletRequest request) {
		String id = request.getParameter("id");
		// Deletes by property ID; the log entry records the same ID.
		WoodFacadeUtil.getDictPropsFacade().deletePropssByPropID(id);
		SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
      		      "删除字典属性", "操作成功", "删除", "删除字段ID："+id+"的属性");
		return ConstDefine.success;
	}

	/**
	 * 添加指定的字典属性配置
	 * @param prop
	 * @return
	 */
	@RequestMapping("/createProps")
	@ResponseBody
	public DictProps createConditions(@RequestBody DictProps prop) {
		if (prop != null) {
			try {
				prop.setCreatedate(DateUtil.stringToDate(DateUtil.getCurrDate(),
						"yyyy-MM-dd"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			prop.setCreator(SessionUtil.getCurrSessUser().getUserName());
			prop.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
			// Property index is one past the highest for this class, so after 3 the new property
			// gets 4 and appears last in the propindex order used by queryProps.
			int maxindex = WoodFacadeUtil.getDictPropsFacade().getMaxPropIndex(prop.getClassid()) + 1;
			prop.setPropindex(maxindex);
			String pk = prop.gotPK().replaceAll("-", "_");
			prop.setId(pk);
			WoodFacadeUtil.getDictPropsFacade().insertProp(prop);
		}
		SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
      		      "新增字典属性", "操作成功", "新增", "新增字段属性" + prop.getPropname());
		return prop;
	} 
	
	/**
	 * 获取字典属性值配置榜单
	 * @param request
	 * @return
	 */
	@RequestMapping("/propvalues")
	public ModelAndView propvalues(HttpServletRequest request) {
		ModelAndView mav = new ModelAndView("dict/dictPropValues");
		String classID = request.getParameter("classID");
		mav.addObject("classID", classID);
		
		// 先查出所有的属性，再组装成表格列定义，列名为 pv_ + 属性ID
		List<DictProps> props = new ArrayList<DictProps>();
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("table", "WOOD_BASE_T_DICTPROPS");
		map.put("where", " CLASSID='"+quote(classID)+"'");
		map.put("orderby","propindex");
		props = WoodFacadeUtil.getDictPropsFacade().queryByCond(map);
		mav.addObject("classID", classID);
		List<Map<String,String>> proplist = new ArrayList<Map<String,String> >();
		if (props != null) {
			for (DictProps p : props) {
				if (p == null) {
					continue;
				}
				// An empty or missing property type is treated as string.
				String type = (p.getProptype() == null || "".equals(p.getProptype())) ? "string" : p.getProptype();
				Map<String,String> map1 = new HashMap<String,String>();
				map1.put("field",pv_+p.getId());
				map1.put("type", type);
				map1.put("format", "");
				map1.put("editor", "");
				// Timestamp columns are shown with type date, but their format and editor names
				// keep the timestamp suffix because type itself is unchanged.
				if ("timestamp".equals(type)) {
					map1.put("type", "date");
				}
				// For a date property with ID p1 this gives field pv_p1, format
				// ",format:formatdate" and editor ",editor:editordate"; other types leave both
				// empty.
				if ("date".equals(type) || "timestamp".equals(type)) {
					map1.put("format", ",format:format"+type);
					map1.put("editor", ",editor:editor"+type);
				}
				map1.put("title", p.getPropname());
				proplist.add(map1);
			}
		}
		// The last column is moved out of proplist into lastProp: three properties leave two in
		// proplist plus lastProp, and with none, lastProp is not set.
		if (proplist.size() >= 1) {
			mav.addObject("lastProp", proplist.get(proplist.size() - 1));
			proplist.remove(proplist.size() - 1);
		}
		mav.addObject("proplist", proplist);
		return mav;
	}
	
	/**
	 * 获取某属性配置的属性值信息
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryPropValues")
	@ResponseBody
	public List<Map<String, Object>> queryPropValues(HttpServletRequest request) {
		List<Map<String,Object>> propvs = new ArrayList<Map<String,Object>>();
		String classID = request.getParameter("classID");
		if (classID != null && !"".equals(classID)) {
			
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("columns", " pva.* ");
			map.put("table", " WOOD_BASE_T_DICTPROPS prop join wood_base_t_dictvalue pva on pva.propsid = prop.id ");
			map.put("where", " pva.CLASSID='"+quote(classID)+"'");
			// Sorting by group index first keeps each group's records adjacent, which the fold
			// below depends on to start a new map only when the group changes.
			map.put("orderby"," pva.groupindex,prop.propindex");
			List<DictValue> propv = WoodFacadeUtil.getDictValueFacade().queryByCond(map);
			// -1 marks "no group yet"; each record's group index must be non-null, because
			// intValue() is called on it.
			int groupindex = -1;
			List<Map<String,Object>> provl = new ArrayList<Map<String,Object>>();
			Map<String,Object> vm = null;
			if (propv != null) {
				for (DictValue dv : propv) {
					if (dv == null) {
						continue;
					}
					// Records (g1,A,x), (g1,B,y), (g2,A,z) fold into {id:"1", groupindex:1,
					// pv_A:x, pv_B:y} and {id:"2", groupindex:2, pv_A:z}.
					if (dv.getGroupindex().intValue() != groupindex ) {
						vm = new HashMap<String, Object>();
						vm.put("id", String.valueOf(dv.getGroupindex()));
						vm.put("groupindex", dv.getGroupindex());
						groupindex = dv.getGroupindex();
						provl.add(vm);
					}
					if (vm != null) {
						vm.put(pv_+dv.getPropsid(), dv.getProvalue());
					}
				}
			}
			// Each map's id is the group index as a string, which delPropValues and
			// updatePropValues accept back as id.
			return provl;
			
		}
		return propvs;
	}
	
	/**
	 * 新增属性值（批量）
	 * @param propvalue
	 * @return
	 */
	@RequestMapping("/createPropValues")
	@ResponseBody
	public Map<String,Object> createPropValues(@RequestBody Map<String,Object> propvalue) {
		if (propvalue != null) {
			String classid = (String) propvalue.get("classid");
			Iterator ite = propvalue.keySet().iterator();
			// Every record from this call shares one new group index, so they form one row: if the
			// highest group for the class is 4, all get 5.
			int maxgroupindex = WoodFacadeUtil.getDictValueFacade().getMaxGroupIndex(classid) + 1;
			while (ite.hasNext()) {
				String key = (String) ite.next();
				// Only pv_ keys become records; other keys such as classid are skipped.
				if (key.startsWith(pv_)) {
					DictValue dv = new DictValue();
					String propsid = key.substring(pv_.length(), key.length());
					dv.setPropsid(propsid);
					dv.setClassid(classid);
					// String.valueOf turns a null field value into the text "null".
					dv.setProvalue(String.valueOf(propvalue.get(key)));
					String pk = dv.gotPK().replaceAll("-", "_");
					dv.setId(pk);
					try {
						dv.setCreatedate(DateUtil.stringToDate(DateUtil.getCurrDate(),"yyyy-MM-dd"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					dv.setCreator(SessionUtil.getCurrSessUser().getUserName());
					dv.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
					dv.setGroupindex(maxgroupindex);
					WoodFacadeUtil.getDictValueFacade().insertSelective(dv);
				}
			}
			SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
		      		      "新增字典属性值", "操作成功", "新增", "新增字段ID" + classid + "的属性值");
		}
		// Returns the request map as received; the assigned group index is not added to it.
		return propvalue;
	}
	
	/**
	 * 删除某一组信息
	 * @param request
	 * @return
	 */
	@RequestMapping("/delPropValues")
	@ResponseBody
	public String delPropValues(HttpServletRequest request) {
		String id = request.getParameter("id");
		String classid = request.getParameter("classid");
		Map<String,Object> map = new HashMap<String,Object>();
		// number yields null for a non-integer id, making the condition groupindex=null, which SQL
		// matches to no rows.
		map.put("where", " CLASSID='"+quote(classid)+"' and groupindex="+number(id));
		List<DictValue> propv = WoodFacadeUtil.getDictValueFacade().queryByCond(map);
		if (propv != null) {
			for (DictValue dv : propv) {
				if (dv != null) {
					// The records in the group are deleted one primary key at a time.
					WoodFacadeUtil.getDictValueFacade().deleteByPrimaryKey(dv.getId());
				}
			}
		}
		SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
	      		      "删除字典属性值", "操作成功", "删除", "删除字段ID" + classid + "的属性值");
		return ConstDefine.success;
	}
	
	/**
	 * 更新某一属性值
	 * @param propvalue
	 * @return
	 */
	@RequestMapping("/updatePropValues")
	@ResponseBody
	public Map<String,Object> updatePropValues(@RequestBody Map<String,Object> propvalue) {
		if (propvalue == null) {
			return propvalue;
		}
		String classid = (String) propvalue.get("classid");
		// Here id is the group index that queryPropValues returned, not a record key.
		String id = (String) propvalue.get("id");//这是groupindex
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("where", " CLASSID='"+quote(classid)+"' and groupindex="+number(id));
		List<DictValue> propv = WoodFacadeUtil.getDictValueFacade().queryByCond(map);
		// A fresh group index is computed first and is used only for inserts made before any
		// existing record has been matched.
		int maxgroupindex = WoodFacadeUtil.getDictValueFacade().getMaxGroupIndex(classid) + 1;//找新的组号
		int groupindex = -1;
		// A non-null but empty result takes this branch, so every field is inserted under the
		// fresh group index.
		if (propv != null) {
			Iterator ite = propvalue.keySet().iterator();
			while (ite.hasNext()) {
				String key = (String) ite.next();
				if (key.startsWith(pv_)) {
					String propsid = key.substring(pv_.length(), key.length());
					if (propsid == null) {
						continue;
					}
					boolean saveflag = false;
					for (DictValue dv : propv) {
						if (dv == null) {
							continue;
						}
						// The first record with the same property ID is updated in place, and its
						// group index is kept for any later inserts.
						if (propsid.equals(dv.getPropsid())) {
							groupindex = dv.getGroupindex();
							dv.setProvalue(String.valueOf(propvalue.get(key)));
							try {
								dv.setCreatedate(DateUtil.stringToDate(DateUtil.getCurrDate(),"yyyy-MM-dd"));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							dv.setCreator(SessionUtil.getCurrSessUser().getUserName());
							dv.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
							WoodFacadeUtil.getDictValueFacade().updateByPrimaryKeySelective(dv);
							//找到了，就不用再添加了。
							saveflag = true;
							break;
						}
					}
					if (!saveflag) {
						//说明没找到，则新增加一个
						DictValue dv = new DictValue();
						dv.setPropsid(propsid);
						dv.setClassid(classid);
						dv.setProvalue(String.valueOf(propvalue.get(key)));
						String pk = dv.gotPK().replaceAll("-", "_");
						dv.setId(pk);
						try {
							dv.setCreatedate(DateUtil.stringToDate(DateUtil.getCurrDate(),"yyyy-MM-dd"));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						dv.setCreator(SessionUtil.getCurrSessUser().getUserName());
						dv.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
						// An inserted record joins the group of the most recently matched record,
						// or the fresh group if none has matched yet.
						if (groupindex == -1) {
							//如果没有找到groupindex，则取一个最大的
							dv.setGroupindex(maxgroupindex);
						} else {
							//如果找到了就用这个groupindex;
							dv.setGroupindex(groupindex);
						}
						WoodFacadeUtil.getDictValueFacade().insertSelective(dv);
					}
					
				}
			}
		} else {
			//说明是空的，则直接是新增了
			this.createPropValues(propvalue);
		}
		SystemOptLogUtils.addSystemWHOpLog_YB(SessionUtil.getCurrSessUser(),
	      		      "更新字典属性值", "操作成功", "更新", "更新字段ID：" + classid + "的属性值");
		return propvalue;
	}
	
	// 转义 SQL 字符串字面量中的单引号
	private static String quote(String value) {
		// Doubles each single quote so the value stays inside a quoted SQL literal: a'b becomes
		// a''b, and null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
	// 只允许整数进入 SQL，其他内容按 null 处理
	private static String number(String value) {
		// Accepts an optional minus sign followed by digits: "12" and "-3" pass, while "12a" and
		// "" become null.
		return value != null && value.matches("-?\\d+") ? value : null;
	}
	
}
