/*
 * Manager list response: the JSON key managers fills data, and total holds the count.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.db.product.PosManager;

import java.util.List;

/**
 * pos管理员相关数据封装类
 */
public class PosManagerData {


    @SerializedName("managers")
    public List<PosManager> data;

    public int total;
}
