/*
 * Toolbar button description filled from JSON: a tooltip title, an icon name and a script run on
 * click, all plain strings with no checks or defaults.
 */
package com.dalrivex.wood.web.tags.layui.model;

/**
 * 工具栏自定义按钮（由OperateConditionsTag的buttons属性JSON映射而来）
 */
public class Button {

    /** 按钮提示标题 */
    private String title;
    /** layui图标 */
    private String icon;
    /** 点击时执行的js */
    private String click;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }
}
