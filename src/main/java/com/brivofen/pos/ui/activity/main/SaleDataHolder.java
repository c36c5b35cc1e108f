/*
 * Plain holder tying a byte array and a text string to a sale activity; it has no behavior of its
 * own.
 */
package com.brivofen.pos.ui.activity.main;

final class SaleDataHolder {
	public byte[] bytes;
	public String text;
	final SaleActivity activity;

	SaleDataHolder(SaleActivity activity) {
		this.activity = activity;
	}
}
