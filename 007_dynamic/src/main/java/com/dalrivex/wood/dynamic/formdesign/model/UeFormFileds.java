/*
 * Describes one control of a designed form as a row of WOOD_DYN_T_UEFORMFILDS, with each
 * @WoodColumn field mapped to a column and the String key inherited from BasicEntity. The designid
 * and gid columns hold values that tie the row back to a UeFormDesign. The int order, stored in
 * number column forder, is the only thing compareTo ranks by, so sorting a list of these puts
 * controls in their stored order. The tlist field after the marker comment has no column and
 * carries UeSubFormFileds rows in memory, which compare by order the same way.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.List;

/**
 * UE表单字段
 */
@WoodTable(name = "WOOD_DYN_T_UEFORMFILDS", remark = "UE表单管理字段表", eliminate = "wfstate,taskid,processinstid,activityid,activityname,workitem")
public class UeFormFileds extends BasicEntity<String> implements Comparable<UeFormFileds> {
    private static final long serialVersionUID = 7286892011884798836L;
    //文本内容
    @WoodColumn(name = "lbl", comment = "文本内容", type = "varchar2", length = 255)
    private String lbl;
    //字段类型
    @WoodColumn(name = "onl", comment = "字段类型", type = "varchar2", length = 255)
    private String onl;
    //字段类型
    @WoodColumn(name = "ftyp", comment = "字段类型", type = "varchar2", length = 255)
    private String typ;
    //字段值
    @WoodColumn(name = "fmt", comment = "字段值", type = "varchar2", length = 255)
    private String fmt;
    //子表模型ID
    @WoodColumn(name = "mid", comment = "子表模型ID", type = "varchar2", length = 255)
    private String mid;
    //关联子表字段
    @WoodColumn(name = "asso_subFields", comment = "关联子表字段", type = "varchar2", length = 255)
    private String asfs;
    //主表关联字段
    @WoodColumn(name = "asso_fields", comment = "关联主表字段", type = "varchar2", length = 255)
    private String afs;
    //子表单按钮
    @WoodColumn(name = "btn", comment = "子表单按钮", type = "varchar2", length = 255)
    private String btn;

    //控件大小
    @WoodColumn(name = "fldsz", comment = "控件大小", type = "varchar2", length = 255)
    private String fldsz;
    //是否必填
    @WoodColumn(name = "reqd", comment = "是否必填", type = "varchar2", length = 255)
    private String reqd;
    //是否唯一
    @WoodColumn(name = "uniq", comment = "是否唯一", type = "varchar2", length = 255)
    private String uniq;
    //字段可见性
    @WoodColumn(name = "scu", comment = "字段可见性", type = "varchar2", length = 255)
    private String scu;
    //字段说明
    @WoodColumn(name = "instr", comment = "字段说明", type = "varchar2", length = 255)
    private String instr;
    //字段类型
    @WoodColumn(name = "fcss", comment = "字段类型", type = "varchar2", length = 255)
    private String css;
    //字段类型
    @WoodColumn(name = "itms", comment = "字段类型", type = "varchar2", length = 1000)
    private String itms;
    //表单key
    @WoodColumn(name = "gid", comment = "表单key", type = "varchar2", length = 255)
    private String gid;
    //主表ID
    @WoodColumn(name = "designid", comment = "主表ID", type = "varchar2", length = 255)
    private String designid;
    //控件次序
    @WoodColumn(name = "forder", comment = "控件次序", type = "number", length = 22)
    private int order;
    //布局
    @WoodColumn(name = "lay", comment = "", type = "varchar2", length = 255)
    private String lay;

    /**
     * The Java name is other but the column is fother, so queries must use the column name; the
     * same split holds for typ to ftyp, css to fcss and order to forder.
     */
    @WoodColumn(name = "fother", comment = "", type = "varchar2", length = 255)
    private String other;

    @WoodColumn(name = "rdm", comment = "", type = "varchar2", length = 255)
    private String rdm;

    @WoodColumn(name = "pn", comment = "", type = "varchar2", length = 255)
    private String pn;

    @WoodColumn(name = "subflds", comment = "", type = "varchar2", length = 255)
    private String subflds;

    @WoodColumn(name = "hdnm", comment = "", type = "varchar2", length = 255)
    private String hdnm;

    /**
     * Stored as text, so the class keeps whatever string it is given and does not test it for a
     * yes or no value.
     */
    @WoodColumn(name = "muli", comment = "选择器是否多选", type = "varchar2", length = 255)
    private String muli;

    @WoodColumn(name = "secdesc", comment = "", type = "varchar2", length = 255)
    private String secdesc;

    @WoodColumn(name = "html", comment = "", type = "varchar2", length = 255)
    private String html;

    @WoodColumn(name = "sjzd", comment = "", type = "varchar2", length = 255)
    private String sjzd;

    /**
     * Holds the custom time format as plain text; nothing here checks that it is a usable pattern
     * before it is saved.
     */
    @WoodColumn(name = "ctfmt", comment = "时间自定义格式", type = "varchar2", length = 255)
    private String ctfmt;
    //长度
    @WoodColumn(name = "filength", comment = "字段长度", type = "varchar2", length = 255)
    private String filength;

    /**
     * The default is kept as text whatever the control type, so numeric or date defaults must be
     * converted by the code that applies them.
     */
    @WoodColumn(name = "def", comment = "默认值", type = "varchar2", length = 255)
    private String def;

    @WoodColumn(name = "flownode", comment = "流程节点", type = "varchar2", length = 255)
    private String flownode;

    public String getFlownode() {
        return flownode;
    }

    public void setFlownode(String flownode) {
        this.flownode = flownode;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    /**
     * The length is stored as varchar2 text, not a number, so code that compares or checks lengths
     * has to parse it first; null means it was never set.
     */
    public String getFilength() {
        return filength;
    }

    public void setFilength(String filength) {
        this.filength = filength;
    }

    public String getMuli() {
        return muli;
    }

    public void setMuli(String muli) {
        this.muli = muli;
    }

    /**
     * UeSubFormFileds also has a mid column in its own table, so the two values are stored
     * separately and nothing in either class keeps them equal.
     */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAsfs() {
        return asfs;
    }

    public void setAsfs(String asfs) {
        this.asfs = asfs;
    }

    public String getAfs() {
        return afs;
    }

    public void setAfs(String afs) {
        this.afs = afs;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public String getCtfmt() {
        return ctfmt;
    }

    public void setCtfmt(String ctfmt) {
        this.ctfmt = ctfmt;
    }

    public String getLay() {
        return lay;
    }

    public void setLay(String lay) {
        this.lay = lay;
    }

    public String getOther() {
        return other;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getSjzd() {
        return sjzd;
    }

    public void setSjzd(String sjzd) {
        this.sjzd = sjzd;
    }

    public String getSecdesc() {
        return secdesc;
    }

    public void setSecdesc(String secdesc) {
        this.secdesc = secdesc;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getRdm() {
        return rdm;
    }

    public void setRdm(String rdm) {
        this.rdm = rdm;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getSubflds() {
        return subflds;
    }

    public void setSubflds(String subflds) {
        this.subflds = subflds;
    }

    public String getHdnm() {
        return hdnm;
    }

    public void setHdnm(String hdnm) {
        this.hdnm = hdnm;
    }

    /**
     * Holds the id of the owning design row, per its column comment; nothing in this class checks
     * that such a row exists.
     */
    public String getDesignid() {
        return designid;
    }

    public void setDesignid(String designid) {
        this.designid = designid;
    }

    /*************************非持久化字段*********************************/
    List<UeSubFormFileds> tlist;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getLbl() {
        return lbl;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    /**
     * An unset order is 0, the int default, so rows never given an order sort before any row with
     * a positive order.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getOnl() {
        return onl;
    }

    public void setOnl(String onl) {
        this.onl = onl;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getFldsz() {
        return fldsz;
    }

    public void setFldsz(String fldsz) {
        this.fldsz = fldsz;
    }

    public String getReqd() {
        return reqd;
    }

    public void setReqd(String reqd) {
        this.reqd = reqd;
    }

    public String getUniq() {
        return uniq;
    }

    public void setUniq(String uniq) {
        this.uniq = uniq;
    }

    public String getScu() {
        return scu;
    }

    public void setScu(String scu) {
        this.scu = scu;
    }

    public String getInstr() {
        return instr;
    }

    public void setInstr(String instr) {
        this.instr = instr;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    /**
     * Sized 1000, the only varchar2 column in this table longer than 255, so it can hold a longer
     * string than the other text columns.
     */
    public String getItms() {
        return itms;
    }

    public void setItms(String itms) {
        this.itms = itms;
    }


    /*************************get*set方法，非持久化字段*********************************/

    @Override
    public int compareTo(UeFormFileds o) {
        // Returns the difference of the two order values, and its sign gives the ranking: orders 3
        // and 5 give -2, so the 3 sorts first. Equal orders give 0, and since nothing but order is
        // compared, two different controls with the same order rank as equal.
        return this.getOrder() - o.getOrder();
    }

    /**
     * Returns the stored list itself. The field is package-private and has no initial value, so it
     * is null until setTlist is called or same-package code assigns it.
     */
    public List<UeSubFormFileds> getTlist() {
        return tlist;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to that list show through getTlist. The
     * list is not sorted here, so callers who need forder order must sort it with the compareTo of
     * UeSubFormFileds.
     */
    public void setTlist(List<UeSubFormFileds> subformfields) {
        this.tlist = subformfields;
    }
}
