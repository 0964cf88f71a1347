/*
 * Holds one control of a designed form as a persistent entity. The @WoodTable and @WoodColumn
 * annotations map each annotated field to a column of WOOD_DYN_T_FORMFILDS, and every getter and
 * setter simply reads or writes its field with no checks or conversion. Nearly every column is a
 * varchar2 of length 255 held as a String, including yes/no style settings such as reqd and uniq,
 * so the meaning of their values is left to callers. The int order field drives compareTo, so
 * sorting a list of these entities arranges the controls by ascending order. The unannotated
 * subformfields list carries SubFormFileds children in memory alongside the mapped columns.
 */
package com.dalrivex.wood.dynamic.formdesign.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

import java.util.List;

/**
 * FormFileds entity.
 */

@WoodTable(name = "WOOD_DYN_T_FORMFILDS",remark="表单管理字段表",eliminate="wfstate,taskid,processinstid,activityid,activityname,workitem")
public class FormFileds  extends BasicEntity<String> implements Comparable<FormFileds> {

	// Fields
	private static final long serialVersionUID = 7286892011884798836L;
	@WoodColumn(name = "lbl",comment="文本内容",type="varchar2",length=255)
	private String lbl;// 文本内容
	@WoodColumn(name = "onl",comment="字段类型",type="varchar2",length=255)
	private String onl;
	/**
	 * Mapped to column ftyp rather than typ, so SQL written against the table must use ftyp. The
	 * same split applies to css (fcss), order (forder) and other (fother).
	 */
	@WoodColumn(name = "ftyp",comment="字段类型",type="varchar2",length=255)
	private String typ; // 字段类型
	@WoodColumn(name = "fmt",comment="字段值",type="varchar2",length=255)
	private String fmt; // 字段值
	@WoodColumn(name = "mid",comment="子表模型ID",type="varchar2",length=255)
	private String mid;
	/**
	 * Stored in column asso_subFields, while afs below uses asso_fields. Their column comments tie
	 * them to sub-table fields and main-table fields respectively.
	 */
	@WoodColumn(name = "asso_subFields",comment="关联子表字段",type="varchar2",length=255)
	private String asfs;
	@WoodColumn(name = "asso_fields",comment="关联主表字段",type="varchar2",length=255)
	private String afs;
	@WoodColumn(name = "btn",comment="子表单按钮",type="varchar2",length=255)
	private String btn;
	@WoodColumn(name = "fldsz",comment="控件大小",type="varchar2",length=255)
	private String fldsz; // 控件大小
	/**
	 * Kept as a varchar2 string rather than a boolean, so whatever marker a caller writes is
	 * stored as given and nothing in this class interprets it.
	 */
	@WoodColumn(name = "reqd",comment="是否必填",type="varchar2",length=255)
	private String reqd; // 是否必填
	@WoodColumn(name = "uniq",comment="是否唯一",type="varchar2",length=255)
	private String uniq; // 是否唯一
	@WoodColumn(name = "scu",comment="字段可见性",type="varchar2",length=255)
	private String scu; // 字段可见性
	@WoodColumn(name = "instr",comment="字段说明",type="varchar2",length=255)
	private String instr; // 字段说明
	@WoodColumn(name = "fcss",comment="字段类型",type="varchar2",length=255)
	private String css; // 字段类型
	/**
	 * At length 1000, this is the only String column in this entity longer than 255.
	 */
	@WoodColumn(name = "itms",comment="字段类型",type="varchar2",length=1000)
	private String itms; // 字段类型
	@WoodColumn(name = "gid",comment="表单key",type="varchar2",length=255)
	private String gid;// 表单key
	@WoodColumn(name = "designid",comment="主表ID",type="varchar2",length=255)
	private String designid;// 主表ID
	/**
	 * Stored in a number column. As a primitive int it is 0 until set, so a control that was never
	 * given an order sorts ahead of any control with a positive order.
	 */
	@WoodColumn(name = "forder",comment="控件次序",type="number",length=22)
	private int order;// 控件次序
	@WoodColumn(name = "lay",comment="",type="varchar2",length=255)
	private String lay;
	@WoodColumn(name = "fother",comment="",type="varchar2",length=255)
	private String other;
	@WoodColumn(name = "rdm",comment="",type="varchar2",length=255)
	private String rdm;
	@WoodColumn(name = "pn",comment="",type="varchar2",length=255)
	private String pn;
	@WoodColumn(name = "subflds",comment="",type="varchar2",length=255)
	private String subflds;
	@WoodColumn(name = "hdnm",comment="",type="varchar2",length=255)
	private String hdnm;
	@WoodColumn(name = "muli",comment="选择器是否多选",type="varchar2",length=255)
	private String muli;
	@WoodColumn(name = "secdesc",comment="",type="varchar2",length=255)
	private String secdesc;
	@WoodColumn(name = "html",comment="",type="varchar2",length=255)
	private String html;
	@WoodColumn(name = "sjzd",comment="",type="varchar2",length=255)
	private String sjzd;
	@WoodColumn(name = "ctfmt",comment="时间自定义格式",type="varchar2",length=255)
	private String ctfmt;
	@WoodColumn(name = "filength",comment="字段长度",type="varchar2",length=255)
	private String filength;//字段长度
	@WoodColumn(name = "def",comment="默认值",type="varchar2",length=255)
	private String def;//默认值
	@WoodColumn(name = "flownode",comment="流程节点",type="varchar2",length=255)
	private String flownode;//流程节点
	List<SubFormFileds> subformfields;//子表信息
	
	/**
	 * @return the flownode
	 */
	public String getFlownode() {
		return flownode;
	}

	/**
	 * @param flownode the flownode to set
	 */
	public void setFlownode(String flownode) {
		this.flownode = flownode;
	}

	/**
	 * @return the def
	 */
	public String getDef() {
		return def;
	}

	/**
	 * @param def the def to set
	 */
	public void setDef(String def) {
		this.def = def;
	}

	/**
	 * @return the filength
	 */
	public String getFilength() {
		return filength;
	}

	/**
	 * @param filength the filength to set
	 */
	public void setFilength(String filength) {
		this.filength = filength;
	}

	public String getMuli() {
		return muli;
	}

	public void setMuli(String muli) {
		this.muli = muli;
	}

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

	public String getDesignid() {
		return designid;
	}

	public void setDesignid(String designid) {
		this.designid = designid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	/** default constructor */
	public FormFileds() {
	}

	public String getLbl() {
		return lbl;
	}

	public void setLbl(String lbl) {
		this.lbl = lbl;
	}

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

	public String getItms() {
		return itms;
	}

	public void setItms(String itms) {
		this.itms = itms;
	}

	@Override
	public int compareTo(FormFileds o) {
		// Returns the difference of the two order values. For example, order 3 against order 5
		// gives -2, so this control sorts first, and equal orders give 0. There is no further
		// tie-break, so a stable sort such as Collections.sort keeps controls with equal order in
		// their existing relative order. A null argument throws NullPointerException.
		return this.getOrder() - o.getOrder();
	}

	public List<SubFormFileds> getSubformfields() {
		return subformfields;
	}

	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * through getSubformfields.
	 */
	public void setSubformfields(List<SubFormFileds> subformfields) {
		this.subformfields = subformfields;
	}
}
