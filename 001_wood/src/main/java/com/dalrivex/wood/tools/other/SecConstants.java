package com.dalrivex.wood.tools.other;

/**
 * 说明   密级常量
 */
public class SecConstants {
    /** 密级——公开 */
    public static final String SEC_GK = "公开";
    /** 密级——内部 */
    public static final String SEC_NB = "内部";
    /** 密级——秘密 */
    public static final String SEC_MM = "秘密";
    /** 密级——机密 */
    public static final String SEC_JM = "机密";

    /**禁止外部实例化*/
    private SecConstants(){}

    /**以数字为选择时给添加*/
    public static final String[] SEC_VALUES = { "1", "2", "3", "4" };
    /**以中文为选择时给添加*/
    public static final String[] SEC_SHOWS = { "公开", "内部", "秘密", "机密" };

    /**附带的属性*/
    public static final String SEC_TITLE_START = "title=&#39;密级被篡改，篡改前为[";
    /**
     * Together with SEC_TITLE_START it wraps the earlier level. The quote and '>' are already
     * entity-escaped as &#39; and &gt;.
     */
    public static final String SEC_TITLE_END = "]！&#39;&gt;";
    /**
     * Same order as SEC_SHOW_STR and the arrays above, so index i pairs a code with its name, e.g.
     * "3" with 秘密.
     */
    public static final String SEC_VALUE_STR = "1,2,3,4";
    public static final String SEC_SHOW_STR = "公开,内部,秘密,机密";

}
