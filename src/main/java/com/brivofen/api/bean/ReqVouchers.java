/*
 * Request body with the remaining price and the voucher ids already chosen.
 */
package com.brivofen.api.bean;

import java.util.List;

/**
 * 请求参数（查找订单可用的代金券列表参数）
 * Class ReqVouchers
 */

public class ReqVouchers {

    public double leftPrice;
    public List<String> voucherIds;
}
