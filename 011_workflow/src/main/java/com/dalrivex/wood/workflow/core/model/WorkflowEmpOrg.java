package com.dalrivex.wood.workflow.core.model;

import com.dalrivex.wood.common.model.BasicEntity;

/**
 * 部门与人员管理
 */
public class WorkflowEmpOrg extends BasicEntity<String> {
    /**
     * One instance links one user id to one group id. Neither field has a column mapping.
     */
    private static final long serialVersionUID = 7250659833636384729L;

    /**
     * 人员id
     */
    private String user_id_;

    /**
     * 机构id
     */
    private String group_id_;

    /**
     * 返回人员id
     *
     * @return 人员id
     */
    public String getUser_id_() {
        return user_id_;
    }

    /**
     * 设置人员id
     *
     * @param user_id_ 人员id
     */
    public void setUser_id_(String user_id_) {
        // Stored as given, without trimming, and null is accepted.
        this.user_id_ = user_id_;
    }

    /**
     * 返回机构id
     *
     * @return 机构id
     */
    public String getGroup_id_() {
        return group_id_;
    }

    /**
     * 设置机构id
     *
     * @param group_id_ 机构id
     */
    public void setGroup_id_(String group_id_) {
        this.group_id_ = group_id_;
    }
}
