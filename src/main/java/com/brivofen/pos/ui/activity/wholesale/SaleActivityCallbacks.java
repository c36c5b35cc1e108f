/*
 * Carries out the sale box's view callbacks on the held SaleArtPriceActivity. Across its methods
 * it clears the presenter's current choice, stores a chosen unit in the saved config and refreshes
 * its labels, and passes sales totals to the front display and category dialog. It also starts the
 * reduction computation that ends in the settlement dialog. The rest hang the order, switch return
 * mode, show the hold-order dialog and enable or disable the settlement button.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.rx.RxSchedulers;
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

import rx.Observable;

import java.util.List;

final class SaleActivityCallbacks implements SaleBoxView {
    final SaleArtPriceActivity activity;

    SaleActivityCallbacks(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void showLoading() {
        this.activity.mPresenter.clearCurrentChoice();
    }

    @Override
    public final void showError(int guiGeType, String guiGeName) {
        // Stores the unit type and its name, derives the code from the type, and saves before
        // the selection is rebuilt.
        String guiGeCode = CurrencyUnitUtils.getUnitName(guiGeType);
        this.activity.conf.mSaleOrderGuiGeType = guiGeType;
        this.activity.conf.mSaleOrderGuiGeName = guiGeName;
        this.activity.conf.mSaleOrderGuiGeCode = guiGeCode;
        this.activity.conf.save();
        // The option is built from the conf fields saved just above.
        this.activity.guiGeOption = new SaleOptionBean(this.activity.conf.mSaleOrderGuiGeCode, this.activity.conf.mSaleOrderGuiGeName, "1");
        if (this.activity.wholesaleFragment != null) {
            this.activity.wholesaleFragment.setSpecIndex(guiGeType);
            this.activity.wholesaleFragment.setGroupPrice(this.activity.groupPrice);
        }
        // The option label reads /unit/currency, for example /Box/USD, and the quantity header
        // ends with (Box).
        this.activity.tvSaleOption.setText("/" + this.activity.conf.mSaleOrderGuiGeName + "/" + this.activity.conf.mSaleOrderCurrency);
        this.activity.mHeaderQuantity.setText(this.activity.getString(R.string.sale_head_quantity_fixed) + "(" + this.activity.conf.mSaleOrderGuiGeName + ")");
    }

    @Override
    public final void showSalesInfo(SalesInfo salesInfo) {
        if (this.activity.frontDisplay != null) {
            if (this.activity.wholesaleFragment != null) {
                // The item list is attached only when a front display exists; otherwise salesInfo
                // is left as passed.
                salesInfo.saleItems = this.activity.wholesaleFragment.getItemList();
            }
            this.activity.frontDisplay.updateSaleInfo(salesInfo);
        }
        if (this.activity.categoryDialog != null) {
            this.activity.categoryDialog.updateTotal(salesInfo);
        }
    }

    @Override
    public final void showPayInfo(PayInfo payInfo, List<CouponBean> coupons, boolean needRecalculate) {
        String amount = MoneyFormat.formatDigitToStr(payInfo.totalPay);
        // A second trigger that comes too fast starts no computation and opens no dialog.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            // An order number that is already held is reused as the ticket number; a new one is
            // generated only when none is held.
            String ticketNo = StringUtils.isEmpty(this.activity.orderNo) ? OrderDBHelper.getInstance().generateTicketNo() : this.activity.orderNo;
            // The desk label is the desk string followed by the desk id in parentheses, for
            // example the desk text plus (5) for id 5.
            String deskLabel = this.activity.desk != null ? this.activity.getString(R.string.desk) + String.format("(%s)", new Object[]{this.activity.desk.id}) : null;
            // The formatted amount is parsed back to a Double, mapped through ReductionCalculator,
            // composed with RxSchedulers.ioMain(), and received by BalanceCallback; the
            // subscription is kept in mRxManager.
            this.activity.mRxManager.add(Observable.just(Double.valueOf(Double.parseDouble(amount))).map(new ReductionCalculator(this, coupons)).compose(RxSchedulers.ioMain()).subscribe(new BalanceCallback(this, this.activity.mActivity, amount, ticketNo, deskLabel, coupons)));
        }
    }

    @Override
    public final void showMessage(String remark) {
        if (this.activity.desk != null) {
            // The desk text is appended right after the remark with no separator, for example
            // 143005 followed by the desk text and (5).
            remark = remark + String.format("%s(%s)", new Object[]{this.activity.getString(R.string.desk), this.activity.desk.id});
        }
        this.activity.mPresenter.hangOrder(remark, this.activity.vipId, this.activity.deskId);
    }

    @Override
    public final void setEnabled(boolean returnMode) {
        this.activity.isReturn = returnMode;
        // In return mode the goods button is enabled only while deleteDetailEnabled is false, and
        // the option box turns red; otherwise the button is enabled and the box is blue.
        if (this.activity.isReturn) {
            this.activity.btnShowGoods.setEnabled(!this.activity.deleteDetailEnabled);
            this.activity.llSaleOption.setBackgroundResource(R.drawable.red_button_left_radius);
            return;
        }
        this.activity.btnShowGoods.setEnabled(true);
        this.activity.llSaleOption.setBackgroundResource(R.drawable.blue_button_left_radius);
    }

    @Override
    public final void hideLoading() {
        // The hold-order dialog is created once and reused, so its selected index is set only when
        // it is created.
        if (this.activity.holdOrderDialog == null) {
            this.activity.holdOrderDialog = new HoldOrderSysDialogFragment();
            this.activity.holdOrderDialog.setSelectedIndex(KFTApplication.getInstance().getShowTitleMode());
        }
        this.activity.holdOrderDialog.show(this.activity.getSupportFragmentManager(), "hangOrderSys");
    }

    @Override
    public final void setVisible(boolean enabled) {
        this.activity.btnSettlement.setEnabled(enabled);
    }

    @Override
    public final void refresh() {
        this.activity.refreshSaleInfo();
    }
}
