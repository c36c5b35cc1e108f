/*
 * Sale modes numbered 0 to 7 in declaration order, each with a label and a code readable through
 * getters; toString joins them, so NEW_WHOLESALE prints "7_NewWholesale".
 */
package com.brivofen.pos.config;

public enum SaleType {

	RETAIL("Retail", 0),
	WHOLESALE("Wholesale", 1),


	ART_NUM_SALE("ArtNumSale", 2),

	ART_PRICE_SALE("ArtPriceSale", 3),

	ONLY_PRICE_SALE("OnlyPriceSale", 4),

	RESTAURANT_SALE("RestaurantSale", 5),
	
	NEW_RETAIL("NewRetail", 6),
	NEW_WHOLESALE("NewWholesale", 7);

	private String label;
	private int code;

	private SaleType(String s, int i) {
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
