/*
 * Describes one column of a list view: the field it shows, its width, fixing, hiding, totals, sort
 * position, edit type, click event, style, alignment, spans, template and toolbar. Every property
 * is a plain field with a direct getter and setter, and no setter validates or derives anything,
 * so values are stored exactly as given. The int properties start at 0 on a new instance because
 * they are primitives.
 */
package com.dalrivex.wood.cheetah.model;

import com.dalrivex.wood.common.model.BasicEntity;
import com.dalrivex.wood.db.build.annotation.WoodColumn;
import com.dalrivex.wood.db.build.annotation.WoodTable;

@WoodTable(name = "WOOD_T_CHEETAH_LISTVIEWFIELD", remark = "列表视图字段", eliminate = "sec,secv,wfstate,taskid,processinstid,activityid,activityname,workitem,state")
public class ListViewField extends BasicEntity<String>{

	private static final long serialVersionUID = 6012657031653931909L;
	
	/**
	 * 视图Id
	 */
	@WoodColumn(comment = "视图Id", name = "viewId", length = 38, type = "varchar2")
	private String viewId;

	/**
	 * 字段Id
	 */
	@WoodColumn(comment = "字段Id", name = "fieldId", length = 38, type = "varchar2")
	private String fieldId;
	
	/**
	 * 宽度
	 */
	@WoodColumn(comment = "宽度", name = "width", type = "number")
	private int width;
	
	/**
	 * 最小宽度
	 */
	@WoodColumn(comment = "最小宽度", name = "minWidth", type = "number")
	private int minWidth;

	/**
	 * 列类型
	 */
	@WoodColumn(comment = "列类型", name = "columnType", length = 50, type = "varchar2")
	private String columnType;
	
	/**
	 * 固定列
	 */
	@WoodColumn(comment = "固定列", name = "fixed", length = 50, type = "varchar2")
	private String fixed;

	/**
	 * 隐藏列
	 */
	@WoodColumn(comment = "隐藏列", name = "hide", type = "number")
	private int hide;
	
	/**
	 * 自动合计
	 */
	@WoodColumn(comment = "自动合计", name = "totalRow", type = "number")
	private int totalRow;
	
	/**
	 * 合计文本
	 */
	@WoodColumn(comment = "合计文本", name = "totalRowText", length = 200, type = "varchar2")
	private String totalRowText;
	
	/**
	 * 排序
	 */
	@WoodColumn(comment = "排序", name = "columnSort", type = "number")
	private int columnSort;
	
	/**
	 * 拖拽列宽
	 */
	@WoodColumn(comment = "拖拽列宽", name = "unresize", type = "number")
	private int unresize;
	
	/**
	 * 编辑类型
	 */
	@WoodColumn(comment = "编辑类型", name = "editType", length = 50, type = "varchar2")
	private String editType;
	
	/**
	 * 	单元格点击事件
	 */
	@WoodColumn(comment = "单元格点击事件", name = "event", length = 200, type = "varchar2")
	private String event;
	
	/**
	 * 单元格样式
	 */
	@WoodColumn(comment = "单元格样式", name = "style", length = 200, type = "varchar2")
	private String style;
	
	/**
	 * 排列方式
	 */
	@WoodColumn(comment = "排列方式", name = "align", length = 50, type = "varchar2")
	private String align;
	
	/**
	 * 所占列数
	 */
	@WoodColumn(comment = "所占列数", name = "colspan", type = "number")
	private int colspan;

	/**
	 * 所占行数
	 */
	@WoodColumn(comment = "所占行数", name = "rowspan", type = "number")
	private int rowspan;
	
	/**
	 * 列模板
	 */
	@WoodColumn(comment = "列模板", name = "templet", length = 500, type = "varchar2")
	private String templet;
	
	/**
	 * 列工具条
	 */
	@WoodColumn(comment = "列工具条", name = "toolbar", length = 500, type = "varchar2")
	private String toolbar;
	
	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	/**
	 * width and minWidth are independent ints. Nothing keeps minWidth at or below width, and
	 * either may be 0 or negative.
	 */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	/**
	 * fixed is a String column of up to 50 characters rather than a flag, so whatever text is
	 * stored comes back unchanged.
	 */
	public String getFixed() {
		return fixed;
	}

	public void setFixed(String fixed) {
		this.fixed = fixed;
	}

	/**
	 * hide, totalRow and unresize are int columns that their comments describe as on/off settings,
	 * but any int is accepted and 0 is the starting value.
	 */
	public int getHide() {
		return hide;
	}

	public void setHide(int hide) {
		this.hide = hide;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	/**
	 * totalRowText is stored independently of totalRow; setting one leaves the other as it was.
	 */
	public String getTotalRowText() {
		return totalRowText;
	}

	public void setTotalRowText(String totalRowText) {
		this.totalRowText = totalRowText;
	}

	/**
	 * columnSort holds the position as a plain int, and ties between columns of the same view are
	 * not resolved here.
	 */
	public int getColumnSort() {
		return columnSort;
	}

	public void setColumnSort(int columnSort) {
		this.columnSort = columnSort;
	}

	public int getUnresize() {
		return unresize;
	}

	public void setUnresize(int unresize) {
		this.unresize = unresize;
	}

	public String getEditType() {
		return editType;
	}

	public void setEditType(String editType) {
		this.editType = editType;
	}

	/**
	 * event and style are free text of up to 200 characters each by their annotations, and the
	 * setters store them as given.
	 */
	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	/**
	 * colspan and rowspan start at 0 on a new instance, not 1, because they are primitive ints
	 * with no initializer.
	 */
	public int getColspan() {
		return colspan;
	}

	public void setColspan(int colspan) {
		this.colspan = colspan;
	}

	public int getRowspan() {
		return rowspan;
	}

	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}

	/**
	 * templet and toolbar are 500-character text columns whose content is kept as a plain String
	 * and not parsed here.
	 */
	public String getTemplet() {
		return templet;
	}

	public void setTemplet(String templet) {
		this.templet = templet;
	}

	public String getToolbar() {
		return toolbar;
	}

	public void setToolbar(String toolbar) {
		this.toolbar = toolbar;
	}

}
