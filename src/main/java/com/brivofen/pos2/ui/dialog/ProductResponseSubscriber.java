/*
 * Handles the product fetched by ProductFetchAction. It replaces the dialog's product and copies
 * the product's number, titles, promotion price and dates, and VAT rate into the sale item. It
 * then saves the product through ProductHelper. A response without data, or an error, changes
 * nothing.
 */
package com.brivofen.pos2.ui.dialog;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

import java.util.ArrayList;
import java.util.List;

final class ProductResponseSubscriber extends ApiSubscriber {
    final ProductFetchAction parent;

    ProductResponseSubscriber(ProductFetchAction parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        ResData data = (ResData) obj;
        if (data != null && data.data != null) {
            parent.owner.product = (Product) data.data;
            parent.owner.saleItem.productNumber = parent.owner.product.productNumber;
            parent.owner.saleItem.title = parent.owner.product.title1;
            parent.owner.saleItem.title2 = parent.owner.product.title2;
            // The product image is used only when the sale item has no picture yet, so an existing
            // picture is kept.
            if (StringUtils.isEmpty(parent.owner.saleItem.pic) && parent.owner.product.image != null) {
                parent.owner.saleItem.pic = parent.owner.product.image.staticUrl;
            }
            parent.owner.saleItem.promoPrice = parent.owner.product.promoPrice;
            parent.owner.saleItem.promoStartDate = parent.owner.product.promoStartDate;
            parent.owner.saleItem.promoEndDate = parent.owner.product.promoEndDate;
            // vatRate0 and vatRate both get the same product rate.
            parent.owner.saleItem.vatRate0 = parent.owner.product.vatRate;
            parent.owner.saleItem.vatRate = parent.owner.product.vatRate;
            // updateProductDetails takes a list, so the single product is wrapped in a one-element
            // list.
            List list = new ArrayList<>();
            list.add(data.data);
            ProductHelper.getInstance().updateProductDetails(list);
        }
    }
}
