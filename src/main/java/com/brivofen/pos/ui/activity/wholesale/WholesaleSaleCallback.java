/*
 * Implements the sale box view for the wholesale activity, mapping each view event onto activity
 * state, dialogs and presenter calls. Checkout runs through showPayInfo. It checks the total
 * against the database and picks or generates a ticket number. It then maps the amount through
 * WholesaleReductionLoader, composed with RxSchedulers.ioToMain(), and hands the result to
 * PaymentSubscriber. Other events save the chosen unit, update the customer display, hang orders,
 * switch return-mode styling and open the held-order dialog.
 */
package com.brivofen.pos.ui.activity.wholesale;

import rx.Observable;
import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.ListUtils;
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
import com.brivofen.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

final class WholesaleSaleCallback implements SaleBoxView {
    @Override
    public final void showLoading() {
        activity.mPresenter.clearCurrentChoice();
    }

    @Override
    public final void showError(int guiGeType, String name) {
        // Maps the unit type to its code, saves type, name and code to the configuration, and
        // rebuilds guiGeOption with "1" as its third value.
        String unitCode = CurrencyUnitUtils.getUnitName(guiGeType);

        activity.conf.mSaleOrderGuiGeType = guiGeType;
        activity.conf.mSaleOrderGuiGeName = name;
        activity.conf.mSaleOrderGuiGeCode = unitCode;
        activity.conf.save();
        activity.guiGeOption = new SaleOptionBean(activity.conf.mSaleOrderGuiGeCode,
                activity.conf.mSaleOrderGuiGeName, "1");

        // The fragment's spec index, the option label and the quantity header all follow the new
        // unit, in the same format SaleOptionRefreshListener uses.
        if (activity.wholesaleFragment != null)
            activity.wholesaleFragment.setSpecIndex(guiGeType);

        activity.tvSaleOption.setText("/" + activity.conf.mSaleOrderGuiGeName + "/" + activity.conf.mSaleOrderCurrency);
        String sText = activity.getString(R.string.sale_head_quantity_fixed) + "(" + activity.conf.mSaleOrderGuiGeName + ")";
        activity.mHeaderQuantity.setText(sText);
    }

    @Override
    public final void showSalesInfo(SalesInfo result) {
        // Sale items are copied from the wholesale fragment only when a customer display exists,
        // and an empty result is replaced by a new list.
        if (activity.customerDisplay != null) {
            if (activity.wholesaleFragment != null) {
                result.saleItems = activity.wholesaleFragment.getItemList();
                if (ListUtils.isEmpty(result.saleItems))
                    result.saleItems = new ArrayList<>();
            }
            activity.customerDisplay.updateSaleInfo(result);
        }

        // The category dialog gets the totals whether or not a customer display exists.
        if (activity.categoryDialog != null)
            activity.categoryDialog.updateTotal(result);
    }

    @Override
    public final void showPayInfo(PayInfo payInfo, List<CouponBean> couponList, boolean inCurrearsPrint) {
        // Rapid repeat taps return at once, so only one payment chain starts.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // With the PosPrintTicketWithoutPay preference on, this sale type refuses checkout and
        // shows a fixed toast instead.
        boolean keepUnpaid = activity.sharedPrefs.getBoolean("PosPrintTicketWithoutPay", false);
        if (keepUnpaid) {
            ToastUtil.getInstance().showToast(activity.mActivity, "请使用【新批发】销售类型");
            return;
        }
        SaleTotalInfo total = DBHelper.getInstance().getSalesTotal();
        // Payment goes ahead only when the view total equals the database total exactly. On a
        // mismatch, payInfo is corrected and the sale is refreshed instead of paid. For example, a
        // total of 100 with VAT 20 gives totalPay 120.
        if (payInfo.total != total.total) {
            payInfo.total = total.total;
            payInfo.totalPay = total.total + total.totalVat;
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.refresh_sales_to_calculate), true);
            activity.refreshSaleInfo();
            return;
        }

        // Formatting and then parsing back gives the reduction loader the total as MoneyFormat
        // renders it.
        String saleTotal = MoneyFormat.formatDigitToStr(payInfo.total);
        String orderNo;
        // An existing order number is reused; otherwise a new ticket number is generated.
        if (!StringUtils.isEmpty(activity.orderNo))
            orderNo = activity.orderNo;
        else {
            orderNo = OrderDBHelper.getInstance().generateTicketNo();
        }
        String deskInfo = null;
        // The desk text is the desk label followed by the id in parentheses, such as label(12) for
        // id 12. It stays null when no desk is pre-selected.
        if (activity.preDesk != null) {
            deskInfo = activity.getString(R.string.desk) + String.format("(%s)", activity.preDesk.id);
        }
        // The subscription is registered with mRxManager. PaymentSubscriber then builds and shows
        // the balance dialog from the mapped result.
        activity.mRxManager.add(Observable.just(Double.parseDouble(saleTotal))
                        .map(new WholesaleReductionLoader(this, couponList))
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(new PaymentSubscriber(this, activity.mActivity, orderNo, deskInfo, inCurrearsPrint, couponList)));
    }

    @Override
    public final void showMessage(String msg) {
        String message = msg;
        // The desk label and id are appended with no separator, so note 143005 with desk 12
        // becomes 143005 followed by label(12). The order is then hung with the vip and desk ids.
        if (activity.preDesk != null) {
            message += String.format("%s(%s)", activity.getString(R.string.desk), activity.preDesk.id);
        }
        activity.mPresenter.hangOrder(message, activity.vipId, activity.deskId);
    }

    @Override
    public final void setEnabled(boolean isOpen) {
        activity.isReturnMode = isOpen;
        // Return mode tints the option bar red, removes the search bar padding and disables the
        // goods button when autoConfirm is on. Leaving return mode restores blue styling, 2 pixels
        // of vertical padding and an enabled button.
        if (activity.isReturnMode) {
            WholesaleActivity a = activity;
            a.btnShowGoods.setEnabled(!a.autoConfirm);
            a.saleSearchBar.setPadding(0, 0, 0, 0);
            a.saleSearchBar.setBackgroundResource(R.color.transparent);
            a.llSaleOption.setBackgroundResource(R.drawable.red_button_left_radius);
        } else {
            WholesaleActivity a = activity;
            a.btnShowGoods.setEnabled(true);
            a.saleSearchBar.setPadding(0, 2, 0, 2);
            a.saleSearchBar.setBackgroundResource(R.drawable.shape_blue_stroke_search);
            a.llSaleOption.setBackgroundResource(R.drawable.blue_button_left_radius);
        }
    }

    @Override
    public final void hideLoading() {
        // The dialog is created once and reused. Its selected index is taken from the
        // application's title mode only at creation.
        if (activity.holdOrderDialog == null) {
            activity.holdOrderDialog = new HoldOrderSysDialogFragment();
            int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
            activity.holdOrderDialog.setSelectedIndex(showTitleMode);
        }
        activity.holdOrderDialog.show(activity.getSupportFragmentManager(), "hangOrderSys");
    }

    @Override
    public final void setVisible(boolean enabled) {
        activity.btnSettlement.setEnabled(enabled);
    }

    @Override
    public final void refresh() {
        activity.refreshSaleInfo();
    }
    WholesaleSaleCallback(WholesaleActivity a) {
        activity = a;
    }
    final WholesaleActivity activity;
}
