package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

class SimpleSalePresenter$8 implements Func1<String, List<ProductBean>> {
    final SimpleSalePresenter this$0;

    SimpleSalePresenter$8(SimpleSalePresenter simplesalepresenter) {
        this.this$0 = simplesalepresenter;
    }

    @Override
    public List<ProductBean> call(String key) {
        // newKey differs from key only when a weight barcode is recognised.
        String newKey = key;
        Conf conf = KFTApplication.getConf();
        boolean isPrecise = conf.mEnablePreciseSearch;
        // A precise search asks for one result and any other search for up to ten. The same limit
        // goes to every server request below.
        int limit = isPrecise ? 1 : 10;
        double weight;
label0:
        {
            try {
                // a 13-character code with a weight prefix splits into the item code (first 7 chars) and the weight (chars 7 to 11)
                if (!StringUtils.isEmpty(conf.mWeightBarcodePrefix)) {
                    String[] prefixes = conf.mWeightBarcodePrefix.split(";");
                    for (int j = 0; j < prefixes.length; j++) {
                        // Only the first prefix that matches is used. A key of any length other
                        // than 13 leaves newKey and weight untouched.
                        if (key.startsWith(prefixes[j])) {
                            if (key.length() == 13) {
                                newKey = key.substring(0, 7);
                                // For example, "2100123004567" with prefix "21" gives newKey
                                // "2100123" and weight 456.0. The digits are taken as-is, with no
                                // scaling. If parsing fails, newKey stays cut to 7 characters.
                                weight = Double.parseDouble(key.substring(7, 12));
                                break label0;
                            }
                            break;
                        }
                    }
                }
            } catch (Exception exception) {
            }
            // Every path except a successful weight parse reaches this line, including a parse
            // failure, so weight is always assigned.
            weight = 0.0D;
        }
        List list = new ArrayList<>();
        TitleHelper titleHelper = new TitleHelper();
        int titleMode = KFTApplication.getInstance().getShowTitleMode();
        ProductHelper helper = ProductHelper.getInstance();
        List<Product> found;
        if (isPrecise) {
            found = ProductHelper.findProductsByExactName(newKey, limit);
        } else {
            found = ProductHelper.searchByTitleOrCode(newKey, limit);
        }
        if (!ListUtils.isEmpty(found)) {
            for (int l = 0; l < found.size(); l++) {
                Product product = found.get(l);
                if (product.deleted) {
                    ProductHelper.getInstance();
                    ProductHelper.deleteProductById(product.pid);
                } else {
                    if (this.this$0.checkProductExpireTime(product)) {
                        ProductHelper.getInstance();
                        product = ProductHelper.findByPid(product.pid);
                    }
                    product.curSpecType = conf.mSaleOrderGuiGeType;
                    // Every product found by this key gets the same weight.
                    product.curWeight = weight;
                    list.add(this.this$0.transfer(product, titleHelper, titleMode));
                }
            }
        }
        // nothing found locally: try the color/size SKU barcodes
        if (ListUtils.isEmpty(list) && conf.mEnableBarcode3) {
            ProductSkuBarcode barcode = ProductHelper.findSkuBarcode(newKey);
            if (barcode == null) {
                ProductApi.getInstance().colorSizeSkuBarcodes(newKey, 0, limit)
                        .subscribe(new SimpleSalePresenter$8$1(this, conf, weight, list, titleHelper, titleMode, helper));
            } else {
                // If the barcode's product is not stored locally, nothing is added and the later
                // stages still run.
                Product product = ProductHelper.findByPid(barcode.productId);
                if (product != null) {
                    if (this.this$0.checkProductExpireTime(product)) {
                        ProductHelper.getInstance();
                        product = ProductHelper.findByPid(product.pid);
                    }
                    product.curSpecType = conf.mSaleOrderGuiGeType;
                    product.curColor = barcode.color;
                    product.curSize = barcode.size;
                    product.curWeight = weight;
                    list.add(this.this$0.transfer(product, titleHelper, titleMode));
                }
            }
        }
        // then the spec SKU barcodes, falling back to the package barcodes on the server
        if (ListUtils.isEmpty(list) && (conf.mEnableBarcode4 || conf.mEnableBarcode5 || conf.mEnableBarcode6)) {
            SpecSkuBarcode specBarcode = ProductHelper.findSpecSkuBarcode(newKey, conf.mEnableBarcode4, conf.mEnableBarcode5, conf.mEnableBarcode6);
            if (specBarcode != null) {
                Product product1 = ProductHelper.findByPid(specBarcode.productId);
                if (product1 != null) {
                    if (this.this$0.checkProductExpireTime(product1)) {
                        ProductHelper.getInstance();
                        product1 = ProductHelper.findByPid(product1.pid);
                    }
                    // The spec type comes from the barcode here, not from the configured default.
                    product1.curSpecType = specBarcode.specType;
                    product1.curColor = specBarcode.color;
                    product1.curSize = specBarcode.size;
                    product1.curWeight = weight;
                    list.add(this.this$0.transfer(product1, titleHelper, titleMode));
                }
            } else {
                // The package barcodes are requested from the server only when no local spec
                // barcode matches.
                ProductApi.getInstance().packageSkuBarcodes(newKey, 0, limit)
                        .subscribe(new SimpleSalePresenter$8$2(this, weight, newKey, list, titleHelper, titleMode, helper));
            }
        }
        // last resort: search the products on the server
        if (ListUtils.isEmpty(list) && NetUtil.isNetworkAvailable(this.this$0.getContext())) {
            // The search also needs a network connection. Its handler stores the results and fills
            // the same list.
            ProductApi.getInstance().getProducts(0L, newKey, limit, 0, false, "id", "asc", isPrecise)
                    .subscribe(new SimpleSalePresenter$8$3(this, helper, isPrecise, newKey, conf, titleHelper, titleMode, list));
        }
        // The server handlers hold this same list object and add their results to it.
        return list;
    }
}
