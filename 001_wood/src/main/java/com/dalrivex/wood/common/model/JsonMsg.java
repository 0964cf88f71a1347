package com.dalrivex.wood.common.model;

import java.util.List;
import java.util.Map;

public class JsonMsg<E extends BasicEntity, D extends DataObject> {

    protected String msg;
    protected String info;
    
    protected D dataObj;
    protected E entity;
    protected List<D> datas;
    protected List<E> entitys;
    protected PageConditions<E> pageObj;
    
    protected Map<String, Object> datasmap;
    
    private JsonMsg() {
    }

    public JsonMsg(String msg) {
        this();
        this.msg = msg;
    }

    public JsonMsg(String msg, String info) {
        this(msg);
        this.info = info;
    }
    
    public JsonMsg(String msg, String info, D dataObj) {
        this(msg, info);
        this.dataObj = dataObj;
    }

    /**
     * @param msg
     * @param info
     * @param entity
     */
    public JsonMsg(String msg, String info, E entity) {
        this(msg, info);
        this.entity = entity;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the entity
     */
    public E getEntity() {
        return entity;
    }

    /**
     * @param entity the entity to set
     */
    public void setEntity(E entity) {
        this.entity = entity;
    }

    /**
     * @return the datas
     */
    public List<D> getDatas() {
        return datas;
    }

    /**
     * @param datas the datas to set
     */
    public void setDatas(List<D> datas) {
        this.datas = datas;
    }

    /**
     * @return the entitys
     */
    public List<E> getEntitys() {
        return entitys;
    }

    /**
     * @param entitys the entitys to set
     */
    public void setEntitys(List<E> entitys) {
        this.entitys = entitys;
    }

    /**
     * @return the dataObj
     */
    public D getDataObj() {
        return dataObj;
    }

    /**
     * @param dataObj the dataObj to set
     */
    public void setDataObj(D dataObj) {
        this.dataObj = dataObj;
    }

    /**
     * @return the datasmap
     */
    public Map<String, Object> getDatasmap() {
        return datasmap;
    }

    /**
     * @param datasmap the datasmap to set
     */
    public void setDatasmap(Map<String, Object> datasmap) {
        this.datasmap = datasmap;
    }

    /**
     * @return the pageObj
     */
    public PageConditions<E> getPageObj() {
        return pageObj;
    }

    /**
     * @param pageObj the pageObj to set
     */
    public void setPageObj(PageConditions<E> pageObj) {
        this.pageObj = pageObj;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if(dataObj != null) {
            sb.append("data:{");
            sb.append(dataObj.toString());
            sb.append("},");
        }
        if (entity != null) {
            sb.append("entity:{");
            sb.append(entity.toString());
            sb.append("},");
        }
        if (datas != null) {
            sb.append("datas:{");
            sb.append(datas.toString());
            sb.append("},");
        }
        if (entitys != null) {
            sb.append("entitys:{");
            sb.append(entitys.toString());
            sb.append("},");
        }

        sb.append("}");

        String toStr = sb.toString();

        if (toStr.endsWith(",}")) {
            toStr = toStr.substring(0, toStr.lastIndexOf(",}")) + "}";
        }

        return toStr;
    }
}
