/*
 * Looks up a scanned or typed code in stages and passes one SearchResult to the view. mergeSearch
 * runs the whole lookup inside an Rx map. It first rewrites weighed-item barcodes into a product
 * key plus a weight. It then tries local products by exact name and, unless exact, by title or
 * code, then third-party SKU barcodes, then package barcodes, and finally the remote product
 * search, each later stage mostly only when earlier ones left the list empty. Remote answers are
 * written back through ProductHelper, and the finished result goes to View.searchResult.
 */
package com.brivofen.pos2.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.SaleProduct;
import com.brivofen.pos2.bean.SearchFilter;
import com.brivofen.pos2.bean.SearchResult;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReplenishPresenter extends BasePresenter<ReplenishPresenter.View> {

    /**
     * When true, 13-character codes whose first two characters are in mBarcodeWeightPrefix are
     * treated as weighed-item barcodes.
     */
    boolean mBarcodeWeight;
    /**
     * Checked with the code's first two characters; it is dereferenced only when mBarcodeWeight is
     * true, so it must be non-null whenever that flag is set.
     */
    SharePreferenceUtils mBarcodeWeightPrefix;
    /**
     * Reloaded from the global preferences at the start of every search, defaulting to true, so a
     * changed setting takes effect on the next scan; each of the three network lookups checks it.
     */
    boolean openSearchOnline;

    /**
     * Not written by mergeSearch, which keeps each scan's weight in a local variable and copies it
     * into the result.
     */
    double weightKG;

    /**
     * Only searchWord is emitted into the chain, and the subscription is registered with
     * getRxManage(). exact caps every lookup at 1 row instead of 5 and skips the fuzzy
     * title-or-code search, while enableBarcode3 switches on the third-party barcode stage.
     */
    public void mergeSearch(final SearchFilter mSearchFilter) {
        getRxManage().add(Observable.just(mSearchFilter.searchWord)
                .map(new Func1<String, SearchResult>() {
                    @Override
                    public SearchResult call(String searchWord) {
                        Conf conf = KFTApplication.getConf();

                        openSearchOnline = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true);

                        SearchResult result = new SearchResult();

                        // scanCode keeps the raw scan even when searchKey is rewritten below for a
                        // weighed item.
                        String searchKey = result.scanCode = searchWord;
                        result.products = new ArrayList<>();
                        int searchMaxCount = mSearchFilter.exact ? 1 : 5;

                        double weightKG = 0d;
                        // Example: "2812345012345" with "28" in the prefix set gives searchKey
                        // "2812345000000", the first seven characters plus six zeros. Characters 7
                        // to 11, "01234", are read as "01.234", so 1.234 kg, and the thirteenth
                        // character is ignored. If parsing fails, weightKG stays 0 but the
                        // rewritten key is still searched.
                        if (mBarcodeWeight && !StringUtils.isEmpty(mSearchFilter.searchWord) && mSearchFilter.searchWord.length() == 13
                                && mBarcodeWeightPrefix.contains(mSearchFilter.searchWord.substring(0, 2))) {
                            searchKey = mSearchFilter.searchWord.substring(0, 7) + "000000";
                            try {
                                String w = mSearchFilter.searchWord.substring(7, 12);
                                String weightText = w.substring(0, 2) + "." + w.substring(2);
                                weightKG = Double.parseDouble(weightText);
                            } catch (Exception ignore) {
                            }
                        }

                        // findCode is a final copy that the anonymous subscribers can capture,
                        // because searchKey itself is reassigned later when a third-party hit
                        // names a product number.
                        final String findCode = searchKey;
                        ProductHelper ph = ProductHelper.getInstance();

                        // 本地查询商品
                        result.products = ph.findProductsByExactName(searchKey, searchMaxCount);
                        // The fuzzy title-or-code search runs only in non-exact mode and only when
                        // the exact-name lookup found nothing.
                        if (!mSearchFilter.exact && ListUtils.isEmpty(result.products)) {
                            result.products = ph.searchByTitleOrCode(searchKey, searchMaxCount);
                        }

                        // 查询第三方条码
                        if (mSearchFilter.enableBarcode3 && result.products.size() <= 0) {
                            // A local third-party barcode row supplies the product plus its colour
                            // and size and sets result type 1. If the row exists but its product
                            // is absent, nothing is added and no online lookup is made.
                            ProductSkuBarcode skuBarcode3 = ph.findSkuBarcode(searchKey);
                            if (skuBarcode3 != null) {
                                Product product3 = ph.findByPid(skuBarcode3.productId);
                                if (product3 != null) {
                                    product3.curColor = skuBarcode3.color;
                                    product3.curSize = skuBarcode3.size;
                                    result.products.add(product3);
                                    result.type =1;
                                }

                            } else if (openSearchOnline && NetUtil.isNetworkAvailable(getContext())) {
                                // With no local row, the server is asked for page 0 with up to
                                // 9999 colour/size barcode rows, and only when the network is
                                // reported available.
                                ProductApi.getInstance().colorSizeSkuBarcodes(searchKey, 0, 9999)
                                        .subscribe(new ApiSubscriber<ResData<ProductSkuBarcodeData>>(getContext()) {
                                            @Override
                                            protected void _onError(String message) {
                                            }

                                            @Override
                                            protected void _onNext(ResData<ProductSkuBarcodeData> rData, int updateUI) {
                                                if (rData != null && rData.data != null) {
                                                    if (!ListUtils.isEmpty(rData.data.data)) {
                                                        List<ProductSkuBarcode> barcodeList = rData.data.data;
                                                        Set<Long> pids = new LinkedHashSet<>();
                                                        List<Product> products = new ArrayList<>();
                                                        Product firstProduct = null;
                                                        // Each returned row gives its product the configured
                                                        // spec type and the row's colour and size. Products
                                                        // are deduplicated by productId in arrival order
                                                        // through the LinkedHashSet, keeping the first row's
                                                        // product object for each id.
                                                        for (ProductSkuBarcode barcode : barcodeList) {
                                                            // 完全匹配条码
                                                            if (!StringUtils.isEmpty(barcode.barcode)
                                                                    && barcode.barcode.equalsIgnoreCase(findCode)) {
                                                                // If several rows equal findCode ignoring case, the
                                                                // last of them becomes firstProduct.
                                                                firstProduct = barcode.product;
                                                            }
                                                            Product p = barcode.product;

                                                            // 商品规格
                                                            p.curSpecType = conf.mSaleOrderGuiGeType;

                                                            // 第三方条码
                                                            p.curColor = barcode.color;
                                                            p.curSize = barcode.size;

                                                            // 添加到搜索结果
                                                            if (!pids.contains(barcode.productId)) {
                                                                pids.add(barcode.productId);
                                                                products.add(p);
                                                            }

                                                        }
                                                        // firstScanBarcode3 makes the final online stage
                                                        // re-query locally by firstProduct's product number.
                                                        // products.get(0) cannot fail here, because the
                                                        // first row of the non-empty list is always added.
                                                        result.firstScanBarcode3 = true;
                                                        result.firstProductNumber = products.get(0).productNumber;
                                                        if (firstProduct != null)
                                                            result.firstProduct = firstProduct;
                                                        result.type =1;
                                                        result.products.addAll(products);

                                                        // save to db
                                                        ph.updateProducts(products);
                                                        ph.replaceSkuBarcodes(barcodeList);
                                                    }
                                                }
                                            }
                                        });
                            }
                        }

                        // 查询商品包装条码(包装/组合商品)
                        if (ListUtils.isEmpty(result.products)
                                && (conf.mEnableBarcode4 || conf.mEnableBarcode5 || conf.mEnableBarcode6)) {
                            // Package barcodes are tried only while nothing has been found and at
                            // least one of barcode types 4, 5 or 6 is enabled, and those three
                            // flags are passed to the lookup.
                            SpecSkuBarcode skuBarcode = ph.findSpecSkuBarcode(searchKey,
                                    conf.mEnableBarcode4, conf.mEnableBarcode5, conf.mEnableBarcode6);
                            if (skuBarcode != null) {
                                Product product = ph.findByPid(skuBarcode.productId);
                                if (product != null) {
                                    // The local row's specType is copied directly into
                                    // barcodeType, whereas the online branch below works it out
                                    // from which barcode column matched.
                                    product.barcodeType = skuBarcode.specType;
                                    // 商品规格
                                    product.curSpecType = conf.mSaleOrderGuiGeType;
                                    // 第三方条码
                                    product.curColor = skuBarcode.color;
                                    product.curSize = skuBarcode.size;
                                    result.products.add(product);
                                }

                            } else if (openSearchOnline) {
                                // 联网查询
                                ProductApi.getInstance().packageSkuBarcodes(findCode, 0, searchMaxCount)
                                        .subscribe(new Subscriber<ResData<SpecSkuBarcodeData>>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(ResData<SpecSkuBarcodeData> rData) {
                                                if (rData != null && rData.data != null) {
                                                    if (!ListUtils.isEmpty(rData.data.data)) {
                                                        List<SpecSkuBarcode> barcodeList = rData.data.data;
                                                        Set<Long> pids = new LinkedHashSet<>();
                                                        List<Product> products = new ArrayList<>();
                                                        for (SpecSkuBarcode barcode : barcodeList) {
                                                            Product p = barcode.product;
                                                            p.curColor = barcode.color;
                                                            p.curSize = barcode.size;

                                                            // 商品规格
                                                            p.curSpecType = conf.mSaleOrderGuiGeType;

                                                            // barcodeType comes from the first of barCode4,
                                                            // barCode5 and barCode6 that equals findCode
                                                            // ignoring case, stored as that BarcodeType constant
                                                            // minus one. If none match, the product keeps its
                                                            // existing barcodeType.
                                                            if (!StringUtils.isEmpty(barcode.barCode4)
                                                                    && barcode.barCode4.equalsIgnoreCase(findCode)) {
                                                                p.barcodeType = BarcodeType.BARCODE_4 - 1;
                                                            } else if (!StringUtils.isEmpty(barcode.barCode5)
                                                                    && barcode.barCode5.equalsIgnoreCase(findCode)) {
                                                                p.barcodeType = BarcodeType.BARCODE_5 - 1;
                                                            } else if (!StringUtils.isEmpty(barcode.barCode6)
                                                                    && barcode.barCode6.equalsIgnoreCase(findCode)) {
                                                                p.barcodeType = BarcodeType.BARCODE_6 - 1;
                                                            }

                                                            // 添加到搜索结果
                                                            result.products.add(p);

                                                            if (!pids.contains(barcode.productId)) {
                                                                pids.add(barcode.productId);
                                                                products.add(p);
                                                            }
                                                        }

                                                        // save to db
                                                        ph.updateProducts(products);
                                                        ph.replaceSpecSkuBarcodes(barcodeList);
                                                    }
                                                }
                                            }
                                        });
                            }
                        }

                        // online search
                        if (openSearchOnline && NetUtil.isNetworkAvailable(getContext())
                                && (result.firstScanBarcode3 || ListUtils.isEmpty(result.products))) {

                            // After an online third-party hit with an exact barcode match, the
                            // search switches to that product's number. The result is replaced
                            // only if the local exact-name lookup finds something.
                            if (result.firstScanBarcode3 && result.firstProduct != null) {
                                searchKey = result.firstProduct.productNumber;
                                List<Product> products = ph.findProductsByExactName(searchKey, mSearchFilter.exact ? 1 : 5);
                                if (!ListUtils.isEmpty(products))
                                    result.products = products;
                            }

                            // The remote product search runs only when the list is still empty at
                            // this point.
                            if (ListUtils.isEmpty(result.products)) {
                                // The remote query asks for page 0 of searchMaxCount products
                                // ordered by updateTime descending, and passes the exact flag
                                // through.
                                int PAGE_SIZE = searchMaxCount;
                                // 联网查询
                                new ProductApi(3000, 3000).getProducts(0L, searchKey,
                                        PAGE_SIZE, 0, false,
                                        "updateTime",
                                        "desc", mSearchFilter.exact)
                                        .subscribe(new ApiSubscriber<ResData<ProductData>>(getContext()) {
                                            @Override
                                            protected void _onError(String message) {
                                                // A failed request is recorded in stateErr and
                                                // stateMsg on the result instead of aborting the
                                                // search.
                                                result.stateErr = true;
                                                result.stateMsg = message;
                                            }

                                            @Override
                                            protected void _onNext(ResData<ProductData> rData, int updateUI) {
                                                try {
                                                    if (rData != null && rData.data != null) {
                                                        if (!ListUtils.isEmpty(rData.data.products)) {
                                                            // Returned products replace their local copies
                                                            // before they are appended to the result.
                                                            ph.replaceProducts(rData.data.products);
                                                            result.products.addAll(rData.data.products);
                                                        }
                                                    }
                                                } catch (Exception ignore) {
                                                    // An exception while storing or appending sets
                                                    // stateErr but leaves stateMsg unset.
                                                    result.stateErr = true;
                                                }
                                            }
                                        });
                            }
                        }
                        // hasData reflects only what products holds at this moment, and weightKG
                        // is the parsed weight, or 0 for ordinary codes.
                        result.hasData = !ListUtils.isEmpty(result.products);
                        result.weightKG = weightKG;
                        return result;
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<SearchResult>(getContext(), getContext().getString(R.string.vip_searching)) {
                    @Override
                    protected void _onError(String message) {
                        // Errors reported to this subscriber are shown as a toast, and the view
                        // receives no result in that case.
                        ToastUtil.getInstance().showToast(getContext(), message);
                    }
                    @Override
                    protected void _onNext(SearchResult searchResult, int updateUI) {
                        // Every completed result is passed on, including empty ones with hasData
                        // false.
                        getView().searchResult(searchResult);
                    }
                })
        );
    }

    @Override
    protected void onSuccess(int requestCode, Object result) {

    }

    /**
     * Implemented by the screen; searchResult receives each finished lookup.
     */
    public interface View {
        void searchResult(SearchResult result);

        void showProductDialog(SaleProduct saleProduct);

    }
}
