/*
 * List response for currencies: the JSON key currencies fills data through the SerializedName
 * mapping, beside the total.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.dao.CurrencyItem;

import java.util.List;

/**
 * 国家货币列表数值封装类
 */
public class CurrenciesData {
    public int total;
    @SerializedName("currencies")
    public List<CurrencyItem> data;
}
