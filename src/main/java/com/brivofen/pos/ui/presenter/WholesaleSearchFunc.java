package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a scanned or typed code to products. Stages run in a fixed order: local name, then
 * keyword, then SKU barcode (barcode3), then spec barcodes 4 to 6, then the online product search.
 * Each later stage runs only while the list is still empty.
 */
class WholesalePresenter$7 implements Func1<String, WholesalePresenter$SearchResult> {
    final WholesalePresenter presenter;

    WholesalePresenter$7(final WholesalePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public WholesalePresenter$SearchResult call(final String s) {
        final WholesalePresenter$SearchResult searchResult = new WholesalePresenter$SearchResult(this.presenter);
        try {
            final SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
            final boolean searchOnline = globalPrefs.getBoolean("OPEN_SEARCH_ONLINE", true);
            final boolean preciseSearch = this.presenter.conf.mEnablePreciseSearch;
            int searchMode = 5;
            if (preciseSearch) {
                searchMode = 1;
            }
            // The code is replaced only when the input starts with one of the ';'-separated weight
            // prefixes. Only the first matching prefix is used.
            String code = s;
            double weight = 0.0;
            try {
                if (!StringUtils.isEmpty(this.presenter.conf.mWeightBarcodePrefix)) {
                    final String[] split = this.presenter.conf.mWeightBarcodePrefix.split(";");
                    for (int i = 0; i < split.length; ++i) {
                        if (s.startsWith(split[i])) {
                            // a weight barcode holds the product code in its first 7 digits and the weight in the next 5
                            if (s.length() == 13) {
                                // For input 2100001012503 the code becomes 2100001 and the weight
                                // 1250.0; no scaling is applied. If parsing fails, the shortened
                                // code stays and the weight stays 0.0.
                                code = s.substring(0, 7);
                                weight = Double.parseDouble(s.substring(7, 12));
                            }
                            break;
                        }
                    }
                }
            }
            catch (Exception ex) {}

            final List list = new ArrayList<>();
            final TitleHelper titleHelper = new TitleHelper();
            final int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
            final ProductHelper instance = ProductHelper.getInstance();
            List<Product> products = ProductHelper.findProductsByExactName(code, searchMode);
            // When the exact lookup finds nothing, the keyword fallback also resets searchMode to
            // 5 for every later online call.
            if (ListUtils.isEmpty(products)) {
                products = ProductHelper.searchByTitleOrCode(code, 5);
                searchMode = 5;
            }
            if (!ListUtils.isEmpty(products)) {
                for (int i = 0; i < products.size(); ++i) {
                    Product product = products.get(i);
                    // Local products flagged as deleted are removed from the store and never
                    // shown.
                    if (product.deleted) {
                        ProductHelper.getInstance();
                        ProductHelper.deleteProductById(product.pid);
                    }
                    else {
                        // If checkProductExpireTime returns true, the product is read again by pid
                        // before use.
                        if (this.presenter.checkProductExpireTime(product)) {
                            ProductHelper.getInstance();
                            product = ProductHelper.findByPid(product.pid);
                        }
                        product.curSpecType = this.presenter.conf.mSaleOrderGuiGeType;
                        product.curWeight = weight;
                        list.add(this.presenter.transfer(product, titleHelper, showTitleMode));
                    }
                }
            }

            if (ListUtils.isEmpty(list) && this.presenter.conf.mEnableBarcode3) {
                final ProductSkuBarcode skuBarcode = ProductHelper.findSkuBarcode(code);
                if (skuBarcode != null) {
                    Product product = ProductHelper.findByPid(skuBarcode.productId);
                    if (product != null) {
                        if (this.presenter.checkProductExpireTime(product)) {
                            ProductHelper.getInstance();
                            product = ProductHelper.findByPid(product.pid);
                        }
                        product.curSpecType = this.presenter.conf.mSaleOrderGuiGeType;
                        product.curColor = skuBarcode.color;
                        product.curSize = skuBarcode.size;
                        product.curWeight = weight;
                        list.add(this.presenter.transfer(product, titleHelper, showTitleMode));
                    }
                }
                else if (searchOnline) {
                    // The online SKU barcode request runs only when no local SKU barcode row
                    // exists. Its subscriber adds to this same list.
                    ProductApi.getInstance().colorSizeSkuBarcodes(code, 0, searchMode).subscribe(new WholesalePresenter$7$1(this, weight, list, titleHelper, showTitleMode, instance));
                }
            }

            if (ListUtils.isEmpty(list) && (this.presenter.conf.mEnableBarcode4 || this.presenter.conf.mEnableBarcode5 || this.presenter.conf.mEnableBarcode6)) {
                final SpecSkuBarcode specSkuBarcode = ProductHelper.findSpecSkuBarcode(code, this.presenter.conf.mEnableBarcode4, this.presenter.conf.mEnableBarcode5, this.presenter.conf.mEnableBarcode6);
                if (specSkuBarcode != null) {
                    Product product = ProductHelper.findByPid(specSkuBarcode.productId);
                    if (product != null) {
                        if (this.presenter.checkProductExpireTime(product)) {
                            ProductHelper.getInstance();
                            product = ProductHelper.findByPid(product.pid);
                        }
                        // The spec type comes from the stored barcode row, not from the configured
                        // default.
                        product.curSpecType = specSkuBarcode.specType;
                        product.curColor = specSkuBarcode.color;
                        product.curSize = specSkuBarcode.size;
                        product.curWeight = weight;
                        list.add(this.presenter.transfer(product, titleHelper, showTitleMode));
                    }
                }
                else if (searchOnline) {
                    ProductApi.getInstance().packageSkuBarcodes(code, 0, searchMode).subscribe(new WholesalePresenter$7$2(this, weight, code, list, titleHelper, showTitleMode, instance));
                }
            }

            if (searchOnline && ListUtils.isEmpty(list) && NetUtil.isNetworkAvailable(this.presenter.getContext())) {
                // A network check is made only here. Matches from this call go into the same list,
                // and errors are recorded on searchResult.
                new ProductApi(3000, 3000).getProducts(0L, code, searchMode, 0, false, "id", "asc", preciseSearch).subscribe(new WholesalePresenter$7$3(this, this.presenter.getContext(), instance, preciseSearch, code, titleHelper, showTitleMode, list, searchResult));
            }
            // The list is assigned by reference, so entries added later by the online subscribers
            // show up in searchResult.products.
            searchResult.products = list;
        }
        catch (Exception ex) {}
        // If anything throws before the assignment above, products is left unset.
        return searchResult;
    }
}
