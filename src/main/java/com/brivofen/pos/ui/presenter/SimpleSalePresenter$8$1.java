package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.label.TitleHelper;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Online colour/size SKU barcode lookup: one list entry per barcode row, and the products and
 * barcodes are stored locally.
 */
class SimpleSalePresenter$8$1 extends Subscriber {
    final SimpleSalePresenter$8 this$1;
    final Conf conf;
    final double weight;
    final List temp;
    final TitleHelper titleHelper;
    final int showModeForTitle;
    final ProductHelper helper;

    SimpleSalePresenter$8$1(SimpleSalePresenter$8 outer, Conf conf, double weight, List list, TitleHelper titleHelper, int showModeForTitle, ProductHelper helper) {
        super();
        this.this$1 = outer;
        this.conf = conf;
        this.weight = weight;
        this.temp = list;
        this.titleHelper = titleHelper;
        this.showModeForTitle = showModeForTitle;
        this.helper = helper;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object obj) {
        ResData resData = (ResData) obj;
        if (resData == null || resData.data == null || ListUtils.isEmpty(((ProductSkuBarcodeData) resData.data).data)) {
            return;
        }
        List<ProductSkuBarcode> barcodes = ((ProductSkuBarcodeData) resData.data).data;
        Set<Object> seen = new LinkedHashSet<>();
        List<Product> products = new ArrayList<>();
        for (ProductSkuBarcode barcode : barcodes) {
            Product product = barcode.product;
            product.curSpecType = conf.mSaleOrderGuiGeType;
            product.curColor = barcode.color;
            product.curSize = barcode.size;
            product.curWeight = weight;
            temp.add(this$1.this$0.transfer(product, titleHelper, showModeForTitle));
            if (seen.add(barcode.productId)) {
                products.add(product);
            }
        }
        helper.updateProducts(products);
        helper.replaceSkuBarcodes(barcodes);
    }
}
