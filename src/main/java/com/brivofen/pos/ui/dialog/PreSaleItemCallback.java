/*
 * Subscriber that receives a stored pre-sale item, merges it into the item being edited in the
 * fragment, and then confirms the sale.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.sale.PreSaleItem;

final class PreSaleItemCallback extends ApiSubscriber {
    final SaleProductDialogFragment fragment;

    PreSaleItemCallback(SaleProductDialogFragment fragment, Context context, String tips) {
        super(context, tips, true, 0);
        this.fragment = fragment;
    }

    @Override
    protected void _onNext(Object o, int lastPage) {
        PreSaleItem dbitem = (PreSaleItem) o;
        // A non-empty group price code on the fragment is copied onto the item before it is
        // confirmed.
        if (!StringUtils.isEmpty(fragment.groupPriceCode)) {
            fragment.saleItem.groupPriceCode = fragment.groupPriceCode;
        }

        if (dbitem != null) {
            if (fragment.saleItem != null) {
                if (fragment.saleItem.id != null) {
                    // 更新销售数量
                    if (!fragment.saleItem.id.equals(dbitem.id)) {
                        fragment.saleItem.id = dbitem.id;
                        fragment.saleItem.number += dbitem.number;
                    }
                }
            }
        }

        // Confirmation runs whether or not a stored row came back.
        fragment.confirmSale(fragment.saleItem);
    }

    @Override
    protected void _onError(String message) {

    }
}
