/*
 * Renders an HTML select element from delimited attribute strings and writes it to the page in one
 * call. When the permission check passes, initInput splits keyarray, textarray, value and idarray
 * into arrays. checkInput then validates those arrays, and only if it passes are the options
 * built, with every key that matches a saved value marked selected. The script is appended in
 * either case. Without permission, printValue renders the value only.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * select标签
 *
 */
public class SelectTag extends BaseSimpleTagSupport {
    
    private String textarray;
    
    private String idarray;
    
    private String keyarray;
    
    /**
     * Applies only to textarray; keyarray, value and idarray are always split on a comma.
     */
    private String splitor = ",";
    
    
    /**
     * Filled by initInput from keyarray, or set directly; when keyarray is null or empty a
     * previously set array is kept.
     */
    private String keys[];
    
    private String showTexts[];
    
    /**
     * Comes from value split on commas; an option is selected when its key equals any entry here.
     */
    private String savedValues[];
    
    /**
     * checkInput requires it to have the same length as keys when present.
     */
    private String ids[];


    public String getTextarray() {
        return textarray;
    }

    public void setTextarray(String textarray) {
        this.textarray = textarray;
    }

    public String getKeyarray() {
        return keyarray;
    }

    public void setKeyarray(String keyarray) {
        this.keyarray = keyarray;
    }

    
    public String getSplitor() {
        return splitor;
    }

    public void setSplitor(String splitor) {
        this.splitor = splitor;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String[] getShowTexts() {
        return showTexts;
    }

    public void setShowTexts(String[] showTexts) {
        this.showTexts = showTexts;
    }

    public String[] getSavedValues() {
        return savedValues;
    }

    public void setSavedValues(String[] savedValues) {
        this.savedValues = savedValues;
    }

    public String getIdarray() {
        return idarray;
    }

    public void setIdarray(String idarray) {
        this.idarray = idarray;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    @Override
    public void doTag() throws JspException, IOException {
        
        JspWriter out = this.getJspContext().getOut();
        
        // All markup is collected here and written once at the end, so no partial element is
        // written by this method.
        StringBuffer input = new StringBuffer("");
       
        // If checkInput fails, no select markup is produced, but appendScript still runs.
        if (inpermissionkeys()) {
            // Must run before checkInput, which reads the arrays this fills.
            this.initInput();
            
            //针对程序输入参数进行合法性校验
            if (this.checkInput()) {
                
                // Indexes showTexts in step with keys; checkInput ensures both arrays have equal
                // length, so showTexts[i] stays in range.
                int i = 0;
                
                input.append("<select ");
                
                appendName(input);
                appendId(input);
                appendCustomAtts(input);
                input.append(">");
                
                if (this.getKeys() != null) {
                
                    for (String key : this.getKeys()) {
                        
                        input.append("<option value=\"" + StringEscapeUtils.escapeHtml(key)  + "\"");
                        
                        //处理回显
                        if (savedValues != null && savedValues.length > 0) {
                            
                            for (String savedVa : savedValues) {
                                
                                if (key.equals(savedVa)) {
                                    // The break stops the scan at the first match, so a key
                                    // repeated in value still adds the attribute once.
                                    input.append("selected='selected'");
                                    break;
                                }
                            }
                        }
                        
                        // Example: keyarray "1,2", textarray "A,B" and value "2" give two options
                        // labelled A and B, and only the second is selected.
                        input.append(">" + StringEscapeUtils.escapeHtml(this.showTexts[i]) + "</option>");
                        i++;
                    }
                    
                }
                
                
                input.append("</select>");

            }
            
            
            //追加脚本
            appendScript(input);   
            
        } else {      
            // Without permission, only the value is rendered as text; no select is built.
            printValue(input);
        }

        out.write(input.toString());
    }
    
    
    /**
     * 输入检查
     */
    public boolean checkInput() {
        
        // A null name rejects the input; a null keys array passes and yields an empty select.
        if (name == null) {
            return false;
        } else if (this.keys != null && (this.showTexts == null || this.keys.length != this.showTexts.length)) {
            return false;
        } else if (ids != null && (keys == null || ids.length != keys.length)) {
            return false;
        } 
        
        return true;
    }
    
   
    /**
     * 参数初始化
     */
    public void initInput(){
        
        // A null or empty string leaves the matching array unchanged.
        if (this.keyarray != null && !"".equals(this.keyarray)) {
            this.keys = this.keyarray.split(",");
        }
        
        if (this.textarray != null && !"".equals(this.textarray)) {
            this.showTexts = this.textarray.split(this.getSplitor());
        }
        
        if (this.value != null && !"".equals(this.value)) {
            this.savedValues = this.value.split(",");
        }
        
        
        if (this.idarray != null && !"".equals(this.idarray)) {
            this.ids = this.idarray.split(",");
        }
    }
    

}
