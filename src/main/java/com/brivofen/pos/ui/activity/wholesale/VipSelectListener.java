/*
 * Reacts to a customer being picked or cleared on the wholesale screen. It stores the customer and
 * its group price on the activity. Then it either offers to switch the order's price group, or
 * opens a discount dialog for a unit-based group that carries a discount. Finally it records the
 * resulting vipId with the desk through MarkVipAndDeskFunc on a background chain. Clearing the
 * customer also sets the sale box discount to zero and resets the box.
 */
package com.brivofen.pos.ui.activity.wholesale;

import rx.Observable;
import android.util.Log;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.ui.dialog.DiscountDialog;
import com.brivofen.pos.ui.fragment.CustomerSelectListener;
import com.brivofen.pos2.bean.DiscountInfo;
import com.brivofen.pos2.common.DiscountCalculator;

final class VipSelectListener implements CustomerSelectListener {
    VipSelectListener(WholesaleActivity wholesaleActivity) {
        this.wholesaleActivity = wholesaleActivity;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customer) {
        wholesaleActivity.customer = customer;
        String vipId = null;
        // A null customer clears groupPrice, which skips both branches below.
        wholesaleActivity.groupPrice = wholesaleActivity.customer != null ? wholesaleActivity.customer.groupPrice : null;
        if (wholesaleActivity.conf.mSaleEnablePriceGroup && wholesaleActivity.groupPrice != null) {
            // Unit's code and label are used when groupPrice.groupPrice matches none of the three
            // names below.
            int unitIndex = PackageUnit.Unit.getCode();
            String groupLabel = PackageUnit.Unit.getLabel();
            // For "boxPrice", the label and the option index both come from Box.
            if (wholesaleActivity.groupPrice.groupPrice.equalsIgnoreCase("boxPrice")) {
                groupLabel = PackageUnit.Box.getLabel();
                unitIndex = PackageUnit.Box.getCode();
            } else if (wholesaleActivity.groupPrice.groupPrice.equalsIgnoreCase("bigBagPrice")) {
                groupLabel = PackageUnit.BigBag.getLabel();
                unitIndex = PackageUnit.BigBag.getCode();
            } else if (wholesaleActivity.groupPrice.groupPrice.equalsIgnoreCase("bagPrice")) {
                groupLabel = PackageUnit.Bag.getLabel();
                unitIndex = PackageUnit.Bag.getCode();
            }
            // The name stored on groupPrice is overwritten with the label, so later readers see
            // the label rather than the value that came with the customer.
            wholesaleActivity.groupPrice.groupPrice = groupLabel;
            // Asks only when the group is not "unitPrice" and differs from the saved order price
            // group. unitIndex indexes priceGroupOptions.
            if (!groupLabel.equalsIgnoreCase("unitPrice") && !wholesaleActivity.conf.mSaleOrderPriceGroup.equalsIgnoreCase(groupLabel)) {
                AlertDialog2.createConfirm(wholesaleActivity.mActivity,
                        String.format(wholesaleActivity.getString(R.string.customer_price_group_tip),
                                ((SaleOptionBean) wholesaleActivity.priceGroupOptions.get(unitIndex)).name),
                        new CustomerPriceGroupConfirmListener(this, groupLabel)).show();
            }
        } else if (wholesaleActivity.groupPrice != null && !StringUtils.isEmpty(wholesaleActivity.groupPrice.groupPrice)
                && wholesaleActivity.groupPrice.groupPrice.toLowerCase().contains("unit") && wholesaleActivity.groupPrice.discount > 0.0D) {
            // Reached only when price groups are disabled, the group name contains unit in any
            // case, and the discount is positive. The raw discount goes to DiscountDialogListener,
            // while the title and the dialog input show discountInfo.discount from
            // DiscountCalculator.
            double groupDiscount = wholesaleActivity.groupPrice.discount;
            DiscountInfo discountInfo = new DiscountCalculator().computeDiscountInfo(groupDiscount, groupDiscount);
            String title = String.format(wholesaleActivity.getString(R.string.customer_group),
                    wholesaleActivity.groupPrice.name + "-" + MoneyFormat.formatDouble(discountInfo.discount) + "%");
            DiscountDialog discountDialog = DiscountDialog.showWithCallback(wholesaleActivity.mActivity, title,
                    wholesaleActivity.getString(R.string.confirm), wholesaleActivity.getString(R.string.cancel),
                    MoneyFormat.formatDouble(discountInfo.discount), new DiscountDialogListener(this, groupDiscount));
            discountDialog.setInputHint(wholesaleActivity.getString(R.string.discount_tip));
            discountDialog.show();
            discountDialog.hideDiscountButton();
        }
        if (customer != null) {
            // vipId is the customer id as a string; with no customer it stays null, and the log
            // prints null.
            vipId = "" + customer.id;
        } else {
            wholesaleActivity.saleBoxFragment.setDiscount(0.0D);
            wholesaleActivity.saleBoxFragment.reset();
        }
        Log.e("POS VIP", "selectVip:" + vipId);
        // Set before the chain below, because MarkVipAndDeskFunc reads vipId from the activity
        // when it runs.
        wholesaleActivity.vipId = vipId;
        // MarkVipAndDeskFunc ignores the emitted string, and VipSelectSubscriber does nothing with
        // the result.
        wholesaleActivity.mRxManager.add(Observable.just("1").map(new MarkVipAndDeskFunc(this)).compose(RxSchedulers.applyBackgroundSchedulers()).subscribe(new VipSelectSubscriber(this, wholesaleActivity.mActivity)));
    }

    final WholesaleActivity wholesaleActivity;
}
