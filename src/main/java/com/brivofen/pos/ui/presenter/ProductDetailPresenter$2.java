package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * Search pipeline run on the io thread. It tries local search, then color/size SKU barcodes, then
 * package barcodes, then the server product search. Each later step runs only while temp is still
 * empty.
 */
class ProductDetailPresenter$2 implements Func1<String, List<ProductBean>> {
    final ProductDetailPresenter presenter;

    ProductDetailPresenter$2(ProductDetailPresenter productDetailPresenter) {
        this.presenter = productDetailPresenter;
    }

    public List<ProductBean> call(String input) {
        Conf conf = KFTApplication.getConf();
        boolean enablePreciseSearch = conf.mEnablePreciseSearch;
        // Precise search asks for at most 1 result, otherwise 10. This applies both locally and on
        // the server.
        int limit = enablePreciseSearch?1:10;
        String code = input;
        double weight = 0;
        // 称重条码：前7位为编码，第8-12位为重量
        try {
            if (!StringUtils.isEmpty(conf.mWeightBarcodePrefix)) {
                String[] weightPrefix = conf.mWeightBarcodePrefix.split(";");
                for (int i = 0; i < weightPrefix.length; i++) {
                    if (input.startsWith(weightPrefix[i]) && input.length() == 13) {
                        code = input.substring(0, 7);
                        weight = Double.parseDouble(input.substring(7, 12));
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        final List<ProductBean> temp = new ArrayList<>();
        final TitleHelper titleHelper = new TitleHelper();
        final int mode = KFTApplication.getInstance().getShowTitleMode();
        ProductHelper helper = ProductHelper.getInstance();
        List<Product> products = enablePreciseSearch?ProductHelper.findProductsByExactName(code, limit):ProductHelper.searchByTitleOrCode(code, limit);
        if (!ListUtils.isEmpty(products)) {
            for (int i3 = 0; i3 < products.size(); i3++) {
                Product product = products.get(i3);
                // Deleted products found locally are purged and never shown.
                if (product.deleted) {
                    ProductHelper.getInstance().deleteProductById(product.pid);
                } else {
                    product.curSpecType = conf.mSaleOrderGuiGeType;
                    product.curWeight = weight;
                    temp.add(this.presenter.transfer(product, titleHelper, mode));
                }
            }
        }
        // A local SKU hit is used directly. Only a local miss asks the server.
        if (ListUtils.isEmpty(temp) && conf.mEnableBarcode3) {
            ProductSkuBarcode skuBarcode = ProductHelper.findSkuBarcode(code);
            if (skuBarcode == null) {
                ProductApi.getInstance().colorSizeSkuBarcodes(code, 0, limit)
                        .subscribe(new ProductDetailPresenter$2$1(this, conf, weight, temp, titleHelper, mode, helper));
            } else {
                Product p = ProductHelper.findByPid(skuBarcode.productId);
                // If the product row is missing locally, nothing is added and the server is not
                // asked in this step.
                if (p != null) {
                    p.curSpecType = conf.mSaleOrderGuiGeType;
                    p.curColor = skuBarcode.color;
                    p.curSize = skuBarcode.size;
                    p.curWeight = weight;
                    temp.add(this.presenter.transfer(p, titleHelper, mode));
                }
            }
        }
        if (ListUtils.isEmpty(temp) && (conf.mEnableBarcode4 || conf.mEnableBarcode5 || conf.mEnableBarcode6)) {
            SpecSkuBarcode specSkuBarcode = ProductHelper.findSpecSkuBarcode(code, conf.mEnableBarcode4, conf.mEnableBarcode5, conf.mEnableBarcode6);
            if (specSkuBarcode != null) {
                Product p2 = ProductHelper.findByPid(specSkuBarcode.productId);
                if (p2 != null) {
                    // Spec type comes from the stored barcode row, not from Conf.
                    p2.curSpecType = specSkuBarcode.specType;
                    p2.curColor = specSkuBarcode.color;
                    p2.curSize = specSkuBarcode.size;
                    p2.curWeight = weight;
                    temp.add(this.presenter.transfer(p2, titleHelper, mode));
                }
            } else {
                ProductApi.getInstance().packageSkuBarcodes(code, 0, limit)
                        .subscribe(new ProductDetailPresenter$2$2(this, weight, code, temp, titleHelper, mode, helper));
            }
        }
        // The server is asked only when nothing has been found and the network is available. The
        // same list is returned, holding whatever the subscriber added before subscribe returned.
        if (ListUtils.isEmpty(temp) && NetUtil.isNetworkAvailable(this.presenter.getContext())) {
            ProductApi.getInstance().getProducts(0, code, limit, 0, false, "id", "asc", enablePreciseSearch)
                    .subscribe(new ProductDetailPresenter$2$3(this, helper, enablePreciseSearch, code, conf, titleHelper, mode, temp));
            return temp;
        }
        return temp;
    }
}
