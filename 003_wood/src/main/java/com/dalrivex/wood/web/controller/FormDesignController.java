/*
 * Serves the form-designer pages and turns saved form definitions into JSP pages on disk. The save
 * endpoints store a FormDesign with its field rows and then call generateFiles. generateFiles
 * reloads the form, picks FreeMarker templates by form style and by whether a sub-table link is
 * set, and calls generateCode once per template; getPath decides the target folder. It also
 * registers a menu record for the form. deleteFiles derives the same file names to remove them,
 * and delObj cascades a delete over the field tables and files. The remaining endpoints list and
 * delete attachments and return table, field and project data as JSON.
 */
package com.dalrivex.wood.web.controller;

import com.alibaba.fastjson.JSON;
import com.dalrivex.wood.backstage.security.facade.FuncModelFacade;
import com.dalrivex.wood.backstage.security.model.FuncModel;
import com.dalrivex.wood.common.facade.QueryConditionFacade;
import com.dalrivex.wood.common.model.AttachmentEntity;
import com.dalrivex.wood.common.model.Conditions;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.WoodException;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelMasterFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;
import com.dalrivex.wood.dynamic.formdesign.facade.FormDesignFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.FormFileFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.FormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.FormMainFieldsFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.SubFormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.model.FormDesign;
import com.dalrivex.wood.dynamic.formdesign.model.FormFileds;
import com.dalrivex.wood.dynamic.formdesign.model.FormMainFields;
import com.dalrivex.wood.dynamic.formdesign.model.GenerateFile;
import com.dalrivex.wood.dynamic.formdesign.model.SubFormFileds;
import com.dalrivex.wood.dynamic.project.facade.ProjectFacade;
import com.dalrivex.wood.dynamic.project.model.Project;
import com.dalrivex.wood.framework.workflow.controller.TaskWoodConsoleController;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.AttachmentUtil;
import com.dalrivex.wood.web.tools.RequestContext;
import com.dalrivex.wood.web.tools.SessionUtil;
import com.dalrivex.wood.web.tools.WoodWebCommonResourceLoader;
import com.dalrivex.wood.workflow.core.model.ActReDefNode;
import com.dalrivex.wood.workflow.facade.outer.ProMngFacade;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.xml.sax.SAXException;

/**
 * Mapped under /formDesign. Extends the generic base controller and overrides its hooks
 * getPagePath, putPageData, getPageList, getObj, saveObj and delObj; every other method here is
 * its own endpoint or helper.
 */
@Controller
@RequestMapping("/formDesign")
public class FormDesignController  extends WoodBasicController<FormDesign, DataObject> {
	/**
	 * Platform file separator, "/" on Unix and "\" on Windows, used to build every generated path;
	 * generateHtmlFiles declares its own local copy with the same value.
	 */
	private static String separator = File.separator;
	
	/**
	 * Each facade getter fetches the bean from the static application context on every call, so
	 * the controller keeps no facade references of its own.
	 */
	private ProMngFacade getProMngFacade() { 
		return ApplicationContextHolder.getApplicationContext().getBean(ProMngFacade.class);
	}
	
	private QueryConditionFacade getQueryConditionFacade() { 
		return ApplicationContextHolder.getApplicationContext().getBean(QueryConditionFacade.class);
	}
	private FormDesignFacade getFormDesignFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(FormDesignFacade.class);
	}
	private FormFiledsFacade getFormFiledsFacade() {
		return ApplicationContextHolder.getApplicationContext().getBean(FormFiledsFacade.class);
	}
	private SubFormFiledsFacade getSubFormFiledsFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(SubFormFiledsFacade.class);
	}
	private FuncModelFacade getFuncModelFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(FuncModelFacade.class);
	}
	private ProjectFacade getProjectFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(ProjectFacade.class);
	}
	
	private ModelMasterFacade getModelMasterFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(ModelMasterFacade.class);
	}
	
	private ModelFiledFacade getModelFiledFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(ModelFiledFacade.class);
	}
	private FormFileFacade getFormFileFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(FormFileFacade.class);
	}
	private FormMainFieldsFacade getFormMainFieldsFacade(){
		return ApplicationContextHolder.getApplicationContext().getBean(FormMainFieldsFacade.class);
	}
	@Override
	protected String getPagePath() {
		// View names are resolved relative to this prefix, so the base controller's "main" page
		// becomes "formdesign/main", the value tested in putPageData.
		return "formdesign/";
	}

	@Override
	protected void putPageData(ModelAndView pageModelView, String pagePath) { 
		// Only the list page gets grid data. Four default columns (form name, URL, creator, create
		// date) are merged with the user's saved query conditions, keyed by user id and request
		// URI, and the result is wrapped with the SQL from getQueryTable.
		if("formdesign/main".equals(pagePath)) { 
			List<Conditions> res = new ArrayList<Conditions>();
			// The last Conditions argument is the grid column option string: width, sortable flag
			// and, for the name column, the id of a cell template.
			res.add(new Conditions("frmnm", "VARCHAR", "表单名称",null,null,false,true,true,true,"width:160, sort: true,templet: '#formdesign'"));
			res.add(new Conditions("menuUrl", "VARCHAR", "表单URL",null,null,false,true,true,true,"width:160, sort: true"));
			res.add(new Conditions("creator", "VARCHAR", "创建人",null,null,false,true,true,true,"width:150, sort: true"));
			res.add(new Conditions("createdate", "DATE", "创建日期",null,null,false,true,true,true,"width:150,templet: '#loginTime'"));
			String tempURI = RequestContext.getRequest().getRequestURI();
			List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res, SessionUtil.getCurrSessUser().getUserID(), 
					tempURI, "formdesign:表单管理");
			PageConditions<FormDesign> pageConditions = new PageConditions<FormDesign>();
			pageConditions.setTempURI(tempURI);
			pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
			pageConditions.setTable(getQueryTable());
			pageConditions.setConditions(conditions);
			pageModelView.addObject("pageConditions", pageConditions);
		}
	}
	
	@RequestMapping("/mainForm")
	public ModelAndView mainForm(){ 
		// Repeats the grid setup from putPageData for the separate mainForm view, and then also
		// works out a modelId from the deployment context path.
		ModelAndView mav = new ModelAndView("formdesign/mainForm");
		List<Conditions> res = new ArrayList<Conditions>();
		res.add(new Conditions("frmnm", "VARCHAR", "表单名称",null,null,false,true,true,true,"width:160, sort: true,templet: '#formdesign'"));
		res.add(new Conditions("menuUrl", "VARCHAR", "表单URL",null,null,false,true,true,true,"width:160, sort: true"));
		res.add(new Conditions("creator", "VARCHAR", "创建人",null,null,false,true,true,true,"width:150, sort: true"));
		res.add(new Conditions("createdate", "DATE", "创建日期",null,null,false,true,true,true,"width:150,templet: '#loginTime'"));
		String tempURI = RequestContext.getRequest().getRequestURI();
		List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res, SessionUtil.getCurrSessUser().getUserID(), 
				tempURI, "formdesign:表单管理");
		PageConditions<FormDesign> pageConditions = new PageConditions<FormDesign>();
		pageConditions.setTempURI(tempURI);
		pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
		pageConditions.setTable(getQueryTable());
		pageConditions.setConditions(conditions);
		mav.addObject("pageConditions", pageConditions);
		String contextPath = RequestContext.getRequest().getContextPath();
		// Skipped for the root context "" and for "/dynamic-web". For "/crm", the key "crm" is
		// looked up; modelId becomes the project id when one is found with a non-empty id, and
		// otherwise the raw key "crm".
		if(!"/dynamic-web".equals(contextPath) && !contextPath.isEmpty()) { 
			Project project = this.getProjectFacade().selectProByProkey(contextPath.substring(1));
			 if(project!=null){ 
				 String id = (String) project.getId();
				 if(id!=null && !"".equals(id)){ 
					 mav.addObject("modelId", id);
				 }else{ 
					 mav.addObject("modelId", contextPath.substring(1)); 
				 }
			 }else{ 
				 mav.addObject("modelId", contextPath.substring(1)); 
			 }
		}
		return mav;
	}
	/**
	 * Builds the base list query. "where 1=1" lets the optional filter be appended as an AND
	 * clause. Single quotes in proId are doubled before embedding, e.g. O'Neil becomes
	 * MODEL_ID='O''Neil'. A blank proId leaves the query unfiltered.
	 */
	private String getQueryTable(){ 
		String proId = RequestContext.getRequest().getParameter("proId");
		String Base_Column_List = "*";
		String table = " select "+Base_Column_List+" from WOOD_DYN_T_FORMDESIGN  where 1=1 ";
		 if (StringUtils.isNotBlank(proId)) {
			 table += " and MODEL_ID='"+proId.replace("'", "''")+"'";
		 }
		 return table;
	}
	@Override
	protected Class<FormDesign> getEntityBeanClass() { 
		return FormDesign.class;
	}

	@Override
	protected Class<DataObject> getDataBeanClass() {
		return DataObject.class;
	}
	
	/**
	 * 文件上传测试页面
	 * @return
	 */
	@RequestMapping("/filetest")
	public ModelAndView filetest(){
		// Shows attachments stored under the fixed foreign key "111" with belongto "belongto2";
		// save below tags uploads with the same fkId.
		ModelAndView mav = new ModelAndView("formdesign/filetest");
		AttachmentEntity ff = new AttachmentEntity();
		
		ff.setFkId("111");
		ff.setBelongto("belongto2");
		
		List<AttachmentEntity> list = getFormFileFacade().selectByFKIDAndBelong(ff);
		mav.addObject("obj",list);
		return  mav;
	}
	
	/**
	 * 输入界面
	 * @return
	 */
	@RequestMapping("/input")
	public ModelAndView input(@RequestParam(name="proId") String proId, @RequestParam(name="formDesignId") String formDesignId){
		// Collects everything the input page needs: the module's tables as JSON, the module id,
		// the existing form (or an empty FormDesign) as JSON, its main-field rows, and the
		// workflow definitions.
		ModelAndView mav = new ModelAndView("formdesign/input");
		//获取关联表
		String tables = selectTable(proId);
		mav.addObject("tables",tables);
		//模块id
		mav.addObject("moduleId", proId);
		//编辑自定义表单时数据回显
		FormDesign formDesign = new FormDesign();
		// formDesignId is a required parameter, but an empty or whitespace value is accepted and
		// means a new form, so an empty FormDesign is serialized.
		if(formDesignId != null && !"".equals(formDesignId.trim())){
			formDesign = (FormDesign)this.getFormDesignFacade().selectByPrimaryKey(formDesignId);
		}
		mav.addObject("formDesign", JSON.toJSONString(formDesign));
		//数据初始化
		List<FormMainFields> fields = new ArrayList<FormMainFields>();
		// Main-field rows are loaded only when the form has an id; a null result is replaced
		// below, so the page always receives a JSON array.
		if(formDesign.getId() != null && !"".equals(((String)formDesign.getId()).trim())){
			fields = this.getFormMainFieldsFacade().selectFormMainFieldsByFormId((String)formDesign.getId());
		}
		if(fields==null){
			fields=new ArrayList<FormMainFields>();
		};
		mav.addObject("formMainFields", JSON.toJSONString(fields));
		//业务类型
		String workflowIds1 = getProMngFacade().defListsToJson(null, null);
		// The key renaming is a plain text replace over the whole JSON string, e.g.
		// {"def_key":"leave","def_name":"Leave"} becomes {"id":"leave","name":"Leave"}.
		String workflowIds = workflowIds1.replaceAll("def_name", "name").replaceAll("def_key", "id");
		mav.addObject("workflowIds", workflowIds);
		return mav;
	}
	
	/**
	 * 返回模块下关联的表
	 * @param modelId
	 * @return
	 */
	@RequestMapping("/selectTable")
	@ResponseBody
	public String selectTable(@RequestParam("modelId") String modelId){
		// Also called directly by input to embed the same JSON in the page. modelId is the module
		// whose model tables are listed.
		List<ModelMaster> selectTable = this.getModelMasterFacade().getAllTableName(modelId);
		return JSON.toJSONString(selectTable);
	}
	
	@Override
	protected JsonMsg<FormDesign, DataObject> getPageList(WoodJsonMsg<FormDesign, DataObject> msg, PageConditions<FormDesign> pageBEConditions, PageConditions<DataObject> pageDOConditions) { 
		// Ignores any sort the client sent: it always uses the getQueryTable SQL ordered by
		// createdate descending, then copies total and rows into msg with code 0.
		pageBEConditions.setTable(getQueryTable());
		pageBEConditions.setSort("createdate");
		pageBEConditions.setOrder("desc");
		pageBEConditions = this.getFormDesignFacade().queryListByPageConditions(pageBEConditions);
		msg.setCount(pageBEConditions.getTotal());
		msg.setCode(0);
		msg.setEntitys(pageBEConditions.getResults()); 
		msg.setPageObj(pageBEConditions);
		return msg; 
	}
	
	/**
	 * 关联表，查看表单
	 * @param tableName
	 * @param assoSubFileds
	 * @param assoFileds
	 * @return
	 */
	@RequestMapping("/formview")
	public ModelAndView inputModelMaster(@RequestParam String tableName,@RequestParam String subTableName, @RequestParam String assoSubFileds, @RequestParam String assoFileds, @RequestParam String formStyle){
		ModelAndView mav = null;
		// The view is chosen by an exact, case-sensitive match on one of four style names; each
		// view receives the same four table and link parameters.
		if(formStyle != null && "LayUI".equals(formStyle)){
			mav = new ModelAndView("formdesign/formview");
		}else if(formStyle != null && "KendoUI".equals(formStyle)){
			mav = new ModelAndView("formdesign/formviewKendo");
		}else if(formStyle != null && "EasyUI".equals(formStyle)){
			mav = new ModelAndView("formdesign/formviewEasyui");
		}else if(formStyle != null && "KendoUIForUE".equals(formStyle)){ 
			mav = new ModelAndView("formdesign/formviewKendoForUE");
		}
		mav.addObject("tableName", tableName);
		mav.addObject("subTableName", subTableName);
		mav.addObject("assoSubFileds", assoSubFileds);
		mav.addObject("assoFileds", assoFileds);
		return mav;
	}

	@Override
	protected JsonMsg<FormDesign, DataObject> getObj(JsonMsg<FormDesign, DataObject> msg, FormDesign obj, DataObject objDo) { 
		return null;//不做处理
	}

	@Override
	protected JsonMsg<FormDesign, DataObject> saveObj(JsonMsg<FormDesign, DataObject> msg, FormDesign obj, DataObject objDo) { 
		return null;//不做处理
	}
	 
	@Override
	protected JsonMsg<FormDesign, DataObject> delObj(
			JsonMsg<FormDesign, DataObject> msg, List<FormDesign> objs,
			List<DataObject> objDos) { 
		List<FormFileds> formFiledsList = new ArrayList<FormFileds>();
		//根据表单id删除FormFileds表中的数据和SubFormFileds表中的数据
		if(objs!=null && objs.size()>0) { 
			for(FormDesign fd : objs) { 
					// Field rows are gathered before deleteDatasByPrimaryKey removes the forms,
					// because they are looked up by the form id as parent.
					List<FormFileds> datas = this.getFormFiledsFacade().selectDatasByParentId((String)fd.getId());
					formFiledsList.addAll(datas);//删除表单字段表中的数据
					this.getSubFormFiledsFacade().deleteDatasByFormdesignId((String)fd.getId());//删除子表字段表中的数据
					this.getFormMainFieldsFacade().deleteFormMainFieldsByFormId((String)fd.getId());//删除表单主表字段表中的数据
					this.deleteFiles(fd);//删除本地代码文件
			}
			this.getFormDesignFacade().deleteDatasByPrimaryKey(objs);
			if(formFiledsList.size()>0) { 
				this.getFormFiledsFacade().deleteDatasByPrimaryKey(formFiledsList);
			}
		}
		return msg;
	}
	
	/**
	 * 查询所有与表关联的字段
	 * @param tbName
	 * @return
	 */
	@RequestMapping("/selectTableFiled")
	@ResponseBody
	public String selectTableFiled(@RequestParam(name="tbName") String tbName){
		// tbName is passed as a model master id. getModelFields runs the same lookup and also maps
		// a null result to an empty array.
		List<ModelFiled> tableFileds = this.getModelFiledFacade().selectByMasterId(tbName);
		return JSON.toJSONString(tableFileds);
	}
	
	/**
	 * 页面上点击保存后向数据库插入数据
	 * @param formDesign
	 * @return
	 */
	@RequestMapping(value="/insertFormDesign", method=RequestMethod.POST)
	@ResponseBody
	public String insertFormDesign(@RequestBody FormDesign formDesign,HttpServletRequest request){
		//获取当前登录用户
		CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
		// A non-blank id means edit: update the form and clear its main-field rows, because every
		// submitted row is inserted again below.
		if(formDesign.getId()!=null && !"".equals(((String)formDesign.getId()).trim())){
			this.getFormDesignFacade().updateByPrimaryKey(formDesign);
			//删除主表字段后再次插入
			this.getFormMainFieldsFacade().deleteFormMainFieldsByFormId((String)formDesign.getId());
		}else{
			//根据表单所在模块key，查询表单是否为纯业务、业务与表单混合
			Project project = (Project) this.getProjectFacade().selectByPrimaryKey(formDesign.getModelId());
			// A model id with no matching project marks the form with formFlag "1"; otherwise the
			// flag keeps whatever the request body carried.
			if(project == null){//纯表单
				formDesign.setFormFlag("1");
			}
			//主键id
			formDesign.setId(formDesign.gotPK());
			formDesign.setCreator(currSessUser.getUserName());
			formDesign.setCreatorid(currSessUser.getUserID());
			this.getFormDesignFacade().insertFormDesign(formDesign);
		}
		
		//获取要保存的表的名称
		List<FormMainFields> list = formDesign.getFormMainFields();
		// Every submitted main-field row is tagged with the physical table name of the form's
		// model master.
		String tableName = ((ModelMaster) this.getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();
		for(FormMainFields ff : list){
			ff.setTableName(tableName);
			// This gotPK value is overwritten two lines later, so each row is stored with a random
			// UUID.
			ff.setId(ff.gotPK());
			ff.setFormId((String)formDesign.getId());
			ff.setId(UUID.randomUUID().toString());
			ff.setCreatorid(currSessUser.getUserID());
			ff.setCreator(currSessUser.getUserName());
		}
		//主表字段与表单关联表入库
		this.getFormMainFieldsFacade().saveFormMainFieldsLists(list);
		//生成文件
		this.generateFiles(formDesign, request);
		return "success";
	}
	/**
	 * 删除生成的jsp文件，模块目录为空时一并删除
	 * @param formDesign
	 */
	public void deleteFiles(FormDesign formDesign){
		String  moduleCode = formDesign.getGid();//模块编码
		String tableName = "";//表名
		String className = "";//文件名称
		if(formDesign!=null) { 
			// Nothing is deleted when the form's model master no longer exists, because the file
			// names cannot be derived without its table name.
			ModelMaster modelMaster = (ModelMaster) getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId());
			if(modelMaster!=null) {
				tableName = modelMaster.getModelTableName();
				// A table name without "_" is used whole, e.g. ORDERS gives the class name
				// "orders".
				String[] split = tableName.split("_");
				className = split[split.length-1].toLowerCase();
				Map<String, String> pathMap = this.getPath(RequestContext.getRequest(), formDesign);//文件保存路径
				//处理jsp文件
				String fileName = "input_"+className;
				File inputFile = new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName+".jsp");
				if(inputFile.exists()) {
					inputFile.delete();
				}
				String mainFileName = "main_"+className;
				File mainFile = new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+mainFileName+".jsp");
				if(mainFile.exists()) {
					mainFile.delete();
				}
				String detailFileName = "detail_"+className;
				File detailFile = new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+detailFileName+".jsp");
				if(detailFile.exists()) {
					detailFile.delete();
				}
				//删除以模块编码为名称的空目录
				File folder = new File(pathMap.get("jspFilePath")+separator+moduleCode);
				if(folder.exists()) {
					File[] files = folder.listFiles();
					if(files==null || files.length<=0) {
						folder.delete();
					}
				}
			}
		}
	}
	
	
	/**
	 * 生成jsp等文件
	 * @return
	 */
	@RequestMapping(value="/generateFiles", method=RequestMethod.POST)
	@ResponseBody
	public String generateFiles(@RequestBody FormDesign formDesign, HttpServletRequest request){
		// Reloads the stored form, resolves its table and project, and renders each template for
		// its style into JSP files through generateCode. It then makes sure a menu record exists.
		// Returns "true", or "false" on a rejected module code or a template lookup error.
		Map<String,Object> tablePageMap = new HashMap<String,Object>();//生成mainPage文件所用参数MAP
		Map<String, String> textAreaMap = new HashMap<String, String>();//多行文本（TEXTAREA)
		String  moduleCode = formDesign.getGid();//模块编码
		// The module code becomes a folder name under the forms directory, so any value containing
		// "..", "/" or "\" is refused before anything is written.
		if(moduleCode != null && (moduleCode.contains("..") || moduleCode.contains("/") || moduleCode.contains("\\"))) {
			return "false";
		}
		Map<String, Object> dynamicParamMap = new HashMap<String, Object>();
		Project project = null;//所在模块
		String tableName = "";//表名
		String className = "";//文件名称
		if(formDesign!=null) { 
			// Only the id and gid of the request body are used from here on; all other values come
			// from the stored row. moduleCode stays the gid from the request, while the menu key
			// below uses the stored gid.
			formDesign = (FormDesign) getFormDesignFacade().selectByPrimaryKey(formDesign.getId());
			tableName = ((ModelMaster) getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();
			project = (Project) getProjectFacade().selectByPrimaryKey(formDesign.getModelId());
			// These are literal JSP EL strings. FreeMarker inserts values without evaluating them
			// again, so the generated page still contains ${pageConditions.conditions} and the
			// rest, and these resolve when the JSP runs.
			String pageCondition = "${pageConditions.conditions}";//条件检索
			String pcTable = "${pageConditions.table}";//检索语句
			String path = "${rc.contextPath}";//跳转路径
			String rcPath = "${rc.contextPath}";//第二个跳转路径
			try {
				//获取类名
				String[] split = tableName.split("_");
				className = split[split.length-1].toLowerCase();
				
				// LayUI and KendoUI receive the placeholder ${tableName} for the page to resolve,
				// while EasyUI below receives the real table name.
				String name = "${tableName}";
				//判断表单是否是LayUI、KendoUI或EasyUI,这三种分别生成不同的文件
				if("LayUI".equals(formDesign.getFormstyle())) {
					tablePageMap.put("pageCondition",pageCondition);//条件检索
					tablePageMap.put("tableName",name);//表名
					tablePageMap.put("pcTable",pcTable);//检索语句
					tablePageMap.put("moduleCode",moduleCode);//模块编码
					tablePageMap.put("flowId",  "${flowId}");
					if(formDesign.getAssoSubFileds()!=null && !"".equals(formDesign.getAssoSubFileds().trim()) && formDesign.getAssoFileds()!=null && !"".equals(formDesign.getAssoFileds().trim()) && formDesign.getSubTableName()!=null && !"".equals(formDesign.getSubTableName().trim())){
						tablePageMap.put("assoSubFileds", formDesign.getAssoSubFileds());//子表单关联字段
						tablePageMap.put("assoFileds", formDesign.getAssoFileds());//主表关联字段
						tablePageMap.put("subTableName", formDesign.getSubTableName());//子表
						File main = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("mainForm2.ftl");
						generateCode(formDesign, request, "mainForm2.ftl", tablePageMap, ".jsp", moduleCode, className, null, main);
					}else{
						File main = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("mainForm.ftl");
						generateCode(formDesign, request, "mainForm.ftl", tablePageMap, ".jsp", moduleCode, className, null, main);
					}
				}else if("KendoUI".equals(formDesign.getFormstyle())) {
					Map<String, Object> kendoImpMap =  new HashMap<String, Object>();
					kendoImpMap.put("pageConditions", "${ pageConditions }");//条件检索
					kendoImpMap.put("moduleCode", moduleCode);//模块编码
					kendoImpMap.put("tableName", name);//表名
					// An open fragment; the template appends a key and the closing brace, giving
					// e.g. ${dataObject.name} in the JSP.
					kendoImpMap.put("deValue", "${dataObject.");//KendoUI---${dataObject.键名}
					// textAreaMap is passed empty; nothing in this method fills it.
					kendoImpMap.put("textAreaMap", textAreaMap);//多行文本（TEXTAREA)
					kendoImpMap.put("flowId",  "${flowId}");
					
					if(formDesign.getAssoSubFileds()!=null && !"".equals(formDesign.getAssoSubFileds().trim()) && formDesign.getAssoFileds()!=null && !"".equals(formDesign.getAssoFileds().trim()) && formDesign.getSubTableName()!=null && !"".equals(formDesign.getSubTableName().trim())){
						kendoImpMap.put("assoSubFileds", formDesign.getAssoSubFileds());
						kendoImpMap.put("assoFileds", formDesign.getAssoFileds());
						kendoImpMap.put("subTableName", formDesign.getSubTableName());
						File main = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("kendoFormMain2.ftl");
						generateCode(formDesign, request, "kendoFormMain2.ftl", kendoImpMap, ".jsp", moduleCode, className, null, main);
					}else{
						File kendoImpMainDev = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("kendoFormMain.ftl");
						generateCode(formDesign, request, "kendoFormMain.ftl", kendoImpMap, ".jsp", moduleCode, className, null, kendoImpMainDev);
					}
				}else if("EasyUI".equals(formDesign.getFormstyle())) {
					Map<String, Object> easyuiMap =  new HashMap<String, Object>();
					easyuiMap.put("conditions", "${conditions}");//条件检索
					easyuiMap.put("moduleCode", moduleCode);//模块编码
					easyuiMap.put("tableName", tableName);//表名
					easyuiMap.put("deValue", "${dataObject.");//EasyUI---${dataObject.键名}
					easyuiMap.put("textAreaMap", textAreaMap);//多行文本（TEXTAREA)
					easyuiMap.put("flowId",  "${flowId}");
					easyuiMap.put("objdo", "${obj.");//EasyUI明细页面${obj.键名}
					easyuiMap.put("objNotEmpty", "${not empty obj}");//EasyUI明细页面js${not empty obj}
					easyuiMap.put("objEmpty", "${empty obj}");//EasyUI明细页面js${empty obj}
					//如果有关联的表，就换另一个模板
					if(formDesign.getAssoSubFileds()!=null && !"".equals(formDesign.getAssoSubFileds().trim()) && formDesign.getAssoFileds()!=null && !"".equals(formDesign.getAssoFileds().trim()) && formDesign.getSubTableName()!=null && !"".equals(formDesign.getSubTableName().trim())){
						easyuiMap.put("assoSubFileds", formDesign.getAssoSubFileds());
						easyuiMap.put("assoFileds", formDesign.getAssoFileds());
						easyuiMap.put("subTableName", formDesign.getSubTableName());
						File easyuiMainDev = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainForm2.ftl");
						generateCode(formDesign, request, "easyuiMainForm2.ftl", easyuiMap, ".jsp", moduleCode, className, null, easyuiMainDev);
						File easyuiMainDetail = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainDetail2.ftl");
						generateCode(formDesign, request, "easyuiMainDetail2.ftl", easyuiMap, ".jsp", moduleCode, className, null, easyuiMainDetail);
					}else{
						File easyuiMainDev = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainForm.ftl");
						generateCode(formDesign, request, "easyuiMainForm.ftl", easyuiMap, ".jsp", moduleCode, className, null, easyuiMainDev);
						File easyuiMainDetail = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainDetail.ftl");
						generateCode(formDesign, request, "easyuiMainDetail.ftl", easyuiMap, ".jsp", moduleCode, className, null, easyuiMainDetail);
					}
				}
			}catch (IOException e) {
				e.printStackTrace();
				return "false";
			} catch (WoodException e) {
				e.printStackTrace();
				return "false";
			}
			//生成菜单记录，数据库中不存在时才保存
			FuncModel funcModel = new FuncModel();
			funcModel.setModelName(formDesign.getFrmnm());
			// Without a project or project code, the menu hangs under root id "-1" with path
			// ":-1:". Otherwise it goes under the menu whose zybm equals the project code, with
			// path parentSeq+parentId+":", e.g. ":-1:" and "p1" give ":-1:p1:".
			if(project==null||project.getProcode()==null||"".equals(project.getProcode())){
				funcModel.setParentId("-1");
				funcModel.setFuncgseq(":-1:");
			}else{ 
				//查询模块对应的父菜单，有则挂在该菜单下，没有就挂在根节点下
				FuncModel fm = this.getFuncModelFacade().selectModelByZybm(project.getProcode());
				if(fm!=null){ 
					funcModel.setParentId(fm.getId());
					funcModel.setFuncgseq(fm.getFuncgseq()+fm.getId()+":");
				}else{
					funcModel.setParentId("-1");
					funcModel.setFuncgseq(":-1:");
				}
			}
			// The menu key is gid plus class name, e.g. "crm_order". The lookup below uses it to
			// skip the insert when the record already exists, so regenerating adds no duplicates
			// and does not update an existing record.
			funcModel.setZybm(formDesign.getGid()+"_"+className);
			funcModel.setWeight(0);
			// Drops the first character of menuUrl, e.g. "/order/main" becomes "order/main".
			funcModel.setUrl(formDesign.getMenuUrl().substring(1));
			//清除资源
			if(project==null) { 
				this.getQueryConditionFacade().cleanResources("/"+formDesign.getMenuUrl().substring(1));
			}else{
				this.getQueryConditionFacade().cleanResources("/"+project.getProkey()+"/"+formDesign.getMenuUrl().substring(1));
			}
			FuncModel dbfm = this.getFuncModelFacade().selectModelByZybm(formDesign.getGid()+"_"+className);
			if(dbfm==null){ 
				funcModel.setId(UUID.randomUUID().toString());
				this.getFuncModelFacade().insertSelective(funcModel);//保存
			}
			return "true";
		}else{
			return "false";
		}
	}

	// 将字段信息放入map 表名：字段编号：信息
	private void putColumnData(FormDesign formDesign, String tableName, Map<String, Map<String, String>> columnMap) {
		// Maps each lower-cased English column name to a single-entry map from type to Chinese
		// label. NUMBER with decimal "0" becomes Integer and any other NUMBER becomes Double, e.g.
		// AMOUNT NUMBER(10,2) gives "amount" mapped to {"Double": label}. Other types keep their
		// declared name.
		Map<String, String> map;
		List<ModelFiled> allColumn = this.getModelFiledFacade().getAllColumns(tableName,formDesign.getModelId());
		for(ModelFiled mf : allColumn){
			map = new HashMap<String, String>();
			// indexOf matches any type name that contains NUMBER. A null decimal counts as
			// non-zero and yields Double.
			if(mf.getFiledType().indexOf("NUMBER")!=-1 && "0".equals(mf.getFiledDecimal())){
				map.put("Integer", mf.getFiledZnName());
				columnMap.put(mf.getFiledEnName().toLowerCase(), map);
			}else if(mf.getFiledType().indexOf("NUMBER")!=-1 && !"0".equals(mf.getFiledDecimal())){
				map.put("Double", mf.getFiledZnName());
				columnMap.put(mf.getFiledEnName().toLowerCase(), map);
			}else{
				map.put(mf.getFiledType(), mf.getFiledZnName());
				columnMap.put(mf.getFiledEnName().toLowerCase(), map);
			}
		}
	}
	
	/**
	 * 生成代码文件 
	 * @param formDesign
	 * @param templateName  模板名称
	 * @param paramMap      参数集
	 * @param suffix        文件后缀
	 * @param moduleCode     模块编码
	 * @param className     类名
	 * @param subClassName     子表类名
	 */
	public void generateCode(FormDesign formDesign, HttpServletRequest request,String templateName, Map<String, Object> paramMap,String suffix,String moduleCode,String className,String subClassName,File template) {
		// Renders one template into one file. FreeMarker loads templates from the folder of the
		// given template file. The output name is main_ or detail_ plus the class name plus
		// suffix, written as UTF-8 into jspFilePath/moduleCode, and the folder is created if
		// needed. IO and template errors are rethrown unchecked.
		String fileName = null;//生成文件名称
		String upperClassName = null;
		String upperSubClassName = null;
		Map<String, Map<String, String>> columnMap = new HashMap<String, Map<String,String>>();
		Map<String, Map<String, String>> subColumnMap = new HashMap<String, Map<String,String>>();
		Writer out = null;//打开流
		Project project = null;//所在模块
		File file = null;
		if(className!=null && !"".equals(className)) { 
			// Capitalizes the first letter, e.g. "order" becomes "Order"; an empty or null name
			// leaves the value null.
			upperClassName = className.substring(0, 1).toUpperCase()+className.substring(1);;
		}
		if(subClassName!=null && !"".equals(subClassName)) { 
			upperSubClassName = subClassName.substring(0, 1).toUpperCase()+subClassName.substring(1);;
		}
		Map<String, String> pathMap  =  this.getPath(request, formDesign);
		Configuration cfg = new Configuration();
		try {
			//获取模板文件所在目录的绝对路径
			String substring = template.getAbsolutePath().substring(0, template.getAbsolutePath().indexOf(separator+templateName));
			cfg.setDirectoryForTemplateLoading(new File(substring));
			cfg.setDefaultEncoding("UTF-8");
			// RETHROW_HANDLER makes template errors throw TemplateException instead of printing
			// error text into the generated JSP.
			cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
			Template t = cfg.getTemplate(templateName);
			// Only these eight template names open an output file. The six form templates write
			// main_<class>.jsp and the two detail templates write detail_<class>.jsp, so a "2"
			// variant overwrites the file of its plain counterpart.
			switch(templateName) {
				case "mainForm.ftl": 
					fileName = "main_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
				case "mainForm2.ftl": 
					fileName = "main_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
				case "kendoFormMain.ftl": 
					fileName = "main_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
				case "kendoFormMain2.ftl": 
					fileName = "main_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
				case "easyuiMainForm.ftl": 
					fileName = "main_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
				case "easyuiMainForm2.ftl": 
					fileName = "main_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
				case "easyuiMainDetail.ftl": 
					fileName = "detail_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
				case "easyuiMainDetail2.ftl": 
					fileName = "detail_"+className;
					file = new File(pathMap.get("jspFilePath")+separator+moduleCode);
					if(!file.exists()){ 
						file.mkdirs();
					}
					out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")+separator+moduleCode+separator+fileName + suffix)), "UTF-8");
					break;
			}
			// If process or flush throws, the writer is still closed in finally; after a normal
			// run it is closed twice.
			t.process(paramMap, out);
			out.flush();
    		out.close();
		}catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (TemplateException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 向XML文件的根节点添加一个带属性的元素
	 * @param abslutePath
	 * @param attrMap
	 * @param elementName
	 */
	private static void dubboFileAddRow(String abslutePath, Map<String, String> attrMap,String elementName){
		SAXReader saxReader = new SAXReader();
		try {
			// 不解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = saxReader.read(abslutePath);
			Element root = document.getRootElement();
			// 添加行
			Element element = root.addElement(elementName);
			// 添加属性字段
			for(Map.Entry<String, String> entry : attrMap.entrySet()) {
				element.addAttribute(entry.getKey(), entry.getValue());
			}
			// 格式化结构
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			// 输出
			XMLWriter xmlWriter = new XMLWriter(new FileOutputStream(abslutePath), format);
			xmlWriter.write(document);
			xmlWriter.close();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  

	}
	/**
	 * 返回保存新生成的文件的路径
	 * @param request
	 * @param formDesign
	 * @return
	 */
	public Map<String, String> getPath(HttpServletRequest request, FormDesign formDesign) {
		// Returns a map with the single key "jspFilePath". With a project and woodfunc "true", the
		// forms folder of the project's web module is used; in every other case it is
		// WEB-INF/views/forms under the deployed webapp's real path.
		Map<String, String> pathMap =new HashMap<String, String>();
		Project project = null;
		//处理jsp中文件 ；
		String xmlpath = null;//生成jsp文件路径
		String packageName = null;//包名
		project = (Project) getProjectFacade().selectByPrimaryKey(formDesign.getModelId());
		if(project!=null) { 
			// Example: xmlpath "/ws/parent/pom.xml" and procode "crm" give
			// "/ws/parent/crm/pom.xml". The cut below then leaves "/ws/parent/crm/", so
			// jspFilePath becomes "/ws/parent/crm/crm-web/src/main/webapp/WEB-INF/views/forms".
			xmlpath = project.getXmlpath().substring(0, project.getXmlpath().indexOf("pom.xml"))+project.getProcode()+separator+"pom.xml";
			if(xmlpath==null || "".equals(xmlpath.trim())) { 
			}else{
				xmlpath = xmlpath.substring(0, xmlpath.indexOf("pom.xml"));
			}
			String jspFilePath =xmlpath+project.getProcode() + "-web"+separator+"src"+separator+"main"+separator+"webapp"+separator+"WEB-INF"+separator+"views"+separator+"forms";
			String woodfunc = this.getFormDesignFacade().getWoodfunc();
			// Only the exact string "true" selects the project source tree; null or any other
			// value falls back to the deployed webapp folder.
			if("true".equals(woodfunc)) { 
				pathMap.put("jspFilePath", jspFilePath);
			}else{
				jspFilePath = request.getSession().getServletContext().getRealPath("")+separator+"WEB-INF"+separator+"views"+separator+"forms";
				pathMap.put("jspFilePath", jspFilePath);
			}
		}else{
			String jspFilePath = request.getSession().getServletContext().getRealPath("")+separator+"WEB-INF"+separator+"views"+separator+"forms";
			pathMap.put("jspFilePath", jspFilePath);
		}
		return pathMap;
	}
	
	/**
	 * 修改表单功能
	 * @param formDesign
	 * @return
	 */
	@RequestMapping(value="/updateFormDesign", method=RequestMethod.POST)
	@ResponseBody
	public String updateFormDesign(@RequestBody FormDesign formDesign,HttpServletRequest request){
		//获取当前登录用户
		CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
		//更新
		this.getFormDesignFacade().updateByPrimaryKey(formDesign);
		//删除主表字段后再次插入
		this.getFormMainFieldsFacade().deleteFormMainFieldsByFormId((String)formDesign.getId());
		// As in insertFormDesign, each row gets the table name, the form id and a random UUID,
		// which replaces the gotPK value set first.
		List<FormMainFields> list = formDesign.getFormMainFields();
		//获取要保存的表的名称
		String tableName = ((ModelMaster) this.getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();
		for(FormMainFields ff : list){
			ff.setTableName(tableName);
			ff.setId(ff.gotPK());
			ff.setFormId((String)formDesign.getId());
			ff.setId(UUID.randomUUID().toString());
			ff.setCreatorid(currSessUser.getUserID());
			ff.setCreator(currSessUser.getUserName());
		}
		//主表字段与表单关联表入库
		this.getFormMainFieldsFacade().saveFormMainFieldsLists(list);
		//生成文件
		this.generateFiles(formDesign, request);
		return "更新表单成功";
	}

	/**
	 * 插入自定义表单信息和字段信息
	 * @param formDesign
	 * @return
	 */
	@RequestMapping(value="/insertFormAndFileds", method={ RequestMethod.POST,RequestMethod.GET })
	@ResponseBody
	public String insertFormAndFileds(@RequestBody FormDesign formDesign, HttpServletRequest request){
		//获取当前登录用户
		CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
		
		// The list is taken before the update or insert; every element gets a new UUID below, so
		// ids sent by the client are not kept.
		List<FormFileds> filedsList = formDesign.getFiledsList();
		if(formDesign.getId() != null && !"".equals(((String)formDesign.getId()).trim())){//编辑表单时不为空
			this.getFormDesignFacade().updateByPrimaryKey(formDesign);
			//要删除子表信息，否则子表数据会重复
			this.getSubFormFiledsFacade().deleteDatasByFormdesignId((String)formDesign.getId());
			//先删除之后再插入 ;表单字段
			this.getFormFiledsFacade().deleteDatasByParentKey((String)formDesign.getId());
		}else{ 
			//设置当前登录用户为创建人
			formDesign.setCreatorid(currSessUser.getUserID());
			formDesign.setCreator(currSessUser.getUserName());
			formDesign.setId(UUID.randomUUID().toString());
			//根据表单所在模块key，查询表单是否为纯业务、业务与表单混合
			Project project = (Project) this.getProjectFacade().selectByPrimaryKey(formDesign.getModelId());
			if(project == null){//纯表单
				formDesign.setFormFlag("1");
			}
			this.getFormDesignFacade().insertFormDesign(formDesign);
		}
		
		for(int i = 0; i < filedsList.size(); i++){
			//设置创建人
			//表单字段表
			filedsList.get(i).setOrder(i);//表单内排序号
			filedsList.get(i).setCreatorid(currSessUser.getUserID());
			filedsList.get(i).setCreator(currSessUser.getUserName());
			filedsList.get(i).setId( UUID.randomUUID().toString());
			filedsList.get(i).setDesignid((String)formDesign.getId());
			filedsList.get(i).setGid(formDesign.getGid());
			//表单字段入库
			this.getFormFiledsFacade().insertFormFileds(filedsList.get(i));
			//子表字段表
			List<SubFormFileds> subs = (List<SubFormFileds>)filedsList.get(i).getSubformfields();//子表字段
			if(subs!=null && !subs.isEmpty()) { 
				for(int j=0;j<subs.size();j++) { 
					subs.get(j).setId(subs.get(j).gotPK());
					// The parent's setId above must run first so the sub row points at the new
					// field id and not the client's value.
					subs.get(j).setFormFieldId((String)filedsList.get(i).getId());
					subs.get(j).setOrder(j);
					subs.get(j).setCreatorid(currSessUser.getUserID());
					subs.get(j).setCreator(currSessUser.getUserName());
					//子表字段入库
					this.getSubFormFiledsFacade().insertSelective(subs.get(j));
				}
			}
		}
		// Reloads the stored row before generating; generateFiles reloads by id again and uses the
		// request's gid as the folder name.
		formDesign = (FormDesign) this.getFormDesignFacade().selectByPrimaryKey(formDesign.getId());
		//生成代码文件
		this.generateFiles(formDesign,request);
		return "保存自定义表单成功";
	}
	
	
	/**
	 * 查询所有与表关联的字段
	 * @param masterId
	 * @return
	 */
	@RequestMapping("/getModelFields")
	@ResponseBody
	public String getModelFields(@RequestParam(name="masterId") String masterId){
		// Same lookup as selectTableFiled, but a null result is turned into "[]" so the page
		// always parses an array.
		List<ModelFiled> tableFileds = this.getModelFiledFacade().selectByMasterId(masterId);
		if(tableFileds==null){
			tableFileds = new ArrayList<ModelFiled>();
		}
		return JSON.toJSONString(tableFileds);
	}
	
	/**
	 * 生成jsp文件
	 * @return
	 */
	@RequestMapping(value="/generateHtmlFiles", method=RequestMethod.POST)
	@ResponseBody
	public String generateHtmlFiles(@RequestBody GenerateFile generateFile, HttpServletRequest request){
		// Wraps HTML from the designer into an input JSP. Per style it trims the leading markup,
		// prepends JSP directives and an init script, rewrites the "/dynamic-web" prefix and
		// casing, and writes input_<className>.jsp. Returns "success", or "failed" when the path
		// check or the write fails.
		Writer out = null;
		File file = null;
		String separator = File.separator;
		String xmlpath = generateFile.getXmlpath();
		String prokey = generateFile.getProkey();
		//jsp文件
		String htmlStr = generateFile.getHtmlStr();
		if("LayUI".equals(generateFile.getFormStyle())){
			// Keeps everything after the first "<head>" (6 characters), e.g. "<html><head><title>"
			// leaves "<title>". The head and html openings are then supplied by the prefix below.
			htmlStr=htmlStr.substring(htmlStr.indexOf("<head>")+6);
			// The tablists, cerateData and tagTabList values are inserted as raw JavaScript. The
			// ${...} parts stay as EL and are resolved when the JSP is served.
			htmlStr = "<html><head><script>var inittablists = "+generateFile.getTablists() +";\n var initcerateData = "+generateFile.getCerateData()+"; var inittagTabList = "+generateFile.getTagTabList()+"; var initcreateData = ${cerateData}; var dataObject = ${dataObject};\n    var type = '${type}';\n    var flowId = '${flowId}';</script>"+htmlStr;
			htmlStr = "<%@ taglib prefix=\"wood-lay\" uri=\"http://www.vendor.example/tags/Wood-LayUI\" %>\n<%@ page contentType=\"text/html;charset=UTF-8\" language=\"java\" %>\n<%@taglib uri=\"http://www.vendor.example/tags/wood\" prefix=\"qms\"%>\n<%@include file=\"/common/jsp/input_resource.jsp\"%><!DOCTYPE html>\n"+htmlStr;
			// Replaces the hard-coded "/dynamic-web" prefix with the runtime context path, so
			// links follow whatever path the app is deployed under.
			htmlStr = htmlStr.replace("/dynamic-web","<%=request.getContextPath()%>");
			//替换组件的大小写
			htmlStr = htmlStr.replace("qms:fileout belongto", "qms:fileOut belongTo");
			htmlStr = htmlStr.replace("isdel=\"true\" dbtablename=", "isDel=\"true\" dbTableName=");
			htmlStr = htmlStr.replace("qms:fileout>", "qms:fileOut>");
			htmlStr = htmlStr.replace("qms:file belongto=", "qms:file belongTo=");
			htmlStr = htmlStr.replace("ismuli=\"true\"", "isMuli=\"true\"");
		}else if("KendoUI".equals(generateFile.getFormStyle())){
			// KendoUI output keeps the HTML from the first "<meta" on and gets its own directives,
			// Kendo includes and init script.
			htmlStr=htmlStr.substring(htmlStr.indexOf("<meta"));
			htmlStr = "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n <%@taglib uri=\"http://java.sun.com/jsp/jstl/fmt\" prefix=\"fmt\" %>\n <%@page import=\"com.dalrivex.wood.web.tools.SessionUtil\"%>\n  <%@page import=\"com.dalrivex.wood.tools.common.DateUtil\"%>\n  <%@page pageEncoding=\"UTF-8\" contentType=\"text/html;charset=UTF-8\" %>\n<%@taglib uri=\"http://www.vendor.example/tags/wood\" prefix=\"qms\"%>\n<%@include file=\"/common/jsp/input_resource.jsp\"%><%@include file=\"/common/jsp/kendo.resources.jsp\"%>\n<%@ taglib prefix=\"wood-kendo\" uri=\"http://www.vendor.example/tags/wood-kendo\" %>\n<html class=\"k-webkit k-webkit69\"><head>  <script>var fValue="+generateFile.getfValue()+";var initcerateData = "+generateFile.getCerateData()
					+"; var initcreateData = ${cerateData}; var dataObject = ${dataObject}; var type = '${type}';  var flowId = '${flowId}';</script>"+htmlStr;
			htmlStr = htmlStr.replace("/dynamic-web","<%=request.getContextPath()%>");
			//替换组件的大小写
			htmlStr = htmlStr.replace("qms:fileout belongto", "qms:fileOut belongTo");
			htmlStr = htmlStr.replace("isdel=\"true\" dbtablename=", "isDel=\"true\" dbTableName=");
			htmlStr = htmlStr.replace("qms:fileout>", "qms:fileOut>");
			htmlStr = htmlStr.replace("qms:file belongto=", "qms:file belongTo=");
			htmlStr = htmlStr.replace("ismuli=\"true\"", "isMuli=\"true\"");
		}else if("EasyUI".equals(generateFile.getFormStyle())){
			// EasyUI output starts at the keywords meta tag whose content is the form-name label,
			// so the designer HTML must contain that exact tag.
			htmlStr=htmlStr.substring(htmlStr.indexOf("<meta name=\"keywords\" content=\"表单名称\">"));
			htmlStr = "<%@page import=\"com.dalrivex.wood.web.tools.SessionUtil\"%>\n<%@page import=\"com.dalrivex.wood.tools.common.DateUtil\"%>\n<%@page pageEncoding=\"UTF-8\" contentType=\"text/html;charset=UTF-8\" %>\n<%@taglib uri=\"http://www.vendor.example/tags/wood\" prefix=\"qms\"%>\n    <%@include file=\"/common/jsp/input_resource.jsp\"%><!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<%@include file=\"/common/jsp/common.jsp\"%>\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n  <script>var fValue="+generateFile.getfValue()+";var initcerateData = "+generateFile.getCerateData()
					+"; var initcreateData = ${cerateData}; var dataObject = ${dataObject}; var type = '${type}';  var flowId = '${flowId}';</script>"+htmlStr;
			htmlStr = htmlStr.replace("/dynamic-web","<%=request.getContextPath()%>");
			//替换组件的大小写
			htmlStr = htmlStr.replace("qms:fileout belongto", "qms:fileOut belongTo");
			htmlStr = htmlStr.replace("isdel=\"true\" dbtablename=", "isDel=\"true\" dbTableName=");
			htmlStr = htmlStr.replace("qms:fileout>", "qms:fileOut>");
			htmlStr = htmlStr.replace("qms:file belongto=", "qms:file belongTo=");
			htmlStr = htmlStr.replace("ismuli=\"true\"", "isMuli=\"true\"");
		}
		
		
		//生成文件
		String moduleCode = generateFile.getModuleCode();
		// Example: xmlpath "/ws/crm/pom.xml" and prokey "crm-web" give formsPath
		// "/ws/crm/crm-web/src/main/webapp/WEB-INF/views/forms". Unlike getPath, the folder name
		// here is prokey itself.
		if(xmlpath != null && !"".equals(xmlpath)){//开发环境
			xmlpath = xmlpath.substring(0, xmlpath.indexOf("pom.xml"));
		}
		String formsPath = xmlpath+prokey + separator+"src"+separator+"main"+separator+"webapp"+separator+"WEB-INF"+separator+"views"+separator+"forms";
		String jspFilePath = formsPath+separator+moduleCode;
		String woodfunc = this.getFormDesignFacade().getWoodfunc();
		// Only "false" selects the webapp folder here, while getPath requires "true" for the
		// project folder; a woodfunc of null or any other value keeps the project path here and
		// the webapp path in getPath.
		if(xmlpath == null || "".equals(xmlpath) || "false".equals(woodfunc)){
			formsPath = request.getSession().getServletContext().getRealPath("") +separator+"WEB-INF"+separator+"views"+separator+"forms";
			jspFilePath = formsPath+separator+moduleCode;
		}
		File targetFile = new File(jspFilePath+"/input_"+generateFile.getClassName()+".jsp");
		// The check is made against formsPath before any folder is created, so a target rejected
		// by isInsideFolder writes nothing.
		if(!UeFormDesignController.isInsideFolder(new File(formsPath), targetFile)) {
			return "failed";
		}
		file = new File(jspFilePath);
		//如果文件夹不存在则创建
		if(!file.exists()){ 
			file.mkdirs();
		}
		try {
			// The full generated page is printed to standard output on every call.
			System.out.println(htmlStr);
			out = new OutputStreamWriter(new FileOutputStream(targetFile), "UTF-8");
			out.write(htmlStr);
            out.flush();
            out.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "failed";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "failed";
		} catch (IOException e) {
			e.printStackTrace();
			return "failed";
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return "success";
	}
	
	/**
	 * 表单设计界面
	 * @param id  表单id
	 * @param formstyle
	 * @return
	 */
	@RequestMapping("/design")
	public ModelAndView design(@RequestParam(name="id") String id,
			@RequestParam(name="formstyle") String formstyle) {
		// Prepares the designer page: form id, style, module code, class name, flow nodes,
		// main-table fields and sub-table masters. It also builds M, a JS object literal with the
		// form settings, and F, a JS array of fields each with its TLIST of sub rows.
		ModelAndView mav = new ModelAndView("formdesign/design");
		mav.addObject("formId",id);
		FormDesign formDesign = (FormDesign) getFormDesignFacade().selectByPrimaryKey(id);
		ModelMaster modelMaster = (ModelMaster) getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId());
		// A missing model master gives tableName "", so split yields [""] and className is "".
		String tableName = modelMaster != null ? modelMaster.getModelTableName() : "";
		String[] split = tableName.split("_");
		String className = split[split.length-1].toLowerCase();
		mav.addObject("modelId",formDesign.getModelId());
		
		mav.addObject("formstyle",formDesign.getFormstyle());
		
		mav.addObject("moduleCode",formDesign.getGid());
		mav.addObject("className",className);
		String flowId = formDesign.getFlowId();
		// Flow nodes are loaded only when the form has a flow id, filtered by procDefId with the
		// "like" flag set.
		if(flowId!=null && !"".equals(flowId)){
			TaskWoodConsoleController controller = new TaskWoodConsoleController();
			//查询流程节点
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("procDefId", flowId);
			map.put("like", "like");
			List<ActReDefNode> nodes = this.getProMngFacade().queryDefNodeByCondition(map);
			mav.addObject("nodeList", JSON.toJSONString(nodes));
		}
		try {
			//查询主表字段
			List<ModelFiled> tableFileds = new ArrayList<ModelFiled>();
			if(modelMaster!=null) { 
				tableFileds = this.getModelFiledFacade().selectByMasterId((String)modelMaster.getId());
			}
			
			if(tableFileds!=null && tableFileds.size()>0){
				mav.addObject("tableFileds",JSON.toJSONString(tableFileds));
			}else{
				// Without fields the page gets the quoted JavaScript string 'tableFileds' instead
				// of an array.
				mav.addObject("tableFileds","'tableFileds'");
			}
			//查询关联的子表
			List<ModelMaster> subModelMasters = new ArrayList<ModelMaster>();
			// subModelMasters is a comma-separated id list, e.g. "a,b" gives two lookups in that
			// order; blank gives "[]".
			if(formDesign.getSubModelMasters()!=null && !formDesign.getSubModelMasters().trim().equals("")){
				String[] masters = formDesign.getSubModelMasters().split(",");
				for(String master : masters){
					subModelMasters.add(this.getModelMasterFacade().selectByPrimaryKey(master));
				}
			}
			mav.addObject("subModelMasters",JSON.toJSONString(subModelMasters));
			
			List<FormFileds> formFiledsList = getFormFiledsFacade().selectDatasByParentId(id);
			// Every value goes through escapeJs, so quotes, backslashes and angle brackets cannot
			// end the single-quoted literals; null fields become the text "null".
			String  M = "{FRMNM:'"+escapeJs(formDesign.getFrmnm())+"',TABLENAME:'"+escapeJs(tableName)+"',MODELMASTERID:'"+escapeJs(formDesign.getModelMasterId())
					+"',DESC:'"+escapeJs(formDesign.getDesc())+"',LANG:'"+escapeJs(formDesign.getLang())+"',LBLAL:'"+escapeJs(formDesign.getLblal())
					+"',CFMTYP:'"+escapeJs(formDesign.getCfmtyp())+"',CFMMSG:'"+escapeJs(formDesign.getCfmmsg())
					+"',SDMAIL:'"+escapeJs(formDesign.getSdmail())+"',CAPTCHA:'"+escapeJs(formDesign.getCaptcha())
					+"',IPLMT:'"+escapeJs(formDesign.getIplmt())+"',SCHACT:'"+escapeJs(formDesign.getSchact())
					+"',INSTR:'"+escapeJs(formDesign.getInstr())+"',ISPUB:'"+escapeJs(formDesign.getIspub())
					+"',SUBMODELMASTERS:'"+escapeJs(formDesign.getSubModelMasters())+"',FILEUPLOADINDEX:'"+escapeJs(formDesign.getFileuploadindex())+"'}";
			mav.addObject("M", M);
			// Sorted with FormFileds' own compareTo before the array text is built.
			Collections.sort(formFiledsList);
			StringBuilder builder = new StringBuilder("[");
			if(formFiledsList.size() > 0){
				for (FormFileds ff : formFiledsList) {
					//组合表单字段
					if(ff.getOrder()==0){
						// Field values are inserted without escaping, and ITMS and BTN are not
						// quoted at all, so stored values must already be valid JavaScript
						// literals.
						builder.append("{LBL:'"+ff.getLbl()+"',ONL:'"+ff.getOnl()+"',MID:'"+ff.getMid()+"',FMT:'"+ff.getFmt()
						+"',TYP:'"+ff.getTyp()+"',FLDSZ:'"+ff.getFldsz()+"',REQD:'"+ff.getReqd()
						+"',UNIQ:'"+ff.getUniq()+"',SCU:'"+ff.getScu()+"',INSTR:'"+ff.getInstr()
						+"',CSS:'"+ff.getCss()+"',ITMS:"+ff.getItms()+",FTYP:'"+ff.getTyp()+"',MULI:'"+ff.getMuli()+"',LAY:'"+ff.getLay()+"',FOTHER:'"+ff.getOther()
						+"',RDM:'"+ff.getRdm()+"',PN:'"+ff.getPn()+"',AFS:'"+ff.getAfs()+"',ASFS:'"+ff.getAsfs()+"',BTN:"+ff.getBtn()+",SUBFLDS:'"+ff.getSubflds()+"',HDNM:'"+ff.getHdnm()+"',SECDESC:'"+ff.getSecdesc()+"',SJZD:'"+ff.getSjzd()+"',HTML:'"+ff.getHtml()+"',FLOWNODE:'"+ff.getFlownode()+"'");
						}else{
							builder.append(",{LBL:'"+ff.getLbl()+"',ONL:'"+ff.getOnl()+"',MID:'"+ff.getMid()+"',FMT:'"+ff.getFmt()
							+"',TYP:'"+ff.getTyp()+"',FLDSZ:'"+ff.getFldsz()+"',REQD:'"+ff.getReqd()
							+"',UNIQ:'"+ff.getUniq()+"',SCU:'"+ff.getScu()+"',INSTR:'"+ff.getInstr()
							+"',CSS:'"+ff.getCss()+"',ITMS:"+ff.getItms()+",FTYP:'"+ff.getTyp()+"',MULI:'"+ff.getMuli()+"',LAY:'"+ff.getLay()+"',FOTHER:'"+ff.getOther()
							+"',RDM:'"+ff.getRdm()+"',PN:'"+ff.getPn()+"',AFS:'"+ff.getAfs()+"',ASFS:'"+ff.getAsfs()+"',BTN:"+ff.getBtn()+",SUBFLDS:'"+ff.getSubflds()+"',HDNM:'"+ff.getHdnm()+"',SECDESC:'"+ff.getSecdesc()+"',SJZD:'"+ff.getSjzd()+"',HTML:'"+ff.getHtml()+"',FLOWNODE:'"+ff.getFlownode()+"'");
						}
					StringBuilder subBuilder = new StringBuilder("[");//子表字段
					// Each field's sub rows are appended as the TLIST array, with commas between
					// entries; an empty result gives "TLIST:[]".
					List<SubFormFileds> subs = this.getSubFormFiledsFacade().getSubFormFiledsByfieldId((String)ff.getId());
					for(int i=0;i<subs.size();i++) { 
						SubFormFileds sub = subs.get(i);
						if(i!=0) { 
							subBuilder.append(",");
						}
						subBuilder.append("{DATA:'"+sub.getData()+"',TITLE:'"+sub.getTitle()+"',FIELDS:'"+sub.getFields()+"',CHECKS:"+sub.getChecks()
						+" ,SELECTS:"+sub.getSelects()+",RADIO:"+sub.getRadio()
						+",ONL:'"+sub.getOnl()+"'}");
					}
					subBuilder.append("]");
					builder.append(",TLIST:"+subBuilder.toString()+"}");
				}
				builder.append("]");
				mav.addObject("F", builder);
			}else{
				mav.addObject("F", "[]");
			}
		} catch (Exception e) {
			// Any error while building the page data is rethrown unchecked.
			throw new RuntimeException(e);
		}
		return mav;
	}
	
	static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	@RequestMapping(value = "/file/del/{fileId}/{filePath}")
    @ResponseBody
    public String delFile(@PathVariable(required = true, name = "fileId") String fileId, @PathVariable(required = true, name = "filePath") String filePath) {
    	Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
		String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
		boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
		// The path segment is decrypted twice, so the client must send a doubly encrypted path;
		// deleteFile below decrypts only once.
		String fp = CryptoUtil.decryptString(CryptoUtil.decryptString(filePath));
		int result = 0;
		if (isUseFastDFS) {
			result = AttachmentUtil.delFileByPath(fp);
			// For this backend a result of 0 counts as success; any other value leaves the
			// database row in place.
			if (result == 0) {
				this.getFormFileFacade().deleteByPrimaryKey(fileId);
			}
		} else {
			boolean r = AttachmentUtil.delFileByServerLocalPath(fp);
			if (r) {
				this.getFormFileFacade().deleteByPrimaryKey(fileId);
			}
		}
		return "success";
    }
	/**
	 * 文件删除
	 * @return
	 */
	@RequestMapping("/deleteFile")
	public ModelAndView deleteFile(@RequestParam String filePath, @RequestParam String id){
		// Same deletion as delFile, but with a single decryption and a view result. The success or
		// failure message is set only in the local-file branch.
		ModelAndView mav = new ModelAndView("formdesign/filetest");
		Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
		String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
		boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
		String fp = CryptoUtil.decryptString(filePath);
		int result = 0;
		if (isUseFastDFS) {
			result = AttachmentUtil.delFileByPath(fp);
			if (result == 0) {
				this.getFormFileFacade().deleteByPrimaryKey(id);
			}
		} else {
			boolean r = AttachmentUtil.delFileByServerLocalPath(fp);
			if (r) {
				this.getFormFileFacade().deleteByPrimaryKey(id);
				mav.addObject("result", "删除成功！");
			} else {
				mav.addObject("result", "删除失败！");
			}
		}
		return mav;
	}
	
	
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public ModelAndView save(HttpServletRequest request) {
		ModelAndView mav = new ModelAndView("formdesign/filetest");
		try {
			List<AttachmentEntity> files = AttachmentUtil.getAttachments(request);
			if (null != files && files.size() > 0) {
				for (AttachmentEntity f : files) {
					f.setFkId("111");
					this.getFormFileFacade().insertFile(f);;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mav;
	}
	
	
	@RequestMapping("/getFileInfo")
	@ResponseBody
	public String getFileInfo(@RequestParam String fkId,@RequestParam String belongto){
		//查询表单关联的文件信息
		AttachmentEntity ff = new AttachmentEntity();
		ff.setFkId(fkId);
		ff.setBelongto(belongto);
		List<AttachmentEntity> list = this.getFormFileFacade().selectByFKIDAndBelong(ff);
		return JSON.toJSONString(list);
	}
	/**
	 * 查询当前模块下的maven路径
	 * @param id  模块id
	 * @return
	 */
	@RequestMapping("/selectProject")
	@ResponseBody
	public String selectProject(@RequestParam(name="id") String id){
		// Rewrites xmlpath the same way getPath does, e.g. "/ws/parent/pom.xml" with procode "crm"
		// gives "/ws/parent/crm/pom.xml", and returns the project as JSON. An unknown id returns
		// null, giving an empty body.
		Project project = (Project) getProjectFacade().selectByPrimaryKey(id);
		if(project!=null){ 
			project.setXmlpath(project.getXmlpath().substring(0, project.getXmlpath().indexOf("pom.xml"))+project.getProcode()+separator+"pom.xml");
			return JSON.toJSONString(project);
		}
		return null;
	}
}
