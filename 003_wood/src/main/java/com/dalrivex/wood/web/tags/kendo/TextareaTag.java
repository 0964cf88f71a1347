/*
 * Renders a textarea at the end tag: with permission it writes the named textarea holding the
 * escaped value and then the script, otherwise only the value through printValue, and page
 * evaluation always continues.
 */
package com.dalrivex.wood.web.tags.kendo;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 文本域
 *
 */
public class TextareaTag extends BaseBodyTagSupport {

    private static final long serialVersionUID = -3617700159072619440L;

    @Override
    public int doEndTag() throws JspException {

        try {

            JspWriter out = pageContext.getOut();

            StringBuffer input = new StringBuffer("");

            if (inpermissionkeys()) {

                appendInput(input);

                //追加脚本
                appendScript(input);

            } else {

                printValue(input);

            }

            out.write(input.toString());

        } catch (IOException e) {

            // A write failure is only printed; EVAL_PAGE is still returned, so the rest of the
            // page renders.
            e.printStackTrace();
        }

        return EVAL_PAGE;
    }

    /**
     * 追加文本域
     */
    protected StringBuffer appendInput(StringBuffer input) {

        input.append("<textarea");

        appendName(input);

        input.append(" func='ssss'");
        appendId(input);
        appendKclass(input);
        appendKdata_isQ(input);
        appendCustomAtts(input);

        input.append(">");

        // A null or empty value leaves the textarea empty.
        if (this.getValue() != null && !"".equals(this.getValue())) {

            input.append(StringEscapeUtils.escapeHtml(this.getValue()));
        }

        input.append("</textarea>");

        return input;
    }

}
