/*
 * Implements the sale box callbacks for ScanSaleActivity by working on the activity's fields and
 * helpers. showPayInfo re-checks the cart total against the database. It then either generates an
 * order without payment, runs the reduction calculation, or opens the balance dialog directly. By
 * its code, showLoading resets the sale, showMessage holds an order and hideLoading opens the
 * hold-order dialog.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.fragment.SaleBoxView;
import com.brivofen.pos2.bean.PayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.Observable;

final class SaleBoxCallback implements SaleBoxView {

    final ScanSaleActivity activity;

    SaleBoxCallback(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showLoading() {
        // The null checks let this run whether or not a sale fragment or customer display is
        // attached; the sale box is used without a check.
        DBHelper.getInstance().clearChoice();
        if (activity.saleFragment != null) {
            activity.saleFragment.onRefresh();
        }
        activity.saleBox.reset();
        if (activity.customerDisplay != null) {
            activity.customerDisplay.resetSale();
        }
    }

    @Override
    public final void showError(int code, String message) {
    }

    @Override
    public final void showSalesInfo(SalesInfo salesInfo) {
        if (activity.customerDisplay != null) {
            activity.customerDisplay.updateSaleTotal(salesInfo);
        }

        if (activity.categoryDialog != null) {
            activity.categoryDialog.updateTotal(salesInfo);
        }
    }

    @Override
    public final void showPayInfo(PayInfo payInfo, List<CouponBean> selectedPromos, boolean scanMode) {
        Log.e("ssss", "payInfo:" + Json2Bean.toJsonFromBean(payInfo));
        // Taps inside the double-click window are ignored, so a quick second tap cannot start a
        // second payment flow.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            SaleTotalInfo salesTotal = DBHelper.getInstance().getSalesTotal();
            // This is an exact double comparison with the stored total. Any difference, such as a
            // stale 10.0 against a stored 12.0 with VAT 1.56, sets total to 12.0 and totalPay to
            // 13.56. It then shows a toast and reloads instead of going to payment.
            if (payInfo.total != salesTotal.total) {
                payInfo.total = salesTotal.total;
                payInfo.totalPay = salesTotal.total + salesTotal.totalVat;
                ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.refresh_sales_to_calculate), true);
                activity.refreshSaleGrid();
                activity.loadFrontData();
            } else {
                String totalStr = MoneyFormat.formatDigitToStr(payInfo.totalPay);
                // An empty activity order number generates a fresh ticket number; otherwise the
                // existing order number is reused.
                String orderNo = StringUtils.isEmpty(activity.orderNo) ? OrderDBHelper.getInstance().generateTicketNo() : activity.orderNo;
                // The flag is re-read from preferences on every payment and stored on the
                // activity, so a changed setting applies to the next payment.
                activity.printWithoutPayFlag = activity.appPrefs.getBoolean("PosPrintTicketWithoutPay", false);
                if (activity.printWithoutPayFlag) {
                    activity.mPresenter.genOrderWithoutPay(activity.mActivity, activity.conf, payInfo, orderNo, activity.customer, selectedPromos);
                } else {
                    SharePreferenceUtils prefs = KFTApplication.getInstance().appPrefs();
                    boolean reductionAccount = prefs.getBoolean("EnableSaleReductionThreshold", false);
                    boolean promoAccount = prefs.getBoolean("EnableSaleDiscountThreshold", false);
                    // If either threshold setting is on, the balance dialog opens only from
                    // PayRequestSubscriber after the calculation. The subscription is added to
                    // mRxManager.
                    if (reductionAccount || promoAccount) {
                        activity.mRxManager.add(Observable.just("market")
                                .map(new PromoPayCallable(this, payInfo, selectedPromos))
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new PayRequestSubscriber(this, activity.mActivity, payInfo, selectedPromos, totalStr, orderNo, ""))
                        );
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Without thresholds, the balance dialog opens at once with an empty map
                        // and an empty remark.
                        ScanSaleActivity.showBalanceDialog(activity, payInfo, selectedPromos, totalStr, orderNo, activity.customerId, "", activity.customer, activity.payOption, map);
                    }

                }
            }
        }
    }

    @Override
    public final void showMessage(String holdNo) {
        // An empty hold number falls back to the current time as HHmmss, so 14:05:09 gives 140509.
        if (StringUtils.isEmpty(holdNo)) {
            holdNo = DateUtil.getCurDateStr("HHmmss");
        }
        activity.mPresenter.holdOrder(holdNo, activity.customerId);
    }

    @Override
    public final void setEnabled(boolean isReturns) {
        // Stores the return flag on the activity and switches the option button between the red
        // and blue backgrounds; the padding is the same either way.
        activity.isReturn = isReturns;
        activity.saleSearchBar.setBackgroundResource(R.drawable.shape_blue_stroke_search);
        if (activity.isReturn) {
            activity.saleSearchBar.setPadding(0, 2, 0, 2);
            activity.llSaleOption.setBackgroundResource(R.drawable.red_button_left_radius);
        } else {
            activity.saleSearchBar.setPadding(0, 2, 0, 2);
            activity.llSaleOption.setBackgroundResource(R.drawable.blue_button_left_radius);
        }
    }

    @Override
    public final void hideLoading() {
        // The hold-order dialog is created once and then reused; its title mode and clear callback
        // are set only on creation.
        if (activity.holdOrderDialog == null) {
            activity.holdOrderDialog = new HoldOrderSysDialogFragment();
            activity.holdOrderDialog.setSelectedIndex(KFTApplication.getInstance().getShowTitleMode());
            activity.holdOrderDialog.setCallback(new HoldOrderDismissCallback(this));
        }

        activity.holdOrderDialog.show(activity.getSupportFragmentManager(), "holdOrderSys");
    }

    @Override
    public final void setVisible(boolean isVisible) {
    }

    @Override
    public final void refresh() {
        activity.refreshSaleGrid();
        activity.refreshSaleBox();
        activity.loadFrontData();
    }
}
