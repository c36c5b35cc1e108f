/*
 * Display contract of the sale box, which fragments and callbacks call to show loading, errors,
 * sales and payment information, and to refresh it.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos2.bean.PayInfo;

import java.util.List;

public interface SaleBoxView {
    void showLoading();

    void showError(int code, String message);

    void showSalesInfo(SalesInfo salesInfo);

    void showPayInfo(PayInfo payInfo, List<CouponBean> coupons, boolean flag);

    void showMessage(String message);

    void setEnabled(boolean enabled);

    void hideLoading();

    void setVisible(boolean visible);

    void refresh();
}
