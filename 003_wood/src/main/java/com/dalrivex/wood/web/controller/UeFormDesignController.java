/*
 * Spring MVC controller behind the UE form designer: it lists saved form designs, loads one design
 * with its model table, fields and workflow nodes into the designer page, saves designs and their
 * field rows, and turns a saved design into JSP pages on disk. The three save endpoints
 * (insertFormDesign, updateFormDesign, insertFormAndFileds) write the records first and then call
 * generateFiles. generateFiles re-reads the stored design, picks FreeMarker templates by form
 * style, writes them through generateCode into the forms folder chosen by getPath, and registers a
 * menu function entry when none exists yet. generateHtmlFiles writes the designer's HTML as an
 * input JSP, and delObj removes the records together with the generated pages. Every facade is
 * fetched from the Spring application context on each call, and several methods read the current
 * request and session through RequestContext and SessionUtil, so they only work on a request
 * thread.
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
import com.dalrivex.wood.dynamic.formdesign.facade.FormFileFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.FormMainFieldsFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.UeFormDesignFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.UeFormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.facade.UeSubFormFiledsFacade;
import com.dalrivex.wood.dynamic.formdesign.model.FormMainFields;
import com.dalrivex.wood.dynamic.formdesign.model.GenerateFile;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormDesign;
import com.dalrivex.wood.dynamic.formdesign.model.UeFormFileds;
import com.dalrivex.wood.dynamic.formdesign.model.UeSubFormFileds;
import com.dalrivex.wood.dynamic.project.facade.ProjectFacade;
import com.dalrivex.wood.dynamic.project.model.Project;
import com.dalrivex.wood.framework.workflow.controller.TaskWoodConsoleController;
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

import static com.dalrivex.wood.web.controller.FormDesignController.escapeJs;

/**
 * The base class is typed with UeFormDesign as entity and DataObject as data bean, and
 * getEntityBeanClass and getDataBeanClass return those same two classes.
 */
@Controller
@RequestMapping("/ueFormDesign")
public class UeFormDesignController extends WoodBasicController<UeFormDesign, DataObject> {

    /**
     * Platform path separator, used to build every folder and file path under the forms directory
     * and in deleteFiles.
     */
    private static String separator = File.separator;

    /**
     * Each getter looks its facade bean up from the application context on every call instead of
     * holding a field, so the controller keeps no injected state; getBean throws if no bean of
     * that type is registered.
     */
    private ProMngFacade getProMngFacade() {
        return (ProMngFacade) ApplicationContextHolder.getApplicationContext().getBean(ProMngFacade.class);
    }

    private QueryConditionFacade getQueryConditionFacade() {
        return (QueryConditionFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(QueryConditionFacade.class);
    }

    private UeFormDesignFacade getUeFormDesignFacade() {
        return (UeFormDesignFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(UeFormDesignFacade.class);
    }

    private UeFormFiledsFacade getUeFormFiledsFacade() {
        return (UeFormFiledsFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(UeFormFiledsFacade.class);
    }

    private UeSubFormFiledsFacade getUeSubFormFiledsFacade() {
        return (UeSubFormFiledsFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(UeSubFormFiledsFacade.class);
    }

    private FuncModelFacade getFuncModelFacade() {
        return (FuncModelFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(FuncModelFacade.class);
    }

    private ProjectFacade getProjectFacade() {
        return (ProjectFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(ProjectFacade.class);
    }

    private ModelMasterFacade getModelMasterFacade() {
        return (ModelMasterFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(ModelMasterFacade.class);
    }

    private ModelFiledFacade getModelFiledFacade() {
        return (ModelFiledFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(ModelFiledFacade.class);
    }

    private FormFileFacade getFormFileFacade() {
        return (FormFileFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(FormFileFacade.class);
    }

    private FormMainFieldsFacade getFormMainFieldsFacade() {
        return (FormMainFieldsFacade) ApplicationContextHolder.getApplicationContext()
                .getBean(FormMainFieldsFacade.class);
    }

    @Override
    protected String getPagePath() {
        // Prefix of this controller's views; putPageData matches pagePath against
        // ueformdesign/main, which carries this prefix.
        return "ueformdesign/";
    }

    @Override
    protected void putPageData(ModelAndView pageModelView, String pagePath) {
            // Only the main list page gets query settings. Four default columns (form name, URL,
            // creator, create date) are handed to getConditionsList with the user id, the request
            // URI and a menu key, and the returned list goes into pageConditions together with the
            // SQL from getQueryTable. The last Conditions argument is column layout text such as
            // width and sort.
            if ("ueformdesign/main".equals(pagePath)) {
                List<Conditions> res = new ArrayList<Conditions>();//条件中文和true、false,是否显示
                res.add(new Conditions("frmnm", "VARCHAR", "表单名称", null, null,false,true, true, true,
                        "width:160, sort: true,templet: '#formdesign'"));
                res.add(new Conditions("menuUrl", "VARCHAR", "表单URL", null, null,false, true, true, true,
                        "width:160, sort: true"));
                res.add(new Conditions("creator", "VARCHAR", "创建人",  null, null,false,true, true, true,
                        "width:150, sort: true"));
                res.add(new Conditions("createdate", "DATE", "创建日期", null, null,false, true, true, true,
                        "width:150,templet: '#loginTime'"));

                String tempURI = RequestContext.getRequest().getRequestURI();
                List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,
                        SessionUtil.getCurrSessUser().getUserID(), tempURI, "ueformdesign:UE表单管理");
                //初始化分页条件
                PageConditions<UeFormDesign> pageConditions = new PageConditions<UeFormDesign>();
                pageConditions.setTempURI(tempURI);
                pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
                pageConditions.setTable(getQueryTable());
                pageConditions.setConditions(conditions);
                pageModelView.addObject("pageConditions", pageConditions);
        }
    }

    @RequestMapping("/ueTest")
    public ModelAndView ueTest(@RequestParam("id") String id,@RequestParam("formstyle") String formstyle) {
        // Builds the designer test page for one saved design. The model table, the fields, the
        // sub-table masters, the workflow nodes and two JavaScript literals are placed on the
        // model for the ueform/temp view: M holds the form settings and F the field list.
        ModelAndView mav = new ModelAndView("ueform/temp");
        mav.addObject("formId", id); // 主表数据
        // Both lookups expect the id to exist. A missing design makes formDesign null, so the
        // getters below throw NullPointerException, while a missing model master only yields an
        // empty table name.
        UeFormDesign formDesign =(UeFormDesign) getUeFormDesignFacade().selectByPrimaryKey(id);
        ModelMaster modelMaster =(ModelMaster) getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId());
        String tableName = modelMaster == null ? "" : modelMaster.getModelTableName();
        // The class name is the last underscore-separated part of the table name in lower case:
        // WOOD_T_ORDER splits into WOOD, T, ORDER and gives order. An empty table name splits into
        // one empty part and gives an empty class name.
        String[] split = tableName.split("_");
        String className = (split[split.length - 1]).toLowerCase();

        mav.addObject("modelId", formDesign.getModelId());
        mav.addObject("formstyle", formDesign.getFormstyle());
        mav.addObject("tableName",tableName);
        mav.addObject("moduleCode",formDesign.getGid());
        mav.addObject("className",className);

        mav.addObject("htmlStr",formDesign.getHtmlStr()==null?"":formDesign.getHtmlStr());
        mav.addObject("flowId", formDesign.getFlowId()==null?"":formDesign.getFlowId());
        mav.addObject("modelMasterId", formDesign.getModelMasterId());

        // Workflow nodes are looked up only when the design has a non-empty flow id. The map
        // entries procDefId and like form the condition for queryDefNodeByCondition, and the nodes
        // go to the view as a JSON array.
        String flowId = formDesign.getFlowId();
        if (flowId !=null && !"".equals(flowId)) {
            new TaskWoodConsoleController();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("procDefId", flowId);
            map.put("like", "like");
            List<ActReDefNode> nodes = getProMngFacade().queryDefNodeByCondition(map);
            mav.addObject("nodeList", JSON.toJSONString(nodes));
        }

        try {
            List<ModelFiled> tableFileds =new ArrayList<>();
            // Without a model master no fields are fetched. A null or empty field list makes
            // tableFileds the quoted text 'tableFileds' instead of a JSON array, so the view
            // receives a JavaScript string literal.
            if(modelMaster!=null){
                tableFileds =  getModelFiledFacade().selectByMasterId((String) modelMaster.getId());
            }
            if(tableFileds!=null && tableFileds.size()>0){
                mav.addObject("tableFileds",JSON.toJSONString(tableFileds));
            }else{
                mav.addObject("tableFileds","'tableFileds'");
            }

            //子表
            List<ModelMaster> subModelMasters = new ArrayList<>();
            // subModelMasters holds model master ids separated by commas. Each id is looked up in
            // turn and whatever selectByPrimaryKey returns for it is added, and the list is sent
            // to the view as JSON.
            if(formDesign.getSubModelMasters()!=null && !formDesign.getSubModelMasters().trim().equals("")){
                String[] masters = formDesign.getSubModelMasters().split(",");
                for (String master: masters) {
                    subModelMasters.add(getModelMasterFacade().selectByPrimaryKey(master));
                }
            }
            mav.addObject("subModelMasters", JSON.toJSONString(subModelMasters));


            //根据id获取表单字段
            List<UeFormFileds> formFiledsList = getUeFormFiledsFacade().selectDatasByParentId(id);

            // M is a JavaScript object literal built by hand; each value passes through escapeJs
            // before being wrapped in single quotes, so the view can embed the whole text directly
            // as script.
            String M = "{FRMNM:'"+escapeJs(formDesign.getFrmnm()) +"',TABLENAME:'"+escapeJs(tableName)+"',MODELMASTERID:'"+escapeJs(formDesign.getModelMasterId())+"',DESC:'"+escapeJs(formDesign.getDesc())
                    +"',LANG:'"+escapeJs(formDesign.getLang())+"',LBLAL:'"+escapeJs(formDesign.getLblal())+"',CFMTYP:'"
                    +escapeJs(formDesign.getCfmtyp())+"',CFMMSG:'"+escapeJs(formDesign.getCfmmsg())+"',SDMAIL:'"+
                    escapeJs(formDesign.getSdmail())+"',CAPTCHA:'"+escapeJs(formDesign.getCaptcha())+"',IPLMT:'"+escapeJs(formDesign.getIplmt())+"',SCHACT:'"+escapeJs(formDesign.getSchact())+"',INSTR:'"+escapeJs(formDesign.getInstr())+"',ISPUB:'"+escapeJs(formDesign.getIspub())+"',SUBMODELMASTERS:'"+escapeJs(formDesign.getSubModelMasters())+"',FILEUPLOADINDEX:'"+escapeJs(formDesign.getFileuploadindex())+"'}";

            mav.addObject("M", M);

            // Collections.sort uses the natural ordering of UeFormFileds, given by its compareTo.
            // The loop opens the array with the entry whose order is 0 and puts a comma before
            // every other entry. insertFormAndFileds numbers saved fields from 0, so a list saved
            // there has exactly one such entry.
            Collections.sort(formFiledsList);
            StringBuilder builder = new StringBuilder("[");
            if(formFiledsList.size()>0){
                //[{},{}]
                for (UeFormFileds ff : formFiledsList) {
                    // ITMS and BTN are written without quotes, so those two columns must hold text
                    // that is a valid JavaScript value, such as an array or object; every other
                    // value goes inside single quotes. FTYP repeats the getTyp value that TYP
                    // already carries.
                    if(ff.getOrder()==0){
                        builder.append("{LBL:'"+ff.getLbl()+"',ONL:'"+ff.getOnl()+"',FLOWNODE:'"+ff.getFlownode()
                                +"',MID:'"+ff.getMid()+"',FMT:'"+ff.getFmt()+"',TYP:'"+ff.getTyp()+"',FLDSZ:'"+ff.getFldsz()
                                +"',REQD:'"+ff.getReqd()+"',UNIQ:'"+ff.getUniq()+"',SCU:'"
                                +ff.getScu()+"',INSTR:'"+ff.getInstr()+"',CSS:'"+ff.getCss()+"',ITMS:"+ff.getItms()
                                +",FTYP:'"+ff.getTyp()+"',MULI:'"+ff.getMuli()+"',LAY:'"+ff.getLay()
                                +"',FOTHER:'"+ff.getOther()+"',RDM:'"+ff.getRdm()
                                +"',PN:'"+ff.getPn()+"',AFS:'"+ff.getAfs()+"',ASFS:'"+ff.getAsfs()
                                +"',BTN:"+ff.getBtn()
                                +",SUBFLDS:'"+ff.getSubflds()+"',HDNM:'"+ff.getHdnm()
                                +"',SECDESC:'"+ff.getSecdesc()+"',SJZD:'"+ff.getSjzd()
                                +"',HTML:'"+ff.getHtml()+"'}");
                    }else{
                        builder.append(",{LBL:'"+ff.getLbl()+"',ONL:'"+ff.getOnl()+"',FLOWNODE:'"+ff.getFlownode()
                                +"',MID:'"+ff.getMid()+"',FMT:'"+ff.getFmt()+"',TYP:'"+ff.getTyp()+"',FLDSZ:'"+ff.getFldsz()
                                +"',REQD:'"+ff.getReqd()+"',UNIQ:'"+ff.getUniq()+"',SCU:'"
                                +ff.getScu()+"',INSTR:'"+ff.getInstr()+"',CSS:'"+ff.getCss()+"',ITMS:"+ff.getItms()
                                +",FTYP:'"+ff.getTyp()+"',MULI:'"+ff.getMuli()+"',LAY:'"+ff.getLay()
                                +"',FOTHER:'"+ff.getOther()+"',RDM:'"+ff.getRdm()
                                +"',PN:'"+ff.getPn()+"',AFS:'"+ff.getAfs()+"',ASFS:'"+ff.getAsfs()
                                +"',BTN:"+ff.getBtn()
                                +",SUBFLDS:'"+ff.getSubflds()+"',HDNM:'"+ff.getHdnm()
                                +"',SECDESC:'"+ff.getSecdesc()+"',SJZD:'"+ff.getSjzd()
                                +"',HTML:'"+ff.getHtml()+"'}");
                    }
                    StringBuilder subBuilder = new StringBuilder("[");
                    List<UeSubFormFileds> subs = getUeSubFormFiledsFacade().getSubFormFiledsByfieldId((String) ff.getId());
                    // Sub-fields of each field are loaded by the field id and joined the same way:
                    // a comma goes before every entry after index 0, and the entries sit inside
                    // one bracketed array.
                    for (int i=0;i<subs.size();i++) {
                        UeSubFormFileds sub = subs.get(i);
                        if (i != 0) {
                            subBuilder.append(",");
                        }
                        subBuilder.append("{DATA:'" + sub.getData() + "',TITLE:'" + sub.getTitle() + "',FIELDS:'" + sub.getFields()
                                + "',CHECKS:" + sub.getChecks() + " ,SELECTS:"+sub.getSelects()+",RADIO:" + sub.getRadio() +",ONL:'" + sub.getOnl() + "'}");
                    }
                    subBuilder.append("]");
                }
                builder.append("]");
                mav.addObject("F", builder);
                System.out.println(builder.toString());
            }else{
                // With no saved fields, both F and workflowIds are set to empty JavaScript arrays.
                mav.addObject("F", "[]");
                mav.addObject("workflowIds", "[]");
            }
        } catch (Exception e) {
            // On any failure the empty defaults are set and the exception is rethrown wrapped in
            // IllegalStateException, so the request still ends in an error.
            mav.addObject("F", "[]");
            mav.addObject("workflowIds", "[]");
            throw new IllegalStateException(e);
        }
        return mav;
    }

    @RequestMapping("/mainForm")
    public ModelAndView mainForm() {
        // Standalone list page. It repeats putPageData's column and page-condition setup for the
        // ueformdesign/mainForm view, then adds a modelId derived from the web context path.
        ModelAndView mav = new ModelAndView("ueformdesign/mainForm");

        List<Conditions> res = new ArrayList<Conditions>();//条件中文和true、false,是否显示
        res.add(new Conditions("frmnm", "VARCHAR", "表单名称", null, null,false, true, true, true,
                "width:160, sort: true,templet: '#formdesign'"));
        res.add(new Conditions("menuUrl", "VARCHAR", "表单URL", null, null,false, true, true, true,
                "width:160, sort: true"));
        res.add(new Conditions("creator", "VARCHAR", "创建人",  null, null,false,true, true, true,
                "width:150, sort: true"));
        res.add(new Conditions("createdate", "DATE", "创建日期", null, null,false, true, true, true,
                "width:150,templet: '#loginTime'"));

        String tempURI = RequestContext.getRequest().getRequestURI();
        List<Conditions> conditions = getQueryConditionFacade().getConditionsList(res,
                SessionUtil.getCurrSessUser().getUserID(), tempURI, "ueformdesign:UE表单管理");

        //初始化分页条件
        PageConditions<UeFormDesign> pageConditions = new PageConditions<UeFormDesign>();
        pageConditions.setTempURI(tempURI);
        pageConditions.setUserid(SessionUtil.getCurrSessUser().getUserID());
        pageConditions.setTable(getQueryTable());
        pageConditions.setConditions(conditions);
        mav.addObject("pageConditions", pageConditions);

        //项目编码从项目工程目录截取
        String contextPath = RequestContext.getRequest().getContextPath();

        // The project key is the context path without its leading slash, so /crm gives crm; the
        // root context (empty) and /dynamic-web add no modelId. A project found by that key
        // supplies its id. If no project is found, or its id is blank, the key itself is used.
        if(!"/dynamic-web".equals(contextPath) && !contextPath.isEmpty()){
            Project project  = (Project)getProjectFacade().selectProByProkey(contextPath.substring(1));
            if(project!=null){
                String id = (String)project.getId();
                if(id==null || "".equals(id)){
                    mav.addObject("modelId", contextPath.substring(1));
                }else{
                    mav.addObject("modelId", id);
                }
            }else{
                mav.addObject("modelId", contextPath.substring(1));
            }
        }

        return mav;
    }

    /**
     * 自定制类定制查询sql
     *
     * @return
     */
    private String getQueryTable() {
        // Builds the list SQL over WOOD_DYN_T_UEFORMDESIGN, narrowed to one model when the request
        // has a non-blank proId. Single quotes in proId are doubled, so O'X becomes O''X inside
        // the SQL string literal. The where 1=1 lets the optional clause always start with and.
        String proId = RequestContext.getRequest().getParameter("proId");
        String Base_Column_List = "*";
        String table = " select " + Base_Column_List + " from WOOD_DYN_T_UEFORMDESIGN " + " where 1=1 ";
        if (StringUtils.isNotBlank(proId)) {
            table += " and MODEL_ID='" + proId.replace("'", "''") + "'";
        }
        return table;
    }

    @Override
    protected Class<UeFormDesign> getEntityBeanClass() {
        return UeFormDesign.class;
    }

    @Override
    protected Class<DataObject> getDataBeanClass() {
        return DataObject.class;
    }

    /**
     * 测试文件上传下载
     * @return
     */
    @RequestMapping("/filetest")
    public ModelAndView filetest() {
        // Test page listing the attachments stored under the fixed foreign key 111 and group
        // belongto2; save stores uploads under the same key 111.
        ModelAndView mav = new ModelAndView("ueformdesign/filetest");
        AttachmentEntity ff = new AttachmentEntity();
        ff.setFkId("111");
        ff.setBelongto("belongto2");
        List<AttachmentEntity> list = getFormFileFacade().selectByFKIDAndBelong(ff);
        mav.addObject("obj", list);

        return mav;
    }

    @RequestMapping("/input")
    public ModelAndView input(@RequestParam("proId") String proId,@RequestParam("formDesignId") String formDesignId) {
        // Designer edit page for one project. tables holds the project's model tables as JSON from
        // selectTable, formDesign is the stored design or an empty one when formDesignId is blank,
        // and formMainFields holds that design's saved main-field rows.
        ModelAndView mav = new ModelAndView("ueformdesign/input");
        String tables="";
        tables =selectTable((String)proId);
        mav.addObject("tables",tables);
        mav.addObject("moduleId",proId);
        UeFormDesign formDesign = new UeFormDesign();
        // A blank id keeps the new empty design, whose id is null, so the field lookup below is
        // skipped. A non-blank id that matches no row makes formDesign null, and the getId call
        // then throws.
        if(formDesignId!=null &&!"".equals(formDesignId.trim())){
            formDesign = (UeFormDesign)getUeFormDesignFacade().selectByPrimaryKey(formDesignId);
        }
        mav.addObject("formDesign", JSON.toJSONString(formDesign));

        List<FormMainFields> fields=new ArrayList<>();
        if(formDesign.getId()!=null&&!"".equals(((String) formDesign.getId()).trim())){
            fields = getFormMainFieldsFacade().selectFormMainFieldsByFormId((String)formDesign.getId());
        }
        if(fields==null){
            fields=new ArrayList<>();
        }
        mav.addObject("formMainFields", JSON.toJSONString(fields));

        // The workflow definitions arrive as JSON text, and their keys are renamed by plain text
        // replacement: def_name becomes name and def_key becomes id. replaceAll reads the patterns
        // as regular expressions, which here contain no special characters, and it also changes
        // any value containing those words.
        String workflowIds1 = this.getProMngFacade().defListsToJson(null,null);
        String workflowIds = workflowIds1.replaceAll("def_name","name").replaceAll("def_key","id");
        mav.addObject("workflowIds", workflowIds);
        return mav;
    }

    @RequestMapping("/selectTable")
    @ResponseBody
    public  String selectTable(@RequestParam("modelId") String modelId){
        // Returns the model tables belonging to the given model id as a JSON array.
        List<ModelMaster> selectTable = getModelMasterFacade().getAllTableName(modelId);
        return JSON.toJSONString(selectTable);
    }

    @RequestMapping("/selectCurTable")
    @ResponseBody
    public  String selectCurTable(){
        // Same as selectTable but based on getAllCurTableName, so no model id is taken.
        List<ModelMaster> selectTable = getModelMasterFacade().getAllCurTableName();
        return JSON.toJSONString(selectTable);
    }

    /**
     * 重写列表页面查询操作，因为自定义类定制sql，所以，需重新实现列表页等查询
     *
     * @param msg
     * @param pageBEConditions
     * @param pageDOConditions
     * @return
     */
    @Override
    protected JsonMsg<UeFormDesign, DataObject> getPageList(WoodJsonMsg<UeFormDesign, DataObject> msg,
                                                            PageConditions<UeFormDesign> pageBEConditions,
                                                            PageConditions<DataObject> pageDOConditions) {
        // The base list query is overridden because the SQL is built here. The table SQL from
        // getQueryTable is always used and sorted by createdate descending, and the facade fills
        // the total and the results back into the page conditions. Code 0 is set on every reply.
        pageBEConditions.setTable(getQueryTable());
        pageBEConditions.setSort("createdate");//排序
        pageBEConditions.setOrder("desc");
        pageBEConditions = getUeFormDesignFacade().queryListByPageConditions(pageBEConditions);
        msg.setCount(pageBEConditions.getTotal());//总记录数
        msg.setCode(0);
        msg.setEntitys(pageBEConditions.getResults());
        msg.setPageObj(pageBEConditions);
        return msg;
    }


    @RequestMapping("/formview")
    public ModelAndView inputModelMaster(@RequestParam String tableName,
                                         @RequestParam String flowId,
                                         @RequestParam String subTableName,
                                         @RequestParam String assoSubFileds,
                                         @RequestParam String assoFileds,
                                         @RequestParam String formStyle) {
        ModelAndView mav =null;
        // The form style picks the preview view. A null or unknown style leaves mav null, and the
        // first addObject then throws NullPointerException. The other parameters are passed to the
        // view unchanged.
        if(formStyle!=null && "LayUI".equals(formStyle)){
            mav = new ModelAndView("ueformdesign/formview");
        }else if(formStyle!=null && "KendoUI".equals(formStyle)){
            mav = new ModelAndView("ueformdesign/formviewKendo");
        }else if(formStyle!=null && "EasyUI".equals(formStyle)){
            mav = new ModelAndView("ueformdesign/formviewEasyui");
        }else if(formStyle!=null && "KendoUIForUE".equals(formStyle)) {
            mav = new ModelAndView("ueformdesign/formviewKendoForUE");
        }

        mav.addObject("tableName", tableName);
        mav.addObject("flowId", flowId);
        mav.addObject("subTableName", subTableName);
        mav.addObject("assoSubFileds", assoSubFileds);
        mav.addObject("assoFileds", assoFileds);
        return mav;
    }


    @Override
    protected JsonMsg<UeFormDesign, DataObject> getObj(JsonMsg<UeFormDesign, DataObject> msg, UeFormDesign obj, DataObject objDo) {
        return null;
    }

    @Override
    protected JsonMsg<UeFormDesign, DataObject> saveObj(JsonMsg<UeFormDesign, DataObject> msg, UeFormDesign obj, DataObject objDo) {
        return null;
    }

    @Override
    protected JsonMsg<UeFormDesign, DataObject> delObj(JsonMsg<UeFormDesign, DataObject> msg, List<UeFormDesign> objs, List<DataObject> objDos) {
        // For each design the field rows are collected before anything is deleted; then its
        // sub-field rows, main-field rows and generated JSP files are removed. After the loop the
        // designs and then all collected field rows are deleted in two batch calls. A null or
        // empty list deletes nothing and returns msg unchanged.
        List<UeFormFileds> formFiledsList = new ArrayList<>();
        if(objs!=null && objs.size()>0){
            for(UeFormDesign fd:objs){
                List<UeFormFileds> datas = getUeFormFiledsFacade().selectDatasByParentId((String)fd.getId());
                formFiledsList.addAll(datas);
                getUeSubFormFiledsFacade().deleteDatasByFormdesignId((String) fd.getId());
                getFormMainFieldsFacade().deleteFormMainFieldsByFormId((String) fd.getId());
                deleteFiles(fd);
            }
            getUeFormDesignFacade().deleteDatasByPrimaryKey(objs);
            if(formFiledsList.size()>0){
                getUeFormFiledsFacade().deleteDatasByPrimaryKey(formFiledsList);
            }
        }
        return msg;
    }


    @RequestMapping("/selectTableFiled")
    @ResponseBody
    public  String selectTableFiled(@RequestParam("tbName") String tbName){
        // tbName is passed to selectByMasterId, so callers send a model master id here.
        List<ModelFiled> tableFileds =  getModelFiledFacade().selectByMasterId(tbName);
        return JSON.toJSONString(tableFileds);
    }


    @RequestMapping(value = "/insertFormDesign",method = RequestMethod.POST)
    @ResponseBody
    public String insertFormDesign(@RequestBody UeFormDesign formDesign, HttpServletRequest request) {
        //获取当前用户，CurrSessUser
        //获取请求参数，赋值给formDesign;
        CurrSessUser currSessUser = SessionUtil.getCurrSessUser();

        // A non-blank id means update: the design row is updated and its main-field rows are
        // cleared so they can be inserted again. Otherwise the design gets a new key from gotPK
        // and the creator fields, plus formFlag 1 when its modelId matches no project, before it
        // is inserted.
        if(formDesign.getId()!=null && !"".equals(((String) formDesign.getId()).trim())){
            getUeFormDesignFacade().updateByPrimaryKey(formDesign);
            getFormMainFieldsFacade().deleteFormMainFieldsByFormId((String) formDesign.getId());
        }else{
            Project project = getProjectFacade().selectByPrimaryKey(formDesign.getModelId());
            if(project==null){
                formDesign.setFormFlag("1");
            }
            formDesign.setId(formDesign.gotPK());
            formDesign.setCreator(currSessUser.getUserName());
            formDesign.setCreatorid(currSessUser.getUserID());
            getUeFormDesignFacade().insertFormDesign(formDesign);//自定义表单入库
        }

        // The posted main-field list replaces the rows cleared above; a null list throws
        // NullPointerException in the loop below.
        List<FormMainFields> list = formDesign.getFormMainFields();

        // The model master must exist, because its table name is copied into every main-field row.
        String tableName = ((ModelMaster)getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();

        // Each row is stamped with the table name, the form id and the current user. The gotPK
        // value set first is then replaced by a fresh random UUID.
        for(FormMainFields ff:list){
            ff.setTableName(tableName);
            ff.setId(ff.gotPK());
            ff.setFormId((String) formDesign.getId());
            ff.setId(UUID.randomUUID().toString());
            ff.setCreatorid(currSessUser.getUserID());
            ff.setCreator(currSessUser.getUserName());
        }
        getFormMainFieldsFacade().saveFormMainFieldsLists(list);//字段入库

        // File generation runs after the rows are stored because generateFiles reloads the design
        // by id. Its true or false result is not passed on: success is returned either way.
        generateFiles(formDesign, request);
        return "success";
    }

    /**
     * 删除自定义表单生成的文件
     * @param formDesign
     */
    public void deleteFiles(UeFormDesign formDesign) {
        // Deletes the input_, main_ and detail_ JSPs for this design's class name under
        // forms/<gid>, then removes the gid folder once it is empty. When the model master is
        // missing, nothing is deleted, since the class name cannot be derived. getPath reads the
        // current request through RequestContext.
        String moduleCode = formDesign.getGid();
        String tableName = "";
        String className = "";
        if (formDesign != null) {
            ModelMaster modelMaster = getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId());
            if (modelMaster != null) {
                tableName = modelMaster.getModelTableName();
                String[] split = tableName.split("_");
                className = (split[split.length - 1]).toLowerCase();
                // 生成件路径
                Map<String, String> pathMap = getPath(RequestContext.getRequest(), formDesign);
                String fileName = "input_" + className;
                // Each file is deleted only if it exists. File.delete reports failure by returning
                // false, so a file that cannot be removed stays without any error.
                File inputFile = new File(pathMap.get("jspFilePath") + separator + moduleCode + separator + fileName + ".jsp");
                if (inputFile.exists()) {
                    inputFile.delete();
                }
                String mainFileName = "main_" + className;
                File mainFile = new File(pathMap.get("jspFilePath") + separator + moduleCode + separator + mainFileName + ".jsp");
                if (mainFile.exists()) {
                    mainFile.delete();
                }
                String detailFileName = "detail_" + className;
                File detailFile = new File(pathMap.get("jspFilePath") + separator + moduleCode + separator + detailFileName + ".jsp");
                if (detailFile.exists()) {
                    detailFile.delete();
                }
                File folder = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                if(folder.exists()){
                    File[] files = folder.listFiles();
                    // listFiles returns null when the path is not a readable directory; that case
                    // and an empty listing both lead to delete, which File.delete refuses for a
                    // folder that still has contents.
                    if((files==null || files.length<=0)){
                        folder.delete();
                    }
                }
            }
        }
    }


    @RequestMapping(value = "/generateFiles",method = RequestMethod.POST)
    @ResponseBody
    public String generateFiles(@RequestBody UeFormDesign formDesign, HttpServletRequest request) {
        // 列表页模板类型
        String pageCondition = "${pageConditions.conditions}";
        // These ${...} strings are plain values in the FreeMarker model. FreeMarker prints
        // interpolated values as text without evaluating them again, so they reach the generated
        // page as JSP EL expressions.
        String pcTable = "${pageConditions.table}";
        String path = "${rc.contextPath}";
        String rcPath = "${rc.contextPath}";
        String name = "${tableName}";

        // textAreaMap is passed to the Kendo and EasyUI templates empty.
        Map<String, Object> tablePageMap = new HashMap<String, Object>();
        Map<String, String> textAreaMap = new HashMap<String, String>();
        String moduleCode = formDesign.getGid();
        Map<String, Object> configMap = new HashMap<>();
        Project project = null;
        String tableName = "";
        String className = "";

        if (formDesign != null) {
            // The posted object only supplies the id; every other value is read back from the
            // stored design, so callers must save first. The model master must exist, because its
            // table name gives the class name.
            formDesign = (UeFormDesign)getUeFormDesignFacade().selectByPrimaryKey(formDesign.getId());
            tableName = ((ModelMaster)getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();
            project = getProjectFacade().selectByPrimaryKey(formDesign.getModelId());

            try {
                String[] split = tableName.split("_");
                className = (split[split.length - 1]).toLowerCase();

                String formsDir = getPath(request, formDesign).get("jspFilePath");
                // Before any file is written, the main_<class> target under forms/<gid> must
                // resolve inside the forms folder. A gid of ../x would place it beside forms, so
                // the method returns false.
                if (!isInsideFolder(new File(formsDir), new File(formsDir + separator + moduleCode + separator + "main_" + className))) {
                    return "false";
                }

                File main = null;


                // The form style selects the templates, and each style has two variants. The
                // variant whose name ends in 2 is chosen only when assoSubFileds, assoFileds and
                // subTableName are all non-blank, and those values are then added to the model.
                // LayUI and KendoUI write one main_ page and EasyUI writes a main_ and a detail_
                // page. Any other style writes nothing but still registers the menu entry below.
                if("LayUI".equals(formDesign.getFormstyle())){
                    tablePageMap.put("pageCondition", pageCondition);
                    tablePageMap.put("tableName", name);
                    tablePageMap.put("pcTable", pcTable);

                    tablePageMap.put("moduleCode",moduleCode);
                    tablePageMap.put("flowId",formDesign.getFlowId());

                    if(formDesign.getAssoSubFileds()!=null && !"".equals(formDesign.getAssoSubFileds().trim())
                            && formDesign.getAssoFileds()!=null && !"".equals(formDesign.getAssoFileds().trim())
                            && formDesign.getSubTableName()!=null && !"".equals(formDesign.getSubTableName().trim())){
                        tablePageMap.put("assoSubFileds",formDesign.getAssoSubFileds());
                        tablePageMap.put("assoFileds",formDesign.getAssoFileds());
                        tablePageMap.put("subTableName",formDesign.getSubTableName());
                        //生成关联子表单功能
                        main = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("mainForm2.ftl");
                        generateCode(formDesign, request, "mainForm2.ftl", tablePageMap, ".jsp", moduleCode, className, null,main);
                    }else{
                        //生成普通功能
                        main = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("mainForm.ftl");
                        generateCode(formDesign, request, "mainForm.ftl", tablePageMap, ".jsp", moduleCode, className, null,main);
                    }

                }
                else if("KendoUI".equals(formDesign.getFormstyle())){
                    Map<String, Object> kendoImpMap = new HashMap<>(); // 列表页模板类型
                    String pageConditions = "${ pageConditions }";
                    kendoImpMap.put("pageConditions",pageConditions);
                    kendoImpMap.put("moduleCode",moduleCode);
                    kendoImpMap.put("tableName",name);
                    kendoImpMap.put("deValue","${dataObject.");
                    kendoImpMap.put("textAreaMap",textAreaMap);
                    kendoImpMap.put("flowId",formDesign.getFlowId());

                    if(formDesign.getAssoSubFileds()!=null && !"".equals(formDesign.getAssoSubFileds().trim())
                            && formDesign.getAssoFileds()!=null && !"".equals(formDesign.getAssoFileds().trim())
                            && formDesign.getSubTableName()!=null && !"".equals(formDesign.getSubTableName().trim())){
                        kendoImpMap.put("assoSubFileds",formDesign.getAssoSubFileds());
                        kendoImpMap.put("assoFileds",formDesign.getAssoFileds());
                        kendoImpMap.put("subTableName",formDesign.getSubTableName());
                        //生成关联子表单功能文件
                        main = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("kendoFormMain2.ftl");
                        generateCode(formDesign, request, "kendoFormMain2.ftl", kendoImpMap, ".jsp", moduleCode, className, null,main);
                    }else{
                        //生成普通功能文件
                        File kendoImpMainDev = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("kendoFormMain.ftl");
                        generateCode(formDesign, request, "kendoFormMain.ftl", kendoImpMap, ".jsp", moduleCode, className, null,kendoImpMainDev);
                    }
                }else if("EasyUI".equals(formDesign.getFormstyle())){
                    Map<String, Object> easyuiMap = new HashMap<>(); // 列表页模板类型
                    String conditions = "${conditions}";
                    easyuiMap.put("conditions",conditions);
                    easyuiMap.put("moduleCode",moduleCode);
                    // EasyUI receives the real table name, whereas LayUI and KendoUI receive the
                    // ${tableName} expression text.
                    easyuiMap.put("tableName",tableName);
                    easyuiMap.put("deValue","${dataObject.");
                    easyuiMap.put("textAreaMap",textAreaMap);
                    easyuiMap.put("flowId",formDesign.getFlowId());
                    easyuiMap.put("objdo","${obj.");
                    easyuiMap.put("objNotEmpty","${not empty obj}");
                    easyuiMap.put("objEmpty","${empty obj}");

                    if(formDesign.getAssoSubFileds()!=null && !"".equals(formDesign.getAssoSubFileds().trim())
                            && formDesign.getAssoFileds()!=null && !"".equals(formDesign.getAssoFileds().trim())
                            && formDesign.getSubTableName()!=null && !"".equals(formDesign.getSubTableName().trim())){
                        easyuiMap.put("assoSubFileds",formDesign.getAssoSubFileds());
                        easyuiMap.put("assoFileds",formDesign.getAssoFileds());
                        easyuiMap.put("subTableName",formDesign.getSubTableName());
                        File easyuiMainDev = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainForm2.ftl");
                        generateCode(formDesign, request, "easyuiMainForm2.ftl", easyuiMap, ".jsp", moduleCode, className, null,easyuiMainDev);
                        File easyuiMainDetail = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainDetail2.ftl");
                        generateCode(formDesign, request, "easyuiMainDetail2.ftl", easyuiMap, ".jsp", moduleCode, className, null,easyuiMainDetail);
                    }else{
                        File easyuiMainDev = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainForm.ftl");
                        generateCode(formDesign, request, "easyuiMainForm.ftl", easyuiMap, ".jsp", moduleCode, className, null,easyuiMainDev);
                        File easyuiMainDetail = WoodWebCommonResourceLoader.getFuncTemplateFileByFileName("easyuiMainDetail.ftl");
                        generateCode(formDesign, request, "easyuiMainDetail.ftl", easyuiMap, ".jsp", moduleCode, className, null,easyuiMainDetail);
                    }
                }
            } catch (IOException e) {
                // Only IOException and WoodException end the method with false. generateCode wraps
                // its own failures in RuntimeException, which propagates past these handlers.
                e.printStackTrace();
                return "false";
            } catch (WoodException e) {
                e.printStackTrace();
                return "false";
            }

            // The menu function is placed under the function whose code matches the project code,
            // and the sequence is extended by that parent's id: parent sequence :-1: with id 42
            // gives :-1:42:. Without a project, a project code or a matching function, the entry
            // hangs under root id -1.
            FuncModel funcModel = new FuncModel();
            funcModel.setModelName(formDesign.getFrmnm());

            if(project!=null && project.getProcode()!=null && !"".equals(project.getProcode())){
                FuncModel fm = getFuncModelFacade().selectModelByZybm(project.getProcode());
                if (fm != null) {
                    funcModel.setParentId(fm.getId());
                    funcModel.setFuncgseq(fm.getFuncgseq() + fm.getId() + ":");
                } else {
                    funcModel.setParentId("-1");
                    funcModel.setFuncgseq(":-1:");
                }
            }else{
                funcModel.setParentId("-1");
                funcModel.setFuncgseq(":-1:");
            }
            // The function code gid_className is also the lookup key below, so the entry is
            // inserted only the first time a design is generated. substring(1) drops the first
            // character of menuUrl, so menuUrl must be non-empty: /forms/order gives forms/order.
            funcModel.setZybm(formDesign.getGid()+"_"+className);
            funcModel.setWeight(0);
            funcModel.setUrl(formDesign.getMenuUrl().substring(1));

            //清理范围资源数据
            if(project==null){
                // The resource key is /forms/order without a project and /crm/forms/order for
                // project key crm.
                getQueryConditionFacade().cleanResources("/"+formDesign.getMenuUrl().substring(1));
            }else{
                getQueryConditionFacade().cleanResources("/"+project.getProkey()+"/"+formDesign.getMenuUrl().substring(1));
            }

            FuncModel dbfm = getFuncModelFacade().selectModelByZybm((formDesign.getGid()+"_"+className));
            if (dbfm==null) {
                funcModel.setId(UUID.randomUUID().toString());
                getFuncModelFacade().insertSelective(funcModel);
            }
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * Maps each column of the table, keyed by its lower-case English name, to a one-entry map from
     * a Java type name to the column's getFiledZnName value. NUMBER columns with decimal 0 become
     * Integer, other NUMBER columns (including a null decimal) become Double, and anything else
     * keeps its database type name. The NUMBER test matches anywhere in the type text.
     */
    private void putColumnData(UeFormDesign formDesign, String tableName, Map<String, Map<String, String>> columnMap) {
        List<ModelFiled> allColumn = getModelFiledFacade().getAllColumns(tableName,formDesign.getModelId());
        for (ModelFiled mf : allColumn) {
            Map<String, String> map = new HashMap<String, String>();
            if (mf.getFiledType().indexOf("NUMBER") != -1 && "0".equals(mf.getFiledDecimal())) {
                map.put("Integer", mf.getFiledZnName());
                columnMap.put(mf.getFiledEnName().toLowerCase(), map);
            } else if (mf.getFiledType().indexOf("NUMBER") != -1 && !"0".equals(mf.getFiledDecimal())) {
                map.put("Double", mf.getFiledZnName());
                columnMap.put(mf.getFiledEnName().toLowerCase(), map);
            } else {
                map.put(mf.getFiledType(), mf.getFiledZnName());
                columnMap.put(mf.getFiledEnName().toLowerCase(), map);
            }
        }
    }

    /**
     * 生成代码
     *
     * @param formDesign   formDesign表
     * @param request      HttpServletRequest
     * @param templateName 模板名称
     * @param paramMap     条件map
     * @param suffix       文件名后缀
     */
    public void generateCode(UeFormDesign formDesign, HttpServletRequest request,
                             String templateName, Map<String, Object> paramMap, String suffix, String moduleCode,
                             String className, String subClassName,File template) {
        // Loads templateName from the folder holding the template file and writes the output to
        // forms/<moduleCode>/<prefix><className><suffix>. The prefix is main_ for the six main
        // templates and detail_ for the two detail templates. The folder is created when missing,
        // and the writer is closed in finally on every path.
        String fileName = null;
        String upperClassName = null;
        String upperSubClassName = null;
        Map<String, Object> configMap = new HashMap<>();
        Map<String, String> pathMap = new HashMap<String, String>();
        Writer out = null;
        Project project = null;
        File file = null;
        // The first letter is capitalised: order gives Order. subClassName is handled the same
        // way.
        if (className != null && !"".equals(className)) {
            upperClassName = className.substring(0, 1).toUpperCase() + className.substring(1);
        }
        if (subClassName != null && !"".equals(subClassName)) {
            upperSubClassName = subClassName.substring(0, 1).toUpperCase() + subClassName.substring(1);
        }
        pathMap = getPath(request, formDesign);
        // 2.通过Configuration类设置相关信息
        Configuration cfg = new Configuration();
        try {
            // web模板读取路径
            String substring = template.getAbsolutePath().substring(0, template.getAbsolutePath().indexOf(separator + templateName));
            // The loading folder is the template's absolute path cut before separator plus
            // templateName: /res/ftl/mainForm.ftl gives /res/ftl. If templateName does not appear
            // there, indexOf is -1 and substring throws.
            cfg.setDirectoryForTemplateLoading(new File(substring));
            cfg.setDefaultEncoding("UTF-8");
            // RETHROW_HANDLER makes template errors surface as TemplateException instead of being
            // written into the output.
            cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
            // 3.模板文件的获取
            Template t = cfg.getTemplate(templateName);
            // 4.生成文件的位置
            switch (templateName) {
                case "mainForm.ftl":
                    fileName = "main_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")
                            + separator + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                case "mainForm2.ftl":
                    fileName = "main_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")
                            + separator + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                case "kendoFormMain.ftl":
                    fileName = "main_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")
                            + separator + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                case "kendoFormMain2.ftl":
                    fileName = "main_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath")
                            + separator + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                case "easyuiMainForm.ftl":
                    fileName = "main_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath") + separator
                            + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                case "easyuiMainForm2.ftl":
                    fileName = "main_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath") + separator
                            + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                case "easyuiMainDetail.ftl":
                    fileName = "detail_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath") + separator
                            + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                case "easyuiMainDetail2.ftl":
                    fileName = "detail_" + className;
                    file = new File(pathMap.get("jspFilePath") + separator + moduleCode);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(pathMap.get("jspFilePath") + separator
                            + moduleCode + separator + fileName + suffix)), "UTF-8");
                    break;
                default:
                    break;
            }
            // A template name outside the switch leaves out null and is reported as an
            // IOException. Like every other IOException or TemplateException here, it is printed
            // and rethrown as RuntimeException.
            if (out == null) {
                throw new IOException("unsupported template: " + templateName);
            }
            t.process(paramMap, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (TemplateException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 添加dubbo暴露接口
     *
     * @param abslutePath
     * @param attrMap
     * @param elementName
     */
    private static void dubboFileAddRow(String abslutePath, Map<String, String> attrMap, String elementName) {
        // Appends one child element named elementName, carrying the given attributes, under the
        // root of the XML file at abslutePath. The whole file is then rewritten pretty-printed in
        // UTF-8. Parse and write failures are printed and not rethrown, so the caller cannot tell
        // whether the file changed.
        SAXReader saxReader = new SAXReader();
        try {
            // 不解析外部实体
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Together with the two entity features, this keeps the reader from fetching external
            // DTDs while parsing.
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = saxReader.read(abslutePath);
            Element root = document.getRootElement();
            Element element = root.addElement(elementName);
            for (Map.Entry<String, String> entry : attrMap.entrySet()) {
                element.addAttribute(entry.getKey(), entry.getValue());
            }
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            // This stream replaces the file that was just read, so the document must be fully
            // loaded before it is opened.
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

    public Map<String, String> getPath(HttpServletRequest request, UeFormDesign formDesign) {
        // 生成件路径
        Map<String, String> pathMap = new HashMap<String, String>();
        // Chooses the forms folder for generated JSPs. If a project matches modelId and
        // getWoodfunc returns true, the folder lies in the project's own source tree. Otherwise,
        // including when no project matches, it is WEB-INF/views/forms under the running web app's
        // real path.
        Project project = null;
        String xmlpath = null;
        String packageName = null;
        project = getProjectFacade().selectByPrimaryKey(formDesign.getModelId());


        if (project != null) {
            // The stored path is rebuilt around the project code and then cut back before pom.xml.
            // /ws/demo/pom.xml with code demo becomes /ws/demo/demo/pom.xml, then /ws/demo/demo/,
            // and finally /ws/demo/demo/demo-web/src/main/webapp/WEB-INF/views/forms. The stored
            // path must contain pom.xml, or substring throws.
            xmlpath = project.getXmlpath().substring(0, project.getXmlpath().indexOf("pom.xml")) + project.getProcode() + separator + "pom.xml";
            if (xmlpath != null && !"".equals(xmlpath.trim())) {
                xmlpath = xmlpath.substring(0, xmlpath.indexOf("pom.xml"));
            }
            String jspFilePath = xmlpath + project.getProcode() + "-web" + separator + "src"
                    + separator + "main" + separator + "webapp" + separator + "WEB-INF" + separator + "views" + separator + "forms";
            String woodfunc = getUeFormDesignFacade().getWoodfunc();
            if ("true".equals(woodfunc)) {
                pathMap.put("jspFilePath", jspFilePath);
            } else {
                // getRealPath of the empty path gives the web app's folder on disk. The servlet
                // API returns null when the app is not deployed from a folder, and the path then
                // starts with the text null.
                jspFilePath = request.getSession().getServletContext().getRealPath("") + separator + "WEB-INF" + separator + "views" + separator + "forms";
                pathMap.put("jspFilePath", jspFilePath);
            }
        } else {
            String jspFilePath = request.getSession().getServletContext().getRealPath("") + separator + "WEB-INF" + separator + "views" + separator + "forms";
            pathMap.put("jspFilePath", jspFilePath);
        }
        return pathMap;
    }


    @RequestMapping(value = "/updateFormDesign",method = RequestMethod.POST)
    @ResponseBody
    public String updateFormDesign(@RequestBody UeFormDesign formDesign, HttpServletRequest request) {
        //获取当前用户，CurrSessUser
        //获取请求参数，赋值给formDesign;
        CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
        // Updates an existing design by id, then clears and re-inserts its main-field rows the
        // same way insertFormDesign does. The files are regenerated afterwards, and the generation
        // result is not reported back.
        getUeFormDesignFacade().updateByPrimaryKey(formDesign);
        getFormMainFieldsFacade().deleteFormMainFieldsByFormId((String) formDesign.getId());

        List<FormMainFields> list = formDesign.getFormMainFields();
        String tableName = ((ModelMaster)getModelMasterFacade().selectByPrimaryKey(formDesign.getModelMasterId())).getModelTableName();
        for(FormMainFields ff:list){
            ff.setTableName(tableName);
            ff.setId(ff.gotPK());
            ff.setFormId((String) formDesign.getId());
            ff.setId(UUID.randomUUID().toString());
            ff.setCreatorid(currSessUser.getUserID());
            ff.setCreator(currSessUser.getUserName());
        }
        getFormMainFieldsFacade().saveFormMainFieldsLists(list);

        generateFiles(formDesign,request);
        return "更新表单成功";
    }

    @RequestMapping(value = "/insertFormAndFileds",method = {RequestMethod.POST,RequestMethod.GET})
    @ResponseBody
    public String insertFormAndFileds(@RequestBody UeFormDesign formDesign,HttpServletRequest request) {
        CurrSessUser currSessUser = SessionUtil.getCurrSessUser();
        List<UeFormFileds> filedsList = formDesign.getFiledsList();
        // For an existing id the design is updated and all its sub-field and field rows are
        // deleted first, so the posted list fully replaces them. A new design gets a random UUID
        // id, the creator fields, and formFlag 1 when its modelId matches no project.
        if(formDesign.getId()!=null && !"".equals(((String) formDesign.getId()).trim())){
            getUeFormDesignFacade().updateByPrimaryKey(formDesign);
            getUeSubFormFiledsFacade().deleteDatasByFormdesignId((String) formDesign.getId());
            getUeFormFiledsFacade().deleteDatasByParentKey((String) formDesign.getId());
        }else{
            formDesign.setCreatorid(currSessUser.getUserID());
            formDesign.setCreator(currSessUser.getUserName());
            formDesign.setId(UUID.randomUUID().toString());

            Project project = getProjectFacade().selectByPrimaryKey(formDesign.getModelId());
            if(project==null){
                formDesign.setFormFlag("1");
            }

            getUeFormDesignFacade().insertFormDesign(formDesign);//自定义表单入库

        }
        // Fields are stored in posted order with order 0 to n-1, and each gets a new UUID plus the
        // design id and gid. ueTest relies on order 0 to open its field array.
        for(int i =0;i<filedsList.size();i++){
            filedsList.get(i).setOrder(i);//顺序排序
            filedsList.get(i).setCreatorid(currSessUser.getUserID());
            filedsList.get(i).setCreator(currSessUser.getUserName());
            filedsList.get(i).setId(UUID.randomUUID().toString());
            filedsList.get(i).setDesignid((String) formDesign.getId());
            filedsList.get(i).setGid(formDesign.getGid());
            getUeFormFiledsFacade().insertFormFileds(filedsList.get(i));
        }
        // The design is read back before generation, and generateFiles loads it again by id.
        formDesign = (UeFormDesign)getUeFormDesignFacade().selectByPrimaryKey(formDesign.getId());
        generateFiles(formDesign,request);
        return "保存自定义表单成功";
    }

    @RequestMapping("/getModelFields")
    @ResponseBody
    public  String getModelFields(@RequestParam("masterId") String masterId){
        List<ModelFiled> tableFileds =  getModelFiledFacade().selectByMasterId(masterId);
        // A null field list is returned as the empty JSON array [].
        if(tableFileds==null){
            tableFileds=new ArrayList<>();
        }
        return JSON.toJSONString(tableFileds);
    }

    @RequestMapping(value = "/generateHtmlFiles",method = RequestMethod.POST)
    @ResponseBody
    public String generateHtmlFiles(@RequestBody GenerateFile generateFile,HttpServletRequest request){
        // Writes the designer's HTML as forms/<moduleCode>/input_<className>.jsp after wrapping it
        // for the chosen style. The leading part of the page is cut off, JSP directives and a
        // script block with the initial data are put in front, and tag and attribute spelling is
        // rewritten. Any other style writes the HTML unchanged. Returns success, or failed when
        // the path check or the write fails.
        Writer out = null;
        File file = null;
        String separator = File.separator;

        String xmlpath = generateFile.getXmlpath();
        String prokey = generateFile.getProkey();

        String htmlStr = generateFile.getHtmlStr();

        if("LayUI".equals(generateFile.getFormStyle())){
            // Cuts everything up to and including <head>, which is 6 characters long. Without
            // <head>, indexOf is -1 and only the first five characters are dropped.
            htmlStr = htmlStr.substring(htmlStr.indexOf("<head>")+6);

            // tablists, cerateData and tagTabList from the request are inserted as raw JavaScript.
            // ${cerateData}, ${dataObject}, ${type} and ${flowId} stay as EL expressions that are
            // filled in when the JSP renders.
            htmlStr = "<html><head><script>var inittablists = "+generateFile.getTablists()+";\n var initcerateData = "+ generateFile.getCerateData() +
                    "; var inittagTabList = " + generateFile.getTagTabList() + "; var initcreateData = ${cerateData}; var dataObject = ${dataObject};\n    var type = '${type}';\n    var flowId = '${flowId}';</script>"+htmlStr;

            htmlStr = "<%@ taglib prefix=\"wood-lay\" uri=\"http://www.vendor.example/tags/Wood-LayUI\" %>\n" +
                    "<%@ page contentType=\"text/html;charset=UTF-8\" language=\"java\" %>\n" +
                    "<%@taglib uri=\"http://www.vendor.example/tags/wood\" prefix=\"qms\"%>\n"+
                    "<%@include file=\"/common/jsp/input_resource.jsp\"%>"+"<!DOCTYPE html>\n"+ htmlStr;
            // The fixed context path /dynamic-web becomes a scriptlet printing the real context
            // path of the deployment. The following replacements turn lower-case tag and attribute
            // names into camel case, e.g. belongto to belongTo and ismuli to isMuli.
            htmlStr = htmlStr.replace("/dynamic-web", "<%=request.getContextPath()%>");

            htmlStr = htmlStr.replace("qms:fileout belongto", "qms:fileOut belongTo");
            htmlStr = htmlStr.replace("isdel=\"true\" dbtablename=", "isDel=\"true\" dbTableName=");
            htmlStr = htmlStr.replace("qms:fileout>", "qms:fileOut>");
            htmlStr = htmlStr.replace("qms:file belongto=", "qms:file belongTo=");
            htmlStr = htmlStr.replace("ismuli=\"true\"", "isMuli=\"true\"");
        }else if("KendoUI".equals(generateFile.getFormStyle())){
            // Kendo pages keep everything from the first <meta onward. A page without <meta makes
            // indexOf -1, and substring throws StringIndexOutOfBoundsException.
            htmlStr = htmlStr.substring(htmlStr.indexOf("<meta"));
            htmlStr =  "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n" +
                    " <%@taglib uri=\"http://java.sun.com/jsp/jstl/fmt\" prefix=\"fmt\" %>\n" +
                    " <%@page import=\"com.dalrivex.wood.web.tools.SessionUtil\"%>\n " +
                    " <%@page import=\"com.dalrivex.wood.tools.common.DateUtil\"%>\n " +
                    " <%@page pageEncoding=\"UTF-8\" contentType=\"text/html;charset=UTF-8\" %>\n" +
                    "<%@taglib uri=\"http://www.vendor.example/tags/wood\" prefix=\"qms\"%>\n"+
                    "<%@include file=\"/common/jsp/input_resource.jsp\"%>"+
                    "<%@include file=\"/common/jsp/kendo.resources.jsp\"%>\n"+
                    "<html class=\"k-webkit k-webkit69\"><head>" +
                    "  <script>var fValue="+generateFile.getfValue()+";"+
                    "var initcerateData = "+ generateFile.getCerateData() +
                    "; var initcreateData = ${cerateData}; var dataObject = ${dataObject}; var type = '${type}';  var flowId = '${flowId}';</script>"+htmlStr;
            htmlStr = htmlStr.replace("/dynamic-web", "<%=request.getContextPath()%>");
            htmlStr = htmlStr.replace("qms:fileout belongto", "qms:fileOut belongTo");
            htmlStr = htmlStr.replace("isdel=\"true\" dbtablename=", "isDel=\"true\" dbTableName=");
            htmlStr = htmlStr.replace("qms:fileout>", "qms:fileOut>");
            htmlStr = htmlStr.replace("qms:file belongto=", "qms:file belongTo=");
            htmlStr = htmlStr.replace("ismuli=\"true\"", "isMuli=\"true\"");
        }else if("EasyUI".equals(generateFile.getFormStyle())){

            // EasyUI pages keep everything from this exact keywords meta tag onward; a page
            // without it throws StringIndexOutOfBoundsException here.
            htmlStr = htmlStr.substring(htmlStr.indexOf("<meta name=\"keywords\" content=\"表单名称\">"));

            htmlStr = "<%@page import=\"com.dalrivex.wood.web.tools.SessionUtil\"%>\n" +
                    "<%@page import=\"com.dalrivex.wood.tools.common.DateUtil\"%>\n"+
                    "<%@page pageEncoding=\"UTF-8\" contentType=\"text/html;charset=UTF-8\" %>\n" +
                    "<%@taglib uri=\"http://www.vendor.example/tags/wood\" prefix=\"qms\"%>\n"+
                    "    <%@include file=\"/common/jsp/input_resource.jsp\"%>"+
                    "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "<%@include file=\"/common/jsp/common.jsp\"%>\n" +
                    "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                    "<head>\n" +
                    "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                    "  <script>var fValue="+generateFile.getfValue()+";"+
                    "var initcerateData = "+ generateFile.getCerateData() +
                    "; var initcreateData = ${cerateData}; var dataObject = ${dataObject}; var type = '${type}';  var flowId = '${flowId}';</script>"+htmlStr;

            htmlStr = htmlStr.replace("/dynamic-web", "<%=request.getContextPath()%>");
            htmlStr = htmlStr.replace("qms:fileout belongto", "qms:fileOut belongTo");
            htmlStr = htmlStr.replace("isdel=\"true\" dbtablename=", "isDel=\"true\" dbTableName=");
            htmlStr = htmlStr.replace("qms:fileout>", "qms:fileOut>");
            htmlStr = htmlStr.replace("qms:file belongto=", "qms:file belongTo=");
            htmlStr = htmlStr.replace("ismuli=\"true\"", "isMuli=\"true\"");
        }
        String moduleCode = generateFile.getModuleCode();
        // The path follows getPath's layout but uses prokey directly as the web module folder.
        // /ws/demo/pom.xml with prokey demo-web gives
        // /ws/demo/demo-web/src/main/webapp/WEB-INF/views/forms.
        if(xmlpath!=null && !"".equals(xmlpath)){
            xmlpath=xmlpath.substring(0,xmlpath.indexOf("pom.xml"));
        }

        String formsPath = xmlpath + prokey + separator + "src"
                + separator + "main" + separator + "webapp"+ separator + "WEB-INF" + separator + "views"+ separator + "forms";
        String jspFilePath = formsPath + separator + moduleCode;
        String woodfunc = getUeFormDesignFacade().getWoodfunc();
        // A blank xmlpath or woodfunc false switches to the running web app's forms folder. Unlike
        // getPath, which needs woodfunc true, any other value, including null, keeps the project
        // folder.
        if(xmlpath==null || "".equals(xmlpath) || "false".equals(woodfunc)){
            formsPath = request.getSession().getServletContext().getRealPath("") + separator + "WEB-INF" + separator + "views"+ separator + "forms";
            jspFilePath =  formsPath +separator + moduleCode;
        }
        // The file name is joined with / rather than separator, which java.io.File also accepts on
        // Windows. The target must resolve inside the forms folder, so a moduleCode or class name
        // containing .. that leaves it returns failed before any folder is created.
        File targetFile = new File(jspFilePath + "/input_"+generateFile.getClassName()+".jsp");
        if (!isInsideFolder(new File(formsPath), targetFile)) {
            return "failed";
        }
        file = new File(jspFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The writer is closed here and again in finally; closing an already closed Writer has
            // no effect.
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
            if (out != null) {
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
     * Compares canonical paths, which resolve .. and symbolic links, and requires the target to
     * start with the base plus a separator. For base /srv/forms, /srv/forms/a/main_x passes, while
     * /srv/forms2/x and /srv/forms itself fail. An IOException while resolving counts as outside.
     */
    static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequestMapping("/file/del/{fileId}/{filePath}")
    @ResponseBody
    public String delFile(
            @PathVariable(required = true, name = "fileId") String fileId,
            @PathVariable(required = true, name = "filePath") String filePath){
        // Deletes one attachment file and then its record. The qms.use.fastdfs property picks the
        // storage: true uses delFileByPath and removes the record only when it returns 0. A
        // missing or other value parses as false and uses the server-local path, removing the
        // record only when that delete returns true. success is returned in every case.
        Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
        String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
        boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
        // The path segment is passed through decryptString twice, whereas deleteFile decrypts its
        // filePath once.
        String fp =  com.dalrivex.wood.tools.common.CryptoUtil.decryptString(com.dalrivex.wood.tools.common.CryptoUtil.decryptString(filePath));
        int result=0;
        if(isUseFastDFS) {
            result = AttachmentUtil.delFileByPath(fp);
            if(result == 0){
                getFormFileFacade().deleteByPrimaryKey(fileId);
            }
        } else {
            boolean r = AttachmentUtil.delFileByServerLocalPath(fp);
            if(r){
                getFormFileFacade().deleteByPrimaryKey(fileId);
            }
        }

        return "success";
    }

    @RequestMapping("/deleteFile")
    public ModelAndView deleteFile(@RequestParam String filePath,
                                   @RequestParam String id) {
        // Same deletion for the test page, with filePath decrypted once. Only the local-path
        // branch puts a result message on the view.
        ModelAndView mav = new ModelAndView("ueformdesign/filetest");
        Properties properties = (Properties) ApplicationContextHolder.getApplicationContext().getBean("ALL_PROPERTIES");
        String qmsUseFastDFS = properties.getProperty("qms.use.fastdfs");
        boolean isUseFastDFS = Boolean.parseBoolean(qmsUseFastDFS);
        String fp =  com.dalrivex.wood.tools.common.CryptoUtil.decryptString(filePath);
        int result=0;
        if(isUseFastDFS) {
            result = AttachmentUtil.delFileByPath(fp);//纯测试代码
            if(result == 0){
                getFormFileFacade().deleteByPrimaryKey(id);
            }
        } else {
            boolean r = AttachmentUtil.delFileByServerLocalPath(fp);
            if(r){
                getFormFileFacade().deleteByPrimaryKey(id);
                mav.addObject("result", "删除成功！");
            }else{
                mav.addObject("result", "删除失败！");
            }
        }

        return mav;
    }

    @RequestMapping(value = "/save", method = RequestMethod.POST)
    public ModelAndView save(HttpServletRequest request) {
        ModelAndView mav = new ModelAndView("ueformdesign/filetest");
        try {
            // Stores each uploaded attachment under the fixed foreign key 111 that filetest lists.
            // An IOException while reading uploads is printed, and the page is shown anyway.
            List<AttachmentEntity> files = AttachmentUtil.getAttachments(request);
            if (null != files && files.size() > 0) {

                for (AttachmentEntity f : files) {
                    f.setFkId("111");
                    getFormFileFacade().insertFile(f);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return mav;
    }

    @RequestMapping("/getFileInfo")
    @ResponseBody
    public  String getFileInfo(@RequestParam String fkId,@RequestParam String belongto){
        // Returns the attachments that match both fkId and belongto, as a JSON array.
        AttachmentEntity ff = new AttachmentEntity();
        ff.setFkId(fkId);
        ff.setBelongto(belongto);
        List<AttachmentEntity> list = getFormFileFacade().selectByFKIDAndBelong(ff);

        return JSON.toJSONString(list);
    }

    //根据模块id获取项目详细信息
    @RequestMapping("/selectProject")
    @ResponseBody
    public String selectProject(@RequestParam("id") String id){
        // Returns the project as JSON with xmlpath rebuilt as in getPath's first step:
        // /ws/demo/pom.xml becomes /ws/demo/demo/pom.xml for code demo. Only the loaded object is
        // changed, since no update call follows. An unknown id returns null.
        Project project = getProjectFacade().selectByPrimaryKey(id);
        if(project!=null){
            project.setXmlpath(project.getXmlpath().substring(0, project.getXmlpath().indexOf("pom.xml")) + project.getProcode() + separator + "pom.xml");
            return JSON.toJSONString(project);
        }
        return null;
    }
}
