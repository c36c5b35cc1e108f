/*
 * Memo list response: data is read from the JSON key handyMemos, beside the total.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;
import com.brivofen.api.bean.HandyMemoBean;

import java.util.List;

public class HandyMemoData {
    public int total;
    @SerializedName("handyMemos")
    public List<HandyMemoBean> data;


}
