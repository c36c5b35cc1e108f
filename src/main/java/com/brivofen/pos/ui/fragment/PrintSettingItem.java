/*
 * Plain holder that pairs a value with display text and an optional flag for the print settings
 * fragment.
 */
package com.brivofen.pos.ui.fragment;

final class PrintSettingItem {
	public Object value;
	public String text;
	public Boolean flag;
	final PrintSettingFragment fragment;
	
	PrintSettingItem(PrintSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
