/*
 * The inverse of ExistshowTag: its body is shown only when inpermissionkeys fails, for example
 * when pkey is absent from a non-empty permissions list.
 */
package com.dalrivex.wood.web.tags.formtags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class NotexistshowTag  extends BaseBodyTagSupport {

	private static final long serialVersionUID = -6363943023636689629L;

	@Override
	public int doStartTag() throws JspException {
		if(!super.inpermissionkeys()){
			return BodyTagSupport.EVAL_BODY_INCLUDE;
		}else{
			return BodyTagSupport.SKIP_BODY;
		}
	}
}
