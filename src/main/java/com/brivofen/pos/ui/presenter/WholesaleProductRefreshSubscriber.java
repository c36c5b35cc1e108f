/*
 * Refreshes one stored product from the server's copy. When the response has data, its number,
 * barcodes, titles, promotion, prices and packing fields are copied onto the Product the
 * subscriber was built with. That product is then written back through ProductHelper. A response
 * without data, or an error, leaves the product as it was.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

import java.util.ArrayList;
import java.util.List;

class WholesaleProductRefreshSubscriber extends ApiSubscriber<ResData<SimpleProduct>> {
    final WholesalePresenter presenter;
    final Product product;

    WholesaleProductRefreshSubscriber(final WholesalePresenter presenter, final Context context, final Product product) {
        super(context);
        this.presenter = presenter;
        this.product = product;
    }

    @Override
    protected void _onError(final String s) {
    }

    @Override
    protected void _onNext(final ResData<SimpleProduct> resData, final int n) {
        // A null payload has nothing to apply, so the local fields are kept and no database write
        // happens.
        if (resData.data != null) {
            final SimpleProduct data = resData.data;
            // updateProducts takes a list, so the single product goes in a one-element list.
            final ArrayList<Product> list = new ArrayList<Product>();
            // Fields are set on the very Product instance passed to the constructor, so any holder
            // of that object sees the new values too.
            this.product.productNumber = data.productNumber;
            this.product.barcode1 = data.barcode1;
            this.product.barcode2 = data.barcode2;
            this.product.title1 = data.title1;
            this.product.title2 = data.title2;
            this.product.promoPrice = data.promoPrice;
            this.product.promoStartDate = data.promoStartDate;
            this.product.promoEndDate = data.promoEndDate;
            this.product.brand = data.brand;
            this.product.memo = data.memo;
            this.product.deleted = data.deleted;
            this.product.companyId = data.companyId;
            this.product.createTime = data.createTime;
            this.product.updateTime = data.updateTime;
            this.product.unit = data.unit;
            this.product.unitPrice = data.unitPrice;
            this.product.boxPrice = data.boxPrice;
            this.product.bigBagPrice = data.bigBagPrice;
            this.product.bagPrice = data.bagPrice;
            this.product.secondPrice = data.secondPrice;
            this.product.thirdPrice = data.thirdPrice;
            this.product.packingBox = data.packingBox;
            this.product.packingBigBag = data.packingBigBag;
            this.product.packingBag = data.packingBag;
            list.add(this.product);
            // The write happens only after every field is copied, so the database gets the full
            // refreshed record in one update.
            ProductHelper.getInstance().updateProducts(list);
        }
    }
}
