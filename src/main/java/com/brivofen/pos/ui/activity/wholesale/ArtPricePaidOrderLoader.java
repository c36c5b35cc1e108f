/*
 * An RxJava Func1 step that ignores its input and maps it to the paid orders read from the
 * OrderDBHelper singleton.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.OrderDBHelper;

import rx.functions.Func1;

final class ArtPricePaidOrderLoader implements Func1 {
    final SaleArtPriceActivity activity;

    ArtPricePaidOrderLoader(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final Object call(Object obj) {
        return OrderDBHelper.getInstance().getPaidOrder();
    }
}
