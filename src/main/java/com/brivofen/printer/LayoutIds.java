/*
 * Collects layout resource ids: two fixed integer constants and one taken from the app's generated
 * R class.
 */
package com.brivofen.printer;

import com.brivofen.pos.R;

@SuppressWarnings("unused")
public final class LayoutIds {

	public static final int simpleItemLayout = 0x7f030002;
	public static final int listItemLayout = 0x7f030021;
	public static final int deviceitem = R.layout.deviceitem;
}
