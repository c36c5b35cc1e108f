/*
 * Gift group record saved by LitePal, holding a name and price bounds; sid receives the JSON "id".
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class GiftGroup extends DataSupport {

	public String name;

	public double maxPrice;

	public double minPrice;

	public double maxGiftPrice;

    @SerializedName("id")
	public long sid;

    public GiftGroup(){}

	/**
	 * Sets only the name and the price range, so maxGiftPrice stays 0.
	 */
	public GiftGroup(String name, double minPrice, double maxPrice) {
		super();
		this.name = name;
		this.maxPrice = maxPrice;
		this.minPrice = minPrice;
	}

	public GiftGroup(String name) {
		this.name = name;
	}

	public Long Id;
}
