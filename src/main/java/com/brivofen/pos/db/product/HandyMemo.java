/*
 * Memo entry stored by LitePal with a code, sort order, text and type; sid takes the JSON "id".
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * 常用备注
 */
public class HandyMemo extends DataSupport {
	public String code;
	public long sort;
	public String memo;
    public String type;
    @SerializedName("id")
	public long sid;
}
