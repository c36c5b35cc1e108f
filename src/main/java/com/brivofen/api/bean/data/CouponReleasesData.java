/*
 * List response for coupon releases: a total count and the CouponBean list.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.CouponBean;

import java.util.List;

public class CouponReleasesData {
    public int total;
    public List<CouponBean> couponReleases;
}
