package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.label.TitleHelper;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles a SKU barcode lookup: fills temp with converted rows and stores the products and
 * barcodes locally.
 */
class WholesalePresenter$7$1 extends Subscriber {

    final double finalWeight_g;

    final List temp;

    final TitleHelper productUtils;

    final int showModeForTitle;

    final ProductHelper helper;

    final WholesalePresenter$7 parent;

    WholesalePresenter$7$1(WholesalePresenter$7 wholesalePresenter$7, double d, List list, TitleHelper titleHelper, int i, ProductHelper productHelper) {
        super();
        this.parent = wholesalePresenter$7;
        this.finalWeight_g = d;
        this.temp = list;
        this.productUtils = titleHelper;
        this.showModeForTitle = i;
        this.helper = productHelper;
    }

    /**
     * Completion and errors are ignored, so a failed lookup leaves temp and the local data as they
     * were.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onNext(Object obj) {
        ResData resData = (ResData) obj;
        // A null response, null data or an empty list changes nothing.
        if (resData != null && resData.data != null && !ListUtils.isEmpty(((ProductSkuBarcodeData) resData.data).data)) {
            Product product;
            List<ProductSkuBarcode> list = ((ProductSkuBarcodeData) resData.data).data;
            Set linkedHashSet = new LinkedHashSet();
            List<Product> arrayList = new ArrayList<>();
            for (ProductSkuBarcode productSkuBarcode : list) {
                product = productSkuBarcode.product;
                // Each SKU's product gets the current spec type, that SKU's color and size, and
                // the weight in grams.
                product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
                product.curColor = productSkuBarcode.color;
                product.curSize = productSkuBarcode.size;
                product.curWeight = this.finalWeight_g;
                // temp gets one row per SKU, so a product with several barcodes appears several
                // times.
                this.temp.add(this.parent.presenter.transfer(product, this.productUtils, this.showModeForTitle));
                // The LinkedHashSet keeps the first SKU seen per productId in arrival order, so
                // updateProducts gets each product once.
                if (!linkedHashSet.contains(productSkuBarcode.productId)) {
                    linkedHashSet.add(productSkuBarcode.productId);
                    arrayList.add(product);
                }
            }
            this.helper.updateProducts(arrayList);
            // All returned barcodes are passed on, including those whose product was skipped as a
            // duplicate above.
            this.helper.replaceSkuBarcodes(list);
        }
    }
}
