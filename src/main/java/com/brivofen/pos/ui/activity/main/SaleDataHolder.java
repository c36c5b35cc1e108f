package com.brivofen.pos.ui.activity.main;

final class SaleDataHolder {
	public byte[] bytes;
	public String text;
	final SaleActivity activity;

	SaleDataHolder(SaleActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored and only selects this constructor.
	 */
	SaleDataHolder(SaleActivity activity, byte unused) {
		this(activity);
	}
}
