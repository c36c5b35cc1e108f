/*
 * Maps SaleBoxView events onto the SaleArtNumActivity screen, and the method names do not match
 * what they do. showError saves the chosen unit type to conf and updates the labels. showPayInfo
 * starts the Rx chain that prepares payment. showMessage hangs the order. setEnabled switches
 * return mode, and hideLoading opens the hold-order dialog.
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

import java.util.List;

import rx.Observable;

final class SaleArtNumCallback implements SaleBoxView {
    final SaleArtNumActivity activity;

    SaleArtNumCallback(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        // Here showLoading only clears the presenter's current choice.
        this.activity.mPresenter.clearCurrentChoice();
    }

    @Override
    public void showError(int customerType, String customerName) {
        // The unit code is looked up from the type number; the caller supplies the display name.
        String guiGeCode = CurrencyUnitUtils.getUnitName(customerType);
        this.activity.conf.mSaleOrderGuiGeType = customerType;
        this.activity.conf.mSaleOrderGuiGeName = customerName;
        this.activity.conf.mSaleOrderGuiGeCode = guiGeCode;
        // Saving conf keeps the chosen unit for later use; selectedGuiGe is then built from the
        // saved values with the fixed third argument "1".
        this.activity.conf.save();
        this.activity.selectedGuiGe = new SaleOptionBean(this.activity.conf.mSaleOrderGuiGeCode, this.activity.conf.mSaleOrderGuiGeName, "1");
        if (this.activity.wholesaleFragment != null) {
            this.activity.wholesaleFragment.setSpecIndex(customerType);
            this.activity.wholesaleFragment.setGroupPrice(this.activity.groupPrice);
        }
        // The option label reads "/name/currency", so unit "Box" and currency "USD" give
        // "/Box/USD".
        this.activity.tvSaleOption.setText("/" + this.activity.conf.mSaleOrderGuiGeName + "/" + this.activity.conf.mSaleOrderCurrency);
        this.activity.mHeaderQuantity.setText(this.activity.getString(R.string.sale_head_quantity_fixed) + "(" + this.activity.conf.mSaleOrderGuiGeName + ")");
    }

    @Override
    public void showSalesInfo(SalesInfo salesInfo) {
        if (this.activity.secondScreenDialog != null) {
            if (this.activity.wholesaleFragment != null) {
                // The second screen gets the fragment's current item list, which replaces the list
                // in salesInfo before display.
                salesInfo.saleItems = this.activity.wholesaleFragment.getItemList();
            }
            this.activity.secondScreenDialog.updateSaleInfo(salesInfo);
        }
        if (this.activity.categoryDialog != null) {
            this.activity.categoryDialog.updateTotal(salesInfo);
        }
    }

    @Override
    public void showPayInfo(PayInfo payInfo, List<CouponBean> list, boolean hasDiscounts) {
        // The total is formatted to a string, then parsed back to a Double at the start of the
        // chain, so the reduction step gets the same value the dialog shows.
        String remaining = MoneyFormat.formatDigitToStr(payInfo.totalPay);
        // A second call soon after the first is dropped, so one payment flow starts per click.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            String ticketNo;
            // An existing order number is reused; without one, OrderDBHelper generates a new
            // ticket number.
            if (StringUtils.isEmpty(this.activity.orderNo)) {
                ticketNo = OrderDBHelper.getInstance().generateTicketNo();
            } else {
                ticketNo = this.activity.orderNo;
            }
            // The title is set only when a desk is present, as the desk label followed by its id
            // in brackets, otherwise it is null.
            String title = this.activity.desk != null ? this.activity.getString(R.string.desk) + String.format("(%s)", new Object[]{this.activity.desk.id}) : null;
            // ReductionCalculator's result is delivered through ioMain to ArtNumBalanceCallback,
            // which builds the dialog.
            this.activity.mRxManager.add(Observable.just(Double.valueOf(Double.parseDouble(remaining))).map(new SaleReductionFunc(this, list)).compose(RxSchedulers.ioMain()).subscribe(new ArtNumBalanceCallback(this, this.activity.mActivity, remaining, ticketNo, title, list)));
        }
    }

    @Override
    public void showMessage(String error) {
        if (this.activity.desk != null) {
            // With a desk, its label and id are appended, so "note" for desk 5 becomes "note" +
            // desk label + "(5)".
            error = error + String.format("%s(%s)", new Object[]{this.activity.getString(R.string.desk), this.activity.desk.id});
        }
        this.activity.mPresenter.hangOrder(error, this.activity.vipId, this.activity.deskId);
    }

    @Override
    public void setEnabled(boolean enable) {
        // In return mode the goods button is enabled only when returns are not by scan, and the
        // option bar turns red; otherwise it is enabled and blue.
        this.activity.isReturnMode = enable;
        if (this.activity.isReturnMode) {
            this.activity.btnShowGoods.setEnabled(!this.activity.returnByScan);
            this.activity.llSaleOption.setBackgroundResource(R.drawable.red_button_left_radius);
            return;
        }
        this.activity.btnShowGoods.setEnabled(true);
        this.activity.llSaleOption.setBackgroundResource(R.drawable.blue_button_left_radius);
    }

    @Override
    public void hideLoading() {
        // The hold-order dialog is created once and reused; its selected index comes from the
        // application's title mode.
        if (this.activity.holdOrderDialog == null) {
            this.activity.holdOrderDialog = new HoldOrderSysDialogFragment();
            this.activity.holdOrderDialog.setSelectedIndex(KFTApplication.getInstance().getShowTitleMode());
        }
        this.activity.holdOrderDialog.show(this.activity.getSupportFragmentManager(), "hangOrderSys");
    }

    @Override
    public void setVisible(boolean enable) {
        // Here setVisible enables or disables the settlement button instead of changing
        // visibility.
        this.activity.btnSettlement.setEnabled(enable);
    }

    @Override
    public void refresh() {
        this.activity.refreshSaleInfo();
    }
}
