/*
 * Holds three color resource ids as fixed integer constants for use in code.
 */
package com.brivofen.printer;

@SuppressWarnings("unused")
public final class ColorIds {

	public static final int colorAccent = 0x7f0600bb;
	public static final int colorBackground = 0x7f0600fe;
	public static final int colorText = 0x7f060108;
}
