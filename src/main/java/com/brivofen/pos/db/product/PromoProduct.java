/*
 * Product promotion record stored by LitePal, with type, discount, product reference, titles and a
 * start–end date range; imageJson is persisted, while the image object is not.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos2.bean.ImageInfo;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 商品打折
 */
public class PromoProduct extends DataSupport {
    @SerializedName("id")
    public long sid;
	public String type;
	public double discount;
	public long productId;
	public String productNumber;
	public String title1;
	public String title2;
	public String startDate;
	public String endDate;
	public double n1;
	public double n2;
	public String imageJson;
	@Column(ignore = true)
	public ImageInfo image;
}
