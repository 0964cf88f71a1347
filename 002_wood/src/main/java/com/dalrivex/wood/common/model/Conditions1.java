/*
 * Describes one configurable query or list column: its database name, column type, title,
 * condition text and display flags. setValue turns the raw value into the literal that goes into
 * the query, and the output depends on the type field. type must therefore be set before setValue
 * is called. The constructors assign value directly and do no conversion. The flag fields are
 * Boolean and can stay null when the no-argument constructor is used.
 */
package com.dalrivex.wood.common.model;

import java.io.Serializable;

public class Conditions1 implements Serializable {

    private static final long serialVersionUID = 2120286154375078016L;
    /**
     * These constants are matched against type in setValue. Only the DATE and TIMESTAMP values
     * change the output format; every other type, including null, takes the quoted-string branch.
     */
    public static final String TYPE_STRING = "VARCHAR";
    public static final String TYPE_DATE = "DATE";
    public static final String TYPE_TIMESTAMP = "TIMESTAMP";

    /**
     * 数据库定义，和实体类属性不一致以数据库为准
     */
    private String name;

    /**
     * 列的类型 String or date
     */
    private String type;

    /**
     * After setValue this holds a query literal rather than the raw input. A constructor's
     * defaultvalue is stored here exactly as passed.
     */
    private String value;

    /**
     * 条件 a##b##c 表示 < 条件 @@表示 > 条件 非@@表示等于条件
     */
    private String[] myConditions;

    /**
     * 条件 a##b##c 表示 < 条件 @@表示 > 条件 非@@表示等于条件
     */
    private String condition;

    /**
     * 默认查询条件
     */
    private String defaultConditon;

    /**
     * 是否隐藏
     */
    private Boolean isHide = false;

    /**
     * 列的名称
     */
    private String title;

    private Boolean isuse;

    /*
     * 是否查询字段
     */
    private Boolean isquery;

    /*
     * 是否高级查询字段
     */
    private Boolean iskeyword;

    /*
     * 是否展示字段
     */
    private Boolean islist;
    /**
     * 其他配置属性，例如不过滤
     */
    private String other = "align:'left',width:10,sortable:true";
    /*
     * 条件转换后的json对象
     */
    private String conditionsJson;

    public String getInValue() {
        return inValue;
    }

    public void setInValue(String inValue) {
        this.inValue = inValue;
    }

    /*
     * 条件转换后的进行in 条件的值
     */
    private String inValue;

    public String getConditionsJson() {
        return conditionsJson;
    }

    public void setConditionsJson(String conditionsJson) {
        this.conditionsJson = conditionsJson;
    }

    public String getOther() {
        return other;
    }

    public Boolean getIsquery() {
        return isquery;
    }

    public void setIsquery(Boolean isquery) {
        this.isquery = isquery;
    }

    public Boolean getIskeyword() {
        return iskeyword;
    }

    public void setIskeyword(Boolean iskeyword) {
        this.iskeyword = iskeyword;
    }

    public Boolean getIslist() {
        return islist;
    }

    public void setIslist(Boolean islist) {
        this.islist = islist;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getDefaultConditon() {
        return defaultConditon;
    }

    public void setDefaultConditon(String defaultConditon) {
        this.defaultConditon = defaultConditon;
    }

    public Boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(Boolean isHide) {
        this.isHide = isHide;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    /**
     * 按列类型把值转换成SQL字面量，括号包裹的值原样保留
     */
    public void setValue(String value) {
        // Both null and "" make value null, so no literal is produced for an empty input.
        if (value != null && !"".equals(value)) {
            // This reads the current type, so a type set after this call does not reformat a value
            // already stored.
            if (TYPE_DATE.equals(this.type)) {
                // Single quotes are stripped first, so an input x becomes
                // to_date('x','yyyy-mm-dd') with no embedded quotes.
                value = value.replaceAll("'", "");
                this.value = "to_date('" + value + "','yyyy-mm-dd')";
            } else if (TYPE_TIMESTAMP.equals(this.type)) {
                value = value.replaceAll("'", "");
                this.value = "to_date('" + value + "','yyyy-mm-dd hh24:mi:ss')";
            } else if (value != null) {
                // Input wrapped in parentheses after trimming, such as "('a','b')", is stored
                // unchanged with its quotes kept. This lets it stand as a ready-made list.
                if (value.trim().startsWith("(") && value.trim().endsWith(")")) {
                    this.value = value;
                } else {
                    // Any other input loses its single quotes and is then wrapped in new ones; for
                    // example, ab'c becomes 'abc'.
                    value = value.replaceAll("'", "");
                    this.value = "'" + value + "'";
                }
            }
        } else {
            // This clears any value set earlier.
            this.value = null;
        }
    }

    public String[] getMyConditions() {
        return myConditions;
    }

    public void setMyConditions(String[] myConditions) {
        this.myConditions = myConditions;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public Boolean getIsuse() {
        return isuse;
    }

    public void setIsuse(Boolean isuse) {
        this.isuse = isuse;
    }

    /**
     * This is the full constructor. Every flag and the other field are taken from the arguments,
     * so a null listother replaces the default column options.
     */
    public Conditions1(String name, String type, String title, String defaultvalue, String condition, Boolean isHide,
            Boolean isquery, Boolean iskeyword, Boolean islist, String listother) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.value = defaultvalue;
        this.isHide = isHide;
        this.condition = condition;
        this.isquery = isquery;
        this.iskeyword = iskeyword;
        this.islist = islist;
        this.other = listother;
    }

    /**
     * Same as the full constructor, except isquery, iskeyword and islist are all forced to true.
     */
    public Conditions1(String name, String type, String title, String defaultvalue, String condition, Boolean isHide, String listother) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.value = defaultvalue;
        this.isHide = isHide;
        this.condition = condition;
        this.isquery = true;
        this.iskeyword = true;
        this.islist = true;
        this.other = listother;
    }

    /**
     * value and condition stay null, isHide keeps its false default, other keeps its default
     * options, and all three column flags are true.
     */
    public Conditions1(String name, String type, String title) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.isquery = true;
        this.iskeyword = true;
        this.islist = true;
    }

    /**
     * Every field keeps its initializer: isHide false, other set to the default options, and the
     * rest null.
     */
    public Conditions1() {
    }

}
