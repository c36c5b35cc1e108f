/*
 * Three device categories with a label and a code; there is no code getter, so the code shows only
 * through toString, e.g. "2_Fiscal".
 */
package com.brivofen.pos.config;

public enum DeviceCategory {
	Printer("Printer", 0), Box("Box", 1),Fiscal("Fiscal", 2);

	private String label;
	private int code;

	private DeviceCategory(String s, int i) {
		this.label = s;
		this.code = i;
	}

	public final String getLabel() {
		return this.label;
	}
	

	public final String toString() {
		return this.code + "_" + label;
	}
}
