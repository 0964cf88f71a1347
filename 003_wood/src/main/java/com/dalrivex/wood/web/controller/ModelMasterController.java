/*
 * Manages table models through Spring MVC endpoints under /modelMaster. A table model is a master
 * row in WOOD_DYN_T_MODELMASTER with field rows in WOOD_DYN_T_MODELFILED. Reusable model
 * definitions, with sub-field templates, are keyed by root project id and model code. A model is
 * created from a definition (saveModelMasterT), saved from an edited field list (saveModelMaster,
 * which then makes sure a definition exists), or imported from an existing database table.
 * createTableInfo then turns the stored fields into Oracle DDL. When a model id names a project,
 * definition lookups use that project's root id. Audit fields are stamped from the session user.
 */
package com.dalrivex.wood.web.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.CurrSessUser;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.db.facade.DataBaseBuildFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelDeFineFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelDeFineSubFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelMasterFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFine;
import com.dalrivex.wood.dynamic.datamodel.model.ModelDeFineSub;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.dynamic.datamodel.model.ModelMaster;
import com.dalrivex.wood.dynamic.project.facade.ProjectFacade;
import com.dalrivex.wood.dynamic.project.model.Project;
import com.dalrivex.wood.dynamic.rootProject.facade.RootprojectFacade;
import com.dalrivex.wood.tools.common.StringUtils;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * The hooks this class overrides are typed with ModelMaster as the entity class and DataObject as
 * the data class.
 */
@Controller
@RequestMapping("/modelMaster")
public class ModelMasterController extends WoodBasicController<ModelMaster, DataObject> {

    private static Logger logger = Logs.getLogger(ModelMasterController.class);
    /**
     * Each facade getter looks its bean up in the Spring application context on every call, so the
     * controller holds no facade fields. ApplicationContextHolder must be set up before any
     * handler runs.
     */
    private ModelMasterFacade getModelMasterFacade(){
        return ApplicationContextHolder.getApplicationContext().getBean(ModelMasterFacade.class);
    }
    private ModelFiledFacade getModelFiledFacade(){
        return ApplicationContextHolder.getApplicationContext().getBean(ModelFiledFacade.class);
    }
    private ModelDeFineFacade getModelDeFineFacade(){
        return ApplicationContextHolder.getApplicationContext().getBean(ModelDeFineFacade.class);
    }
    private ProjectFacade getProjectFacade(){
        return ApplicationContextHolder.getApplicationContext().getBean(ProjectFacade.class);
    }
    private RootprojectFacade getRootprojectFacade(){
        return ApplicationContextHolder.getApplicationContext().getBean(RootprojectFacade.class);
    }
    private ModelDeFineSubFacade getModelDeFineSubFacade(){
        return ApplicationContextHolder.getApplicationContext().getBean(ModelDeFineSubFacade.class);
    }
    private DataBaseBuildFacade getDataBaseBuildFacade(){
        return ApplicationContextHolder.getApplicationContext().getBean(DataBaseBuildFacade.class);
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSqlLiteral(Object value) {
        // Doubles each single quote so the value can sit inside quoted SQL text, e.g. it's becomes
        // it''s. A null value becomes the text null through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    private static void checkNumber(String value) {
        // Null and empty strings pass, because createTableInfo treats an absent length or decimal
        // as no size. Any other value that StringUtils.isNumeric rejects stops the DDL with
        // IllegalArgumentException.
        if (value != null && !"".equals(value) && !StringUtils.isNumeric(value)) {
            throw new IllegalArgumentException("illegal number: " + value);
        }
    }

    @Override
    protected String getPagePath() {
        return "modelMaster/";
    }

    @Override
    protected void putPageData(ModelAndView pageModelView, String pagePath) {

    }

    @Override
    protected Class<ModelMaster> getEntityBeanClass() {
        return ModelMaster.class;
    }

    @Override
    protected Class<DataObject> getDataBeanClass() {
        return DataObject.class;
    }

    @Override
    protected JsonMsg<ModelMaster, DataObject> getPageList(WoodJsonMsg<ModelMaster, DataObject> msg,
                                                           PageConditions<ModelMaster> pageBEConditions,
                                                           PageConditions<DataObject> pageDOConditions) {
        // The facade returns the conditions object filled with results, and that object becomes
        // the message's page object.
        pageBEConditions = getModelMasterFacade().queryListByPageConditions(pageBEConditions);
        msg.setPageObj(pageBEConditions);
        return msg;
    }
    private String getQueryTable(String modelId) {
        // Builds a sub-select that getModelMasterByModelId sets as the paging table, so paging
        // covers only the masters of one model id. The id is quoted through escapeSqlLiteral.
        String Base_Column_List="*";
        String table =" select " + Base_Column_List + " from WOOD_DYN_T_MODELMASTER  where 1=1 and model_id='"+escapeSqlLiteral(modelId)+"'" ;
        return table;
    }
    @Override
    protected JsonMsg<ModelMaster, DataObject> getObj(JsonMsg<ModelMaster, DataObject> msg, ModelMaster obj, DataObject objDo) {
        return null;
    }

    @Override
    protected JsonMsg<ModelMaster, DataObject> saveObj(JsonMsg<ModelMaster, DataObject> msg, ModelMaster obj, DataObject objDo) {
        return null;
    }

    @Override
    protected JsonMsg<ModelMaster, DataObject> delObj(JsonMsg<ModelMaster, DataObject> msg, List<ModelMaster> objs, List<DataObject> objDos) {
        return null;
    }
    /**
     * 表模型定义跳转
     */
    @RequestMapping("/inputModelMaster")
    public ModelAndView inputModelMaster(@RequestParam String modelId,@RequestParam String id,@RequestParam String iscreate){
        ModelAndView mav = new ModelAndView("datamodel/inputModelMaster");
        mav.addObject("modelId",modelId);
        mav.addObject("id",id);
        mav.addObject("iscreate",iscreate);
        return mav;
    }

    /**
     * 表模型定义跳转
     */
    @RequestMapping("/inputModel")
    public ModelAndView inputModel(@RequestParam String modelId,@RequestParam String id,@RequestParam String iscreate,@RequestParam String update){
        ModelAndView mav = new ModelAndView("datamodel/inputModel");
        mav.addObject("modelId",modelId);
        // The page receives the record id under the key objid, not id as in inputModelMaster.
        mav.addObject("objid",id);
        mav.addObject("iscreate",iscreate);
        mav.addObject("update",update);
        return mav;
    }

    /**
     * 表模型定义跳转
     */
    @RequestMapping("/inputModelT")
    public ModelAndView inputModelT(@RequestParam String modelId,@RequestParam String id,@RequestParam String iscreate,@RequestParam String update){
        ModelAndView mav = new ModelAndView("datamodel/inputModelT");
        mav.addObject("modelId",modelId);
        // Embeds the same JSON text that the selectModels endpoint returns, so the page gets the
        // definition list without a second request.
        String modelNames = selectModels(modelId);
        mav.addObject("modelDeFines",modelNames);
        mav.addObject("objid",id);
        mav.addObject("iscreate",iscreate);
        mav.addObject("update",update);
        return mav;
    }

    @RequestMapping("/selectModels")
    @ResponseBody
    public String selectModels(@RequestParam("modelId")String modelId){
        List<ModelDeFine> modelDeFines = null;
        // When a project matches the model id, its definitions are stored under the project's root
        // id. Otherwise the model id itself is treated as the root.
        Project project = getProjectFacade().selectByPrimaryKey(modelId);
        if(project==null) {
            modelDeFines = getModelDeFineFacade().selectByModelId(modelId);
        }else{
            modelDeFines = getModelDeFineFacade().selectByModelId(project.getRootProId());
        }
        return JSON.toJSONString(modelDeFines);
    }

    /**
     * 获取表模型字段信息
     */
    @RequestMapping("/getModelMaster")
    @ResponseBody
    public String getModelMaster(@RequestParam String modelId,@RequestParam String id){
        ModelMaster modelMaster = new ModelMaster();
        // A null or whitespace-only id means a new model, and the reply is an empty master that
        // carries only modelId.
        if (id!=null&&!"".equals(id.trim())){
            modelMaster = getModelMasterFacade().selectByPrimaryKey(id);
            if (modelMaster!=null) {
                // Removes the prefix so the form shows the bare name, e.g. WOOD_DT_T_ORDER becomes
                // ORDER. If no row matches, the reply is the JSON text null.
                modelMaster.setModelEnName(modelMaster.getModelEnName().replace("WOOD_DT_T_",""));
            }
        }else{
            modelMaster.setModelId(modelId);
        }
        return JSON.toJSONString(modelMaster);
    }
    /**
     * 获取所有表模型
     */
    @RequestMapping("/getAllModelMaster")
    @ResponseBody
    public String getAllModelMaster(){
        List<ModelMaster> modelMaster = new ArrayList<ModelMaster>();
        modelMaster = getModelMasterFacade().selectAllModelMaster();
        return JSON.toJSONString(modelMaster);
    }
    @RequestMapping(value = "/saveModelMasterT", method = RequestMethod.POST)
    @ResponseBody
    public String saveModelMasterT(@RequestBody ModelMaster modelMaster) throws InvocationTargetException, IllegalAccessException {
        // Creates a model from an existing definition. The name is upper-cased and prefixed, so
        // order becomes ORDER with table WOOD_DYN_T_ORDER. A null English name throws before
        // anything is stored.
        modelMaster.setModelEnName(modelMaster.getModelEnName().toUpperCase());
        modelMaster.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
        modelMaster.setModelTableName("WOOD_DYN_T_"+modelMaster.getModelEnName());
        modelMaster.setCreator(SessionUtil.getCurrSessUser().getUserName());
        modelMaster.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
        modelMaster.setLastupdate(SessionUtil.getCurrSessUser().getUserName());
        modelMaster.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
        // Audit values come from the session user, so a logged-in session is needed. Version
        // starts at "1", and iscreate "0" marks that no physical table exists yet.
        modelMaster.setId(modelMaster.gotPK());
        modelMaster.setCreatedate(new Date());
        modelMaster.setLastupdatedate(new Date());
        modelMaster.setVersion("1");
        modelMaster.setIscreate("0");
        ModelDeFine modelDeFine = null;
        // The definition is looked up by root id and model code, as in selectModels. A model id
        // with no matching project is a root, and the master gets model flag "1".
        Project project = getProjectFacade().selectByPrimaryKey(modelMaster.getModelId());
        if(project==null){
            modelDeFine = getModelDeFineFacade().getModelDeFineByRoot(modelMaster.getModelId(),modelMaster.getModelcode());
            modelMaster.setModelFlag("1");
        }else {
            modelDeFine = getModelDeFineFacade().getModelDeFineByRoot(project.getRootProId(),modelMaster.getModelcode());
        }
        // The definition must exist, because its properties are read here without a null check.
        // Its model id becomes the master's projectcode.
        modelMaster.setModelName(modelDeFine.getModelName());
        modelMaster.setModelDefineID(modelDeFine.getId());
        modelMaster.setProjectcode(modelDeFine.getModelId());

        // The master is inserted before its fields because each field row stores the master's id.
        getModelMasterFacade().insertSelective(modelMaster);
        // Mandatory template fields are copied first and optional ones second, so mandatory rows
        // are inserted ahead. Both loops do the same work.
        List<ModelDeFineSub> modelDeFineSubs = getModelDeFineSubFacade().selectMustByMasterId(modelDeFine.getId());
        List<ModelDeFineSub> modelDeFineSubs1 = getModelDeFineSubFacade().selectNotMustByMasterId(modelDeFine.getId());
        //必填字段
        for(ModelDeFineSub modelDeFineSub : modelDeFineSubs){
            ModelFiled modelFiled = new ModelFiled();
            // Commons BeanUtils takes the destination first and copies every same-named property
            // from the template row, including its id, which is replaced below.
            BeanUtils.copyProperties(modelFiled,modelDeFineSub);
            // Decimal places are kept only for NUMBER, and length only for VARCHAR2 or NUMBER, the
            // two types createTableInfo sizes. A DATE field loses both; a VARCHAR2 keeps its
            // length but loses its decimal.
            if(!"NUMBER".equals(modelFiled.getFiledType())){
                modelFiled.setFiledDecimal(null);
            }
            if(!"VARCHAR2".equals(modelFiled.getFiledType())&&!"NUMBER".equals(modelFiled.getFiledType())){
                modelFiled.setFiledLength(null);
            }
            modelFiled.setMasterId(modelMaster.getId());
            // The new field id comes from gotPK on the definition, and masterId ties the row to
            // the master just inserted.
            modelFiled.setId(modelDeFine.gotPK());
            getModelFiledFacade().insertSelective(modelFiled);
        }
        //非必填字段
        for(ModelDeFineSub modelDeFineSub : modelDeFineSubs1){
            ModelFiled modelFiled = new ModelFiled();
            BeanUtils.copyProperties(modelFiled,modelDeFineSub);
            if(!"NUMBER".equals(modelFiled.getFiledType())){
                modelFiled.setFiledDecimal(null);
            }
            if(!"VARCHAR2".equals(modelFiled.getFiledType())&&!"NUMBER".equals(modelFiled.getFiledType())){
                modelFiled.setFiledLength(null);
            }
            modelFiled.setMasterId(modelMaster.getId());
            modelFiled.setId(modelDeFine.gotPK());
            getModelFiledFacade().insertSelective(modelFiled);
        }
        return JSON.toJSONString(modelMaster);
    }
    @RequestMapping(value = "/saveModelMaster", method = RequestMethod.POST)
    @ResponseBody
    public String saveModelMaster(@RequestBody ModelMaster modelMaster) throws InvocationTargetException, IllegalAccessException {
        // Uses the same name rule as saveModelMasterT. A non-blank id updates an existing master;
        // a null or blank id inserts a new one.
        modelMaster.setModelEnName(modelMaster.getModelEnName().toUpperCase());
        modelMaster.setModelTableName("WOOD_DYN_T_"+modelMaster.getModelEnName());
        if(modelMaster.getId()!=null&&!"".equals(modelMaster.getId().trim())){
            modelMaster.setLastupdatedate(new Date());
            modelMaster.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
            modelMaster.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
            // The stored version is parsed as an integer and raised by one: "3" becomes "4", and a
            // blank version counts as "1" and becomes "2". A non-numeric version throws
            // NumberFormatException before the update.
            String version = "1";
            if (modelMaster.getVersion()!=null&&!"".equals(modelMaster.getVersion().trim())){
                version = modelMaster.getVersion();
            }
            modelMaster.setVersion((Integer.parseInt(version)+1)+"");
            // The master goes through the selective update, while existing field rows below use
            // updateByPrimaryKey.
            getModelMasterFacade().updateByPrimaryKeySelective(modelMaster);
        }else {
            modelMaster.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
            modelMaster.setCreator(SessionUtil.getCurrSessUser().getUserName());
            modelMaster.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
            modelMaster.setLastupdate(SessionUtil.getCurrSessUser().getUserName());
            modelMaster.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
            modelMaster.setId(modelMaster.gotPK());
            modelMaster.setCreatedate(new Date());
            modelMaster.setLastupdatedate(new Date());
            modelMaster.setVersion("1");
            modelMaster.setIscreate("0");
            // As in saveModelMasterT, a model id without a matching project gives the master flag
            // "1". No definition is looked up at this point.
            Project project = getProjectFacade().selectByPrimaryKey(modelMaster.getModelId());
            if(project==null){
                modelMaster.setModelFlag("1");
            }
            getModelMasterFacade().insertSelective(modelMaster);
        }
        // The fields property carries the whole edited field list as a JSON array string. When it
        // is null or blank, the stored fields are left untouched.
        if (modelMaster.getFields()!=null&&!"".equals(modelMaster.getFields().trim())){
            String fields = modelMaster.getFields();
            //将字符串转换成Array数组
            JSONArray arr= JSONObject.parseArray(fields);
            StringBuffer notDelFields = new StringBuffer();
            for (Iterator iterator = arr.iterator(); iterator.hasNext();) {
                // Each array element must be a JSON object, or the cast throws ClassCastException.
                JSONObject jsonObject = (JSONObject)iterator.next();
                ModelFiled modelFiled = JSON.parseObject(jsonObject.toJSONString(), ModelFiled.class);
                modelFiled.setMasterId(modelMaster.getId());
                // A field counts as existing when it carries a creator id, not when it has an id.
                // The client must therefore send creatorid back on rows it loaded, or they are
                // inserted again under a new id.
                if(modelFiled.getCreatorid()!=null&&!"".equals(modelFiled.getCreatorid().trim())){
                    modelFiled.setLastupdatedate(new Date());
                    modelFiled.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
                    modelFiled.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
                    String version = "1";
                    if (modelFiled.getVersion()!=null&&!"".equals(modelFiled.getVersion().trim())){
                        version = modelFiled.getVersion();
                    }
                    // Follows the same version rule as the master: a blank version becomes "2",
                    // and "5" becomes "6".
                    modelFiled.setVersion((Integer.parseInt(version)+1)+"");
                    if(!"NUMBER".equals(modelFiled.getFiledType())){
                        modelFiled.setFiledDecimal(null);
                    }
                    if(!"VARCHAR2".equals(modelFiled.getFiledType())&&!"NUMBER".equals(modelFiled.getFiledType())){
                        modelFiled.setFiledLength(null);
                    }
                    getModelFiledFacade().updateByPrimaryKey(modelFiled);
                }else{
                    modelFiled.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
                    modelFiled.setCreator(SessionUtil.getCurrSessUser().getUserName());
                    modelFiled.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
                    modelFiled.setLastupdate(SessionUtil.getCurrSessUser().getUserName());
                    modelFiled.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
                    // New field rows get a fresh id from gotPK and version "1". The size cleanup
                    // matches saveModelMasterT.
                    modelFiled.setId(modelFiled.gotPK());
                    modelFiled.setCreatedate(new Date());
                    modelFiled.setLastupdatedate(new Date());
                    modelFiled.setVersion("1");
                    if(!"NUMBER".equals(modelFiled.getFiledType())){
                        modelFiled.setFiledDecimal(null);
                    }
                    if(!"VARCHAR2".equals(modelFiled.getFiledType())&&!"NUMBER".equals(modelFiled.getFiledType())){
                        modelFiled.setFiledLength(null);
                    }
                    getModelFiledFacade().insertSelective(modelFiled);
                }
                // Builds a comma-separated list of the quoted ids of all fields kept in this save,
                // e.g. 'a1','b2'.
                if(notDelFields.length()!=0)
                    notDelFields.append(",");
                notDelFields.append("'"+escapeSqlLiteral(modelFiled.getId())+"'");
            }
            // Any field of this master whose id is not in the list is deleted, so a field dropped
            // from the form is removed. An empty array leaves the list empty and skips the delete,
            // so all stored fields stay.
            if(notDelFields.length()!=0){
                HashMap hm = new HashMap();
                hm.put("sql"," delete from WOOD_DYN_T_MODELFILED where id not in ("+notDelFields.toString()+") and master_id = '"+escapeSqlLiteral(modelMaster.getId())+"'");
                getModelFiledFacade().deleteBySql(hm);
            }
        }
        // Clears the JSON text so that neither the reply nor the master passed to saveModelDeFine
        // carries the field list.
        modelMaster.setFields(null);
        //判断建表模型里有没有这个exsitModelDeFine
        //如果没有为他保存一份属性
        saveModelDeFine(modelMaster);
        return JSON.toJSONString(modelMaster);
    }

    /**
     * 保存表模型定义
     */
    @RequestMapping(value = "/saveModelDeFine", method = RequestMethod.POST)
    @ResponseBody
    public Boolean saveModelDeFine(ModelMaster modelMaster) throws InvocationTargetException, IllegalAccessException {
        // The definition key is the root id plus model code. A project's model id resolves to the
        // project's root; any other id is the root itself.
        Project project = getProjectFacade().selectByPrimaryKey(modelMaster.getModelId());
        ModelDeFine modelDeFine = null;
        if(project!=null){
            modelDeFine = getModelDeFineFacade().getModelDeFineByRoot(project.getRootProId(),modelMaster.getModelcode());
        }else{
            modelDeFine = getModelDeFineFacade().getModelDeFineByRoot(modelMaster.getModelId(),modelMaster.getModelcode());
        }
        // An existing definition is left unchanged and only a missing one is created. The method
        // returns true in both cases.
        if(modelDeFine==null) {
            modelDeFine = new ModelDeFine();
            // All same-named properties, the master's id included, are copied first, then the id
            // is replaced with a fresh gotPK value.
            BeanUtils.copyProperties(modelDeFine, modelMaster);
            modelDeFine.setId(modelDeFine.gotPK());
            if (project==null) {//不是项目下的模型
                modelDeFine.setModelFlag("1");
            }else{
                modelDeFine.setModelId(project.getRootProId());//将项目下的模型归属于当前的父项目下
            }
            modelDeFine.setModelcode(modelMaster.getModelcode());
            modelDeFine.setModelName(modelMaster.getModelName());
            getModelDeFineFacade().insertSelective(modelDeFine);
            // The master is rewritten with a link to the new definition and with the definition's
            // owning id as projectcode.
            modelMaster.setProjectcode(modelDeFine.getModelId());
            modelMaster.setModelDefineID(modelDeFine.getId());
            getModelMasterFacade().updateByPrimaryKey(modelMaster);
            // Each stored field of the master becomes a sub-field template under the new
            // definition, with its own new id. saveModelMasterT later copies these templates back
            // into field rows.
            List<ModelFiled> modelFileds = getModelFiledFacade().selectByMasterId(modelMaster.getId());
            for (ModelFiled modelFiled : modelFileds) {
                ModelDeFineSub modelDeFineSub = new ModelDeFineSub();
                BeanUtils.copyProperties(modelDeFineSub, modelFiled);
                modelDeFineSub.setId(modelDeFineSub.gotPK());
                modelDeFineSub.setMasterId(modelDeFine.getId());
                getModelDeFineSubFacade().insertSelective(modelDeFineSub);
            }
        }
        return true;
    }

    @RequestMapping("/getModelMasterByModelId")
    @ResponseBody
    public HashMap<String,Object> getModelMasterByModelId(@RequestParam String modelId,@RequestParam String limit,@RequestParam  String page ){
        HashMap<String, Object> map = new HashMap<String, Object>();
        PageConditions pageConditions=new PageConditions();
        // limit and page must be integer strings, or parseInt throws NumberFormatException. Rows
        // are sorted by createdate.
        pageConditions.setRows(Integer.parseInt(limit));
        pageConditions.setPage(Integer.parseInt(page));
        pageConditions.setTable(getQueryTable(modelId));
        pageConditions.setSort("createdate");
        ModelMaster mm =new ModelMaster();
        mm.setModelId(modelId);
        PageConditions<ModelMaster> pm=getModelMasterFacade().queryListByPageConditions(pageConditions);
        // The reply holds code 0, a message, count as the total row count and data as the current
        // page rows. The code is 0 on every normal return.
        HashMap<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("code", 0);
        returnMap.put("msg", "成功");
        returnMap.put("count", pm.getTotal());
        returnMap.put("data", pm.getResults());
        return returnMap;

    }
    @RequestMapping("/getModelMasterCountByModelId")
    @ResponseBody
    public int getModelMasterCountByModelId(@RequestParam String modelId){

        int count = getModelMasterFacade().selectcount(modelId);
        return count;

    }
    @RequestMapping("/deleteModelMaster")
    @ResponseBody
    public String deleteModelMaster(@RequestParam String ids){
        // A null or blank ids string deletes nothing. Otherwise each comma-separated id goes to
        // ProjectFacade.deleteTable; "a,b," yields a and b, because split drops trailing empty
        // parts. The reply is success on every normal return.
        if(ids != null && !"".equals(ids.trim())){
        String[] idArr = ids.split(",");
        for(String id : idArr)
            getProjectFacade().deleteTable(id);
       }
        return "success";
    }


    /**
     * 导入表
     */
    @RequestMapping("/importModelMaster")
    public ModelAndView importModelMaster(@RequestParam String modelId){
        ModelAndView mav = new ModelAndView("datamodel/importModelMaster");
         mav.addObject("modelId",modelId);
        return mav;
    }
    @RequestMapping("/importData")
    @ResponseBody
    public String importData(@RequestParam(required = false) String modelId, @RequestParam(required = false) String modelEnName,@RequestParam(required = false) String modelZnName){
        //判断表模型存不存在
        ModelMaster dbModel=null;
        ModelMaster importModel = new ModelMaster();
        ModelFiled mf= new ModelFiled();
        List<ModelFiled> modelFiledLists=new ArrayList<ModelFiled>();
        CurrSessUser currSessUser=SessionUtil.getCurrSessUser();
        // Registers an existing database table as a model. A null English name skips the existence
        // check, and an existing master of that name stops the import with an error message.
        if(modelEnName !=null){
            dbModel = getModelMasterFacade().isExists(modelEnName);
        }
        if(dbModel != null){
            return "表模型已存在";
        }
        importModel.setModelEnName(modelEnName);
        importModel.setModelZnName(modelZnName);
        // iscreate is "1" because the physical table already exists, unlike saveModelMasterT,
        // which starts at "0". Ids here are random UUIDs rather than gotPK values.
        importModel.setIscreate("1");
        importModel.setModelId(modelId);
        importModel.setId(UUID.randomUUID().toString());
        importModel.setCreatorid(currSessUser.getUserID());
        importModel.setCreator(currSessUser.getUserName());
        importModel.setCreatedate(new Date());
        importModel.setLastupdateid(currSessUser.getUserID());
        importModel.setLastupdate(currSessUser.getUserName());
        importModel.setLastupdatedate(new Date());
        importModel.setOrgid(currSessUser.getGroupID());
        importModel.setVersion("1");
        String masterId=importModel.getId();
        //wood_dyn_t_modelfiled
        modelFiledLists=getModelMasterFacade().getAllColumn(modelEnName);
        String colName=getModelMasterFacade().getPK(modelEnName);
        for (ModelFiled modelfiled:modelFiledLists) {
            modelfiled.setFiledIsUsed(0);
            modelfiled.setMasterId(masterId);
            // Only the column whose name equals the reported key column is marked Y; all others
            // get N. A null key column leaves every field at N.
            if(colName!=null&&colName!=""&&colName.equals(modelfiled.getFiledEnName())){
                modelfiled.setFiledPmk("Y");
            }else{
                modelfiled.setFiledPmk("N");
            }
            modelfiled.setId(UUID.randomUUID().toString());
            modelfiled.setCreatedate(new Date());
            modelfiled.setCreator(currSessUser.getUserName());
            modelfiled.setCreatorid(currSessUser.getUserID());
            modelfiled.setLastupdate(currSessUser.getUserName());
            modelfiled.setLastupdatedate(new Date());
            modelfiled.setLastupdateid(currSessUser.getUserID());
            modelfiled.setOrgid(currSessUser.getGroupID());
            modelfiled.setVersion("1");
            getModelFiledFacade().insertSelective(modelfiled);
        }
        //wood_dyn_t_modelmaster
        getModelMasterFacade().insertSelective(importModel);
        return "导入表模型成功";
    }
    @RequestMapping("/createTableInfo")
    @ResponseBody
    public String createTableInfo(@RequestParam String id ){
        try{
            String sql = "";
            // Builds Oracle DDL from the stored master and its fields in a fixed order:
            // validation, drop, create, comments, and finally the iscreate flag.
            ModelMaster modelMaster = getModelMasterFacade().selectByPrimaryKey(id);
            List<ModelFiled> modelFiledLists = getModelFiledFacade().selectByMasterId(id);
            // 表名、字段名、类型与长度都写进DDL，只接受合法的名称和数字
            WoodCommonFuncController.checkName(modelMaster.getModelTableName());
            for (ModelFiled modelFiled:modelFiledLists) {
                WoodCommonFuncController.checkName(modelFiled.getFiledEnName());
                WoodCommonFuncController.checkName(modelFiled.getFiledType());
                checkNumber(modelFiled.getFiledLength());
                checkNumber(modelFiled.getFiledDecimal());
            }
            // The anonymous PL/SQL block drops any table of the same name listed in user_tables.
            // Running it again therefore replaces the table and discards the rows it held.
            String sql1 = "declare\n" +
                    "    num   number;\n" +
                    "    begin\n" +
                    "    select count(1) into num from user_tables where table_name = '"+modelMaster.getModelTableName()+"';\n" +
                    "    if num > 0 then\n" +
                    "    execute immediate 'drop table "+modelMaster.getModelTableName()+"' ;\n" +
                    "    end if;\n" +
                    "    end;";
            getDataBaseBuildFacade().createTableBySql(sql1);
            StringBuffer sql2 = new StringBuffer();
            // Each column is written as its name and type, plus (length) or (length,decimal) only
            // for VARCHAR2 and NUMBER when a length is set. A field marked "1" adds a PRIMARY KEY
            // clause after it. For example, A VARCHAR2 50 and B NUMBER 10,2 with B as key give
            // create TABLE T(A VARCHAR2(50),B NUMBER(10,2),PRIMARY KEY (B), before the tail is
            // fixed.
            sql2.append("create TABLE "+modelMaster.getModelTableName()+"(");
            for (ModelFiled modelFiled:modelFiledLists) {
                sql2.append(modelFiled.getFiledEnName()+" "+modelFiled.getFiledType());
                if(modelFiled.getFiledLength()!=null&&modelFiled.getFiledLength()!=""){
                    if("VARCHAR2".equals(modelFiled.getFiledType())||"NUMBER".equals(modelFiled.getFiledType())){
                        sql2.append("("+modelFiled.getFiledLength());
                        if(modelFiled.getFiledDecimal()!=null&&modelFiled.getFiledDecimal()!=""){
                            sql2.append(","+modelFiled.getFiledDecimal()+"),");
                        }else{
                            sql2.append("),");
                        }
                    }else{
                        sql2.append(",");
                    }
                }else {
                    sql2.append(",");
                }

                if("1".equals(modelFiled.getFiledPmk())){
                    sql2.append("PRIMARY KEY ("+modelFiled.getFiledEnName()+"),");
                }
            }
            // Every column piece ends in a comma, so the last character is replaced by a space
            // before the closing parenthesis. This relies on at least one field; with none, the
            // opening parenthesis is replaced instead.
            sql2 = sql2.replace(sql2.length()-1,sql2.length()," ");
            sql2.append(")");
            getDataBaseBuildFacade().createTableBySql(sql2.toString());

            // Table and column comments use the Chinese names, with quotes doubled by
            // escapeSqlLiteral. The identifiers were already passed through checkName above.
            String sql3 = "comment on table "+modelMaster.getModelTableName()+"  is '"+escapeSqlLiteral(modelMaster.getModelZnName())+"'";
            getDataBaseBuildFacade().createTableBySql(sql3);
            for (ModelFiled modelFiled:modelFiledLists) {
                StringBuffer sql4 = new StringBuffer();
                sql4.append("comment on column "+modelMaster.getModelTableName()+"."+modelFiled.getFiledEnName()+" is '"+escapeSqlLiteral(modelFiled.getFiledZnName())+"' ");
                getDataBaseBuildFacade().createTableBySql(sql4.toString());
            }
            // The model is marked as created only after every statement has run.
            modelMaster.setIscreate("1");
            getModelMasterFacade().updateByPrimaryKey(modelMaster);
        }catch (Exception e){
            // Any exception from the lookup, validation or DDL returns fail. Statements already
            // run stay in effect, since Oracle commits DDL as it executes.
            e.printStackTrace();
            return "fail";
        }
        return "success";

    }

}
