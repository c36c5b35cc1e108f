/*
 * Looks up a typed or scanned code for the wholesale screen and collects matching products as
 * display beans, falling back through several sources until one yields results. It first splits
 * weight barcodes into a product code and a weight. It then tries a local name or code search,
 * local colour/size SKU barcodes, and local package-spec barcodes, calling the matching online API
 * when a local barcode lookup finds nothing. Last comes an online product search if the network is
 * available. Every subscriber appends into the same list that becomes the result's products, and
 * each online response is written back into the local product store.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;

import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class WholesaleSearchFunc implements Func1<String, WholesaleSearchResult> {
    final WholesalePresenter presenter;

    WholesaleSearchFunc(final WholesalePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs the whole search for one input string and always returns a result object; any exception
     * is swallowed, so the caller sees whatever was gathered so far.
     */
    @Override
    public WholesaleSearchResult call(final String s) {
        final WholesaleSearchResult searchResult = new WholesaleSearchResult(this.presenter);
        try {
            final SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
            // Online fallbacks run unless the global preference turns them off; the default is on.
            final boolean searchOnline = globalPrefs.getBoolean("OPEN_SEARCH_ONLINE", true);
            final boolean preciseSearch = this.presenter.conf.mEnablePreciseSearch;
            // Mode 5 is used for a normal search and mode 1 when precise search is configured; the
            // mode is passed on to the local and online lookups.
            int searchMode = 5;
            if (preciseSearch) {
                searchMode = 1;
            }
            // Without a matching weight prefix the whole input is the code and the weight stays 0.
            String code = s;
            double weight = 0.0;
            // Prefixes are a semicolon-separated list. If the weight digits fail to parse, the
            // exception is swallowed after code has already been cut to 7 characters, so the
            // search uses the short code with weight 0.
            try {
                if (!StringUtils.isEmpty(this.presenter.conf.mWeightBarcodePrefix)) {
                    final String[] split = this.presenter.conf.mWeightBarcodePrefix.split(";");
                    for (int i = 0; i < split.length; ++i) {
                        // The loop stops at the first prefix that matches, even when the input is
                        // not 13 characters long and is therefore left whole.
                        if (s.startsWith(split[i])) {
                            // a weight barcode holds the product code in its first 7 digits and the weight in the next 5
                            if (s.length() == 13) {
                                code = s.substring(0, 7);
                                // For example, with prefix "20", the input "2012345001505" gives
                                // code "2012345" and weight 150.0 from "00150"; the last digit is
                                // ignored.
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
            // An exact match is tried first; if it finds nothing, a broader title-or-code search
            // replaces it.
            List<Product> products = ProductHelper.findProductsByExactName(code, searchMode);
            if (ListUtils.isEmpty(products)) {
                products = ProductHelper.searchByTitleOrCode(code, 5);
                // The reset to mode 5 also applies to every later lookup in this call, including
                // the online requests.
                searchMode = 5;
            }
            if (!ListUtils.isEmpty(products)) {
                for (int i = 0; i < products.size(); ++i) {
                    Product product = products.get(i);
                    // Products flagged deleted are removed from the local store and left out of
                    // the results.
                    if (product.deleted) {
                        ProductHelper.getInstance();
                        ProductHelper.deleteProductById(product.pid);
                    }
                    else {
                        // When the presenter reports the product as expired, it is reloaded by pid
                        // so the fresh copy is displayed.
                        if (this.presenter.checkProductExpireTime(product)) {
                            ProductHelper.getInstance();
                            product = ProductHelper.findByPid(product.pid);
                        }
                        product.curSpecType = this.presenter.conf.mSaleOrderGuiGeType;
                        product.curWeight = weight;
                        // The presenter turns the product, with its current spec type and weight
                        // set, into a display entry.
                        list.add(this.presenter.transfer(product, titleHelper, showTitleMode));
                    }
                }
            }

            // Each later source is consulted only while nothing has been found, and the
            // colour/size SKU step also needs barcode type 3 enabled.
            if (ListUtils.isEmpty(list) && this.presenter.conf.mEnableBarcode3) {
                final ProductSkuBarcode skuBarcode = ProductHelper.findSkuBarcode(code);
                // If the barcode exists locally but its product does not, nothing is added and the
                // online SKU lookup is skipped.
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
                    // The subscriber appends into the same list. Later steps see its entries only
                    // if onNext has run before their emptiness check.
                    ProductApi.getInstance().colorSizeSkuBarcodes(code, 0, searchMode).subscribe(new ColorSizeSkuSubscriber(this, weight, list, titleHelper, showTitleMode, instance));
                }
            }

            // Package-spec barcodes (types 4, 5 and 6) are searched only for the types that are
            // enabled.
            if (ListUtils.isEmpty(list) && (this.presenter.conf.mEnableBarcode4 || this.presenter.conf.mEnableBarcode5 || this.presenter.conf.mEnableBarcode6)) {
                final SpecSkuBarcode specSkuBarcode = ProductHelper.findSpecSkuBarcode(code, this.presenter.conf.mEnableBarcode4, this.presenter.conf.mEnableBarcode5, this.presenter.conf.mEnableBarcode6);
                if (specSkuBarcode != null) {
                    Product product = ProductHelper.findByPid(specSkuBarcode.productId);
                    if (product != null) {
                        if (this.presenter.checkProductExpireTime(product)) {
                            ProductHelper.getInstance();
                            product = ProductHelper.findByPid(product.pid);
                        }
                        // The spec type comes from the barcode record instead of the configured
                        // default, so the package it names is the one sold.
                        product.curSpecType = specSkuBarcode.specType;
                        product.curColor = specSkuBarcode.color;
                        product.curSize = specSkuBarcode.size;
                        product.curWeight = weight;
                        list.add(this.presenter.transfer(product, titleHelper, showTitleMode));
                    }
                }
                else if (searchOnline) {
                    ProductApi.getInstance().packageSkuBarcodes(code, 0, searchMode).subscribe(new PackageSkuSubscriber(this, weight, code, list, titleHelper, showTitleMode, instance));
                }
            }

            // The general online product search runs only when online search is on, nothing was
            // found and the network is available.
            if (searchOnline && ListUtils.isEmpty(list) && NetUtil.isNetworkAvailable(this.presenter.getContext())) {
                // The subscriber also receives the result object so it can record an error state
                // and message.
                new ProductApi(3000, 3000).getProducts(0L, code, searchMode, 0, false, "id", "asc", preciseSearch).subscribe(new ProductsSubscriber(this, this.presenter.getContext(), instance, preciseSearch, code, weight, titleHelper, showTitleMode, list, searchResult));
            }
            // The result holds this same list reference, so entries a subscriber adds afterwards
            // still appear in it.
            searchResult.products = list;
        }
        catch (Exception ex) {}
        // If an exception occurred before products was assigned, the returned result has a null
        // product list.
        return searchResult;
    }

    /**
     * Handles the online colour/size SKU barcode response. It adds one entry per returned barcode
     * and stores the products and barcodes locally.
     */
    static class ColorSizeSkuSubscriber extends Subscriber {

        final double finalWeight_g;

        /**
         * The shared list that call() places into the search result.
         */
        final List temp;

        final TitleHelper productUtils;

        final int showModeForTitle;

        final ProductHelper helper;

        final WholesaleSearchFunc parent;

        ColorSizeSkuSubscriber(WholesaleSearchFunc searchFunc, double finalWeight_g, List list, TitleHelper titleHelper, int showModeForTitle, ProductHelper productHelper) {
            super();
            this.parent = searchFunc;
            this.finalWeight_g = finalWeight_g;
            this.temp = list;
            this.productUtils = titleHelper;
            this.showModeForTitle = showModeForTitle;
            this.helper = productHelper;
        }

        @Override
        public void onCompleted() {
        }

        /**
         * Errors are dropped, so a failed request simply adds no results.
         */
        @Override
        public void onError(Throwable th) {
        }

        @Override
        public void onNext(Object obj) {
            ResData resData = (ResData) obj;
            // Responses that are null, carry no data or carry an empty barcode list change
            // nothing.
            if (resData != null && resData.data != null && !ListUtils.isEmpty(((ProductSkuBarcodeData) resData.data).data)) {
                Product product;
                List<ProductSkuBarcode> list = ((ProductSkuBarcodeData) resData.data).data;
                Set linkedHashSet = new LinkedHashSet();
                List<Product> arrayList = new ArrayList<>();
                for (ProductSkuBarcode productSkuBarcode : list) {
                    product = productSkuBarcode.product;
                    product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
                    product.curColor = productSkuBarcode.color;
                    product.curSize = productSkuBarcode.size;
                    product.curWeight = this.finalWeight_g;
                    // One display entry is made per barcode, so a product with several matching
                    // colours or sizes appears several times.
                    this.temp.add(this.parent.presenter.transfer(product, this.productUtils, this.showModeForTitle));
                    if (!linkedHashSet.contains(productSkuBarcode.productId)) {
                        linkedHashSet.add(productSkuBarcode.productId);
                        arrayList.add(product);
                    }
                }
                // Each product is saved once, in first-seen order, and then its barcodes replace
                // the local SKU barcode records.
                this.helper.updateProducts(arrayList);
                this.helper.replaceSkuBarcodes(list);
            }
        }
    }

    /**
     * Handles the online package-spec barcode response. It works like the colour/size subscriber
     * but takes the spec type from whichever package barcode equals the searched code.
     */
    static class PackageSkuSubscriber extends Subscriber {
        final WholesaleSearchFunc outer;
        final double weight;
        final String code;
        final List temp;
        final TitleHelper titleHelper;
        final int showModeForTitle;
        final ProductHelper helper;

        PackageSkuSubscriber(final WholesaleSearchFunc searchFunc, final double weight, final String code, final List list, final TitleHelper titleHelper, final int showModeForTitle, final ProductHelper productHelper) {
            super();
            this.outer = searchFunc;
            this.weight = weight;
            this.code = code;
            this.temp = list;
            this.titleHelper = titleHelper;
            this.showModeForTitle = showModeForTitle;
            this.helper = productHelper;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(final Throwable t) {
        }

        @Override
        public void onNext(final Object o) {
            final ResData resData = (ResData)o;
            if (resData != null && resData.data != null && !ListUtils.isEmpty(((SpecSkuBarcodeData)resData.data).data)) {
                final List<SpecSkuBarcode> data = ((SpecSkuBarcodeData)resData.data).data;
                final Set set = new LinkedHashSet<>();
                final ArrayList<Product> list = new ArrayList<Product>();
                for (final SpecSkuBarcode specSkuBarcode : data) {
                    final Product product = specSkuBarcode.product;
                    product.curColor = specSkuBarcode.color;
                    product.curSize = specSkuBarcode.size;
                    product.curWeight = weight;
                    // Barcode 4 is checked first, then 5, then 6, all ignoring case. If none
                    // equals the code, the product keeps the spec type it arrived with.
                    if (!StringUtils.isEmpty(specSkuBarcode.barCode4) && specSkuBarcode.barCode4.equalsIgnoreCase(this.code)) {
                        product.curSpecType = BarcodeType.BARCODE4 - 1;
                    }
                    else if (!StringUtils.isEmpty(specSkuBarcode.barCode5) && specSkuBarcode.barCode5.equalsIgnoreCase(this.code)) {
                        product.curSpecType = BarcodeType.BARCODE5 - 1;
                    }
                    else if (!StringUtils.isEmpty(specSkuBarcode.barCode6) && specSkuBarcode.barCode6.equalsIgnoreCase(this.code)) {
                        product.curSpecType = BarcodeType.BARCODE6 - 1;
                    }
                    // The display entry is added before the store is updated, with one entry per
                    // returned barcode.
                    this.temp.add(this.outer.presenter.transfer(product, this.titleHelper, this.showModeForTitle));
                    // each product is stored only once, however many of its barcodes matched
                    if (!set.contains(specSkuBarcode.productId)) {
                        set.add(specSkuBarcode.productId);
                        list.add(product);
                    }
                }
                // The stored products are unique by product id, and the returned records replace
                // the local package-spec barcode data.
                this.helper.updateProducts(list);
                this.helper.replaceSpecSkuBarcodes(data);
            }
        }
    }

    /**
     * Handles the online product search. It records request errors on the result and adds matching
     * products straight into the shared list.
     */
    static class ProductsSubscriber extends ApiSubscriber {
        final WholesaleSearchFunc outer;
        final ProductHelper helper;
        final boolean exactSearch;
        final String code;
        final double weight;
        final TitleHelper titleHelper;
        final int showModeForTitle;
        final List temp;
        final WholesaleSearchResult result;

        ProductsSubscriber(final WholesaleSearchFunc searchFunc, final Context context, final ProductHelper productHelper, final boolean exactSearch, final String code, final double weight, final TitleHelper titleHelper, final int showModeForTitle, final List list, final WholesaleSearchResult searchResult) {
            super(context);
            this.outer = searchFunc;
            this.helper = productHelper;
            this.exactSearch = exactSearch;
            this.code = code;
            this.weight = weight;
            this.titleHelper = titleHelper;
            this.showModeForTitle = showModeForTitle;
            this.temp = list;
            this.result = searchResult;
        }

        @Override
        protected void _onError(final String s) {
            // Only this subscriber reports failures to the caller; an error here marks the result
            // so the screen can show the message.
            this.result.stateErr = true;
            this.result.stateMsg = s;
        }

        @Override
        protected void _onNext(final Object o, final int n) {
            try {
                final ResData resData = (ResData)o;
                if (resData != null && resData.data != null && !ListUtils.isEmpty(((ProductData)resData.data).products)) {
                    // The whole response, including products flagged deleted, is written to the
                    // store first. The deleted ones are then removed one by one in the loop.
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
                            // Once found is set, every later product fails to match. Without exact
                            // search, found is never set, so every product that is not deleted is
                            // added.
                            boolean matched = !found;
                            // With exact search, a product matches only if the code equals its
                            // product number or its first barcode, ignoring case. For example,
                            // code "A1" matches productNumber "a1".
                            if (this.exactSearch && !this.code.equalsIgnoreCase(product.productNumber) && (StringUtils.isEmpty(product.barcode1) || !product.barcode1.equalsIgnoreCase(this.code))) {
                                matched = false;
                            }
                            if (matched) {
                                product.curSpecType = this.outer.presenter.conf.mSaleOrderGuiGeType;
                                product.curWeight = weight;
                                // These entries are built directly from the product's title,
                                // number, barcode, unit, price and picture with 0.0 as the fifth
                                // value, not through the presenter's transfer.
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
}
