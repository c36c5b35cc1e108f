/*
 * Package units with codes 0 to 3, readable through getLabel and getCode; toString gives
 * code_label, e.g. "3_Box".
 */
package com.brivofen.pos.config;

public enum PackageUnit {

	Unit("Unit", 0),
	Bag("Bag", 1),
	BigBag("BigBag", 2),
	Box("Box", 3);
	
	
	private String label;
	private int code;

	private PackageUnit(String s, int i) {
		this.label = s;
		this.code = i;
	}

	public final String getLabel() {
		return this.label;
	}
	
	public final int getCode() {
		return this.code;
	}

	public final String toString() {
		return this.code + "_" + label;
	}
}
