/*
 * Result fields of a committed payment: identifiers, the detail count, the total price and a
 * voucher object.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.VoucherBean;

public class CommitPayData {
    public String checkId;
    public String soId;
    public String scId;
    public long id;
    public int detailsCount;
    public double totalPrice;
    /** 自动充值的优惠券 */
    public VoucherBean releaseVoucher;

}
