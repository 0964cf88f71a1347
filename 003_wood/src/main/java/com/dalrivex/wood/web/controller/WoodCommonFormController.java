/*
 * Serves generated data-entry forms over arbitrary database tables. It builds list-page column
 * definitions from stored form designs, pages through rows, and inserts, updates or deletes rows,
 * optionally with child tables linked through association columns. It also binds uploaded
 * attachments to the row key and starts an Activiti process when a flow id is posted. The write
 * paths share one pipeline: column metadata from getColumnsByTableName, per-column checks with
 * checkValue, conversion to SQL literals with changeValue, then a map of tableName, value and
 * where or sql handed to the common facade. putPageData stores the page path in the session under
 * TEMP_URI, and getPageList and easyuiQuery read it back, so the list page must be rendered first.
 */
package com.dalrivex.wood.web.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.backstage.outer.facade.ConditionMeOutFacade;
import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.dynamic.codefunc.facade.WorkFlowApprovalFacade;
import com.dalrivex.wood.dynamic.codefunc.model.WorkFlowApproval;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelMasterFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;
import com.dalrivex.wood.dynamic.facade.WoodCommonFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.FormDesignFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.FormFileFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.FormMainFieldsFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.UeFormDesignFacade;
import com.dalrivex.wood.dynamic.formdesign.model.FormMainFields;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormDesign;
import com.dalrivex.wood.framework.workflow.controller.TaskWoodConsoleController;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.DateUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.AttachmentUtil;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;
import com.dalrivex.wood.workflow.facade.outer.TaskFacade;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.activiti.engine.task.Task;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * Request handlers live under /woodCommonForm. A subclass supplies the table-access facade through
 * getCommonFacade. Every other service is fetched from the Spring application context on each call
 * rather than held in fields, so this class carries no per-instance state besides what the base
 * class holds.
 */
@Controller
@RequestMapping("/woodCommonForm")
public abstract class WoodCommonFormController extends WoodBasicController<UeFormDesign,DataObject> {
	
	/** the page of a form that this session opened last: its list and query requests read the form and table from it */
	private static final String TEMP_URI = "woodCommonForm.tempURI";

	/**
	 * Every table read and write below goes through this facade, so the subclass's choice decides
	 * which data store the generic endpoints act on.
	 */
	protected abstract WoodCommonFacade getCommonFacade();
	/**
	 * Supplies the per-user saved query conditions merged into the list page by putPageData.
	 */
	private QueryConditionFacade getQueryConditionFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(QueryConditionFacade.class);
	}
	/**
	 * Supplies the user- and organisation-scoped SELECT that easyuiQuery pages through.
	 */
	private ConditionMeOutFacade getConditionMeOutFacade() {
		ApplicationContextHolder.getApplicationContext().getBean(ConditionMeOutFacade.class);
		return ApplicationContextHolder.getApplicationContext().getBean(ConditionMeOutFacade.class);
	}
	/**
	 * Attachment records, keyed by the id of the row they belong to, are read, inserted and
	 * deleted through this facade.
	 */
	private FormFileFacade getFormFileFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(FormFileFacade.class);
	}
	private FormDesignFacade getFormDesignFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(FormDesignFacade.class);
	}
	/**
	 * Resolves a form design from the /woodCommonForm part of a request path; see
	 * getTableNameByurl.
	 */
	private UeFormDesignFacade getUeFormDesignFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(UeFormDesignFacade.class);
	}
	
	/**
	 * Gives the fields placed on a form, which decide the order and visibility of list columns in
	 * putPageData.
	 */
	private FormMainFieldsFacade getFormMainFieldsFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(FormMainFieldsFacade.class);
	}
	private ModelFiledFacade getModelFiledFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ModelFiledFacade.class);
	}
	
	/**
	 * Maps a form design's model id to the physical table name that all queries use.
	 */
	private ModelMasterFacade getModelMasterFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ModelMasterFacade.class);
	}
	
	/**
	 * Backs the approval read and save endpoints, where each approval is keyed by the fkId of the
	 * business row.
	 */
	private WorkFlowApprovalFacade getWorkFlowApprovalFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(WorkFlowApprovalFacade.class);
	}
	
	/**
	 * Starts processes and completes tasks for startWorkflowByFlowid.
	 */
	private TaskFacade getTaskFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(TaskFacade.class);
	}
	
	private ProMngFacade getProMngFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(ProMngFacade.class);
	}
	
	@Override
	protected String getPagePath() {
		// View names returned by the base class are resolved under this prefix.
		return "forms/";
	};
	
	@Override
	protected void putPageData(ModelAndView pageModelView, String pagePath) {
		String separator = File.separator;
		List<Conditions> res = new ArrayList<Conditions>();
	     String tempURI = RequestContext.getRequest().getRequestURI();
	    // The servlet path leaves out the context path, so the key saved below and matched by
	    // getTableNameByurl is the same whatever context the app is deployed under.
	    tempURI = RequestContext.getRequest().getServletPath();
		String realpath = RequestContext.getRequest().getSession().getServletContext().getRealPath("/");
		// substring(1) drops the leading slash of the context path. With a root deployment the
		// context path is empty and this call throws.
		String projectName = RequestContext.getRequest().getContextPath().substring(1);
		String path = realpath.substring(0, realpath.indexOf(projectName)+projectName.length())+ separator	+ "src"+ separator+ "main"	+ separator + "webapp"	+ separator + "WEB-INF"	+ separator + "views"	+ separator + "forms";
		// Precondition: the path must contain /woodCommonForm and match a stored design. Otherwise
		// formDesign is null and the next line throws.
		UeFormDesign formDesign = getTableNameByurl(tempURI);
		String tableName=((ModelMaster)getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();
		// The full model column list is used only to look up each form field's SQL type in the
		// loop below.
		List<ModelFiled> columns=getModelFiledFacade().getAllColumns(tableName,formDesign.getModelId());
		List<FormMainFields> formColumns=getFormMainFieldsFacade().selectFormMainFieldsByFormId((String)formDesign.getId());
		// Kendo grids get two leading columns: a selectable checkbox column bound to id, and a
		// row-number column filled by the page's template.
		if("KendoUI".equals(formDesign.getFormstyle())) {			
			res.add(new Conditions("id", "VARCHAR", null,null, null, false,false, false, true,"selectable: true,sortable:false, width: '50px'"));
			res.add(new Conditions("xuhao", "VARCHAR", "序号",null, null, false,false, false, true,"template: '<span class=\"row-number\"></span>',attributes: {style: 'text-align:center;' },width: '40px',sortable: false"));
		}
		for(FormMainFields formFileds:formColumns) {
			// When no model column matches the form field, the field is typed as text.
			String columnType="VARCHAR2";
			for(ModelFiled hm:columns) {
				// Only the form field name is upper-cased, so a match needs the model column name
				// stored in upper case. For example, form field createTime matches model column
				// CREATETIME.
				if(hm.getFiledEnName().equals(formFileds.getFiledEnName().toUpperCase())) {
					columnType=hm.getFiledType();
					break;
				}
			}
			// Maps the model type to a condition type: any type containing TIMESTAMP becomes
			// TIMESTAMP, exactly DATE becomes DATE, and everything else, NUMBER included, is
			// queried as VARCHAR.
			String type="VARCHAR";
			if (columnType.indexOf("TIMESTAMP")>-1) {
				type="TIMESTAMP";
			}else if(columnType.equals("DATE")){
				type="DATE";
			}
			// Only exact DATE columns get a style-specific date formatter. TIMESTAMP columns fall
			// through to the generic column options in the else branch.
			if (columnType.equals("DATE")) {
				if("KendoUI".equals(formDesign.getFormstyle())) {	
					// Condition and query visibility default to shown when conditionShow is null.
					// List visibility defaults to hidden when listShow is null. The last argument
					// is raw Kendo column configuration that formats the value as yyyy-MM-dd.
					res.add(new Conditions(formFileds.getFiledEnName().toLowerCase(),formFileds.getFiledEnName().toLowerCase(), type, formFileds.getFiledZnName(),null,null, false,(formFileds.getConditionShow()==null||formFileds.getConditionShow().equals("true")), (formFileds.getConditionShow() == null || formFileds.getConditionShow().equals("true")),(formFileds.getListShow()!=null && !formFileds.getListShow().equals("false")),"width: \"11%\", template: function(data){  return kendo.format(\"{0: yyyy-MM-dd}\", new Date(data."+formFileds.getFiledEnName().toLowerCase()+"));}"));
				}else if("EasyUI".equals(formDesign.getFormstyle())) {	
					res.add(new Conditions(formFileds.getFiledEnName().toLowerCase(), formFileds.getFiledEnName().toLowerCase(),type, formFileds.getFiledZnName(),null,null, false,(formFileds.getConditionShow()==null||formFileds.getConditionShow().equals("true")), (formFileds.getConditionShow()==null||formFileds.getConditionShow().equals("true")),(formFileds.getListShow()!=null && !formFileds.getListShow().equals("false")),"align:'left',width:100,sortable:true,formatter:dateFormatter"));
				}else {
					res.add(new Conditions(formFileds.getFiledEnName().toLowerCase(), formFileds.getFiledEnName().toLowerCase(),type, formFileds.getFiledZnName(),null,null, false,(formFileds.getConditionShow()==null||formFileds.getConditionShow().equals("true")), (formFileds.getConditionShow()==null||formFileds.getConditionShow().equals("true")),(formFileds.getListShow()!=null && !formFileds.getListShow().equals("false")),"width:150,templet:  '#loginTime'"));
				}
				
			}else {
				// Non-date columns get sortable, fixed-width options whatever the grid library.
				res.add(new Conditions(formFileds.getFiledEnName().toLowerCase(),formFileds.getFiledEnName().toLowerCase(), type, formFileds.getFiledZnName(),null,null, false,(formFileds.getConditionShow()==null||formFileds.getConditionShow().equals("true")), (formFileds.getConditionShow()==null||formFileds.getConditionShow().equals("true")),(formFileds.getListShow()!=null && !formFileds.getListShow().equals("false")),"width:150, sort: true"));
			}
		}
		// Only Kendo grids get the trailing action column. Here the style is trimmed before
		// comparing, unlike the checks above.
		if (formDesign != null&& formDesign.getFormstyle() != null && "KendoUI".equals(formDesign.getFormstyle().trim())) {
			res.add(new Conditions("caozuo", "VARCHAR", "操作",null,null, false, false, false, true,
					""));
		}
		// For EasyUI, anything from the first semicolon is cut, so /woodCommonForm/list;a=b
		// becomes /woodCommonForm/list. This keeps the session key and saved conditions aligned
		// with the plain path.
		if("EasyUI".equals(formDesign.getFormstyle())&&tempURI.indexOf(";")>0) {
			tempURI=tempURI.substring(0,tempURI.indexOf(";"));
		}
		// getPageList and easyuiQuery later read this attribute to find the same form, so it must
		// be set before the grid requests its data.
		RequestContext.getRequest().getSession().setAttribute(TEMP_URI, tempURI);
		// The facade combines the default column conditions with those this user saved under the
		// same path. The last argument labels them dynamic_<table>.
		List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,
				SessionUtil.getCurrSessUser().getUserID(), tempURI, "dynamic_"+tableName+":自动生成代码通用程序");
		// EasyUI pages get the bare condition list. Other styles get a PageConditions carrying the
		// base SELECT, the user and the path, plus the table name for their own query calls.
		if("EasyUI".equals(formDesign.getFormstyle())) {
			pageModelView.addObject("conditions", conditions);
		}else {
			PageConditions<DataObject> pageConditions = new PageConditions<>();
			pageConditions.setTempURI(tempURI);;
			pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
			pageConditions.setTable(getQueryTable(tableName));
			pageConditions.setConditions(conditions);
			pageModelView.addObject("pageConditions", pageConditions);
			pageModelView.addObject("tableName",tableName);
		} 
	}
	/**
	 * Builds the unfiltered base query for a table, for example " select * from T_ORDER where 1=1
	 * ". The always-true clause gives later filters a WHERE to append to.
	 */
	private String getQueryTable(String tableName) {
		String Base_Column_List = "*";
		String table = " select " + Base_Column_List + " from " + tableName + " where 1=1 ";
		return table;
	}
	
	@RequestMapping("/workFlowApproval")
	public ModelAndView inputAPP(@RequestParam String fkId){
		ModelAndView mav = new ModelAndView("codefunc/workFlowApproval");
		mav.addObject("fkId", fkId);
		return mav;
	}
	
	@RequestMapping("/getWorkFlowApprovalByFkid")
	@ResponseBody
	public String getWorkFlowApprovalByFkid(@RequestParam String fkId){
		WorkFlowApproval workFlowApproval = getWorkFlowApprovalFacade().getWorkFlowApprovalByFkid(fkId);
		if(workFlowApproval == null){
			workFlowApproval = new WorkFlowApproval();
			workFlowApproval.setApprovalTime(DateUtil.getCurrDate());
			workFlowApproval.setFkId(fkId);
			workFlowApproval.setApprovalResult("yes");
			workFlowApproval.setApprovalUserId(SessionUtil.getCurrSessUser().getUserID());
			workFlowApproval.setApprovalUserName(SessionUtil.getCurrSessUser().getUserName());
		}
		return com.alibaba.fastjson.JSON.toJSONString(workFlowApproval);
	}
	
	@RequestMapping(value = "/saveWorkFlowApproval", method = RequestMethod.POST)
	@ResponseBody
	public String saveWorkFlowApproval(@RequestBody WorkFlowApproval workFlowApproval){
		if (workFlowApproval.getId() != null && !"".equals(((String)workFlowApproval.getId()).trim())) {
			workFlowApproval.setApprovalTime(DateUtil.getCurrDate());
			getWorkFlowApprovalFacade().updateByPrimaryKeySelective(workFlowApproval);
		} else {
			workFlowApproval.setId((String)workFlowApproval.gotPK());
			workFlowApproval.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
			workFlowApproval.setCreator(SessionUtil.getCurrSessUser().getUserName());
			workFlowApproval.setCreatedate(new Date());
			getWorkFlowApprovalFacade().insertSelective(workFlowApproval);
		}
		return com.alibaba.fastjson.JSON.toJSONString(workFlowApproval);	
	}
	
	@Override
	protected Class<UeFormDesign> getEntityBeanClass() {
		return UeFormDesign.class;
	};
	
	@Override
	protected Class<DataObject> getDataBeanClass() {
		return DataObject.class;
	};
	
	@Override
	protected JsonMsg<UeFormDesign,DataObject> getPageList(WoodJsonMsg<UeFormDesign,DataObject> msg,PageConditions<UeFormDesign> pageBEConditions,PageConditions<DataObject> pageDOConditions) {
		pageDOConditions.getTable();
		String tableName="";
		UeFormDesign formDesign = getTableNameByurlT((String) RequestContext.getRequest().getSession().getAttribute(TEMP_URI));
		tableName=((ModelMaster)getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();
		pageDOConditions.setTable(getQueryTable(tableName));
		pageDOConditions.setConditions(null);
		pageDOConditions=getCommonFacade().queryListByPageConditions(pageDOConditions,tableName);
		msg.setCount(pageDOConditions.getTotal());
		msg.setCode(0);
		msg.setDatas(pageDOConditions.getResults());
		return msg;
	}
	@Override
	protected JsonMsg<UeFormDesign, DataObject> getObj(JsonMsg<UeFormDesign, DataObject> msg,UeFormDesign obj,DataObject objDo) {
		return null;
	}
	@Override
	protected JsonMsg<UeFormDesign, DataObject> saveObj(JsonMsg<UeFormDesign, DataObject> msg,UeFormDesign obj,DataObject objDo) {
		return null;
	}
	@Override
	protected JsonMsg<UeFormDesign, DataObject> delObj(JsonMsg<UeFormDesign, DataObject> msg,List<UeFormDesign> objs,List<DataObject> objDos) {
		return null;
	}
	
	/**
	 * 根据条件取数据
	 * @param tableName
	 * @param limit
	 * @param page
	 * @return json
	 */
	@RequestMapping("/getDataByConditions")
	@ResponseBody
	public String getDataByConditions(@RequestParam String tableName,@RequestParam String limit,@RequestParam String page) {
		if (!isSqlName(tableName)) {
			throw new IllegalArgumentException("tableName");
		}
		int start=(Integer.parseInt(page)-1)*Integer.parseInt(limit)+1;
		PageConditions<HashMap<String,Object>> pm=getCommonFacade().queryListByPageConditions(start,Integer.parseInt(limit),tableName);
		HashMap<String,Object> returnMap= new HashMap<String,Object>();
		returnMap.put("code", 0);
		returnMap.put("msg", "成功");
		returnMap.put("count", pm.getTotal());
		returnMap.put("data", pm.getResults());
		return com.alibaba.fastjson.JSON.toJSONString(returnMap);	
	}
	
	@RequestMapping("/deleteData")
	@ResponseBody
	public String deleteData(@RequestParam("ids") String ids,@RequestParam("tableName") String tableName) {
		if (ids!=null&&!"".equals(ids.trim())&&tableName!=null&&!"".equals(tableName.trim())) {
			//删除附件
			deleteByNameAndID(tableName,ids); 
		}
		return "success";
	}
	
	@RequestMapping("/deleteDatas/{tableName}/{subTableName}/{assoFileds}")
	@ResponseBody
	public String deleteDatas(@PathVariable(required = true) String tableName,@PathVariable(required = false) String subTableName,@PathVariable(required = false) String assoFileds,@RequestParam("ids") String ids) {
		if (ids!=null&&!"".equals(ids.trim())&&tableName!=null&&!"".equals(tableName.trim())) {
			//删除附件
			deleteByNameAndID(tableName,ids); 
			if(subTableName!= null&&!"".equals(subTableName.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())&&isSqlName(subTableName)&&isSqlName(assoFileds)) {
				HashMap<String, String> conditions=new HashMap<String,String>();
				conditions.put("tableName", subTableName);
				String[] idArr=ids.split(",");
				for (String id : idArr) {
					if (!"".equals(id.trim())) {
						String where=" where "+assoFileds+" = '"+escapeSql(id)+"'";
						conditions.put("sql", where);
						getCommonFacade().deleteByConditions(conditions); 
					}
				}
			}
		}
		return "success";
	}
	
	/**
	 * Deletes each listed row with its attachments. The key column is the first metadata entry
	 * flagged PRIMARY = 1, and its DATA_TYPE decides how the id is written. For example, VARCHAR2
	 * id abc gives " where ID = 'abc'", while NUMBER id 7 gives " where ID = 7". Blank entries in
	 * the list, as in "a,,b", are skipped.
	 */
	public void deleteByNameAndID(String tableName,String ids) {
		String[] idArr=ids.split(",");
		List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
		String priKey = "";
		String priKeyType = "VARCHAR2";
		for (HashMap<String, String> hm : columns) {
			if(Integer.parseInt(hm.get("PRIMARY").toString())==1) {
				priKey=hm.get("COLUMN_NAME");
				priKeyType=hm.get("DATA_TYPE");
				break;
			}
		}
		HashMap<String, String> conditions=new HashMap<String,String>();
		conditions.put("tableName", tableName);
		for (String id : idArr) {
			if (!"".equals(id.trim())) {
				
				// Read for every id. When qms.use.fastdfs is missing or not "true", parseBoolean
				// yields false and files are removed from the server's local disk.
				Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
				/** 根据配置文件的值判定是否启用FastDFS分布式储存系统**/
				String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
				boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
			
				// Attachments belong to a row through their foreign key, which is the raw id
				// before it is turned into a SQL literal below.
				List<AttachmentEntity> aes=getFormFileFacade().selectByFKID(id);
				for (AttachmentEntity ae : aes) {
					/** 解密地址 **/
					int result = 0;
					// Stored paths are encrypted and must be decrypted before the storage call can
					// locate the file.
					String fp = CryptoUtil.decryptString(ae.getFilepath());
					if (isUseFastDFS) {
						result = AttachmentUtil.delFileByPath(fp);
						// A result of 0 counts as removed. deleteByFKID then drops every
						// attachment record of the row at once, so the first successful removal
						// clears all of them.
						if (result == 0) {
							getFormFileFacade().deleteByFKID(id);
						}
					} else {
						boolean r = false;
						r = AttachmentUtil.delFileByServerLocalPath(fp);
						if (r) {
							getFormFileFacade().deleteByFKID(id);
						}
					}
				}
				// The id is converted only after the attachment lookup, because the lookup needs
				// the raw value.
				id=changeValue(priKeyType,String.valueOf(id));
				String where=" where "+priKey+" = "+id;
				conditions.put("sql", where);
				getCommonFacade().deleteByConditions(conditions); 
			}
		}
	}
	
	@RequestMapping("/deleteDatas")
	@ResponseBody
	public String deleteDatas(@RequestParam("ids") String ids,@RequestParam("tableName") String tableName,@RequestParam("assoSubFileds") String assoSubFileds,@RequestParam("assoFileds") String assoFileds,@RequestParam("subTableName") String subTableName) {
		if (ids!=null&&!"".equals(ids.trim())&&tableName!=null&&!"".equals(tableName.trim())) {
			String[] idArr=ids.split(",");
			List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
			String priKey = "";
			String priKeyType = "VARCHAR2";
			String subType = "VARCHAR2";
			for (HashMap<String, String> hm : columns) {
				if(Integer.parseInt(hm.get("PRIMARY").toString())==1) {
					priKey=hm.get("COLUMN_NAME");
					priKeyType=hm.get("DATA_TYPE");
					break;
				}
			}
			// The parent's association column type decides how looked-up values are quoted in
			// child deletes. It is taken from the parent table's metadata and shared by every
			// child table.
			for (HashMap<String, String> hm : columns) {
				if(hm.get("COLUMN_NAME").toString().equals(assoFileds)) {
					subType=hm.get("DATA_TYPE");
					break;
				}
			}
			HashMap<String, String> conditions=new HashMap<String,String>();
			HashMap<String, String> subConditions=new HashMap<String,String>();
			HashMap<String, String> selectConditions=new HashMap<String,String>();
			conditions.put("tableName", tableName);
			for (String id : idArr) {
				if (!"".equals(id.trim())) {
					
					Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
					/** 根据配置文件的值判定是否启用FastDFS分布式储存系统**/
					String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
					boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
				
					List<AttachmentEntity> aes=getFormFileFacade().selectByFKID(id);
					for (AttachmentEntity ae : aes) {
						/** 解密地址 **/
						int result = 0;
						String fp = CryptoUtil.decryptString(ae.getFilepath());
						if (isUseFastDFS) {
							result = AttachmentUtil.delFileByPath(fp);
							if (result == 0) {
								getFormFileFacade().deleteByFKID(id);
							}
						} else {
							boolean r = false;
							r = AttachmentUtil.delFileByServerLocalPath(fp);
							if (r) {
								getFormFileFacade().deleteByFKID(id);
							}
						}
					}
					id=changeValue(priKeyType,String.valueOf(id));
					String where=" where "+priKey+" = "+id;
					conditions.put("sql", where);
					
					// Commas are stripped before the isSqlName check, because the lists themselves
					// are comma-separated and isSqlName rejects commas.
					if(subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())&&isSqlName(subTableName.replace(",", ""))&&isSqlName(assoSubFileds.replace(",", ""))) {
						String[] subTableNames=subTableName.split(",");
						String[] assoSubFiledss=assoSubFileds.split(",");
						String[] assoFiledss=assoFileds.split(",");
						// When the three lists differ in length, no child rows are touched, but
						// the parent row is still deleted below.
						if (subTableNames.length==assoFiledss.length&&subTableNames.length==assoSubFiledss.length) {
							for (int i = 0; i < subTableNames.length; i++) {
								selectConditions.put("tableName", tableName);
								subConditions.put("tableName", subTableNames[i]);
								String subWhere="";
								// The comparison is exact and case-sensitive, so an association
								// column given as id rather than ID is looked up through the
								// parent row.
								if (!priKey.equals(assoFiledss[i])) {
									String select=priKey+" = "+id;
									selectConditions.put("where", select);
									// id here is already a SQL literal, so the parent is read back
									// with the same key condition used for its delete.
									HashMap<String, String> dataByPrimaryKey=getCommonFacade().getDataByPrimaryKey(selectConditions);
									Set<Map.Entry<String, String>> entryseSet = dataByPrimaryKey.entrySet();
							        for(Map.Entry<String, String> entry : entryseSet) {
							        	if (entry.getKey().equals(assoFiledss[i])) {
							        		subWhere=" where "+assoSubFiledss[i]+" = "+changeValue(subType,String.valueOf(entry.getValue()));
							        		break;
										}
							        }
							        // When the parent row has no column named exactly like the
							        // association field, no child delete is issued for that table.
							        if (!"".equals(subWhere)) {
							        	subConditions.put("sql", subWhere);
										getCommonFacade().deleteByConditions(subConditions);
									}
								}else {
									subWhere=" where "+assoSubFiledss[i]+" = "+id;
									subConditions.put("sql", subWhere);
									getCommonFacade().deleteByConditions(subConditions);
								}
							}
						}
					}
					
					// The parent row goes last, after its attachments and every linked child
					// table.
					getCommonFacade().deleteByConditions(conditions); 
				}
			}
			return "success";
		}
		return "success";
	}
	
	/**
	 * 取表信息
	 * @param tableName
	 * @return json
	 */
	@RequestMapping("/getTableInfo")
	@ResponseBody
	public String getTableInfo(@RequestParam String tableName) {
		List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
		return com.alibaba.fastjson.JSON.toJSONString(columns);
	}
	
	/**
	 * 根据表名和参数插入数据
	 * @param tableName
	 * @param values
	 * @return
	 */
	@RequestMapping("/insertData/{tableName}")
	@ResponseBody
	public String insertData(@PathVariable(required = true) String tableName, @RequestParam HashMap<String,String> values,HttpServletRequest request) {
		String result = "success";
		HashMap<String, Object> flowValues = new HashMap<String, Object>();
		flowValues.put("flowId", values.get("flowId"));
		String priKey = "";
		if (values != null && values.size() != 0 && tableName != null && !"".equals(tableName.trim())) {
			if ("success".equals(result)) {
				priKey=insertDataByNameAndValues(tableName,values);
			}
			List<AttachmentEntity> files;
            try {
                // Attachments are stored on disk or FastDFS by the utility first, and only their
                // records are written here. An IOException is printed and the inserted row is
                // kept.
                files = AttachmentUtil.getAttachments(request);
                /**
                 * 将文件保存信息物理存储结束后，将数据保存到数据库中
                 */
                if (null != files && files.size() > 0) {
                    for (AttachmentEntity f : files) {
                        f.setFkId(priKey);
                        getFormFileFacade().insertFile(f);
                    }
                }
            } catch (IOException e) {
            	e.printStackTrace();
            }
		}
		// Runs outside the guard above, so a posted flowId starts a process whenever one is
		// configured. With empty values, the business key is the empty string.
		startWorkflowByFlowid(tableName,priKey,null,flowValues);
		return result;
	}

	/**
	 * 开始流程
	 * @param tableName
	 * @param dataId
	 * @param taskId
	 * @param values
	 */
	private void startWorkflowByFlowid(String tableName,String dataId,String taskId,HashMap<String, Object> values) {
		String flowId = values.get("flowId") == null ? null : values.get("flowId").toString();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		Map<String, Object> variablesMap = new HashMap<String, Object>();
		HashMap<String, Object> updatetData= new HashMap<String, Object>();
		List<HashMap<String, String>>valueList=new ArrayList<HashMap<String, String>>();
		updatetData.put("tableName", tableName);
		if (flowId != null && !"".equals(flowId) && !"0".equals(flowId)) {
			if (taskId != null && !"".equals(taskId)) {
				try {
					getTaskFacade().complete(taskId, paramMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				variablesMap.put("user", SessionUtil.getCurrSessUser().getUserID());
				variablesMap.put("result", "Y");
				Task task = getTaskFacade().startWorkflowByKey(flowId, dataId,
						SessionUtil.getCurrSessUser().getUserID(), variablesMap);
				// Re-registered on every start: the flow's default node URL is pointed at the
				// approval input page.
				getProMngFacade().setDefNodeUrl(flowId,
						"[{busiApp:'dynamic-web',url:'/woodCommonFunc/approvalInput'}]");
				try {
					getTaskFacade().addProcessInstancePreview(values, task);
					// The write-back assumes the table's key column is named ID and holds text.
					// Every written value is quoted as VARCHAR2.
					updatetData.put("where", " where ID = "+changeValue("VARCHAR2",dataId));
					HashMap<String, String> valueMap1= new HashMap<String, String>();
					valueMap1.put("name", "activityid");
					valueMap1.put("value", changeValue("VARCHAR2",task.getTaskDefinitionKey()));
					valueList.add(valueMap1);
					HashMap<String, String> valueMap2= new HashMap<String, String>();
					valueMap2.put("name", "activityname");
					valueMap2.put("value", changeValue("VARCHAR2",task.getName()));
					valueList.add(valueMap2);
					HashMap<String, String> valueMap3= new HashMap<String, String>();
					valueMap3.put("name", "processinstid");
					valueMap3.put("value", changeValue("VARCHAR2",task.getProcessInstanceId()));
					valueList.add(valueMap3);
					HashMap<String, String> valueMap4= new HashMap<String, String>();
					valueMap4.put("name", "taskid");
					valueMap4.put("value", changeValue("VARCHAR2",task.getId()));
					valueList.add(valueMap4);
					updatetData.put("value", valueList);
					getCommonFacade().updateData(updatetData);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 根据表名和参数插入一条数据，返回主键
	 * @param tableName
	 * @param values
	 * @return 主键
	 */
	public String insertDataByNameAndValues(String tableName,Map<String,String> values) {
		HashMap<String, Object> updateData = new HashMap<String, Object>();
		Map<String, Object> valueObjectMap=new HashMap<String, Object>();
		Map<String, String> valuesMap=new HashMap<String, String>();
		SessionUtil.getCurrSessUser();
		valueObjectMap.putAll(values);
		String priValue="";
		List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
		String priKey = "ID";
		String priKeyType = "VARCHAR2";
		boolean havePri=false;
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if(entry.getKey().toUpperCase().equals(priKey)) {
				havePri=true;
				break;
			}
        }
		if (!havePri) {
			// Mutates the caller's map by adding an empty ID. The loop below then sees the key and
			// generates it.
			values.put(priKey, "");
		}
		HashMap<String, Object> insertData = new HashMap<String, Object>();
		insertData.put("tableName", tableName);
		updateData.put("tableName", tableName);
		List<HashMap<String,String>> valueList=new ArrayList<>();
		List<HashMap<String,String>> valueMap=new ArrayList<>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			// Grid bookkeeping keys and the flow id are never columns, so they are skipped before
			// the metadata match.
			if (!entry.getKey().equals("LAY_TABLE_INDEX")&&!entry.getKey().equals("LAY_CHECKED")&&!entry.getKey().equals("flowId")) {
				// String.valueOf turns a null value into the text "null". Such a value is
				// therefore not blank and is written as the literal 'null' in a text column.
				String colValue=String.valueOf(entry.getValue());
	        	String colName=entry.getKey().toUpperCase();
	        	if("tableName".equals(colName)) {
	        		continue;
	        	}
	        	boolean autoPk=false;
				if(priKey.equals(colName)) {
					if(colValue==null||"".equals(colValue.trim())) {
						autoPk=true;
						if(priKeyType.equals("VARCHAR2")) {
							priValue=UUID.randomUUID().toString();
							colValue="'"+priValue+"'";
						}else if(priKeyType.equals("DATE")){
							colValue="sysdate"; 
						}else if(priKeyType.indexOf("TIMESTAMP")>-1){
							colValue="systimestamp"; 
						}else {
							HashMap<String, String> info =new HashMap<String, String>();
							info.put("tableName", tableName);
							info.put("id", priKey);
							colValue=getCommonFacade().getIntMaxValue(info)+1+"";
						}
					}else {
						// A caller-supplied key is returned as sent. It is still converted by its
						// column type in the matching loop below.
						priValue=colValue;
					}
				}
				if(colValue!=null&&!"".equals(colValue.trim())) {
					for (HashMap<String, String> hm : columns) {
						if (hm.get("COLUMN_NAME").equals(colName)) {
							// Generated key values are already SQL expressions, such as a quoted
							// UUID or sysdate, and must not be converted again.
							if(!autoPk) {
								colValue=changeValue(hm.get("DATA_TYPE"),String.valueOf(colValue));
							}
							HashMap<String, String> valueMap1= new HashMap<String, String>();
							valueMap1.put("name", colName);
							valueMap1.put("value", colValue);
							valueList.add(valueMap1);
							break;
						}
					}
				}
	        }
	    }
		// With no matching columns, nothing is inserted, yet the generated UUID is still returned.
		if(valueList.size()!=0) {
			insertData.put("value", valueList);
			getCommonFacade().insertData(insertData);
		}
		updateData.put("where", "WHERE ID='"+priValue+"'");
		return priValue;
	}
	
	/**
	 * 根据表名和参数更新数据
	 * @param tableName
	 * @param values
	 * @return result信息
	 */
	@RequestMapping("/updateData/{tableName}")
	@ResponseBody
	public String updateData(@PathVariable(required = true) String tableName, @RequestParam HashMap<String,String> values,HttpServletRequest request) {
		String result = "success";
		if (values != null && values.size() != 0 && tableName != null && !"".equals(tableName.trim())) {
			List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
			l1: for (Map.Entry<String, String> entry : values.entrySet()) {
				if (!entry.getKey().equals("LAY_TABLE_INDEX")&&!entry.getKey().equals("LAY_CHECKED")) {
					String colValue=String.valueOf(entry.getValue());
		        	String colName=entry.getKey().toUpperCase();
		        	for (HashMap<String, String> hm : columns) {
						if (hm.get("COLUMN_NAME").equals(colName)) {
							String checkResult=checkValue(hm.get("DATA_TYPE"),colValue);
							if (!"success".equals(checkResult)) {
								result = hm.get("COMMENTS")+checkResult;
								break l1;
							}
						}
					}
		        }
		    }
			if ("success".equals(result)) {
				updateDateByNameAndValues(tableName, values);
			}
			List<AttachmentEntity> files;
            try {
                files = AttachmentUtil.getAttachments(request);
                /**
                 * 将文件保存信息物理存储结束后，将数据保存到数据库中
                 */
                if (null != files && files.size() > 0) {
                    for (AttachmentEntity f : files) {
                        // Attachments are bound to the lower-case id parameter only. A request
                        // that sends ID in upper case stores them with a null foreign key.
                        f.setFkId(values.get("id"));
                        getFormFileFacade().insertFile(f);
                    }
                }
            } catch (IOException e) {
            	e.printStackTrace();
            }
		}
		return result;
	}
	
	/**
	 * 根据表名插入主表及子表数据
	 * @param tableName
	 * @param subTableName
	 * @param assoSubFileds
	 * @param assoFileds
	 * @param tableInfo
	 * @param request
	 * @return
	 */
	@RequestMapping("/insertData/{tableName}/{subTableName}/{assoFileds}/{assoSubFileds}")
	@ResponseBody
	public String insertData(@PathVariable(required = true) String tableName,@PathVariable(required = false) String subTableName,@PathVariable(required = false) String assoSubFileds,@PathVariable(required = false) String assoFileds,String tableInfo,HttpServletRequest request) {
		String result = "success";
		JSONObject json=JSONObject.parseObject(tableInfo);
		HashMap<String, Object> flowValues = new HashMap<String, Object>();
		if (tableName!= null&&!"".equals(tableName.trim())) {
			JSONObject table=json.getJSONObject("tableInfo");
			Map<String,String> values=(Map<String,String>)JSONObject.toJavaObject(table,Map.class);
			flowValues.put("flowId", values.get("flowId"));
			// The workflow variables collect the flow id, the current user under users, and below
			// every main field value.
			flowValues.put("users", SessionUtil.getCurrSessUser().getUserID());
			List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
			l1: for (Map.Entry<String, String> entry : values.entrySet()) {
				if (!entry.getKey().equals("LAY_TABLE_INDEX")&&!entry.getKey().equals("LAY_CHECKED")&&!entry.getKey().equals("flowId")) {
					flowValues.put(entry.getKey(), entry.getValue());
					String colValue=String.valueOf(entry.getValue());
		        	String colName=entry.getKey().toUpperCase();
		        	for (HashMap<String, String> hm : columns) {
						if (hm.get("COLUMN_NAME").equals(colName)) {
							String checkResult=checkValue(hm.get("DATA_TYPE"),colValue);
							if (!"success".equals(checkResult)) {
								result = hm.get("COMMENTS")+checkResult;
								break l1;
							}
						}
					}
		        }
		    }
			if ("success".equals(result)&&subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())) {
				JSONArray arr=json.getJSONArray("subtableInfo");
				if(arr != null&&subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())) {
		    		String[] subTableNames=subTableName.split(",");
					String[] assoSubFiledss=assoSubFileds.split(",");
					String[] assoFiledss=assoFileds.split(",");
					// Each child table needs exactly one row array, so the four lengths must
					// agree. Otherwise the reply is the child-incomplete message (子表新增失败：子表信息不完整！,
					// "child insert failed: child info incomplete"), and nothing is inserted.
					if (subTableNames.length==assoFiledss.length&&subTableNames.length==assoSubFiledss.length&&arr.size()==subTableNames.length) {
				    	for (int i = 0; i < arr.size(); i++) {
					    	JSONArray jsonArr=arr.getJSONArray(i);
					    	Iterator it=jsonArr.iterator();
					    	l2: while(it.hasNext()){
					            JSONObject jsonObject= (JSONObject) it.next();
					            Map<String,String> sub=(Map<String,String>)JSONObject.toJavaObject(jsonObject,Map.class);
					            List<HashMap<String,String>> subcolumns=getCommonFacade().getColumnsByTableName(subTableNames[i]);
					            for (Map.Entry<String, String> entry : sub.entrySet()) {
					    			if (!entry.getKey().equals("LAY_TABLE_INDEX")&&!entry.getKey().equals("LAY_CHECKED")) {
					    				String colValue=String.valueOf(entry.getValue());
					    	        	String colName=entry.getKey().toUpperCase();
					    	        	for (HashMap<String, String> hm : subcolumns) {
					    					if (hm.get("COLUMN_NAME").equals(colName)) {
					    						String checkResult=checkValue(hm.get("DATA_TYPE"),colValue);
					    						if (!"success".equals(checkResult)) {
					    							result = hm.get("COMMENTS")+checkResult;
					    							// A failed child check moves to the next child row
					    							// rather than stopping. Later rows are still
					    							// checked, and result keeps the message from the
					    							// last failing column.
					    							continue l2;
					    						}
					    					}
					    				}
					    	        }
					    	    }
					    	}
				    	}
					}else{
						result="子表新增失败：子表信息不完整！";
					}
				}
			}
			// Validation failures of the main or child rows return here, before any insert.
			if (!"success".equals(result)) {
				return result;
			}
			String priValue="";
			if (values != null && values.size() != 0) {
				priValue=insertDataByNameAndValues(tableName,values);
				List<AttachmentEntity> files;
	            try {
	                files = AttachmentUtil.getAttachments(request);
	                /**
	                 * 将文件保存信息物理存储结束后，将数据保存到数据库中
	                 */
	                if (null != files && files.size() > 0) {
	                    for (AttachmentEntity f : files) {
	                        f.setFkId(priValue);
	                        getFormFileFacade().insertFile(f);
	                    }
	                }
	            } catch (IOException e) {
	            	e.printStackTrace();
	            }
			}
			// Child rows are inserted only after the main row has yielded a key.
			if(subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())&&!"".equals(priValue)) {
				JSONArray arr=json.getJSONArray("subtableInfo");
				if(arr != null&&subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())) {
		    		String[] subTableNames=subTableName.split(",");
					String[] assoSubFiledss=assoSubFileds.split(",");
					String[] assoFiledss=assoFileds.split(",");
					if (subTableNames.length==assoFiledss.length&&subTableNames.length==assoSubFiledss.length&&arr.size()==subTableNames.length) {
				    	for (int i = 0; i < arr.size(); i++) {
					    	JSONArray jsonArr=arr.getJSONArray(i);
					    	Iterator it=jsonArr.iterator();
					    	while(it.hasNext()){
					            JSONObject jsonObject= (JSONObject) it.next();
					            Map<String,String> sub=(Map<String,String>)JSONObject.toJavaObject(jsonObject,Map.class);
					            // The child's link column is replaced whatever case the client
					            // used, so a posted value cannot override the link to the new
					            // parent.
					            sub=deleteMapKey(sub, assoSubFiledss[i]);
					            // When the parent column is ID, the child gets the new key.
					            // Otherwise it gets the parent's posted value under the lower-case
					            // key. A missing value becomes "", which the insert then drops as
					            // blank.
					            if (assoFiledss[i].equals("ID")) {
					            	sub.put(assoSubFiledss[i], priValue);
								}else {
									sub.put(assoSubFiledss[i], values.containsKey(assoFiledss[i].toLowerCase())?values.get(assoFiledss[i].toLowerCase()):"");
								}
					            insertDataByNameAndValues(subTableNames[i],sub);
					    	}
				    	}
					}else{
						result="子表新增失败：子表信息不完整！";
					}
				}
			}
			// The process starts once per main row, after all child inserts, with the main key as
			// business key.
			startWorkflowByFlowid(tableName,priValue,null,flowValues);
		}else{
			result="新增失败：表名不能为空！";
		}
		return result;
	}
	
	/**
	 * Removes, in place, every key whose upper-cased form equals specifyKey, and returns the same
	 * map. specifyKey must itself be upper case, since only the map keys are upper-cased. For
	 * example, PID removes pid, Pid and PID.
	 */
	private Map<String, String> deleteMapKey(Map<String,String> map,String specifyKey){
		 Iterator it=map.keySet().iterator();
	        while(it.hasNext()){
	            String key=(String) it.next();
	            if (specifyKey.equals(key.toUpperCase())) {
					it.remove();
					map.remove(key);
				}
	        }
	        return map;
	}
	
	/**
	 * 根据表名更新主表及子表数据
	 * @param tableName
	 * @param subTableName
	 * @param assoSubFileds
	 * @param assoFileds
	 * @param tableInfo
	 * @param request
	 * @return
	 */
	@RequestMapping("/updateData/{tableName}/{subTableName}/{assoFileds}/{assoSubFileds}")
	@ResponseBody
	public String  updateData(@PathVariable(required = true) String tableName,@PathVariable(required = false) String subTableName,@PathVariable(required = false) String assoSubFileds,@PathVariable(required = false) String assoFileds,String tableInfo,HttpServletRequest request) {
		String returnValue = "";
		String result = "success";
		if (tableName!= null&&!"".equals(tableName.trim())) {
			JSONObject json=JSONObject.parseObject(tableInfo);
			JSONObject table=json.getJSONObject("tableInfo");
			// The key comes from id or, failing that, ID. It serves as the dataId lookup, the
			// attachment foreign key and the child link when the parent column is ID.
			String priValue = table.getString("id")!=null?table.getString("id"):table.getString("ID");
			Map<String,Object> conditionMap = new HashMap<String,Object>();
	        conditionMap.put("tableName", tableName);
	        conditionMap.put("dataId", priValue);
	        DataObject dataObject = getCommonFacade().selectByTbNameAndKey(conditionMap);
			Map<String,String> values=(Map<String,String>)JSONObject.toJavaObject(table,Map.class);
			List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
			l1: for (Map.Entry<String, String> entry : values.entrySet()) {
				if (!entry.getKey().equals("LAY_TABLE_INDEX")&&!entry.getKey().equals("LAY_CHECKED")) {
					String colValue=String.valueOf(entry.getValue());
		        	String colName=entry.getKey().toUpperCase();
		        	for (HashMap<String, String> hm : columns) {
						if (hm.get("COLUMN_NAME").equals(colName)) {
							String checkResult=checkValue(hm.get("DATA_TYPE"),colValue);
							if (!"success".equals(checkResult)) {
								result = hm.get("COMMENTS")+checkResult;
								break l1;
							}
						}
					}
		        }
		    }
			if ("success".equals(result)&&subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())) {
				JSONArray arr=json.getJSONArray("subtableInfo");
				if(arr != null&&subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())) {
		    		String[] subTableNames=subTableName.split(",");
					String[] assoSubFiledss=assoSubFileds.split(",");
					String[] assoFiledss=assoFileds.split(",");
					if (subTableNames.length==assoFiledss.length&&subTableNames.length==assoSubFiledss.length&&arr.size()==subTableNames.length) {
				    	for (int i = 0; i < arr.size(); i++) {
					    	JSONArray jsonArr=arr.getJSONArray(i);
					    	Iterator it=jsonArr.iterator();
					    	l2: while(it.hasNext()){
					            JSONObject jsonObject= (JSONObject) it.next();
					            Map<String,String> sub=(Map<String,String>)JSONObject.toJavaObject(jsonObject,Map.class);
					            List<HashMap<String,String>> subcolumns=getCommonFacade().getColumnsByTableName(subTableNames[i]);
					            for (Map.Entry<String, String> entry : sub.entrySet()) {
					    			if (!entry.getKey().equals("LAY_TABLE_INDEX")&&!entry.getKey().equals("LAY_CHECKED")) {
					    				String colValue=String.valueOf(entry.getValue());
					    	        	String colName=entry.getKey().toUpperCase();
					    	        	for (HashMap<String, String> hm : subcolumns) {
					    					if (hm.get("COLUMN_NAME").equals(colName)) {
					    						String checkResult=checkValue(hm.get("DATA_TYPE"),colValue);
					    						if (!"success".equals(checkResult)) {
					    							result = hm.get("COMMENTS")+checkResult;
					    							continue l2;
					    						}
					    					}
					    				}
					    	        }
					    	    }
					    	}
				    	}
					}else{
						result="子表新增失败：子表信息不完整！";
					}
				}
			}
			if (!"success".equals(result)) {
				return result;
			}
			if (values != null && values.size() != 0) {
				returnValue = updateDateByNameAndValues(tableName,values);
				List<AttachmentEntity> files;
	            try {
	                files = AttachmentUtil.getAttachments(request);
	                /**
	                 * 将文件保存信息物理存储结束后，将数据保存到数据库中
	                 */
	                if (null != files && files.size() > 0) {
	                    for (AttachmentEntity f : files) {
	                        f.setFkId(priValue);
	                        getFormFileFacade().insertFile(f);
	                    }
	                }
	            } catch (IOException e) {
	            	e.printStackTrace();
	            }
			}
			JSONArray arr=json.getJSONArray("subtableInfo");
			// Children are synchronised only when the array, all three lists and the key are
			// present and the main update returned success.
			if(arr != null&&subTableName!= null&&!"".equals(subTableName.trim())&&assoSubFileds!= null&&!"".equals(assoSubFileds.trim())&&assoFileds!= null&&!"".equals(assoFileds.trim())&&!"".equals(priValue)&&"success".equals(returnValue)) {
	    		String[] subTableNames=subTableName.split(",");
				String[] assoSubFiledss=assoSubFileds.split(",");
				String[] assoFiledss=assoFileds.split(",");
				if (subTableNames.length==assoFiledss.length&&subTableNames.length==assoSubFiledss.length&&arr.size()==subTableNames.length) {
			    	for (int i = 0; i < arr.size(); i++) {
				    	JSONArray jsonArr=arr.getJSONArray(i);
				    	StringBuffer deleteSb=new StringBuffer();
				    	Iterator it=jsonArr.iterator();
				    	while(it.hasNext()){
				            JSONObject jsonObject= (JSONObject) it.next();
				            Map<String,String> sub=(Map<String,String>)JSONObject.toJavaObject(jsonObject,Map.class);
				            sub=deleteMapKey(sub, assoSubFiledss[i]);
				            if (assoFiledss[i].equals("ID")) {
								sub.put(assoSubFiledss[i], priValue);
							}else {
								
								sub.put(assoSubFiledss[i], values.get(assoFiledss[i].toLowerCase()));
							}
				            String id="";
				            // A child row with no id key in either case, or with an empty
				            // upper-case ID, is inserted. Any other row is updated in place.
				            if (!sub.containsKey("ID")&&!sub.containsKey("id")||"".equals(sub.get("ID"))) {
				            	id=insertDataByNameAndValues(subTableNames[i],sub);
							}else {
								id=sub.get("id")!=null?sub.get("id"):sub.get("ID");
								updateDateByNameAndValues(subTableNames[i],sub);
							}
				            if (deleteSb.length()!=0) {
				            	deleteSb.append(",");
							}
				            // Collects every kept child key as a quoted literal, for example
				            // 'a','b'. Rows of this parent missing from that list are deleted
				            // next.
				            deleteSb.append("'").append(escapeSql(id)).append("'");
				    	}
				    	if(deleteSb.length()!=0) {
				    		HashMap<String, String> conditions=new HashMap<String,String>();
							conditions.put("tableName", subTableNames[i]);
				    		// For example, " where ID not in ( 'a','b') and PID = 'p1'". This
				    		// removes child rows that the client dropped from the list.
				    		String where=" where ID not in ( "+deleteSb.toString()+") and "+assoSubFiledss[i]+" = '"+escapeSql(String.valueOf(assoFiledss[i].equals("ID")?priValue:dataObject.get(assoFiledss[i].toLowerCase())))+"'";
							conditions.put("sql", where);
							getCommonFacade().deleteByConditions(conditions); 
				    	}else if(jsonArr.size()==0){
				    		HashMap<String, String> conditions=new HashMap<String,String>();
							conditions.put("tableName", subTableNames[i]);
				    		String where=" where "+assoSubFiledss[i]+" = '"+escapeSql(String.valueOf(assoFiledss[i].equals("ID")?priValue:dataObject.get(assoFiledss[i].toLowerCase())))+"'";
							conditions.put("sql", where);
							getCommonFacade().deleteByConditions(conditions); 
						}
			    	}
				}
			}else{
				result="子表新增失败：子表信息不完整！";
			}
		}
		return result;
	}
	
	/**
	 * 根据表名和参数更新数据
	 * @param tableName
	 * @param values
	 * @return 返回信息
	 */
	public String updateDateByNameAndValues(String tableName,Map<String,String> values) {
		List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
		String priKey = "ID";
		String priKeyType = "VARCHAR2";
		boolean havePri=false;
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if(entry.getKey().toUpperCase().equals(priKey)) {
				havePri=true;
				break;
			}
		}					
		if (!havePri) {
			return "缺少主键！";
		}
		HashMap<String, Object> updatetData= new HashMap<String, Object>();
		updatetData.put("tableName", tableName);
		List<HashMap<String,String>> valueList=new ArrayList<>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (!entry.getKey().equals("LAY_TABLE_INDEX")&&!entry.getKey().equals("LAY_CHECKED")) {
				String colValue=String.valueOf(entry.getValue());
	        	String colName=entry.getKey().toUpperCase();
	        	if("tableName".equals(colName)) {
	        		continue;
	        	}
	        	if(priKey.equals(colName)) {
	        		if(colValue==null||"".equals(colValue.trim())) {
	        			return "主键不可以为空！";
					}
	        		updatetData.put("where", " where "+colName+" = "+changeValue(priKeyType,String.valueOf(colValue)));
					continue;
				}
				for (HashMap<String, String> hm : columns) {
					if (hm.get("COLUMN_NAME").equals(colName)) {
						if(colValue==null||"".equals(colValue.trim())) {
							colValue = "null";
						}else {
							colValue=changeValue(hm.get("DATA_TYPE"),String.valueOf(colValue));
						}
						
						HashMap<String, String> valueMap= new HashMap<String, String>();
						valueMap.put("name", colName);
						valueMap.put("value", colValue);
						valueList.add(valueMap);
						break;
					}
				}
	        }
	    }
		// Without a key condition or any matching column, no update is sent, but the method still
		// returns success.
		if(valueList.size()!=0&&updatetData.containsKey("where")) {
			updatetData.put("value", valueList);
			getCommonFacade().updateData(updatetData);
		}
		return "success";
	}
	
	/**
	 * 根据表名和主键获取数据
	 * @param primaryKeyValue
	 * @param tableName
	 * @return json
	 */
	@RequestMapping("/getDataByPrimaryKey")
	@ResponseBody
	public String getDataByPrimaryKey(@RequestParam String primaryKeyValue,@RequestParam String tableName) {
		List<HashMap<String,String>> columns=getCommonFacade().getColumnsByTableName(tableName);
		String where="";
		for (HashMap<String, String> hm : columns) {
			if(Integer.parseInt(hm.get("PRIMARY").toString())==1) {
				where=hm.get("COLUMN_NAME")+" = "+changeValue(hm.get("DATA_TYPE"),String.valueOf(primaryKeyValue));
				break;
			}
		}
		HashMap<String, String> info =new HashMap<String, String>();
		info.put("tableName", tableName);
		info.put("where", where);
		HashMap<String, String> result=getCommonFacade().getDataByPrimaryKey(info);
		return com.alibaba.fastjson.JSON.toJSONString(result);
	}
	
	/**
	 * 校验新增的值
	 * @param dataType
	 * @param value
	 * @return 验证结果
	 */
	public String checkValue(String dataType,String value) {
		if (dataType.equals("DATE")) {
			if ("".equals(value.trim())||"undefined".equals(value.trim())) {
				
			}else if (isDateString(value, "yyyy-MM-dd HH:mm:ss")
					||isDateString(value, "yyyy-MM-dd")) {
				
			}else{
				return "不是合法日期";
			}
		}else if (dataType.indexOf("TIMESTAMP")>-1) {
			if ("".equals(value.trim())||"undefined".equals(value.trim())) {
				
			}else if (isDateString(value, "yyyy-MM-dd HH:mm:ss.SSS")) {
				
			}else{
				return "不是合法TIMESTAMP日期";
			}
		}else if(dataType.equals("NUMBER")) {
			if ("".equals(value.trim())||"undefined".equals(value.trim())) {
				
			}else {
				// A lone minus sign matches this pattern. In the dotted pattern the dot is
				// unescaped and matches any one character, so 1.5 passes while 1.2.3 fails.
				String check="-?[0-9]*";
				if (value.indexOf(".")>-1) {
					check="-?[0-9]*.?[0-9]*";
				}
				Pattern pattern=Pattern.compile(check);
				Matcher matcher=pattern.matcher(value);
				boolean result = matcher.matches();
				if (!result) {
					return "不是数字";
				}
			}
		}
		return "success";
	}
	
	/**
	 * 根据类型影响值
	 * @param dataType
	 * @param value
	 * @return 值
	 */
	public String changeValue(String dataType,String value) {
		if(dataType.equals("VARCHAR2")) {
			value="'"+escapeSql(value)+"'";
		}else if (dataType.equals("DATE")){
			if ("".equals(value.trim())||"undefined".equals(value.trim())) {
				value = "null";
			}else if (isDateString(value, "yyyy-MM-dd HH:mm:ss")) {
				value="to_date('"+escapeSql(value)+"','yyyy-mm-dd hh24:mi:ss')";
			}else{
				value="to_date('"+escapeSql(value)+"','yyyy-mm-dd')";
			}
		}else if (dataType.indexOf("TIMESTAMP")>-1) {
			if ("".equals(value.trim())||"undefined".equals(value.trim())) {
				value = "null";
			}else{
				value="to_timestamp('"+escapeSql(value)+"','yyyy-mm-dd hh24:mi:ss.ff')";
			}
		}else if(dataType.equals("NUMBER")) {
			if ("".equals(value.trim())||"undefined".equals(value.trim())) {
				value = "null";
			}else if (!value.trim().matches("-?[0-9]*\\.?[0-9]*")) {
				value="'"+escapeSql(value)+"'";
			}
		} 
		return value;
	}

	/**
	 * True only for one or more letters, digits, _, $, # or dots. Null or empty is false, as is
	 * any comma, space or quote. T_A.B passes, while a,b and a b fail.
	 */
	private boolean isSqlName(String name) {
		return name!=null&&name.matches("[A-Za-z0-9_$#.]+");
	}

	/**
	 * Looks up the form design from the path starting at the first /woodCommonForm. For example,
	 * /app/woodCommonForm/list/x is looked up as /woodCommonForm/list/x. It returns null when the
	 * marker is absent, and throws on a null path.
	 */
	public UeFormDesign getTableNameByurl(String tempURI) {
		UeFormDesign formDesign=null;
		int i=tempURI.indexOf("/woodCommonForm");
		if (i!=-1) {
			String uri=tempURI.substring(i);
			formDesign= getUeFormDesignFacade().getTableNameByurl(uri);
		}
		return formDesign;
	}
	
	/**
	 * Same lookup as getTableNameByurl. Here it is fed the path saved in the session rather than
	 * the live request.
	 */
	public UeFormDesign getTableNameByurlT(String tempURI) {
		UeFormDesign formDesign=null;
		int i=tempURI.indexOf("/woodCommonForm");
		if (i!=-1) {
			String uri=tempURI.substring(i);
			formDesign= getUeFormDesignFacade().getTableNameByurl(uri);
		}
		return formDesign;
	}
	@RequestMapping("/addPage")
	public ModelAndView addPage(@RequestParam(value = "data", required = false) String dataId,
			@RequestParam("type") String type, @RequestParam("tableName") String tableName,
		 @RequestParam("moduleCode") String moduleCode, @RequestParam(value = "subTableName",required = false) String subTableName,
		 @RequestParam(value = "assoSubFileds",required = false) String assoSubFileds,
		 @RequestParam(value = "assoFileds",required = false) String assoFileds,HttpServletRequest request){
		String className=null;
		if(tableName!=null&&!"".equals(tableName.trim())) {
			String[] split = tableName.split("_");
			className = split[split.length-1].toLowerCase();
		}
		String viewName = "forms/" + moduleCode + "/input_" + className;
		ModelAndView mav = new ModelAndView(viewName);
		Map<String,Object> conditionMap = new HashMap<String,Object>();
		String instid = request.getParameter("instId");
		if ("add".equals(type)) {
			// 把dataObject 当作标志
			mav.addObject("dataObject", "dataObject");
			mav.addObject("dataList", "{}");
		}
		 ArrayList<String> cerateData = new ArrayList<String>();
		 if ("update".equals(type)) {
			 // Without a data id, the row is found through the process instance id sent as instId.
			 if(!StringUtils.isNotBlank(dataId)) {
				 HashMap<String, String> map = new HashMap<String, String>();
				 map.put("tableName", tableName);
				 map.put("PROCESSINSTID", instid);
				dataId = getCommonFacade().getBusiID(map);
			 }
	     	conditionMap.put("tableName", tableName);
	     	// The last character of the id is dropped before lookup, for example 42x becomes 42.
	     	// Ids from getBusiID go through the same cut.
	     	conditionMap.put("dataId", dataId.substring(0, dataId.length()-1));
	     	DataObject dataObject = (DataObject) getCommonFacade().selectByTbNameAndKey(conditionMap);
	     	
			if(dataObject != null && (subTableName!= null&&!"".equals(subTableName.trim())) && (assoSubFileds!= null&&!"".equals(assoSubFileds.trim()))&& (assoFileds!= null&&!"".equals(assoFileds.trim()))&&isSqlName(assoSubFileds.replace(",", ""))) {
	     		String[] subTableNames=subTableName.split(",");
	     		String[] assoSubFiledss=assoSubFileds.split(",");
	     		String[] assoFiledss=assoFileds.split(",");
	     		if (subTableNames.length==assoFiledss.length&&subTableNames.length==assoSubFiledss.length) {
	     			for(int i=0;i<subTableNames.length;i++) {
	     				Map<String,Object> subMap=new HashMap<>();
	     				subMap.put("tableName", subTableNames[i]);
	     				// Child rows are matched on the parent's value for the association column,
	     				// read by its lower-case key and quoted as text.
	     				String sql=assoSubFiledss[i]+ " = '" + escapeSql(String.valueOf(dataObject.get(assoFiledss[i].toLowerCase()))) + "'";
	     				subMap.put("where", sql);
	     				List<DataObject> dataList=getCommonFacade().getDataByTbNameAndSql(subMap);
						cerateData.add(JSON.toJSONStringWithDateFormat(dataList,"yyyy-MM-dd"));
	     			}
				}
			}
			mav.addObject("dataObject", JSON.toJSONString(dataObject));
		}
		// When the module has no flow, the page still gets the literal flowId. Any non-empty value
		// the page posts back is treated as a process key.
		String flowId = getCommonFacade().getFlowIdByModelCode(moduleCode);
		if (StringUtils.isNotBlank(flowId)) {
			mav.addObject("flowId", flowId);
		}else {
			mav.addObject("flowId", "flowId");
		}
		mav.addObject("cerateData", cerateData);
		mav.addObject("type", type);
		mav.addObject("tableName", tableName);
		 if(subTableName!= null&&!"".equals(subTableName.trim())) {
			 mav.addObject("subTableName", subTableName);
				
		 }
		 if(assoSubFileds!= null&&!"".equals(assoSubFileds.trim())) {
			 mav.addObject("assoSubFileds", assoSubFileds);
			}
		 if(assoFileds!= null&&!"".equals(assoFileds.trim())) {
			 mav.addObject("assoFileds", assoFileds);
			}
		return mav;}
	@RequestMapping("/approvalInput")
	public ModelAndView approvalInput(){
		// Plain approval entry view with no model data.
		ModelAndView mav=new ModelAndView("approval/input");
		return mav;
	}
	@RequestMapping("/file/del/{fileId}/{filePath}")
	@ResponseBody
	public String delFile(@PathVariable(required = true, name = "fileId") String fileId,
			@PathVariable(required = true, name = "filePath") String filePath) {
		Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
		/** 根据配置文件的值判定是否启用FastDFS分布式储存系统**/
		String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
		boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);

		/** 解密地址 **/
		String fp = CryptoUtil.decryptString(CryptoUtil.decryptString(filePath));
		int result = 0;
		if (isUseFastDFS) {
			result = AttachmentUtil.delFileByPath(fp);
			if (result == 0) {
				getFormFileFacade().deleteByPrimaryKey(fileId);
			}
		} else {
			boolean r = false;
			r = AttachmentUtil.delFileByServerLocalPath(fp);
			if (r) {
				getFormFileFacade().deleteByPrimaryKey(fileId);
			}
		}
		return "success";
	}
	@RequestMapping(value = "/query/{tableName}", method = RequestMethod.POST)
	@ResponseBody
	public PageConditions query(@ModelAttribute PageConditions pageConditions,
			@PathVariable String tableName) {
		if (!isSqlName(tableName)) {
			throw new IllegalArgumentException("tableName");
		}
		String Base_Column_List = "*";
		pageConditions.setTable(
				" select " + Base_Column_List + " from " + tableName + " where 1=1 ");
		pageConditions.setSort(null);
		pageConditions.setKendosort("");
		Conditions conditions = new Conditions();
		pageConditions = getCommonFacade().queryListByPageConditions(pageConditions, tableName);
		return pageConditions;
	}
	@RequestMapping("/input")
	public ModelAndView input(@RequestParam String tableName, @RequestParam String moduleCode) {
		String[] split = tableName.split("_");
		String suffixTableName = split[split.length-1].toLowerCase();
		ModelAndView mav = new ModelAndView("forms/" + moduleCode + "/input_" + suffixTableName);

		TaskWoodConsoleController tas=new TaskWoodConsoleController();
		try {
			tas.usualAudit(RequestContext.getRequest(), mav);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mav;
	}
	
	@RequestMapping("/detail")
	public ModelAndView detail(@RequestParam String tableName, @RequestParam String moduleCode,
			@RequestParam String id) {
		Map<String,Object> conditionMap = new HashMap<String,Object>();
		String[] split = tableName.split("_");
		String suffixTableName = split[split.length-1].toLowerCase();
		ModelAndView mav = new ModelAndView("forms/" + moduleCode + "/input_" + suffixTableName);
		conditionMap.put("tableName", tableName);
     	conditionMap.put("dataId", id);
     	DataObject dataObject = (DataObject) getCommonFacade().selectByTbNameAndKey(conditionMap);
		mav.addObject("dataObject", dataObject);
		return mav;
	}
	/**
	 * 对应easyuiGrid初始化查询加 select sql 
	 * @param pageConditions
	 * @param tableName
	 * @return
	 */
	@RequestMapping("/easyuiQuery/{tableName}")
	@ResponseBody
	public PageConditions easyuiQuery(@ModelAttribute PageConditions pageConditions,@PathVariable String tableName) {
		if (!isSqlName(tableName)) {
			throw new IllegalArgumentException("tableName");
		}
		List<String> tempLeaderList = new ArrayList<String>();
		pageConditions.setTable(getConditionMeOutFacade().getTempSql(
				SessionUtil.getCurrSessUser().getUserID(), (String) RequestContext.getRequest().getSession().getAttribute(TEMP_URI), tableName, "CREATORID",null,SessionUtil.getCurrSessUser().getPorgCode(),tempLeaderList
					));
		pageConditions = getCommonFacade().queryListByPageConditions(pageConditions, tableName);
		return pageConditions;
	}
	/**
	 * easyui根据不同功能跳转页面
	 * @param moduleCode 配置功能菜单的ModuleCode
	 * @param tableName 表名
	 * @return
	 */
	@RequestMapping("/easyuiDetail/{moduleCode}/{tableName}")
	public ModelAndView easyuiDetail(@PathVariable String moduleCode,@PathVariable String tableName) {
		Map<String, Object> conditionMap = new HashMap<String, Object>();
		String objID= RequestContext.getRequest().getParameter("objID");
		String className = tableName.split("_")[tableName.split("_").length-1].toLowerCase();
	
		ModelAndView mav = new ModelAndView("forms/" + moduleCode + "/detail_" + className);
		String flag= RequestContext.getRequest().getParameter("flag");
		 if(null != flag && !"".equals(flag)) {
			 mav.addObject("flag", "flag");
		 }
		if(objID != null && !"".equals(objID)){
			objID=objID.split("[?]")[0];
			conditionMap.put("tableName", tableName);
			conditionMap.put("dataId",objID);
			DataObject dataObject = (DataObject) getCommonFacade().selectByTbNameAndKey(conditionMap);
			mav.addObject("obj", dataObject);
		}
		mav.addObject("creatorid", SessionUtil.getCurrSessUser().getUserID());
		return mav;
	}
	
	/**
	 * 校验值是否是正确日期格式
	 * @param datevalue
	 * @param dateFormat
	 * @return
	 */
	public static boolean isDateString(String datevalue, String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        format.setLenient(false);
        try {
            format.parse(datevalue);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
	
}
