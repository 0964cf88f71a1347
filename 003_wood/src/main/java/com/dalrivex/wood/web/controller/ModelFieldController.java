/*
 * Serves the model-field editing screen for one model master. It opens the input page, returns a
 * master's fields as a JSON payload, and saves an edited field list in one request. Saving inserts
 * rows without an id and updates the others, stamping audit values from the current session user.
 * It then deletes every row of the same master whose id was not submitted, unless that row's
 * filed_must is '1'. Listing returns the stored optional fields next to the must fields, and falls
 * back to a default set of system columns when the master has no must fields.
 */
package com.dalrivex.wood.web.controller;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.common.model.DataObject;
import com.dalrivex.wood.common.model.JsonMsg;
import com.dalrivex.wood.common.model.PageConditions;
import com.dalrivex.wood.common.model.ext.WoodJsonMsg;
import com.dalrivex.wood.common.system.ApplicationContextHolder;
import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.dynamic.datamodel.facade.ModelFiledFacade;
import com.dalrivex.wood.dynamic.datamodel.model.ModelFiled;
import com.dalrivex.wood.web.tools.SessionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/modelField")
public class ModelFieldController extends WoodBasicController<ModelFiled,DataObject>{
    private static Logger logger = Logs.getLogger(ModelFieldController.class);

    /**
     * Fetches the facade from the application context on each call; no reference is kept in a
     * field.
     */
    private ModelFiledFacade getModelFiledFacade() {
        return ApplicationContextHolder.getApplicationContext().getBean(ModelFiledFacade.class);
    }
    @Override
    protected String getPagePath() {
        return "modelField/";
    }
    @Override
    protected void putPageData(ModelAndView pageModelView, String pagePath) {
    }
    @Override
    protected Class<ModelFiled> getEntityBeanClass() {
        return ModelFiled.class;
    }
    @Override
    protected Class<DataObject> getDataBeanClass() {
        return DataObject.class;
    }
    @Override
    protected JsonMsg<ModelFiled, DataObject> getPageList(WoodJsonMsg<ModelFiled,DataObject> msg, PageConditions<ModelFiled> pageBEConditions, PageConditions<DataObject> pageDOConditions) {
        // Forces a page size of 10 whatever was requested, then hands the conditions back inside
        // the message without running any query here.
        pageBEConditions.setRows(10);
        msg.setPageObj(pageBEConditions);
        return msg;
    }
    @Override
    protected JsonMsg<ModelFiled,DataObject> getObj(JsonMsg<ModelFiled,DataObject> msg, ModelFiled obj, DataObject objDo) {
        return null;
    }
    @Override
    protected JsonMsg<ModelFiled,DataObject> saveObj(JsonMsg<ModelFiled,DataObject> msg, ModelFiled obj, DataObject objDo) {
        return null;
    }
    @Override
    protected JsonMsg<ModelFiled,DataObject> delObj(JsonMsg<ModelFiled,DataObject> msg, List<ModelFiled> objs, List<DataObject> objDos) {
        return null;
    }

    @RequestMapping("/inputModelField")
    public ModelAndView inputModelMaster(@RequestParam String id) {
        // The view name is fixed under datamodel/, not under this controller's page path
        // modelField/, and the id is exposed to it as "id".
        ModelAndView mav = new ModelAndView("datamodel/inputModelField");
        mav.addObject("id", id);
        return mav;
    }
    @RequestMapping(value = "/saveModelField", method = RequestMethod.POST)
    @ResponseBody
    public String saveModelField(@RequestBody ModelFiled[] modelFileds) {
        // Collects the quoted ids of all submitted fields, comma separated, to form the NOT IN
        // list of the cleanup delete below.
        StringBuffer notDelFields = new StringBuffer();
        for (ModelFiled modelFiled : modelFileds) {
            // A null id, or one that is blank after trim, marks a new row; whitespace-only ids
            // therefore count as new too.
            if(modelFiled.getId() ==null||"".equals(modelFiled.getId().trim()))
            {
                modelFiled.setCreatorid(SessionUtil.getCurrSessUser().getUserID());
                modelFiled.setCreator(SessionUtil.getCurrSessUser().getUserName());
                modelFiled.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
                modelFiled.setLastupdate(SessionUtil.getCurrSessUser().getUserName());
                modelFiled.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
                // The key is generated on the entity before insert, so the new id is known and can
                // be added to the kept-id list below.
                modelFiled.setId(modelFiled.gotPK());
                modelFiled.setCreatedate(new Date());
                modelFiled.setLastupdatedate(new Date());
                // New rows always start at version "1".
                modelFiled.setVersion("1");
                getModelFiledFacade().insertSelective(modelFiled);
            }else {
                modelFiled.setLastupdatedate(new Date());
                modelFiled.setLastupdateid(SessionUtil.getCurrSessUser().getUserID());
                modelFiled.setOrgid(SessionUtil.getCurrSessUser().getGroupID());
                // A missing or blank version is treated as "1" and then incremented, so version
                // "3" is stored as "4" and no version becomes "2"; a non-numeric version makes
                // parseInt throw NumberFormatException.
                String version = (modelFiled.getVersion()!=null && !"".equals(modelFiled.getVersion().trim()))?modelFiled.getVersion():"1";
                modelFiled.setVersion(""+(Integer.parseInt(version)+1));
                getModelFiledFacade().updateByPrimaryKey(modelFiled);
            }
            // The comma goes only between entries, so ids a and b become 'a','b'.
            if(notDelFields.length() != 0){
                notDelFields.append(",");
            }
            // quotes are doubled so the values stay inside their SQL string literals
            notDelFields.append("'"+String.valueOf(modelFiled.getId()).replace("'", "''")+"'");
        }

        // Runs only when at least one field was submitted; an empty array skips the delete and
        // leaves existing rows alone. The master id comes from the first element, so all submitted
        // fields must belong to one master, and rows with filed_must '1' are never removed here.
        if(notDelFields.length()!=0){
            HashMap hm = new HashMap();
            hm.put("sql"," delete from WOOD_DYN_T_MODELFILED where id not in ("+notDelFields.toString()+
                    ") and master_id = '"+String.valueOf(modelFileds[0].getMasterId()).replace("'", "''")+
                    "' and filed_must <> '1'");
            getModelFiledFacade().deleteBySql(hm);
        }
        return "success";
    }
    @RequestMapping("/getModelFieldByMasterId")
    @ResponseBody
    public HashMap<String, Object> getModelFieldByMasterId(@RequestParam String masterId, @RequestParam String limit, @RequestParam String page) {
        // Optional and must fields are fetched by separate queries for the same master.
        List<ModelFiled> list = getModelFiledFacade().selectNotMustByMasterId(masterId);
        List<ModelFiled> mustlist =  getModelFiledFacade().selectMustByMasterId(masterId);
        // The default columns are built in memory for this response only; this method does not
        // save them.
        if(mustlist == null || mustlist.size() == 0)
        {
            // A null result from the facade is replaced by an empty list before the defaults are
            // added.
            if (mustlist == null) {
                mustlist = new ArrayList<>();
            }
            mustlist.add(new ModelFiled("ID","主键ID","VARCHAR2","255","","0","1","1",masterId));
            mustlist.add(new ModelFiled("CREATORID","创建人ID","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("CREATOR","创建人","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("CREATEDATE","创建时间","DATE","","","1","1","0",masterId));
            mustlist.add(new ModelFiled("SEC","加密前密级","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("SECV","加密后密级","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("STATE","表单状态","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("WFSTATE","流程状态","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("TASKID","任务ID","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("PROCESSINSTID","流程实例ID","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("ACTIVITYID","流程定义节点ID","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("ACTIVITYNAME","流程定义节点名称","VARCHAR2","255","","1","1","0",masterId));
            mustlist.add(new ModelFiled("WORKITEM","流程工作项","VARCHAR2","255","","1","1","0",masterId));
        }
        HashMap<String, Object> returnMap = new HashMap<String, Object>();
        // count is the size of the optional list only; the must fields in mustdata are not
        // counted.
        returnMap.put("code", 0);
        returnMap.put("msg", "成功");
        returnMap.put("count", list.size());
        returnMap.put("data", list);
        returnMap.put("mustdata", mustlist);
        return returnMap;
    }
}
