package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.global.Conf;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles the server reply for color/size SKU barcodes. It adds beans to the caller's shared temp
 * list and stores the reply locally.
 */
class ProductDetailPresenter$2$1 extends Subscriber<ResData<ProductSkuBarcodeData>> {
    final ProductDetailPresenter$2 outer;
    final Conf conf;
    final double weightG;
    final List temp;
    final TitleHelper titleHelper;

    final int titleMode;
    final ProductHelper helper;

    ProductDetailPresenter$2$1(ProductDetailPresenter$2 outer, Conf conf, double weightG,List temp,TitleHelper titleHelper,int titleMode,ProductHelper helper) {
        this.outer = outer;
        this.conf =conf;
        this.weightG = weightG;
        this.temp = temp;
        this.titleHelper = titleHelper;
        this.titleMode = titleMode;
        this.helper = helper;
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {

    }

    /**
     * A null reply, null data or empty list leaves temp and the local database unchanged.
     */
    @Override public void onNext(ResData<ProductSkuBarcodeData> productSkuBarcodeDataResData) {
        if(productSkuBarcodeDataResData!=null
                && productSkuBarcodeDataResData.data!=null &&
                !ListUtils.isEmpty(productSkuBarcodeDataResData.data.data)){
            List<ProductSkuBarcode> skuBarcodes = productSkuBarcodeDataResData.data.data;
            // Every barcode adds one bean to temp, but each product is saved once. The first
            // barcode seen for a productId decides which Product object is saved.
            final Set<Long> productIds = new LinkedHashSet<>();
            final List<Product> productsTemp = new ArrayList<>();
            for(ProductSkuBarcode barcode: skuBarcodes){
                Product product = barcode.product;
                product.curSpecType = conf.mSaleOrderGuiGeType;
                product.curColor = barcode.color;
                product.curSize = barcode.size;
                product.curWeight = weightG;

                temp.add(outer.presenter.transfer(product, titleHelper, titleMode));
                if(!productIds.contains(barcode.productId)){
                    productIds.add(barcode.productId);
                    productsTemp.add(product);
                }
            }
            // Caches this reply's products and barcode rows locally.
            helper.updateProducts(productsTemp);
            helper.replaceSkuBarcodes(skuBarcodes);
        }
    }
}
