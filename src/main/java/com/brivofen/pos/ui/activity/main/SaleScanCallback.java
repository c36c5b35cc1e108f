/*
 * Sale box events from the scan-price screen drive order handling on SaleScanPriceActivity:
 * hanging the current order under a name, opening the hold-order dialog, switching return mode,
 * saving the unit choice and pushing sale totals to the secondary display and category dialog. The
 * payment path starts in showPayInfo, which reuses or generates the ticket number and maps the
 * total through ScanPriceReductionCalculator. BalanceNetCallback receives the result and opens the
 * balance dialog. Other callbacks in this package reach the activity through this object's
 * activity field.
 */
package com.brivofen.pos.ui.activity.main;

import rx.Observable;
import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.fragment.SaleBoxView;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.core.rx.RxSchedulers;

import java.util.List;

final class SaleScanCallback implements SaleBoxView {
    final SaleScanPriceActivity activity;

    SaleScanCallback(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showLoading() {
        activity.mPresenter.clearCurrentChoice();
    }

    @Override
    public final void showMessage(String curDateStr) {
        // The desk part is appended with no separator: time 143005, desk string Desk and id 7 give
        // 143005Desk(7).
        if (activity.desk != null) {
            curDateStr += String.format("%s(%s)", activity.getString(R.string.desk),
                    activity.desk.id);
        }
        //挂单
        activity.mPresenter.hangOrder(curDateStr, activity.vipId,
                activity.deskId);
    }

    @Override
    public final void hideLoading() {
        // The dialog is created once and reused, and the title mode is read only when it is
        // created.
        if (activity.holdOrderDialog == null) {
            activity.holdOrderDialog = new HoldOrderSysDialogFragment();
            activity.holdOrderDialog.setSelectedIndex(KFTApplication.getInstance()
                    .getShowTitleMode());
        }

        activity.holdOrderDialog.show(activity.getSupportFragmentManager(), "hangOrderSys");
    }

    @Override
    public final void showPayInfo(PayInfo payInfo, List<CouponBean> couponBeans,
                                  boolean isRedeemSelected) {
        // The formatted string becomes the dialog's amount and, parsed back, the calculator's
        // input, so both see the same rounded value.
        String totalMoney = MoneyFormat.formatDigitToStr(payInfo.totalPay);

        // A repeated call within FastDoubleClickUtil's window returns without opening a second
        // dialog.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        String orderNo;
        // A generated number is not stored on the activity here; activity.orderNo changes only
        // when a pay result returns a number.
        if (!StringUtils.isEmpty(activity.orderNo)) {
            // 如果已存在单号，使用之前的单号
            orderNo = activity.orderNo;
        } else {
            // 没有单号
            orderNo = OrderDBHelper.getInstance().generateTicketNo();
        }

        String tableLabel = null;
        if (activity.desk != null) {
            tableLabel = activity.getString(R.string.desk) + String.format("(%s)", activity.desk.id);
        }

        // formatDigitToStr must return plain digits, because parseDouble accepts no grouping
        // separators.
        Double saleTotalAmount = Double.parseDouble(totalMoney);

        // The total goes through ScanPriceReductionCalculator, and its result reaches BalanceNetCallback,
        // which opens the balance dialog.
        activity.mRxManager.add(Observable.just(saleTotalAmount)
                .map(new ScanPriceReductionCalculator(this, couponBeans))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BalanceNetCallback(this, activity.mActivity, totalMoney, orderNo, tableLabel, couponBeans)));
    }

    @Override
    public final void setEnabled(boolean isReturnMode) {
        activity.returnMode = isReturnMode;
        if (activity.returnMode) {
            // In return mode, the show-goods button is enabled only when return by scan is off.
            activity.btnShowGoods.setEnabled(!activity.returnByScanEnabled);
            activity.btnMultiple.setBackground(activity.getResources().getDrawable
                    (R.drawable.return_left_radius));
        } else {
            activity.btnShowGoods.setEnabled(true);
            activity.btnMultiple.setBackground(activity.getResources().getDrawable(R.drawable.sale_left_radius));
        }
    }

    @Override
    public final void setVisible(boolean show) {

    }

    @Override
    public final void showError(int type, String value) {
        // 根据type获取单位的代码
        // The unit code comes from type, the name from value, and all three are saved together.
        String mSaleOrderGuiGeName = CurrencyUnitUtils.getUnitName(type);
        activity.conf.mSaleOrderGuiGeType = type;
        activity.conf.mSaleOrderGuiGeName = value;
        activity.conf.mSaleOrderGuiGeCode = mSaleOrderGuiGeName;
        activity.conf.save();
    }

    @Override
    public final void refresh() {
        activity.refreshSaleInfo();
    }

    @Override
    public final void showSalesInfo(SalesInfo salesInfo) {
        //TODO 推送销售信息
        if (activity.secondaryScreen != null) {
            // The top items are written into the passed SalesInfo, so the category dialog below
            // gets the same modified object.
            if (activity.saleFragment != null) {
                salesInfo.saleItems = activity.saleFragment.getTopItems();
            }
            activity.secondaryScreen.updateSaleInfo(salesInfo);
        }
        if (activity.categoryDialog != null) {
            activity.categoryDialog.updateTotal(salesInfo);
        }
    }
}
