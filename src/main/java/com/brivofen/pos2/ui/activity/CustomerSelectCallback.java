/*
 * Applies a customer picked on the sale screen to the activity: it stores the customer, saves the
 * group's usePromo flag, then follows one of two paths by the customer's price group. With price
 * groups enabled, the group key is mapped to a package unit, and the user may be asked through
 * PriceGroupConfirmListener to switch the order's price group. Otherwise a unit-based group with a
 * positive discount opens a discount dialog handled by DiscountInputListener. A null customer
 * resets the customer id and clears the sale discount.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.ui.dialog.DiscountDialog;
import com.brivofen.pos.ui.fragment.CustomerSelectedCallback;
import com.brivofen.pos2.bean.DiscountInfo;
import com.brivofen.pos2.common.DiscountCalculator;

final class CustomerSelectCallback implements CustomerSelectedCallback {
    final ScanSaleActivity activity;

    CustomerSelectCallback(ScanSaleActivity scanSaleActivity) {
        this.activity = scanSaleActivity;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customerBean) {
        activity.customer = customerBean;
        GroupPriceBean groupPriceBean =
                customerBean != null ? customerBean.groupPrice : null;

        if (groupPriceBean != null) {
            // Saved before the price-group branch, so the promo flag follows any customer with a
            // group even when price groups are disabled.
            activity.appPrefs.put("EnableGroupUsePromo", groupPriceBean.usePromo).commit();
        }
        if (activity.conf.mSaleEnablePriceGroup && groupPriceBean != null) {
            // Defaults to Unit; any groupPrice other than boxPrice, bigBagPrice or bagPrice
            // (compared ignoring case) keeps the Unit label and code.
            int indexOrdinal = PackageUnit.Unit.getCode();
            String newPriceGroup = PackageUnit.Unit.getLabel();
            if (groupPriceBean.groupPrice.equalsIgnoreCase("boxPrice")) {
                PackageUnit packageUnit = PackageUnit.Box;
                newPriceGroup = packageUnit.getLabel();
                PackageUnit packageUnit2 = PackageUnit.Box;
                indexOrdinal = packageUnit2.getCode();
            } else if (groupPriceBean.groupPrice.equalsIgnoreCase("bigBagPrice")) {
                newPriceGroup = PackageUnit.BigBag.getLabel();
                PackageUnit packageUnit3 = PackageUnit.BigBag;
                indexOrdinal = packageUnit3.getCode();
            } else if (groupPriceBean.groupPrice.equalsIgnoreCase("bagPrice")) {
                PackageUnit packageUnit4 = PackageUnit.Bag;
                newPriceGroup = packageUnit4.getLabel();
                PackageUnit packageUnit5 = PackageUnit.Bag;
                indexOrdinal = packageUnit5.getCode();
            }

            // use match group instead of customer's group
            groupPriceBean.groupPrice = newPriceGroup;

            // Because groupPrice was overwritten above, the customer's bean now carries the label.
            // The confirm dialog appears only when that label is not "unit" and differs from the
            // order's current price group, both compared ignoring case. For example, "boxPrice"
            // with a different current group asks to switch to Box.
            if (!(newPriceGroup.equalsIgnoreCase("unit")) && !(activity.conf.mSaleOrderPriceGroup
                    .equalsIgnoreCase(newPriceGroup))) {
                // priceGroups is indexed by the unit's code, so it must hold an entry at that
                // index.
                AlertDialog2.createConfirm(activity.mActivity,
                        String.format(activity.getString(R.string.customer_price_group_tip),
                                activity.priceGroups.get(indexOrdinal).name),
                        new PriceGroupConfirmListener(this, newPriceGroup)).show();
            }
        } else if (groupPriceBean != null && !StringUtils.isEmpty(groupPriceBean.groupPrice) &&
                groupPriceBean.groupPrice.toLowerCase().contains("unit") && groupPriceBean
                .discount > 0.0d) {
            // Reached only when price groups are disabled. The group name must contain "unit"
            // ignoring case and carry a positive discount. That discount is passed as both
            // arguments of computeDiscountInfo, and the result is shown in the title as
            // "Name-<formatted>%" and as the prefilled input.
            double d = groupPriceBean.discount;
            DiscountInfo computeDiscountInfo =
                    new DiscountCalculator().computeDiscountInfo(d, d);
            DiscountDialog discountDialog = DiscountDialog.showWithCallback(activity.mActivity,
                    String.format(activity.getString(R.string.customer_group),
                            groupPriceBean.name + "-" + MoneyFormat.formatDouble
                                    (computeDiscountInfo.discount) + "%"),
                    activity.getString(R.string.confirm), activity.getString(R.string.cancel),
                    MoneyFormat.formatDouble(computeDiscountInfo.discount),
                    new DiscountInputListener(this, d, groupPriceBean));
            discountDialog.setInputHint(activity.getString(R.string.discount_tip));
            discountDialog.show();
            discountDialog.hideDiscountButton();
        }

        // Dialog show calls do not block, so this reset or the id assignment below runs before the
        // user answers either dialog.
        if (customerBean == null) {
            // An empty string, not null, marks no customer; the sale discount is both set to zero
            // and cleared.
            activity.customerId = "";
            activity.saleBox.setDiscount(0.0d);
            activity.saleBox.clearDiscount();
            return;
        }
        // Concatenating with "" turns the id into its string form.
        activity.customerId = "" + customerBean.id;
    }
}
