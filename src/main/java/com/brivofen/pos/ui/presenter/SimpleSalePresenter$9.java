package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes one locally stored product from the server's copy and writes it back.
 */
class SimpleSalePresenter$9 extends ApiSubscriber<ResData<SimpleProduct>> {
    final SimpleSalePresenter this$0;
    final Product val$product;

    SimpleSalePresenter$9(SimpleSalePresenter simplesalepresenter, Context context, Product product) {
        super(context);
        this.this$0 = simplesalepresenter;
        this.val$product = product;
    }

    @Override
    protected void _onError(String s) {
    }

    @Override
    protected void _onNext(ResData<SimpleProduct> resdata, int i) {
        // With no data in the response, the product is left as it is.
        if (resdata.data != null) {
            SimpleProduct simpleProduct = resdata.data;
            // The list holds just this product because updateProducts takes a list.
            List list = new ArrayList<>();
            // Only the fields below are overwritten. Others, such as pid, keep their stored
            // values.
            val$product.productNumber = simpleProduct.productNumber;
            val$product.barcode1 = simpleProduct.barcode1;
            val$product.barcode2 = simpleProduct.barcode2;
            val$product.title1 = simpleProduct.title1;
            val$product.title2 = simpleProduct.title2;
            val$product.promoPrice = simpleProduct.promoPrice;
            val$product.promoStartDate = simpleProduct.promoStartDate;
            val$product.promoEndDate = simpleProduct.promoEndDate;
            val$product.brand = simpleProduct.brand;
            val$product.memo = simpleProduct.memo;
            // The deleted flag is stored through the update, and the row is not removed here.
            val$product.deleted = simpleProduct.deleted;
            val$product.companyId = simpleProduct.companyId;
            val$product.createTime = simpleProduct.createTime;
            val$product.updateTime = simpleProduct.updateTime;
            val$product.unit = simpleProduct.unit;
            val$product.unitPrice = simpleProduct.unitPrice;
            val$product.boxPrice = simpleProduct.boxPrice;
            val$product.bigBagPrice = simpleProduct.bigBagPrice;
            val$product.bagPrice = simpleProduct.bagPrice;
            val$product.secondPrice = simpleProduct.secondPrice;
            val$product.thirdPrice = simpleProduct.thirdPrice;
            val$product.packingBox = simpleProduct.packingBox;
            val$product.packingBigBag = simpleProduct.packingBigBag;
            val$product.packingBag = simpleProduct.packingBag;
            list.add(val$product);
            ProductHelper.getInstance().updateProducts(list);
        }
    }
}
