/*
 * Product search request, adding category and keyword filters to the fields of ReqParam.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.bean.ReqParam;

public class ReqProduct extends ReqParam {
    public boolean searchNetwork;  //是否网上取手分类商品
    public long categoryId;  //分类id
    public String searchWord;  //按条件搜索
}
