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

/**
 * Applies a selected customer. It enables the sale box, maps the price group to a package unit,
 * offers a group discount, then records the VIP on the desk in the background.
 */
final class VipSelectListener implements CustomerSelectListener {
    VipSelectListener(WholesaleActivity wholesaleActivity1) {
        wholesaleActivity = wholesaleActivity1;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customerbean) {
        wholesaleActivity.customer = customerbean;
        String s = null;
        wholesaleActivity.groupPrice = wholesaleActivity.customer != null ? wholesaleActivity.customer.groupPrice : null;
        if (wholesaleActivity.conf.mSaleEnablePriceGroup && wholesaleActivity.groupPrice != null) {
            // Starts from the Unit code and label; a group name not listed below keeps these.
            int i = PackageUnit.Unit.getCode();
            String s1 = PackageUnit.Unit.getLabel();
            PackageUnit packageunit;
            PackageUnit packageunit1;
            // For "boxPrice", the label and the option index both come from Box.
            if (wholesaleActivity.groupPrice.groupPrice.equalsIgnoreCase("boxPrice")) {
                packageunit = PackageUnit.Box;
                s1 = packageunit.getLabel();
                packageunit1 = PackageUnit.Box;
                i = packageunit1.getCode();
            } else if (wholesaleActivity.groupPrice.groupPrice.equalsIgnoreCase("bigBagPrice")) {
                s1 = PackageUnit.BigBag.getLabel();
                packageunit1 = PackageUnit.BigBag;
                i = packageunit1.getCode();
            } else if (wholesaleActivity.groupPrice.groupPrice.equalsIgnoreCase("bagPrice")) {
                packageunit = PackageUnit.Bag;
                s1 = packageunit.getLabel();
                packageunit1 = PackageUnit.Bag;
                i = packageunit1.getCode();
            }
            // Replaces the customer's group name with the package label, so the checks below
            // compare labels.
            wholesaleActivity.groupPrice.groupPrice = s1;
            // Asks only when the group is not "unitPrice" and differs from the saved order price
            // group. i indexes priceGroupOptions.
            if (!s1.equalsIgnoreCase("unitPrice") && !wholesaleActivity.conf.mSaleOrderPriceGroup.equalsIgnoreCase(s1)) {
                AlertDialog2.createConfirm(wholesaleActivity.mActivity,
                        String.format(wholesaleActivity.getString(R.string.customer_price_group_tip),
                                ((SaleOptionBean) wholesaleActivity.priceGroupOptions.get(i)).name),
                        new PriceGroupConfirmListener2(this, s1)).show();
            }
        } else if (wholesaleActivity.groupPrice != null && !StringUtils.isEmpty(wholesaleActivity.groupPrice.groupPrice)
                && wholesaleActivity.groupPrice.groupPrice.toLowerCase().contains("unit") && wholesaleActivity.groupPrice.discount > 0.0D) {
            // Reached when price groups are off or the customer has no group. A unit-type group
            // with a positive discount offers that discount in a dialog.
            double d = wholesaleActivity.groupPrice.discount;
            DiscountInfo discountinfo = new DiscountCalculator((byte) 0).computeDiscountInfo(d, d);
            String s3 = String.format(wholesaleActivity.getString(R.string.customer_group),
                    wholesaleActivity.groupPrice.name + "-" + MoneyFormat.formatDouble(discountinfo.discount) + "%");
            DiscountDialog discountDialog = DiscountDialog.showWithCallback(wholesaleActivity.mActivity, s3,
                    wholesaleActivity.getString(R.string.confirm), wholesaleActivity.getString(R.string.cancel),
                    MoneyFormat.formatDouble(discountinfo.discount), new DiscountDialogListener(this, d));
            discountDialog.setInputHint(wholesaleActivity.getString(R.string.discount_tip));
            discountDialog.show();
            discountDialog.hideDiscountButton();
        }
        // vipId holds the customer id as text, or null when the customer is cleared. Clearing also
        // zeroes the discount and resets the sale box.
        if (customerbean != null) {
            s = "" + customerbean.id;
        } else {
            wholesaleActivity.saleBoxFragment.setDiscount(0.0D);
            wholesaleActivity.saleBoxFragment.reset();
        }
        Log.e("POS VIP", "selectVip:" + s);
        wholesaleActivity.vipId = s;
        // Runs markVipAndDesk off the UI thread. The "1" seed is ignored, and VipSelectSubscriber
        // drops the result.
        wholesaleActivity.mRxManager.add(Observable.just("1").map(new MarkVipAndDeskFunc(this)).compose(RxSchedulers.applyBackgroundSchedulers()).subscribe(new VipSelectSubscriber(this, wholesaleActivity.mActivity)));
    }

    final WholesaleActivity wholesaleActivity;
}
