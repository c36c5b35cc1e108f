/*
 * Confirm-button handler for the sale product dialog. It parses the price and quantity fields,
 * writes them onto the sale item, and then either sends the item to the inventory check or submits
 * it. When return mode is off and oversell verification is on, the network must be available and
 * the item goes to verifyInventory. In every other case it negates the quantity for returns,
 * applies the helix base price when enabled, and calls submitItem. Any unparseable field shows a
 * toast and leaves the dialog open.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PriceInfo;

final class SaleConfirmClickListener implements View.OnClickListener {
    final SaleProductDialogFragment fragment;

    SaleConfirmClickListener(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // These are read before any field of the item is written below.
        double rate = fragment.saleItem.unitNumber;
        double specQty = fragment.saleItem.getSpecQty(fragment.unitType);
        String numStr = fragment.priceEditor.getValue();
        // An empty price field counts as 0.
        if (StringUtils.isEmpty(numStr)) {
            numStr = "0";
        }
        double actPrice;
        try {
            actPrice = Double.parseDouble(numStr);
        } catch (NumberFormatException ne) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.pro_legal_value));
            return;
        }

        // 如果超卖，先确定合法性
        if (!fragment.returnMode && fragment.conf.mSaleVerifyOverSale) {
            // With no network, only the toast is shown and nothing is written; the return after
            // this block keeps the normal submit path from running.
            if (!NetUtil.isNetworkAvailable(fragment.getContext())) {
                ToastUtil.getInstance().showToast(fragment.getContext(), fragment.getString(R.string.no_network));

            } else {
                try {
                    String text = fragment.quantityEditor.getValue();
                    if (StringUtils.isEmpty(text)) {
                        text = "0";
                    }
                    // Only a sale reaches this branch, so the quantity is always positive.
                    double delta = Math.abs(Double.parseDouble(text));

                    SaleProductDialogFragment.setUnitNumber(fragment.unitType, delta, fragment.saleItem);
                    fragment.saleItem.price = actPrice;
                    fragment.saleItem.guiGeType = fragment.unitType;

                    // The inventory check takes over from here, so this branch never reaches
                    // submitItem.
                    fragment.verifyInventory(fragment.saleItem, fragment.saleItem.productId, fragment.saleItem.number, delta, fragment.unitType, rate, specQty);
                    return;

                } catch (NumberFormatException ne) {
                    ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.pro_legal_value));
                }
            }
            return;
        }

        try {
            // 检验输入的合法性
            String text = fragment.quantityEditor.getValue();
            if (StringUtils.isEmpty(text)) {
                text = "0";
            }
            double delta = Math.abs(Double.parseDouble(text));
            // Return mode stores the quantity as negative, e.g. 3 typed becomes -3.
            if (fragment.returnMode) {
                // 退货
                delta = -delta;
            }

            SaleProductDialogFragment.setUnitNumber(fragment.unitType, delta, fragment.saleItem);
            fragment.saleItem.price = actPrice;
            if (fragment.conf.mSaleEnableHelixPrice) {
                // The base price is computed from the item's number after setUnitNumber has
                // written it.
                PriceInfo priceInfo = fragment.saleItem.getHelixPrice(fragment.saleItem.number,fragment.conf.mSaleEnablePromoPriceDiscount, fragment.conf.mSaleEnableHelixPrice, fragment.conf.mSaleOrderCurrencyRelativeBaseRate,true,null);
                fragment.saleItem.basePrice = priceInfo.basePrice;
            }
            fragment.saleItem.guiGeType = fragment.unitType;

            SaleProductDialogFragment.submitItem(fragment);

        } catch (NumberFormatException ne) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.pro_legal_value));
        }
    }
}
