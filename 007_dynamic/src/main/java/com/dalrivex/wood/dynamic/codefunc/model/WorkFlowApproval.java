/*
 * Holds one approval entry mapped by @WoodTable to WOOD_DYN_T_COMMONWK: the result, opinion,
 * approver id and name, time, and the id of the form it belongs to. Each of these is a
 * varchar2(255) column. Fields are reached only through plain getters and setters.
 */
package com.dalrivex.wood.dynamic.codefunc.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_DYN_T_COMMONWK", remark = "审批信息表", eliminate = "")
public class WorkFlowApproval extends BasicEntity<String> {

    /**
     * Same number as in WoodFunc; serialization checks the id per class, so sharing it is allowed.
     */
    private static final long serialVersionUID = -5634544503423523070L;

    /**
     * 审批结果
     */

    @WoodColumn(name="approval_result",comment="审批结论",type="varchar2",length=255)
    private String approvalResult;

    /**
     *  审批意见
     */
    @WoodColumn(name="approval_option",comment="审批意见",type="varchar2",length=255)
    private String approvalOption;

    /**
     * 审批人ID
     */
    @WoodColumn(name="approval_userId",comment="审批人ID",type="varchar2",length=255)
    private String approvalUserId;

    /**
     * 审批人名字
     */
    @WoodColumn(name="approval_userName",comment="审批人名称",type="varchar2",length=255)
    private String approvalUserName;

    /**
     * 审批时间
     */
    @WoodColumn(name="approval_time",comment="审批时间",type="varchar2",length=255)
    private String approvalTime;
    /**
     * 外键值
     */
    @WoodColumn(name="fk_id",comment="表单ID",type="varchar2",length=255)
    private String fkId;


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getApprovalResult() {
        return approvalResult;
    }

    public void setApprovalResult(String approvalResult) {
        this.approvalResult = approvalResult;
    }

    public String getApprovalOption() {
        return approvalOption;
    }

    public void setApprovalOption(String approvalOption) {
        this.approvalOption = approvalOption;
    }

    /**
     * Column approval_userId mixes case with underscores, so SQL must use it exactly as declared.
     */
    public String getApprovalUserId() {
        return approvalUserId;
    }

    public void setApprovalUserId(String approvalUserId) {
        this.approvalUserId = approvalUserId;
    }

    public String getApprovalUserName() {
        return approvalUserName;
    }

    public void setApprovalUserName(String approvalUserName) {
        this.approvalUserName = approvalUserName;
    }

    /**
     * The time is kept as text, not a date type, so its format is whatever the writer supplies and
     * sorting on it is textual.
     */
    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    /**
     * The fk_id column links this approval to its form record; no foreign-key rule is declared in
     * this class.
     */
    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }

}
