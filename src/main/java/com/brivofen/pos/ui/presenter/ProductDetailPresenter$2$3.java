package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;

import rx.Subscriber;

import java.util.List;

/**
 * Handles the last search step, the general server product search. It adds matches to the shared
 * temp list.
 */
class ProductDetailPresenter$2$3 extends Subscriber<ResData<ProductData>> {
    final ProductDetailPresenter$2 outer;
    final ProductHelper helper;
    final boolean enablePreciseSearch;

    final String code;
    final Conf conf;

    final TitleHelper titleHelper;
    final int titleMode;

    final List temp;

    ProductDetailPresenter$2$3(ProductDetailPresenter$2 outer,ProductHelper helper,boolean enablePreciseSearch,String code
            ,Conf conf,TitleHelper titleHelper,int titleMode,List temp) {
        this.outer = outer;
        this.helper = helper;
        this.enablePreciseSearch = enablePreciseSearch;
        this.code = code;
        this.conf = conf;

        this.titleHelper = titleHelper;
        this.titleMode = titleMode;

        this.temp =temp;

    }

    @Override
    public void onCompleted() {
        Logger.e(outer.presenter.TAG,"onCompleted");
    }

    /**
     * Errors are only logged, and temp stays unchanged.
     */
    @Override
    public void onError(Throwable e) {
        Logger.e(outer.presenter.TAG, e.getMessage());
    }

    @Override
    public void onNext(ResData<ProductData> productDataResData) {
        if(productDataResData!=null && productDataResData.data!=null && !ListUtils.isEmpty(productDataResData.data.products)){
            // The whole reply is stored locally before filtering. Products flagged deleted are
            // then removed again by pid.
            helper.replaceProducts(productDataResData.data.products);
            List<Product> products = productDataResData.data.products;
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                if (product.deleted) {
                    ProductHelper.getInstance().deleteProductById(product.pid);
                }else {

                    // In precise mode a product is kept only if code equals its productNumber or
                    // barcode1, ignoring case. Otherwise every non-deleted product is kept.
                    boolean filter = true;
                    //复核逻辑：精确过滤
                    if (enablePreciseSearch) {
                        if (!code.equalsIgnoreCase(product.productNumber) && (StringUtils.isEmpty(product.barcode1) || !product.barcode1.equalsIgnoreCase(code))) {
                            filter = false;
                        }
                    }

                    if(filter) {
                        product.curSpecType = conf.mSaleOrderGuiGeType;

                        ProductBean productBean = new ProductBean(TitleHelper.productTitle(product,
                                titleMode), product.productNumber, product.barcode1, product.unit,
                                product.unitPrice, 0.0, product.pic);
                        productBean.baseProduct = product;
                        temp.add(productBean);
                    }
                    // In precise mode only the first non-deleted product is examined. If it does
                    // not match, nothing is added, even when a later one would.
                    if (enablePreciseSearch) {
                        break;
                    }
                }
            }
        }
    }
}
