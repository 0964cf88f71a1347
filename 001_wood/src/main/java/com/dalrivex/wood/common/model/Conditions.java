/*
 * Describes one query or list column of a search form: property name, SQL column, type, titles,
 * flags for hiding, querying, keyword search and list display, and the filter value. setValue
 * turns raw input into SQL literal text in two dialects, with to_date expressions in value and
 * str_to_date expressions in value_mysql, and for non-date types it also builds a parenthesised
 * quoted list in fontInValue. The constructors store the default value exactly as given, without
 * that conversion.
 */
package com.dalrivex.wood.common.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 查询条件
 * **/
public class Conditions implements Serializable {
    private static final long serialVersionUID = 2120286154375078016L;
    /**
     * Compared case-sensitively with type in setValue and getKendoType; TYPE_STRING is checked by
     * neither, so string columns take the default branch like any other type.
     */
    public static final String TYPE_STRING = "VARCHAR";
    public static final String TYPE_DATE = "DATE";
    public static final String TYPE_TIMESTAMP = "TIMESTAMP";
    private String name;
    /**
     * Read through getColname, which falls back to name when this is null or empty.
     */
    private String colname;
    /**
     * getFileter_colname falls back to the raw colname field, not to getColname, so it returns
     * null when colname is unset even if name is set.
     */
    private String fileter_colname;
    private String type;

    /**
     * value,参数:
     * 
     * 多个值用' '分开,setValue时会转换成带引号的sql值,日期类型转换成to_date/str_to_date表达式
     * 
     * 为null或者''时,value置为null
     */
    private String value;
    
    /**
     * setValue writes this together with value; the constructors and setDefaultValue never set it.
     */
    private String value_mysql;//为mysql专用查询条件
    
    /**
     * getIsHide, getIsquery, getIskeyword and getIslist turn a null flag into false, while
     * getIsuse and getIsListDefaultUsed return the stored object, which may be null.
     */
    private Boolean isHide = false;
    
    private Boolean isuse = false;
    
    private Boolean isquery = false;
    
    private Boolean iskeyword = false;
    
    private Boolean islist = false;

    private Boolean isListDefaultUsed = true;
    
    private String[] myConditions;
    
    private String condition;
    private String defaultConditon;
    private String title;
    private String titleEn;
    /**
     * Every constructor that takes listother overwrites this default, even with null.
     */
    private String other = "align:'left',width:10,sortable:true";
    private String conditionsJson;
    private String inValue; //供sql in中使用到的批量注入
    private String fontInValue; //供sql in使用到的批量注入
    private BigDecimal sort;
    private String requestpath;
    private String userid;
    private String id;
    
    /**
     * Starts as an empty string rather than null.
     */
    protected String secfilter = "";//密级过滤
    public String getSecfilter() {
        return secfilter;
    }
    public void setSecfilter(String secfilter) {
        this.secfilter = secfilter;
    }
    public String getTitleEn() {
        return titleEn;
    }
    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getRequestpath() {
        return requestpath;
    }
    public void setRequestpath(String requestpath) {
        this.requestpath = requestpath;
    }
    public BigDecimal getSort() {
        return sort;
    }
    public void setSort(BigDecimal sort) {
        this.sort = sort;
    }
    /**
     * With colname "" and name "title" this returns "title"; setValue runs its to_char( and
     * date_format( prefix tests on this result.
     */
    public String getColname() {
        return colname==null || "".equals(colname)?this.getName():colname;
    }
    public void setColname(String colname) {
        this.colname = colname;
    }
    public String getInValue() {
        return inValue;
    }
    public void setInValue(String inValue) {
        this.inValue = inValue;
    }
    public String getConditionsJson() {
        return conditionsJson;
    }
    public void setConditionsJson(String conditionsJson) {
        this.conditionsJson = conditionsJson;
    }
    public String getOther() {
        return other;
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
    public String getFontInValue() {
        return fontInValue;
    }
    public void setFontInValue(String fontInValue) {
        this.fontInValue = fontInValue;
    }
    public Boolean getIsHide() {
        if (this.isHide == null) {
            return false;
        } else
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
     * Set type and colname before calling, because both choose the branch. A null or empty input
     * clears both value and value_mysql; otherwise value_mysql is first seeded with the raw input.
     * For DATE or TIMESTAMP columns whose trimmed, lower-cased colname starts with to_char( or
     * date_format(, the input goes through setV. Any other DATE column has its quotes stripped and
     * is wrapped, so input X becomes to_date('X','yyyy-mm-dd') and str_to_date('X','%Y-%m-%d').
     * All other types fill fontInValue first and then go through setV.
     */
    public void setValue(String value) {
        if(value == null||"".equals(value)){
            this.value=null;
            this.value_mysql = null;
        }else{
            this.value_mysql=value;
            if (Conditions.TYPE_DATE.equals(this.type)) {
                if(this.getColname() != null && this.getColname().trim().toLowerCase().startsWith("to_char(")) {
                    setV(value);
                } else if (this.getColname() != null && this.getColname().trim().toLowerCase().startsWith("date_format(")){
                    // value_mysql still holds the raw input at this point, so this acts the same
                    // as setV(value).
                    setV(this.value_mysql);
                } else{
                    value = value.replaceAll("'", "");
                    this.value = "to_date('" + value + "','yyyy-mm-dd')";
                    this.value_mysql =  "str_to_date('" + value + "','%Y-%m-%d')";
                }
            }else if (Conditions.TYPE_TIMESTAMP.equals(this.type)) {
                if(this.getColname() != null && this.getColname().trim().toLowerCase().startsWith("to_char(")) {
                    setV(value);
                } else if (this.getColname() != null && this.getColname().trim().toLowerCase().startsWith("date_format(")){
                    setV(this.value_mysql);
                } else{
                    value = value.replaceAll("'", "");
                    // Works like the DATE branch but adds a time part: X becomes
                    // to_date('X','yyyy-mm-dd hh24:mi:ss') and str_to_date('X','%Y-%m-%d %T').
                    this.value = "to_date('" + value + "','yyyy-mm-dd hh24:mi:ss')";
                    this.value_mysql = "str_to_date('" + value + "','%Y-%m-%d %T')";
                }
            }else{
                setFontInValueByValue(value);
                setV(value);
            }
        }
    }
    /**
     * Stores the value as given, with no quoting or conversion, and leaves value_mysql and
     * fontInValue unchanged.
     */
    public void setDefaultValue(String value) {
        this.value = value;
    }
    /**
     * After trimming, input wrapped in parentheses such as ('a','b') is stored untouched in both
     * fields as a ready-made list. Anything else has its single quotes removed and is wrapped in
     * one pair, so a'b becomes 'ab'.
     */
    private void setV(String value){
        if (value.trim().startsWith("(") && value.trim().endsWith(")")) {
            this.value = value;
            this.value_mysql = value;
        } else {
            value = value.replaceAll("'", "");
            this.value = "'" + value + "'";
            this.value_mysql = "'" + value + "'";
        }
    }
    private void setFontInValueByValue(String value){
        StringBuffer fontv= new StringBuffer("('@_@'");
        String[] vs = value.split(" ");
        if(vs != null){
            for(String v : vs){
                if(v != null && !"".equals(v.trim())){
                    fontv.append(",'").append(v.trim().replaceAll("'", "")).append("'");
                }
            }
        }
        fontv.append(")");
        setFontInValue(fontv.toString());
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
    public Boolean getIsquery() {
        if (this.isquery == null) {
            return false;
        } else
        return isquery;
    }
    public void setIsquery(Boolean isquery) {
        this.isquery = isquery;
    }
    public Boolean getIskeyword() {
        if (this.iskeyword == null) {
            return false;
        } else
        return iskeyword;
    }
    public void setIskeyword(Boolean iskeyword) {
        this.iskeyword = iskeyword;
    }
    public Boolean getIslist() {
        if (this.islist == null) {
            return false;
        } else
            return islist;
    }
    public void setIslist(Boolean islist) {
        this.islist = islist;
    }
    public Boolean getIsuse() {
        return isuse;
    }
    public void setIsuse(Boolean isuse) {
        this.isuse = isuse;
    }
    /**
     * 得到前台字段映射对应的前台数据类型
     * 
     * @return
     */
    public String getKendoType() {
        // Date and timestamp columns get no type hint; every other type is declared as a string.
        if (Conditions.TYPE_DATE.equals(this.getType())) {
            return "";
        } else if (Conditions.TYPE_TIMESTAMP.equals(this.getType())) {
            return "";
        } else {
            return " type : 'string' ";
        }
    }
    public String getFileter_colname() {
        return fileter_colname==null||"".equalsIgnoreCase(fileter_colname)?colname:fileter_colname;
    }
    public void setFileter_colname(String fileter_colname) {
        this.fileter_colname = fileter_colname;
    }
    public String getValue_mysql() {
        return value_mysql;
    }
    public void setValue_mysql(String value_mysql) {
        this.value_mysql = value_mysql;
    }
    /**
     * This and the following constructors copy defaultvalue straight into value without calling
     * setValue, so value_mysql and fontInValue stay null until setValue runs.
     */
    public Conditions(String name, String colname, String type, String title, String defaultvalue, String condition, Boolean isHide, Boolean isquery,Boolean iskeyword, Boolean islist, Boolean isListDefaultUsed, String titleEn,String fileter_colname,String listother) {
        super();
        this.name = name;
        this.colname = colname;
        this.title = title;
        this.titleEn = titleEn;
        this.type = type;
        this.value = defaultvalue;
        this.isHide = isHide;
        this.condition = condition;
        this.isquery = isquery;
        this.iskeyword = iskeyword;
        this.islist = islist;
        this.setIsListDefaultUsed(isListDefaultUsed);
        this.fileter_colname=fileter_colname;
        this.other = listother;
    }
    /**
     * Same as above without fileter_colname, which stays null, so getFileter_colname falls back to
     * colname.
     */
    public Conditions(String name, String colname, String type, String title, String defaultvalue, String condition, Boolean isHide, Boolean isquery,Boolean iskeyword, Boolean islist, Boolean isListDefaultUsed, String titleEn,String listother) {
        super();
        this.name = name;
        this.colname = colname;
        this.title = title;
        this.titleEn = titleEn;
        this.type = type;
        this.value = defaultvalue;
        this.isHide = isHide;
        this.condition = condition;
        this.isquery = isquery;
        this.iskeyword = iskeyword;
        this.islist = islist;
        this.setIsListDefaultUsed(isListDefaultUsed);
        this.other = listother;
    }
    /**
     * Omits isListDefaultUsed, which keeps its default of true.
     */
    public Conditions(String name, String colname, String type, String title, String defaultvalue, String condition, Boolean isHide, Boolean isquery,
            Boolean iskeyword, Boolean islist, String titleEn,String listother) {
        super();
        this.name = name;
        this.colname = colname;
        this.title = title;
        this.titleEn = titleEn;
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
     * titleEn stays null.
     */
    public Conditions(String name, String colname, String type, String title, String defaultvalue, String condition, Boolean isHide, Boolean isquery,Boolean iskeyword, Boolean islist, Boolean isListDefaultUsed,String listother) {
        super();
        this.name = name;
        this.colname = colname;
        this.title = title;
        this.type = type;
        this.value = defaultvalue;
        this.isHide = isHide;
        this.condition = condition;
        this.isquery = isquery;
        this.iskeyword = iskeyword;
        this.islist = islist;
        this.setIsListDefaultUsed(isListDefaultUsed);
        this.other = listother;
    }
    public Conditions(String name, String colname, String type, String title, String defaultvalue, String condition, Boolean isHide, Boolean isquery,
            Boolean iskeyword, Boolean islist,String listother) {
        super();
        this.name = name;
        this.colname = colname;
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
     * Uses name as colname as well.
     */
    public Conditions(String name, String type, String title, String defaultvalue, String condition, Boolean isHide, Boolean isquery,Boolean iskeyword, Boolean islist, String titleEn ,String listother) {
        super();
        this.name = name;
        this.colname = name;
        this.title = title;
        this.titleEn = titleEn;
        this.type = type;
        this.value = defaultvalue;
        this.isHide = isHide;
        this.condition = condition;
        this.isquery = isquery;
        this.iskeyword = iskeyword;
        this.islist = islist;
        this.other = listother;
    }
    public Conditions(String name, String type, String title, String defaultvalue, String condition, Boolean isHide, Boolean isquery,Boolean iskeyword, Boolean islist,String listother) {
        super();
        this.name = name;
        this.colname = name;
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
     * Sets only name, colname, title, type, islist and other; isHide, isquery and iskeyword keep
     * their false defaults, and value stays null.
     */
    public Conditions(String name, String type, String title, Boolean islist,String listother) {
        super();
        this.name = name;
        this.colname = name;
        this.title = title;
        this.type = type;
        this.islist = islist;
        this.other = listother;
    }
    /**
     * Turns on isquery, iskeyword and islist whatever the caller intends.
     */
    public Conditions(String name, String type, String title, String defaultvalue, String condition, Boolean isHide,String listother) {
        super();
        this.name = name;
        this.colname = name;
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
     * Like the previous constructor, but keeps the default other string and leaves value,
     * condition and isHide at their defaults.
     */
    public Conditions(String name, String type, String title) {
        super();
        this.name = name;
        this.colname = name;
        this.title = title;
        this.type = type;
        this.isquery = true;
        this.iskeyword = true;
        this.islist = true;
    }
    public Conditions() {
        super();
    }
    public Boolean getIsListDefaultUsed() {
        return isListDefaultUsed;
    }
    public void setIsListDefaultUsed(Boolean isListDefaultUsed) {
        this.isListDefaultUsed = isListDefaultUsed;
    }
}
