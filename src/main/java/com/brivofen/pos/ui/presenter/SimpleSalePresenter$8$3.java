package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.label.TitleHelper;

import rx.Subscriber;

import java.util.List;

/**
 * Server-side product search handler. It stores what the server returns and adds matching,
 * non-deleted products to the shared result list.
 */
class SimpleSalePresenter$8$3 extends Subscriber {
    final SimpleSalePresenter$8 this$1;
    final ProductHelper val$helper;
    final boolean val$exactSearch;
    final String val$finalCode;
    final Conf val$conf;
    final TitleHelper val$productUtils;
    final int val$showModeForTitle;
    final List val$temp;

    SimpleSalePresenter$8$3(SimpleSalePresenter$8 outer, ProductHelper producthelper, boolean flag, String s, Conf conf, TitleHelper titlehelper, int i, List list) {
        super();
        this.this$1 = outer;
        this.val$helper = producthelper;
        this.val$exactSearch = flag;
        this.val$finalCode = s;
        this.val$conf = conf;
        this.val$productUtils = titlehelper;
        this.val$showModeForTitle = i;
        this.val$temp = list;
    }

    @Override
    public void onCompleted() {
        Logger.e("SimpleSalePresenter", "onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.e("SimpleSalePresenter", throwable.getMessage());
    }

    @Override
    public void onNext(Object obj) {
        ResData resdata = (ResData) obj;
        if (resdata != null && resdata.data != null && !ListUtils.isEmpty(((ProductData) resdata.data).products)) {
            // Every returned product is stored first and the deleted ones are then removed by pid,
            // so the delete loop must stay after this replace.
            val$helper.replaceProducts(((ProductData) resdata.data).products);
            List<Product> products = ((ProductData) resdata.data).products;
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                if (product.deleted) {
                    ProductHelper.getInstance();
                    ProductHelper.deleteProductById(product.pid);
                } else {
                    // in exact search only a product whose number or first barcode equals the key is taken
                    boolean matched = true;
                    // Both comparisons ignore case, so a key of "ab12" matches a product number
                    // "AB12". An empty barcode1 never matches.
                    if (val$exactSearch && !val$finalCode.equalsIgnoreCase(product.productNumber)
                            && (StringUtils.isEmpty(product.barcode1)
                            || !product.barcode1.equalsIgnoreCase(val$finalCode))) {
                        matched = false;
                    }
                    if (matched) {
                        product.curSpecType = val$conf.mSaleOrderGuiGeType;
                        ProductBean productbean = new ProductBean(TitleHelper.productTitle(product, val$showModeForTitle), product.productNumber,
                                product.barcode1, product.unit, product.unitPrice, 0.0, product.pic);
                        productbean.baseProduct = product;
                        val$temp.add(productbean);
                    }
                    // In an exact search only the first non-deleted product is checked, whether or
                    // not it matched. Deleted products before it are still removed.
                    if (val$exactSearch) {
                        return;
                    }
                }
            }
        }
    }
}
