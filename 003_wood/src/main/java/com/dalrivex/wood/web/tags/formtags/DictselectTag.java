/*
 * Declares the same combobox tag as ComBoxTag under another name, adding no behaviour.
 */
package com.dalrivex.wood.web.tags.formtags;

public class DictselectTag extends ComBoxTag {
	private static final long serialVersionUID = 5502251943497753761L;

}
