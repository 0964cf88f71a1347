/*
 * Describes one extended process-definition node: its process and task keys, display settings,
 * handler, priority and notification timing. Besides the single-value fields it holds parallel
 * String arrays for batch submission of many nodes, which checks validates. Several getters
 * compute instead of just reading. getTablename derives its value from nodeset. getHeight and
 * getWidth parse layout pairs out of usualTasktitle and write what they find back into the field,
 * so reading a property can change its stored value.
 */
package com.dalrivex.wood.workflow.core.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalrivex.wood.workflow.common.util.ConstDefine;
import com.dalrivex.wood.workflow.common.util.ToolUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Title: 流程定义节点实体
 * </p>
 * <p>
 * Description: 用于扩展流程节点的一些自身属性
 * </p>
 */
public class ActReDefNode implements Serializable {
    private static final long serialVersionUID = -3894830006848440890L;
    private Integer id;
    private String procDefId;
    private String name;
    private String description;
    private Date createTime;
    private String taskDefKey;
    private Integer nodeIndex;
    /**
     * Source of the table name: while non-empty it overrides whatever setTablename stored.
     */
    private String nodeset;
    private String doTaskType;
    private String nodeType;
    /**
     * Besides its own text, this value is parsed by getHeight and getWidth as a layout spec of
     * key:value entries joined by @.
     */
    private String usualTasktitle;
    /**
     * Starting values kept when usualTasktitle names no height or width and, for height, no
     * node-type rule applies.
     */
    private String height = "200px";
    private String width = "100%";
    private String user;
    private String userType;
    private String bussnessUrl;
    private String tablename;
    private String priority;
    /**
     * The batch counterparts emailtime1s, emailtime2s and timespaces are String arrays, so batch
     * values arrive unparsed while these hold Integers.
     */
    private Integer emailtime1;
    private Integer emailtime2;
    private Integer timespace;
    private String holidaystart;
    private String holidayend;
    private String emailtimetype;
    private String nodeStyle;

    public String getNodeStyle() {
        return nodeStyle;
    }

    public void setNodeStyle(String nodeStyle) {
        this.nodeStyle = nodeStyle;
    }

    public String getHolidaystart() {
        return holidaystart;
    }

    public void setHolidaystart(String holidaystart) {
        this.holidaystart = holidaystart;
    }

    public String getHolidayend() {
        return holidayend;
    }

    public void setHolidayend(String holidayend) {
        this.holidayend = holidayend;
    }

    public Integer getEmailtime1() {
        return emailtime1;
    }

    public void setEmailtime1(Integer emailtime1) {
        this.emailtime1 = emailtime1;
    }

    public Integer getEmailtime2() {
        return emailtime2;
    }

    public void setEmailtime2(Integer emailtime2) {
        this.emailtime2 = emailtime2;
    }

    public Integer getTimespace() {
        return timespace;
    }

    public void setTimespace(Integer timespace) {
        this.timespace = timespace;
    }

    public String getEmailtimetype() {
        return emailtimetype;
    }

    public void setEmailtimetype(String emailtimetype) {
        this.emailtimetype = emailtimetype;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getTablename() {
        // Whenever nodeset is non-empty, the result of ToolUtil.expr on nodeset with key "table"
        // replaces the stored field, so a value from setTablename survives only while nodeset is
        // null or empty.
        if (getNodeset() != null && !"".equals(getNodeset())) {
            this.tablename = ToolUtil.expr(getNodeset(), "table");
        }
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * Batch-submission arrays. checks compares the length of each array in a group with ids.
     */
    private String[] ids;
    private String[] nodeIndexs;
    private String[] nodesets;
    private String[] burls;
    private String[] nodetypes;
    private String[] usualTasktitles;
    private String[] users;
    private String[] userTypes;
    private String[] prioritys;
    private String[] emailtime1s;
    private String[] emailtime2s;
    private String[] timespaces;
    private String[] emailtimetypes;

    public String[] getEmailtime1s() {
        return emailtime1s;
    }

    public void setEmailtime1s(String[] emailtime1s) {
        this.emailtime1s = emailtime1s;
    }

    public String[] getEmailtime2s() {
        return emailtime2s;
    }

    public void setEmailtime2s(String[] emailtime2s) {
        this.emailtime2s = emailtime2s;
    }

    public String[] getTimespaces() {
        return timespaces;
    }

    public void setTimespaces(String[] timespaces) {
        this.timespaces = timespaces;
    }

    public String[] getEmailtimetypes() {
        return emailtimetypes;
    }

    public void setEmailtimetypes(String[] emailtimetypes) {
        this.emailtimetypes = emailtimetypes;
    }

    public String[] getPrioritys() {
        return prioritys;
    }

    public void setPrioritys(String[] prioritys) {
        this.prioritys = prioritys;
    }

    public String[] getBurls() {
        return burls;
    }

    public void setBurls(String[] burls) {
        this.burls = burls;
    }

    public String[] getNodesets() {
        return nodesets;
    }

    public void setNodesets(String[] nodesets) {
        this.nodesets = nodesets;
    }

    public String getBussnessUrl() {
        return bussnessUrl;
    }

    public void setBussnessUrl(String bussnessUrl) {
        this.bussnessUrl = bussnessUrl;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String[] getUsers() {
        return users;
    }

    public void setUsers(String[] users) {
        this.users = users;
    }

    public String[] getUserTypes() {
        return userTypes;
    }

    public void setUserTypes(String[] userTypes) {
        this.userTypes = userTypes;
    }

    /**
     * 校验批量提交的数组：有缺失或长度与 ids 不一致时返回 true
     */
    public boolean checks(String type) {
        // Only whether type is null matters. Null selects the group nodeIndexs, nodesets,
        // nodetypes, usualTasktitles and prioritys. Any other value selects emailtime1s,
        // emailtime2s, timespaces and emailtimetypes. The first missing array or length mismatch
        // returns true, meaning reject. Example: ids of length 3 and nodesets of length 2 return
        // true at the nodesets test. All arrays empty returns false.
        if (type == null) {
            if (ids == null || nodeIndexs == null || nodesets == null) {
                return true;
            } else if (nodetypes == null || usualTasktitles == null || prioritys == null) {
                return true;
            } else {
                if (nodeIndexs.length != ids.length) {
                    return true;
                }
                if (nodesets.length != ids.length) {
                    return true;
                }
                if (nodetypes.length != ids.length) {
                    return true;
                }
                if (usualTasktitles.length != ids.length || prioritys.length != ids.length) {
                    return true;
                }
            }
        } else {
            if (ids == null || emailtime1s == null || emailtime2s == null) {
                return true;
            } else if (timespaces == null || emailtimetypes == null) {
                return true;
            } else {
                if (emailtime1s.length != ids.length) {
                    return true;
                }
                if (emailtime2s.length != ids.length) {
                    return true;
                }
                if (timespaces.length != ids.length) {
                    return true;
                }
                if (emailtimetypes.length != ids.length) {
                    return true;
                }
            }
        }
        return false;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public String[] getNodeIndexs() {
        return nodeIndexs;
    }

    public void setNodeIndexs(String[] nodeIndexs) {
        this.nodeIndexs = nodeIndexs;
    }


    public String[] getNodetypes() {
        return nodetypes;
    }

    public void setNodetypes(String[] nodetypes) {
        this.nodetypes = nodetypes;
    }

    public String[] getUsualTasktitles() {
        return usualTasktitles;
    }

    public void setUsualTasktitles(String[] usualTasktitles) {
        this.usualTasktitles = usualTasktitles;
    }

    public String getHeight() {
        // 从手工输入的地方取高宽 自定义高宽时使用
        if (getUsualTasktitle() != null && !"".equals(getUsualTasktitle())) {
            // Example: "width:80%@height:300px" splits on @ into "width:80%" and "height:300px".
            // The second splits on the colon into height and 300px, so height becomes 300px and
            // the loop stops at that first match.
            String[] ts = getUsualTasktitle().split("@");
            for (String t : ts) {
                if (t != null) {
                    String[] ts1 = t.split(":");
                    // An entry with no colon, or nothing after it, yields a one-element array and
                    // is skipped. Only the text between the first and second colon becomes the
                    // value.
                    if (ts1.length > 1) {
                        String t1 = ts1[0];
                        String t2 = ts1[1];
                        if ("height".equals(t1)) {
                            setHeight(t2);
                            break;
                        }
                    }
                }
            }
            // 默认自带的高宽
        } else if (ConstDefine.node_type_personal.equals(getNodeType())) {
            // Reached only when usualTasktitle is null or empty. A node type matching neither
            // constant leaves height unchanged, as does a spec with no height entry; the starting
            // value is 200px.
            setHeight("200px");
        } else if (ConstDefine.node_type_usual.equals(getNodeType())) {
            setHeight("120px");
        }
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        // 从手工输入的地方取高宽
        if (getUsualTasktitle() != null && !"".equals(getUsualTasktitle())) {
            // Same key:value@ parsing as getHeight, but with no node-type fallback. Without a
            // width entry the field keeps its current value, 100% unless set.
            String[] ts = getUsualTasktitle().split("@");
            for (String t : ts) {
                if (t != null) {
                    String[] ts1 = t.split(":");
                    if (ts1.length > 1) {
                        String t1 = ts1[0];
                        String t2 = ts1[1];
                        if ("width".equals(t1)) {
                            setWidth(t2);
                            break;
                        }
                    }
                }
            }
        }
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getUsualTasktitle() {
        return usualTasktitle;
    }

    public void setUsualTasktitle(String usualTasktitle) {
        this.usualTasktitle = usualTasktitle;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getDoTaskType() {
        return doTaskType;
    }

    public void setDoTaskType(String doTaskType) {
        this.doTaskType = doTaskType;
    }

    public String getNodeset() {
        return nodeset;
    }

    public void setNodeset(String nodeset) {
        this.nodeset = nodeset;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProcDefId() {
        return procDefId;
    }

    public void setProcDefId(String procDefId) {
        this.procDefId = procDefId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public Integer getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(Integer nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    /**
     * Jackson formats this property with the given pattern in the GMT+8 zone, whatever the
     * server's default zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
