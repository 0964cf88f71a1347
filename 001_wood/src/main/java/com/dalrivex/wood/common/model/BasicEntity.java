/*
 * Base for persisted entities: a generic key plus creator, form-state, workflow and security-level
 * fields, most tagged with WoodColumn metadata giving column name, type, length and comment.
 * Besides plain accessors it offers a security-level consistency check, a random UUID key
 * generator, and a reflective copy of non-null simple-typed fields into a name-to-value map.
 */
package com.dalrivex.wood.common.model;

import com.dalrivex.wood.db.build.annotation.WoodColumn;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BasicEntity<K extends Serializable> implements Serializable  {
    private static final long serialVersionUID = 51370119861111134L;
    
    /**
     * The column type is left empty while K varies per subclass; the field's erased runtime type
     * is Serializable, so putM's Serializable.class check copies the id.
     */
    @WoodColumn(name="id",isNull=false,isKey=true,comment="主键ID",type="")
    protected K id;
    
    @WoodColumn(name="sec",comment="加密前密级",type="varchar2",length=255)
    protected String sec;
    
    @WoodColumn(name="secv",comment="加密后密级",type="varchar2",length=255)
    protected String secv;
    
    /**
     * Has no WoodColumn, so it is not a declared column; getSecCheckResult compares it against
     * sec.
     */
    protected String secv_;
    
    protected String secCheckResult;
    
    @WoodColumn(name="creatorid",comment="创建人ID",type="varchar2",length=255)
    protected String creatorid;
    
    @WoodColumn(name="creator",comment="创建人",type="varchar2",length=255)
    protected String creator;
    
    @WoodColumn(name="createdate",comment="创建日期",type="date",length=30)
    protected Date createdate;
    
    @WoodColumn(name="state",comment="表单状态",type="varchar2",length=255)
    protected String state;
    
    @WoodColumn(name="wfstate",comment="流程状态",type="varchar2",length=255)
    protected String wfstate;
    
    @WoodColumn(name="taskid",comment="任务ID",type="varchar2",length=255)
    protected String taskid;
    
    @WoodColumn(name="processinstid",comment="流程实例ID",type="varchar2",length=255)
    protected  String processinstid;
    
    /**
     * activityid, activityname and workitem are private, so subclasses reach them only through the
     * accessors, while putM still reads them when it scans BasicEntity's declared fields.
     */
    @WoodColumn(name="activityid",comment="流程定义节点ID",type="varchar2",length=255)
    private String activityid;
    
    @WoodColumn(name="activityname",comment="流程定义节点名称",type="varchar2",length=255)
    private String activityname;
    
    @WoodColumn(name="workitem",comment="流程中的fa表中的工作项",type="varchar2",length=255)
    private String workitem;
    
    /**
     * Returns ok when sec and secv are both null; otherwise it stores a mismatch message when sec
     * differs from secv_, with a null-safe comparison. When they match, the value already stored
     * is returned unchanged, which is null on a fresh object: sec="A", secv_="B" gives the
     * message, and sec="A", secv_="A" gives null.
     */
    public String getSecCheckResult() {
        if(sec==null&&secv==null){
            secCheckResult="ok";
        }else{
            if (sec == null ? secv_ != null : !sec.equals(secv_)) {
                secCheckResult="前后密级不符，怀疑密级被在系统外篡改了";
            }
        }
        return secCheckResult;
    }
    public String getWorkitem() {
        return workitem;
    }

    public void setWorkitem(String workitem) {
        this.workitem = workitem;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getWfstate() {
        return wfstate;
    }

    public void setWfstate(String wfstate) {
        this.wfstate = wfstate;
    }

    public String getProcessinstid() {
        return processinstid;
    }

    public void setProcessinstid(String processinstid) {
        this.processinstid = processinstid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public K getId() {
        return id;
    }

    public void setId(K id) {
        this.id = id;
    }
    
    public String getCreatorid() {
        return creatorid;
    }

    public void setCreatorid(String creatorid) {
        this.creatorid = creatorid;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public String getSecv_() {
        return secv_;
    }

    public void setSecv_(String secv_) {
        this.secv_ = secv_;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getSecv() {
        return secv;
    }

    public void setSecv(String secv) {
        this.secv = secv;
    }
    /**
     * 获取主键
     * 
     */
    public String gotPK() {
        return UUID.randomUUID().toString();
    }

    /**
     * 将实体中不为空的值转换成map
     * 
     * @param obj
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public Map<String, Object> putMap(BasicEntity obj) throws IllegalArgumentException, IllegalAccessException {
        Map<String, Object> map = new HashMap<String, Object>();
        Class clas = obj.getClass();
        Field[] fields = clas.getDeclaredFields();
        putM(fields, obj, map);
        fields = clas.getSuperclass().getDeclaredFields();
        putM(fields, obj, map);
        return map;

    }

    private void putM(Field[] fields, BasicEntity obj, Map<String, Object> map) throws IllegalArgumentException, IllegalAccessException {
        Field field = null;
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            // Needed because the fields are protected or private; without it field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            // Types are matched by exact class, so primitives, BigDecimal and collections are
            // dropped; serialVersionUID is a primitive long and is skipped too.
            if (field.getType() == String.class || field.getType() == Date.class || field.getType() == Long.class
                    || field.getType() == Integer.class || field.getType() == Float.class || field.getType() == Double.class
                    || field.getType() == Boolean.class || field.getType() == Serializable.class) {
                String fieldName = field.getName();
                if (field.get(obj) != null) {
                    map.put(fieldName, field.get(obj));
                }
            }
        }
    }
}
