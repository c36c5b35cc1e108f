/*
 * Implements the sale box view callbacks for SaleActivity, mostly by forwarding to its presenter,
 * config, dialogs and views. The payment path starts in showPayInfo. After a double-click guard it
 * compares the pay total with the database total. When they agree, it maps the formatted total
 * through ReductionCalculator and subscribes BalanceRequestCallback, which opens the payment
 * dialog. showMessage hangs the current order with the member and desk ids, and setEnabled
 * switches the search bar look between return mode and normal mode.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.fragment.SaleBoxView;
import com.brivofen.pos2.bean.PayInfo;

import rx.Observable;

import java.util.List;

final class SaleActionListener implements SaleBoxView {
    final SaleActivity activity;

    SaleActionListener(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showLoading() {
        this.activity.mPresenter.clearCurrentChoice();
    }

    @Override
    public final void showError(int guiGeType, String guiGeName) {
        // The unit type, the name and the code derived from the type are saved to the config
        // together.
        String guiGeCode = CurrencyUnitUtils.getUnitName(guiGeType);
        this.activity.conf.mSaleOrderGuiGeType = guiGeType;
        this.activity.conf.mSaleOrderGuiGeName = guiGeName;
        this.activity.conf.mSaleOrderGuiGeCode = guiGeCode;
        this.activity.conf.save();
    }

    @Override
    public final void showSalesInfo(SalesInfo salesInfo) {
        if (this.activity.frontScreen != null) {
            if (this.activity.saleFragment != null) {
                // The customer display uses the sale fragment's top items when that fragment
                // exists.
                salesInfo.saleItems = this.activity.saleFragment.getTopItems();
            }

            this.activity.frontScreen.updateSaleInfo(salesInfo);
        }

        if (this.activity.categoryDialog != null) {
            this.activity.categoryDialog.updateTotal(salesInfo);
        }

    }

    @Override
    public final void showPayInfo(PayInfo payInfo, List<CouponBean> coupons, boolean needRecalculate) {
        // A repeated call inside the double-click window does nothing.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            SaleTotalInfo totalInfo = DBHelper.getInstance().getSalesTotal();
            // On an exact mismatch the pay info takes the database values, e.g. total 100 and VAT
            // 6 give totalPay 106, and the screen is refreshed instead of opening the dialog.
            if (payInfo.total != totalInfo.total) {
                payInfo.total = totalInfo.total;
                payInfo.totalPay = totalInfo.total + totalInfo.totalVat;
                ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.refresh_sales_to_calculate), true);
                activity.refreshSaleInfo();
            } else {
                String saleTotal = MoneyFormat.formatDigitToStr(payInfo.total);
                // An existing order number is reused; a new ticket number is generated only when
                // there is none.
                String ticketNo = !StringUtils.isEmpty(activity.orderNo) ? activity.orderNo : OrderDBHelper.getInstance().generateTicketNo();
                String deskName = null;

                if (activity.desk != null) {
                    deskName = activity.getString(R.string.desk) + String.format("(%s)",activity.desk.id);
                }

                // The total is formatted and parsed back, so tiers are matched against the
                // formatted value; the subscription is kept in mRxManager.
                activity.mRxManager.add(Observable.just(Double.parseDouble(saleTotal)).map(new ReductionCalculator(this, coupons)).compose(RxSchedulers.ioMain()).subscribe(new BalanceRequestCallback(this, activity.mActivity, ticketNo, deskName, coupons)));
            }
        }

    }

    @Override
    public final void showMessage(String name) {
        if (this.activity.desk != null) {
            // The desk label is appended right after the name with no separator.
            name = name + String.format("%s(%s)", activity.getString(R.string.desk), this.activity.desk.id);
        }

        this.activity.mPresenter.hangOrder(name, activity.vipId, activity.deskId);
    }

    @Override
    public final void setEnabled(boolean returnMode) {
        this.activity.returnMode = returnMode;
        activity.saleSearchBar.setBackgroundResource(R.drawable.shape_blue_stroke_search);

        if (this.activity.returnMode) {
            // In return mode the goods button is enabled only when askConfirm is false; normal
            // mode always enables it.
            activity.btnShowGoods.setEnabled(!this.activity.askConfirm);
            activity.saleSearchBar.setPadding(0, 2, 0, 2);
            activity.llSaleOption.setBackgroundResource(R.drawable.red_button_left_radius);
        } else {
            activity.btnShowGoods.setEnabled(true);
            activity.saleSearchBar.setPadding(0, 2, 0, 2);
            activity.llSaleOption.setBackgroundResource(R.drawable.blue_button_left_radius);
        }

    }

    @Override
    public final void hideLoading() {
        // The hold-order dialog is created once and reused, and its selected index is set only at
        // creation.
        if (this.activity.holdOrderDialog == null) {
            this.activity.holdOrderDialog = new HoldOrderSysDialogFragment();
            this.activity.holdOrderDialog.setSelectedIndex(KFTApplication.getInstance().getShowTitleMode());
        }

        this.activity.holdOrderDialog.show(this.activity.getSupportFragmentManager(), "hangOrderSys");
    }

    @Override
    public final void setVisible(boolean enabled) {
        // Only the settlement button's enabled state changes here.
        this.activity.btnSettlement.setEnabled(enabled);
    }

    @Override
    public final void refresh() {
        this.activity.refreshSaleInfo();
    }
}
