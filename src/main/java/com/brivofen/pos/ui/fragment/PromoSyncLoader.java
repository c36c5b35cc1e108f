/*
 * Refreshes stored promotion and POS manager data as one Func1 step: it fetches promo products
 * into a fresh list, stores them, records whether any exist, then requests the POS managers.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.LoginApi;
import com.brivofen.api.ProductApi;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.PromoProduct;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class PromoSyncLoader implements Func1 {
    final NavBarFragment fragment;

    PromoSyncLoader(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object param) {
        List<PromoProduct> list = new ArrayList<>();
        ProductApi.getInstance().promoProducts("", 0, 100).subscribe(new PromoProductsCallback(this,fragment.activity, list));
        // The list stored here and counted below holds what PromoProductsCallback has appended;
        // HasPromoProduct is true only when it has at least one item.
        ProductHelper.getInstance().replacePromoProducts(list);
        this.fragment.newAppPrefs.put("HasPromoProduct", list.size() > 0).commit();
        LoginApi.getInstance().getPosManagers(null, 0, 1000).subscribe(new PosManagerCallback(this, fragment.activity));
        return null;
    }
}
