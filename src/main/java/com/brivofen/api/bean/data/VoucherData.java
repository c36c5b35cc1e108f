/*
 * Voucher release list response: a total count and VoucherBean entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.VoucherBean;

import java.util.List;

/**
 类说明:卡券返回数据实体封装类
 */
public class VoucherData {
    public int total;
    public List<VoucherBean> voucherReleases;
}
