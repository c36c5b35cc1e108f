/*
 * Sale order detail list response: a total count and SaleOrderDetail entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.SaleOrderDetail;

import java.util.List;

public class SaleOrderDetailsData {


    public int total;
    public List<SaleOrderDetail> details;


}
