package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.label.TitleHelper;

import java.util.List;

/**
 * Handles the online product search, the last stage of the lookup. It fills the shared list and
 * records failures on the search result.
 */
class WholesalePresenter$7$3 extends ApiSubscriber {
    final WholesalePresenter$7 outer;
    final ProductHelper helper;
    final boolean exactSearch;
    final String code;
    final TitleHelper titleHelper;
    final int showModeForTitle;
    final List temp;
    final WholesalePresenter$SearchResult result;

    WholesalePresenter$7$3(final WholesalePresenter$7 wholesalePresenter$7, final Context context, final ProductHelper productHelper, final boolean exactSearch, final String code, final TitleHelper titleHelper, final int showModeForTitle, final List list, final WholesalePresenter$SearchResult wholesalePresenter$SearchResult) {
        super(context);
        this.outer = wholesalePresenter$7;
        this.helper = productHelper;
        this.exactSearch = exactSearch;
        this.code = code;
        this.titleHelper = titleHelper;
        this.showModeForTitle = showModeForTitle;
        this.temp = list;
        this.result = wholesalePresenter$SearchResult;
    }

    @Override
    protected void _onError(final String s) {
        // This error flag and message are what the caller sees on the search result.
        this.result.stateErr = true;
        this.result.stateMsg = s;
    }

    @Override
    protected void _onNext(final Object o, final int n) {
        try {
            final ResData resData = (ResData)o;
            if (resData != null && resData.data != null && !ListUtils.isEmpty(((ProductData)resData.data).products)) {
                // Every returned product is stored first, including deleted ones. The deleted ones
                // are then removed by pid in the loop below.
                this.helper.replaceProducts(((ProductData)resData.data).products);
                final List<Product> products = ((ProductData)resData.data).products;
                boolean found = false;
                for (int i = 0; i < products.size(); ++i) {
                    final Product product = products.get(i);
                    if (product.deleted) {
                        ProductHelper.getInstance();
                        ProductHelper.deleteProductById(product.pid);
                    }
                    else {
                        boolean matched = !found;
                        // An exact search accepts a product only if the code equals its
                        // productNumber or barcode1, ignoring case.
                        if (this.exactSearch && !this.code.equalsIgnoreCase(product.productNumber) && (StringUtils.isEmpty(product.barcode1) || !product.barcode1.equalsIgnoreCase(this.code))) {
                            matched = false;
                        }
                        if (matched) {
                            product.curSpecType = this.outer.presenter.conf.mSaleOrderGuiGeType;
                            final ProductBean productBean = new ProductBean(TitleHelper.productTitle(product, this.showModeForTitle), product.productNumber, product.barcode1, product.unit, product.unitPrice, 0.0, product.pic);
                            productBean.baseProduct = product;
                            this.temp.add(productBean);
                        }
                        // With exact search only the first matching product is kept, while
                        // later deleted products are still removed.
                        if (this.exactSearch && matched) {
                            found = true;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
}
