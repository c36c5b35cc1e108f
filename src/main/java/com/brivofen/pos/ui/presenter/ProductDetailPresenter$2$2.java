package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.SpecSkuBarcode;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles the server reply for package SKU barcodes. Like ProductDetailPresenter$2$1, but the spec
 * type comes from the barcode column that matched.
 */
class ProductDetailPresenter$2$2 extends Subscriber<ResData<SpecSkuBarcodeData>> {

    final ProductDetailPresenter$2 outer;
    final double weightG;
    final String code;
    final List temp;
    final TitleHelper titleHelper;

    final int titleMode;
    final ProductHelper helper;


    ProductDetailPresenter$2$2(ProductDetailPresenter$2 outer, double weightG,String code,List temp,TitleHelper titleHelper,int titleMode,ProductHelper helper){
        this.outer = outer;
        this.weightG = weightG;
        this.code =code;
        this.temp = temp;
        this.titleHelper = titleHelper;
        this.titleMode = titleMode;
        this.helper = helper;
    }


    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {

    }

    @Override public void onNext(ResData<SpecSkuBarcodeData> specSkuBarcodeDataResData) {
        if(specSkuBarcodeDataResData!=null
                && specSkuBarcodeDataResData.data!=null &&
                !ListUtils.isEmpty(specSkuBarcodeDataResData.data.data)){
            List<SpecSkuBarcode> skuBarcodeList = specSkuBarcodeDataResData.data.data;
            final Set<Long> productIds = new LinkedHashSet<>();
            final List<Product> productsTemp = new ArrayList<>();
            for(SpecSkuBarcode barcode: skuBarcodeList){
                Product product = barcode.product;
                product.curColor = barcode.color;
                product.curSize = barcode.size;
                product.curWeight = weightG;

                // Checks barCode4, then 5, then 6, ignoring case, and the first match wins. The
                // spec type is one less than the BarcodeType constant. If none match, curSpecType
                // keeps the value the product arrived with.
                if(!StringUtils.isEmpty(barcode.barCode4) && barcode.barCode4.equalsIgnoreCase(code)){
                    product.curSpecType = BarcodeType.barcode4Type-1;
                }else if(!StringUtils.isEmpty(barcode.barCode5) &&barcode.barCode5.equalsIgnoreCase(code)){
                    product.curSpecType = BarcodeType.barcode5Type-1;
                }else if(!StringUtils.isEmpty(barcode.barCode6) &&barcode.barCode6.equalsIgnoreCase(code)){
                    product.curSpecType = BarcodeType.barcode6Type-1;
                }

                temp.add(outer.presenter.transfer(product, titleHelper, titleMode));

                // One bean per barcode row, but each product is saved only once, in first-seen
                // order.
                if(!productIds.contains(barcode.productId)){
                    productIds.add(barcode.productId);
                    productsTemp.add(product);
                }
            }
            // Caches the reply locally.
            helper.updateProducts(productsTemp);
            helper.replaceSpecSkuBarcodes(skuBarcodeList);

        }
    }
}
