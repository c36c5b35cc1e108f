/*
 * Applies a customer chosen or cleared on the sale screen by storing the customer and its price
 * group on SaleActivity. With price groups enabled, the group name is mapped to a package-unit
 * label. If that label differs from the order's current price group, a confirm dialog lets
 * PriceGroupConfirmListener switch to it. Otherwise, a unit-level group with a positive discount
 * opens a DiscountDialog wired to DiscountInputListener. Clearing the customer resets the sale-box
 * discount. Every call then sets vipId, and VipMarkFunc writes the vip and desk marks on a
 * background scheduler.
 */
package com.brivofen.pos.ui.activity.main;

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
import com.brivofen.pos.ui.fragment.CustomerSelectedCallback;
import com.brivofen.pos2.bean.DiscountInfo;
import com.brivofen.pos2.common.DiscountCalculator;

final class CustomerSelectHandler implements CustomerSelectedCallback {
    final SaleActivity activity;

    CustomerSelectHandler(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerSelected(CustomerBean customer) {
        activity.customer = customer;
        // A null customer also clears groupPrice, so neither branch below runs.
        activity.groupPrice = customer != null ? customer.groupPrice : null;
        if (activity.conf.mSaleEnablePriceGroup && activity.groupPrice != null) {
            int newSaleUnitCode = PackageUnit.Unit.getCode();
            String priceGroup = PackageUnit.Unit.getLabel();
            // Group names are matched case-insensitively. Any name other than the three shown
            // keeps the Unit label and code.
            if (activity.groupPrice.groupPrice.equalsIgnoreCase("boxPrice")) {
                priceGroup = PackageUnit.Box.getLabel();
                newSaleUnitCode = PackageUnit.Box.getCode();
            } else if (activity.groupPrice.groupPrice.equalsIgnoreCase("bigBagPrice")) {
                priceGroup = PackageUnit.BigBag.getLabel();
                newSaleUnitCode = PackageUnit.BigBag.getCode();
            } else if (activity.groupPrice.groupPrice.equalsIgnoreCase("bagPrice")) {
                priceGroup = PackageUnit.Bag.getLabel();
                newSaleUnitCode = PackageUnit.Bag.getCode();
            }
            // The stored group name is overwritten with the label, so later code sees for example
            // the Box label rather than "boxPrice".
            activity.groupPrice.groupPrice = priceGroup;
            if (!priceGroup.equalsIgnoreCase("unitPrice") && !activity.conf.mSaleOrderPriceGroup.equalsIgnoreCase(priceGroup)) {
                // The option name shown in the prompt is looked up in saleOptions by the unit code
                // chosen above.
                AlertDialog2.createConfirm(activity.mActivity, String.format(activity.getString(R.string.customer_price_group_tip), ((SaleOptionBean) activity.saleOptions.get(newSaleUnitCode)).name), new PriceGroupConfirmListener(this, priceGroup)).show();
            }
        } else if (activity.groupPrice != null && !StringUtils.isEmpty(activity.groupPrice.groupPrice) && activity.groupPrice.groupPrice.toLowerCase().contains("unit") && activity.groupPrice.discount > 0.0d) {
            double discount = activity.groupPrice.discount;
            // The same group discount is passed as both arguments. The formatted result seeds the
            // dialog title and its default input.
            DiscountInfo discountInfo = new DiscountCalculator().computeDiscountInfo(discount, discount);
            DiscountDialog dialog = DiscountDialog.showWithCallback(activity.mActivity, String.format(activity.getString(R.string.customer_group), activity.groupPrice.name + "-" + MoneyFormat.formatDouble(discountInfo.discount) + "%"), activity.getString(R.string.confirm), activity.getString(R.string.cancel), MoneyFormat.formatDouble(discountInfo.discount), new DiscountInputListener(this, discount));
            dialog.setInputHint(activity.getString(R.string.discount_tip));
            dialog.show();
            dialog.hideDiscountButton();
        }
        String vipId = null;
        if (customer != null) {
            vipId = customer.id + "";
        } else {
            // With no customer, the discount is both set to zero and cleared from the sale box.
            activity.saleBox.setDiscount(0d);
            activity.saleBox.clearDiscount();
        }
        Log.e("POS VIP", "selectVip:" + vipId);
        activity.vipId = vipId;

        // The "1" value only triggers the chain, since VipMarkFunc ignores its input. vipId is
        // assigned first so the background write reads the new value.
        activity.mRxManager.add(Observable.just("1").map(new VipMarkFunc(this)).compose(RxSchedulers.backgroundTransformer()).subscribe(new VipSubscriber(this, activity.mActivity)));
    }
}
