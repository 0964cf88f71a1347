/*
 * Renders a picker for employees, organisations or roles as Kendo-styled markup, or plain text
 * when the permission check fails. With permission, doTag decides read-only mode from the request,
 * validates type and optionally writes a hidden id input. In read-only mode it writes a hidden
 * value input and visible text. Otherwise it writes a read-only text input whose focus handler
 * calls woodKendo.doSelectEOR, followed by a clear button and a select button. doTag rewrites
 * several attribute fields to normalised strings, so their values after a call differ from what
 * was set.
 */
package com.dalrivex.wood.web.tags.kendo;

import com.dalrivex.wood.common.system.Logs;
import com.dalrivex.wood.web.tools.ConfigUtil;
import com.dalrivex.wood.web.tools.RequestContext;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;

public class SelecteorTag extends SimpleTagSupport {
    /**
     * viewdivStart and viewdivEnd wrap the escaped value when the user lacks permission.
     */
    private String viewdivStart = "<div class=\"show\"><pre>";
    private String viewdivEnd = "</pre></div>";
    private Logger logger = Logs.getLogger(SelecteorTag.class);
    /**
     * A random UUID per instance unless setId overrides it; used as the text input id, in the
     * hidden id input id and in the select button lookup.
     */
    private String id = UUID.randomUUID().toString();
    
    private String name;

    private String type;

    private String multiple;

    /**
     * The empty defaults here and on cssClass, scope and orgCode keep the literal text null out of
     * the concatenated markup.
     */
    private String value = "";
//  生成实体对应字段的ID属性值
    private String idFieldEntity;
//  实体对应字段的ID属性值
    private String idFieldELExp;

    private String cssClass = "";

    private String scope = "";
//  设置为只读模式
    private String readonly;

    /**
     * Holds resolved message text; setRequiredPrompt performs the lookup.
     */
    private String requiredPrompt;
    
    private String orgCode = "";
    
    private String roleid;
    
    /**关闭提示框，默认开启**/
    private String hasClosePrompt;
//  显示辅助字段
    private String displaySecField;
    
    /**组织是否显示全路径**/
    private String orgPath;

    /**回车键监听**/
    private String enterKeySearch;
    
    /**
     * A null value is replaced by an empty string before it goes into the focus handler.
     */
    private String selectorCallback;
//  加入组织下的所有人员
    private String addEmpByOrg;
    
    /**权限关键字**/
    protected String pkey;

    /**权限关键字**/
    protected String permissions;
    
    /**
     * Writes straight to the JSP writer as it goes, so an early return leaves only the markup
     * printed so far.
     */
    @Override
    public void doTag() throws IOException {
        logger.info("选择标签");
        JspContext jspContext = this.getJspContext();
        // 用于动态判断
        HttpServletRequest request = (HttpServletRequest) jspContext.getAttribute("javax.servlet.jsp.jspRequest");
        JspWriter out = this.getJspContext().getOut();
        // No permission: print the escaped value in the pre wrapper, or nothing at all when value
        // is empty.
        if (!inpermissionkeys()) {// 不属性操作员权限，直接显示为文本
            if (value != null && !"".equals(value)) {
                out.print(viewdivStart + StringEscapeUtils.escapeHtml(this.getValue()) + viewdivEnd);
            }
        } else {
            // A request parameter pagetype equal to view, ignoring case, forces read-only. Failing
            // that, the request-scope attribute is checked the same way; otherwise readonly keeps
            // whatever the tag set.
            String pagetype = request.getParameter("pagetype");
            if ("view".equalsIgnoreCase(pagetype)) {
                this.readonly = "true";
            } else {
                pagetype = (String) jspContext
                        .getAttribute("pagetype", PageContext.REQUEST_SCOPE);
                if ("view".equalsIgnoreCase(pagetype)) {
                    this.readonly = "true";
                }
            }
            logger.info("页面类型：pagetype=" + pagetype);
            
            //此种组织架构仅支持查找模式，即emp,org,role模式
            String[] allowTypes = new String[]{"emp","org","role"};
            
            // A type other than emp, org or role prints a message and stops; a null type becomes
            // emp.
            if(null != this.type && !ArrayUtils.contains(allowTypes, this.type)) {
                out.print("不支持的类型"+this.type);
                return;
            }
            if(null == this.type) {
                this.type = "emp";
            }
            
            
//          如果实体ID属性值为空，则不显示
            String idInputId = "";
//          生成实体对应字段的ID属性值
            if (null != this.idFieldEntity && !idFieldEntity.isEmpty()) {
                // Example: idFieldEntity userId with id abc gives id="userId_abc".
                idInputId = "id=\"" + idFieldEntity + "_" + id + "\"";
            }
            out.print("<span ");
            // readonly counts as true for either "true" or "readonly". The read-only span carries
            // only the woodk-selecteor class. The editable one adds combobox classes and an inner
            // dropdown-wrap span.
            if ("true".equals(this.readonly) || "readonly".equals(this.readonly)) {
                out.print("class=\"woodk-selecteor " + cssClass + "\" ");

                out.print(">");
            } else {
                out.print("class=\"woodk-selecteor k-widget k-combobox k-combobox-clearable " + cssClass + "\"> ");
                out.print("<span class=\"k-dropdown-wrap k-state-default " + cssClass + "\" ");
                // The hover class is toggled only while the inner k-input has a non-empty value.
                out.print("onmouseover=\"javascript:if($(this).find('.k-input').val()!='')this.classList.toggle('k-state-hover')\"" +
                        " onmouseout=\"javascript:this.classList.remove('k-state-hover')\">");
            }
            // 提交人员ID时，增加隐藏域，用于提交人员ID  
            if(null!= this.idFieldEntity && !"".equals(this.idFieldEntity)) {
                // Defaults to empty so the hidden value attribute is blank rather than null.
                if (null == this.idFieldELExp) {
                    this.idFieldELExp = "";
                }
                out.print("<input type=\"hidden\" "+ idInputId 
                        + " name=\"" + this.idFieldEntity
                        + "\" value=\"" + StringEscapeUtils.escapeHtml(this.idFieldELExp) + "\">");
            }
            
            // Read-only path: a hidden input carries the value, the escaped value is shown as
            // text, and the outer span closes; no picker handler or buttons are written.
            if ("true".equals(readonly) || "readonly".equals(readonly)) {
                out.print("<input type=\"hidden\" id=\"" + this.id + "\" ");
                out.print("name=\"" + this.name + "\" ");
                out.print("value=\"" + StringEscapeUtils.escapeHtml(this.value) + "\"");
                out.print(">");
                out.print(StringEscapeUtils.escapeHtml(this.value));
                out.print("</span>");
                return;
            }
            // The text field is read-only, so values arrive only through the picker opened on
            // focus.
            out.print("<input type=\"text\" readonly=\"readonly\" id=\"" + this.id + "\" ");
            out.print("name=\"" + this.name + "\" ");

            // 跳转时数据必填验证提示
            if (null != this.requiredPrompt && !requiredPrompt.isEmpty()) {
                // requiredPrompt was already resolved to message text by its setter.
                out.print("data-isq=\"" + requiredPrompt + "\" ");
            }
            out.print("class=\"k-input " + cssClass + "\" ");
            out.print("value=\"" + StringEscapeUtils.escapeHtml(this.value) + "\" ");
            
            // Any non-empty value other than "false" becomes "true"; for example "yes" gives true,
            // while null or "" gives false.
            if(null != this.multiple && !this.multiple.isEmpty() && !"false".equals(this.multiple)) {
                this.multiple = "true";
            } else {
                this.multiple = "false";
            }
            
            // This runs after the hidden input was written, so the fallback to name only feeds the
            // focus handler; an empty string is not replaced.
            if(null == this.idFieldEntity) {
                this.idFieldEntity = this.name;
            }
            
            // Used as the role id argument whenever the tag sets none.
            if(null == this.roleid) {
                this.roleid = "#J0-27079735728194";
            }
            
            // Only the exact string "false" turns this off; null, empty or anything else becomes
            // "true". displaySecField below follows the same rule.
            if(null != this.hasClosePrompt && !this.hasClosePrompt.isEmpty() && "false".equals(this.hasClosePrompt)) {
                this.hasClosePrompt = "false";
            }else {
                this.hasClosePrompt = "true";
            }
            
            if(null != this.displaySecField && !this.displaySecField.isEmpty() && "false".equals(this.displaySecField)) {
                this.displaySecField = "false";
            }else {
                this.displaySecField = "true";
            }
            // 组织显示全路径
            if(null != this.orgPath && !this.orgPath.isEmpty() && !"false".equals(this.orgPath)) {
                this.orgPath = "true";
            }else {
                this.orgPath = "false";
            }
            // 回车监听
            if(null != this.enterKeySearch && !this.enterKeySearch.isEmpty() && !"false".equals(this.enterKeySearch)) {
                this.enterKeySearch = "true";
            }else {
                this.enterKeySearch = "false";
            }
            if(null == this.selectorCallback) {
                this.selectorCallback = "";
            }
            if(null != this.addEmpByOrg && !this.addEmpByOrg.isEmpty() && !"false".equals(this.addEmpByOrg)) {
                this.addEmpByOrg = "true";
            }else {
                this.addEmpByOrg = "false";
            }
            // Boolean.valueOf turns the normalised strings into unquoted JavaScript true or false
            // for hasClosePrompt, displaySecField, orgPath and enterKeySearch. The other
            // arguments, including multiple and addEmpByOrg, are passed as quoted strings, in this
            // fixed order.
            out.print("onfocus=\"woodKendo.doSelectEOR(this, '" + this.type
                    + "', '" + this.multiple 
                    + "', '" + this.idFieldEntity + "', '" + this.orgCode + "', " + Boolean.valueOf(this.hasClosePrompt) 
                    + ", '" + this.roleid + "', '" + this.scope + "', " + Boolean.valueOf(this.displaySecField) + ", " + Boolean.valueOf(this.orgPath)
                    + ", " + Boolean.valueOf(this.enterKeySearch) + ", '"+this.name+"','"+this.selectorCallback+"','"+this.addEmpByOrg+"')\" ");

            out.print(">");
            
           /*取消按钮,触发自处理的清空事件*/
            String clearTitle = ConfigUtil.getWoodLocalePropByKey("wood.info.title.clearall");
           // The clear button empties every input inside the dropdown-wrap span, which holds both
           // the text input and the hidden id input written above.
           out.print("<span class=\"k-icon k-clear-value k-i-close\" title=\"" + clearTitle + "\" role=\"button\""
                   +" onclick=\"javascript:$(this.parentElement).find('input').val('')\""
                   +"></span>\n");
           //选择按钮
            //------------kendo-----------
                  out.print("<span class=\"k-select\" aria-label=\"select\" role=\"button\" style=\"border-left: 1px solid #ccc;\" ");
                  // Focusing the text input by its trimmed id fires the onfocus handler, so this
                  // button opens the same picker.
                  out.print("onclick=\"$(this).parent().find('#" + this.id.trim() +"')[0].focus()\" ");
                  out.print(">");
                  // The icon is chosen by type.
                  if ("emp".equals(this.type)) {
                      out.print("<span class=\"k-icon k-i-user\"></span>\n");
                  } else if("org".equals(this.type)) {
                      out.print("<span class=\"k-icon woodk-i-org\"></span>\n");
                  } else if("role".equals(this.type)) {
                      out.print("<span class=\"k-icon k-i-myspace\"></span>\n");
                  } else {
                      // 自定义格式
                      out.print("<span class=\"k-icon k-i-search\"></span>\n");
                  }
                  out.print("</span>\n");
           // Closes the dropdown-wrap span; the following print closes the outer span.
           out.print("</span>\n");       
           
            //------------kendo END-----------
            
           out.print("</span>");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }
    
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIdFieldEntity() {
        return idFieldEntity;
    }

    public void setIdFieldEntity(String idFieldEntity) {
        this.idFieldEntity = idFieldEntity;
    }

    public String getIdFieldELExp() {
        return idFieldELExp;
    }

    public void setIdFieldELExp(String idFieldELExp) {
        this.idFieldELExp = idFieldELExp;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
    
    public String getReadonly() {
        return readonly;
    }
    
    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public String getRequiredPrompt() {
        return requiredPrompt;
    }

    public void setRequiredPrompt(String requiredPrompt) {
        // When the text contains woodspring:message after its first character, the part between
        // the first and last single quote, or double quote, is taken as the key. Example:
        // <woodspring:message code='a.b'/> yields a.b. Either way the resulting string is looked
        // up through RequestContext.getWoodPropByKey. Null or empty input is stored unchanged.
        if (null != requiredPrompt && !requiredPrompt.isEmpty()) {
            if (requiredPrompt.toLowerCase().indexOf("woodspring:message") > 0) {
                if (requiredPrompt.indexOf("'") > 0) {
                    requiredPrompt = requiredPrompt.substring(
                            requiredPrompt.indexOf("'") + 1,
                            requiredPrompt.lastIndexOf("'"));
                } else if (requiredPrompt.indexOf("\"") > 0) {
                    requiredPrompt = requiredPrompt.substring(
                            requiredPrompt.indexOf("\"") + 1,
                            requiredPrompt.lastIndexOf("\""));
                }
            }
            requiredPrompt = RequestContext.getWoodPropByKey(requiredPrompt);
        }
        this.requiredPrompt = requiredPrompt;
    }
    
    
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getHasClosePrompt() {
        return hasClosePrompt;
    }

    public void setHasClosePrompt(String hasClosePrompt) {
        this.hasClosePrompt = hasClosePrompt;
    }

    public String getDisplaySecField() {
        return displaySecField;
    }

    public void setDisplaySecField(String displaySecField) {
        this.displaySecField = displaySecField;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath;
    }

    public String getEnterKeySearch() {
        return enterKeySearch;
    }

    public void setEnterKeySearch(String enterKeySearch) {
        this.enterKeySearch = enterKeySearch;
    }

    public String getPkey() {
        // When permissions are set but pkey is empty, pkey is fixed to "zltemp", and
        // inpermissionkeys then requires that key to appear in the list.
        if(getPermissions()!=null && !"".equals(getPermissions())&&(pkey==null||"".equals(pkey))) {
            pkey = "zltemp";
        }
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    
    public String getSelectorCallback() {
        return selectorCallback;
    }
    public void setSelectorCallback(String selectorCallback) {
        this.selectorCallback = selectorCallback;
    }
    
    
    public String getAddEmpByOrg() {
        return addEmpByOrg;
    }

    public void setAddEmpByOrg(String addEmpByOrg) {
        this.addEmpByOrg = addEmpByOrg;
    }

    /**
     * 判断权限关键字是否在操作员权限列表中，未设置权限关键字时视为有权限
     */
    protected boolean inpermissionkeys() {
        // No key means access is granted; a key with no permission list means access is denied.
        // Padding with commas forces whole-item matches: with permissions "a,bc", pkey "bc"
        // matches but "b" does not. Items are not trimmed.
        if(getPkey()==null || "".equals(getPkey())) {
            return true;
        }else {
            if(getPermissions()==null||"".equals(getPermissions())) {
                return false;
            } else {
                if(("," + getPermissions() + ",").indexOf("," + getPkey() + ",")>=0) {
                    return true;
                }else {
                    return false;
                }
            }
        }
    }

}
