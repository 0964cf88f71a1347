/*
 * One row action button for a table: its label, style class and the event name raised on click,
 * kept as plain strings without checks or defaults.
 */
package com.dalrivex.wood.web.tags.layui.model;

/**
 * 表格行操作按钮
 */
public class RowButton {

    /** 按钮文字 */
    private String text;
    /** 按钮样式class */
    private String styleClass;
    /** lay-event事件名 */
    private String click;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }
}
