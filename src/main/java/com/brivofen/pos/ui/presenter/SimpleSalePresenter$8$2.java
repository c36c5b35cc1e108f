package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.label.TitleHelper;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Online spec (package) barcode lookup: the spec type comes from whichever of barcodes 4, 5 and 6
 * equals the code; the products and barcode rows are stored locally.
 */
class SimpleSalePresenter$8$2 extends Subscriber {
    final SimpleSalePresenter$8 this$1;
    final double weight;
    final String code;
    final List temp;
    final TitleHelper titleHelper;
    final int showModeForTitle;
    final ProductHelper helper;

    SimpleSalePresenter$8$2(SimpleSalePresenter$8 outer, double weight, String code, List list, TitleHelper titleHelper, int showModeForTitle, ProductHelper helper) {
        super();
        this.this$1 = outer;
        this.weight = weight;
        this.code = code;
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
        if (resData == null || resData.data == null || ListUtils.isEmpty(((SpecSkuBarcodeData) resData.data).data)) {
            return;
        }
        List<SpecSkuBarcode> barcodes = ((SpecSkuBarcodeData) resData.data).data;
        Set<Object> seen = new LinkedHashSet<>();
        List<Product> products = new ArrayList<>();
        for (SpecSkuBarcode barcode : barcodes) {
            Product product = barcode.product;
            product.curColor = barcode.color;
            product.curSize = barcode.size;
            product.curWeight = weight;
            if (!StringUtils.isEmpty(barcode.barCode4) && barcode.barCode4.equalsIgnoreCase(code)) {
                product.curSpecType = BarcodeType.BARCODE4 - 1;
            } else if (!StringUtils.isEmpty(barcode.barCode5) && barcode.barCode5.equalsIgnoreCase(code)) {
                product.curSpecType = BarcodeType.BARCODE5 - 1;
            } else if (!StringUtils.isEmpty(barcode.barCode6) && barcode.barCode6.equalsIgnoreCase(code)) {
                product.curSpecType = BarcodeType.BARCODE6 - 1;
            }
            temp.add(this$1.this$0.transfer(product, titleHelper, showModeForTitle));
            if (seen.add(barcode.productId)) {
                products.add(product);
            }
        }
        helper.updateProducts(products);
        helper.replaceSpecSkuBarcodes(barcodes);
    }
}
