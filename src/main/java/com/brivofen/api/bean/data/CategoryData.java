/*
 * List response for categories: a total plus the categories, which Gson reads from the JSON key
 * productCategories into data.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.db.product.Category;

import java.util.List;

/**
 * 商品分类列表数据封装类
 */
public class CategoryData {
        public int total;
        @SerializedName("productCategories")
        public List<Category> data;
}
