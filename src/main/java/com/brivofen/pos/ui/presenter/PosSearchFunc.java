/*
 * Turns a scanned code or typed keyword into a PosSearchResult by trying sources in a fixed order
 * and stopping at the first that yields products. The order is: local products by exact name, then
 * by title or code, then local color/size SKU barcodes, then local package spec barcodes, and
 * finally the online product search. A weight-label code is first cut down to its item part plus a
 * weight. Each online step subscribes and then blocks on a CountDownLatch, so call runs
 * synchronously on its thread, and rows fetched online are written back into the local database.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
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
import java.util.concurrent.CountDownLatch;

/**
 * 搜索条码
 */
class PosSearchFunc implements Func1<String, PosSearchResult> {

    /**
     * Supplies the config, the expiry check, transfer and the title mode, and receives the
     * openSearchOnline flag on every call.
     */
    final PosPresenter presenter;
    /**
     * Used only by the mBarcodeWeight check; the other weight scheme and every lookup work from
     * the call argument instead.
     */
    final String keyword;

    PosSearchFunc(PosPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    /**
     * Returns a result whose products list may be empty; stateErr and stateMsg are set only by the
     * final online product search.
     */
    public PosSearchResult call(String paramString) {
        String s = paramString;
        // Local to this search, so a weight from another scan is never reported here. Only the
        // mBarcodeWeightPrefix branch below sets it again.
        double weightKG = 0.0D;
        final PosSearchResult res = new PosSearchResult(this.presenter);
        // Read on every call, so changing the preference affects the next search without
        // rebuilding the presenter.
        this.presenter.openSearchOnline = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true);
        final boolean mEnablePreciseSearch = this.presenter.conf.mEnablePreciseSearch;
        double d = 0.0;

        // Result limit passed to the lookups: 1 in precise mode, 5 otherwise; it becomes 5 if the
        // exact-name lookup finds nothing.
        int i = mEnablePreciseSearch ? 1 : 5;
        if ((this.presenter.mBarcodeWeight) && (!StringUtils.isEmpty(this.keyword)) && (this.keyword.length() == 13) && (this.presenter.mBarcodeWeightPrefix.contains(this.keyword.substring(0, 2)))) {
            // Example: keyword "2100123012345" with "21" in the prefix list gives s =
            // "2100123000000", and chars 7 to 11, "01234", become "01.234", so weightKG is 1.234.
            s = this.keyword.substring(0, 7) + "000000";
            try {
                String str = this.keyword.substring(7, 12);
                str = str.substring(0, 2) + "." + str.substring(2);
                // A parse failure is swallowed, leaving weightKG at 0.0 while s stays rewritten.
                weightKG = Double.parseDouble(str);
            } catch (Exception localException2) {
            }
        } else {
            try {
                // Prefixes are separated by ';' and only the first one the code starts with is
                // tried; if that code is not 13 chars long, s is left unchanged.
                if (!StringUtils.isEmpty(this.presenter.conf.mWeightBarcodePrefix)) {
                    String[] arrayOfString = this.presenter.conf.mWeightBarcodePrefix.split(";");
                    for (int j = 0; j < arrayOfString.length; j++) {
                        if (paramString.startsWith(arrayOfString[j])) {
                            if (paramString.length() != 13) {
                                break;
                            }
                            // Example: "2200123012345" gives s = "2200123" and d = 1234.0, with no
                            // decimal point inserted; d goes only into each product's curWeight,
                            // never into weightKG.
                            s = paramString.substring(0, 7);
                            d = Double.parseDouble(paramString.substring(7, 12));
                            break;
                        }
                    }
                }
            } catch (Exception localException1) {
            }
        }
        // Anonymous subscribers can capture only effectively final locals, so s and d are copied
        // here.
        final String finals = s;
        // weight handed to the online callbacks
        final double finalWeight = d;
        final List localList = new ArrayList();
        final TitleHelper localTitleHelper = new TitleHelper();
        final ProductHelper localProductHelper = ProductHelper.getInstance();
        List localObject = localProductHelper.findProductsByExactName(s, i);
        if (ListUtils.isEmpty(localObject)) {
            localObject = localProductHelper.searchByTitleOrCode(s, 5);
            i = 5;
        }
        if (!ListUtils.isEmpty(localObject)) {
            for (int j = 0; j < ((List) localObject).size(); j++) {
                Product product = (Product) ((List) localObject).get(j);
                // Products flagged deleted are removed from the local database and left out of the
                // results.
                if (product.deleted) {
                    localProductHelper.deleteProductById(product.pid);
                } else {
                    // When the expiry check returns true, the product is reloaded by pid so the
                    // fresh record is the one shown.
                    if (this.presenter.checkProductExpireTime(product))
                        product = localProductHelper.findByPid(product.pid);
                    product.curSpecType = this.presenter.conf.mSaleOrderGuiGeType;
                    product.curWeight = d;
                    localList.add(this.presenter.transfer(product, localTitleHelper, this.presenter.showModeForTitle));
                }
            }
        }
        // Each later stage runs only while localList is still empty, so the first source with hits
        // decides the whole result.
        if (ListUtils.isEmpty(localList) && this.presenter.conf.mEnableBarcode3) {
            ProductSkuBarcode localProductSkuBarcode = localProductHelper.findSkuBarcode(s);
            if (localProductSkuBarcode != null) {
                Product product = localProductHelper.findByPid(localProductSkuBarcode.productId);
                if (product != null) {
                    if (this.presenter.checkProductExpireTime(product))
                        product = localProductHelper.findByPid(product.pid);
                    product.curSpecType = this.presenter.conf.mSaleOrderGuiGeType;
                    product.curColor = localProductSkuBarcode.color;
                    product.curSize = localProductSkuBarcode.size;
                    product.curWeight = d;
                    // The trailing 1 marks SKU-barcode hits and 2 marks spec-barcode hits; the
                    // name search uses the overload without this argument.
                    localList.add(this.presenter.transfer(product, localTitleHelper, this.presenter.showModeForTitle, 1));
                }
            } else if (this.presenter.openSearchOnline) {
                // This callback appends to localList, the same list that becomes res.products.
                // call waits for it to finish, so the isEmpty checks below see its entries.
                final CountDownLatch skuLatch = new CountDownLatch(1);
                // Queried only when no local barcode row exists; a local row whose product is
                // missing yields nothing and no request.
                ProductApi.getInstance().colorSizeSkuBarcodes(s, 0, i).subscribe(new Subscriber() {
                    public void onCompleted() {
                        skuLatch.countDown();
                    }

                    public void onError(Throwable paramThrowable) {
                        skuLatch.countDown();
                    }

                    public void onNext(Object paramObject) {
                        ResData localResData = (ResData) paramObject;
                        if ((localResData == null) || (localResData.data == null) || (ListUtils.isEmpty(((ProductSkuBarcodeData) localResData.data).data)))
                            return;
                        List<ProductSkuBarcode> prodSKUBarcodeList = (((ProductSkuBarcodeData) localResData.data).data);
                        List<Product> arr = new ArrayList();
                        // Every barcode row adds its own entry to localList, even for the same
                        // product, while arr keeps one product per pid for the database update.
                        for (ProductSkuBarcode curBarcode : prodSKUBarcodeList) {
                            Product prod = curBarcode.product;
                            prod.curColor = curBarcode.color;
                            prod.curSize = curBarcode.size;
                            prod.curWeight = finalWeight;
                            prod.curSpecType = presenter.conf.mSaleOrderGuiGeType;
                            if (ListUtils.isEmpty(arr)) {
                                arr.add(prod);
                            } else {
                                boolean exist = false;
                                for (Product p : arr) {
                                    if (p.pid == prod.pid) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) arr.add(prod);
                            }
                            localList.add(presenter.transfer(prod, localTitleHelper, presenter.showModeForTitle, 1));
                        }

                        localProductHelper.updateProducts(arr);
                    }
                });
                // Blocks until onCompleted or onError counts down.
                awaitLatch(skuLatch);
            }
        }

        if (ListUtils.isEmpty(localList) && (this.presenter.conf.mEnableBarcode4 || this.presenter.conf.mEnableBarcode5 || this.presenter.conf.mEnableBarcode6)) {
            // The three flags limit which of the spec barcode columns the local lookup may match.
            SpecSkuBarcode localSpecSkuBarcode = localProductHelper.findSpecSkuBarcode(s, this.presenter.conf.mEnableBarcode4, this.presenter.conf.mEnableBarcode5, this.presenter.conf.mEnableBarcode6);
            if (localSpecSkuBarcode != null) {
                Product product = localProductHelper.findByPid(localSpecSkuBarcode.productId);
                if (product != null) {
                    if (this.presenter.checkProductExpireTime(product)) {
                        product = localProductHelper.findByPid(product.pid);
                    }
                    // The matched row's specType decides which barcode kind the product is sold
                    // under.
                    product.barcodeType = localSpecSkuBarcode.specType;
                    product.curSpecType = this.presenter.conf.mSaleOrderGuiGeType;
                    product.curColor = localSpecSkuBarcode.color;
                    product.curSize = localSpecSkuBarcode.size;
                    product.curWeight = d;
                    localList.add(this.presenter.transfer(product, localTitleHelper, this.presenter.showModeForTitle, 2));
                }
            } else if (this.presenter.openSearchOnline) {
                final CountDownLatch specLatch = new CountDownLatch(1);
                ProductApi.getInstance().packageSkuBarcodes(s, 0, i).subscribe(new Subscriber() {
                    public void onCompleted() {
                        specLatch.countDown();
                    }

                    public void onError(Throwable paramThrowable) {
                        specLatch.countDown();
                    }

                    public void onNext(Object paramObject) {
                        ResData localResData = (ResData) paramObject;
                        if ((localResData == null) || (localResData.data == null) || (ListUtils.isEmpty(((SpecSkuBarcodeData) localResData.data).data)))
                            return;
                        List<SpecSkuBarcode> barcodes = ((SpecSkuBarcodeData) localResData.data).data;
                        Set localSet = new LinkedHashSet();
                        List<Product> arr = new ArrayList();
                        for (SpecSkuBarcode curBarcode : barcodes) {
                            Product prod = curBarcode.product;
                            prod.curColor = curBarcode.color;
                            prod.curSize = curBarcode.size;
                            prod.curWeight = finalWeight;
                            prod.curSpecType = presenter.conf.mSaleOrderGuiGeType;
                            // Checked in the order 4, 5, 6, ignoring case, and the first match
                            // wins; if none matches, barcodeType keeps the value the server sent.
                            if (!StringUtils.isEmpty(curBarcode.barCode4) && curBarcode.barCode4.equalsIgnoreCase(finals)) {
                                prod.barcodeType = BarcodeType.BAR4 - 1;
                            } else if (!StringUtils.isEmpty(curBarcode.barCode5) && curBarcode.barCode5.equalsIgnoreCase(finals)) {
                                prod.barcodeType = BarcodeType.BAR5 - 1;
                            } else if (!StringUtils.isEmpty(curBarcode.barCode6) && curBarcode.barCode6.equalsIgnoreCase(finals)) {
                                prod.barcodeType = BarcodeType.BAR6 - 1;
                            }

                            localList.add(presenter.transfer(prod, localTitleHelper, presenter.showModeForTitle, 2));
                            // The LinkedHashSet drops repeat productIds while keeping first-seen
                            // order, so each product is updated once.
                            if (!localSet.contains(curBarcode.productId)) {
                                localSet.add(curBarcode.productId);
                                arr.add(curBarcode.product);
                            }
                        }
                        localProductHelper.updateProducts(arr);
                        // The fetched barcode rows are stored locally, so the next scan of this
                        // code can be resolved by findSpecSkuBarcode without a request.
                        localProductHelper.replaceSpecSkuBarcodes(barcodes);
                    }
                });
                awaitLatch(specLatch);
            }
        }
        // Only this last stage checks that the network is available; the barcode stages query
        // whenever openSearchOnline is set.
        if (this.presenter.openSearchOnline && ListUtils.isEmpty(localList) && NetUtil.isNetworkAvailable(this.presenter.getContext())) {
            final CountDownLatch searchLatch = new CountDownLatch(1);
            new ProductApi(3000, 3000).getProducts(0L, s, i, 0, false, "id", "asc", mEnablePreciseSearch).subscribe(new ApiSubscriber(this.presenter.getContext()) {
                protected void _onError(String paramAnonymousString) {
                    // The only place stateMsg is set, so the caller can show the server or
                    // transport message.
                    res.stateErr = true;
                    res.stateMsg = paramAnonymousString;
                    searchLatch.countDown();
                }

                protected void _onNext(Object paramAnonymousObject, int paramAnonymousInt) {
                    try {
                        ResData localResData = (ResData) paramAnonymousObject;
                        if ((localResData != null) && (localResData.data != null)) {
                            if (ListUtils.isEmpty(((ProductData) localResData.data).products))
                                return;
                            // The whole response is stored before filtering, and deleted products
                            // in it are then removed again below.
                            localProductHelper.replaceProducts(((ProductData) localResData.data).products);
                            List<Product> products = ((ProductData) localResData.data).products;
                            boolean found = false;
                            for (int i = 0; i < products.size(); i++) {
                                Product product = products.get(i);
                                if (product.deleted) {
                                    localProductHelper.deleteProductById(product.pid);
                                } else {
                                    // bool is true outside precise mode, or when productNumber or
                                    // barcode1 equals finals ignoring case. Example: in precise
                                    // mode, finals "A1" matches productNumber "a1".
                                    boolean bool = (mEnablePreciseSearch) && (!finals.equalsIgnoreCase(product.productNumber)) && ((StringUtils.isEmpty(product.barcode1)) || (!product.barcode1.equalsIgnoreCase(finals))) ? false : true;
                                    if (bool && !found) {
                                        product.curSpecType = presenter.conf.mSaleOrderGuiGeType;
                                        product.curWeight = finalWeight;
                                        // Built directly as a ProductBean with a zero second
                                        // price, instead of going through presenter.transfer.
                                        ProductBean localProduct = new ProductBean(TitleHelper.productTitle(product,
                                                presenter.showModeForTitle), product.productNumber, product.barcode1,
                                                product.unit, product.unitPrice, 0.0D, product.pic);
                                        localProduct.baseProduct = product;
                                        localList.add(localProduct);
                                    }
                                    // In precise mode only the first matching product is kept,
                                    // while later deleted products are still removed.
                                    if (mEnablePreciseSearch && bool)
                                        found = true;
                                }
                            }
                            return;
                        }
                    } catch (Exception localException) {
                        res.stateErr = true;
                    } finally {
                        // The finally block counts down on every exit, including the early returns
                        // for empty data and the exception path.
                        searchLatch.countDown();
                    }
                }
            });
            awaitLatch(searchLatch);
        }
        // weightKG is non-zero only for the mBarcodeWeight scheme; the other scheme leaves it at
        // 0.0.
        res.products = localList;
        res.weightKG = weightKG;
        return res;
    }

    /**
     * Waits with no timeout. On interrupt it restores the flag and returns, so call continues with
     * whatever has been collected so far.
     */
    private static void awaitLatch(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Handles a color/size SKU response much like the inline subscriber, but removes duplicate
     * products by productId and also replaces the local SKU barcode rows. Its onCompleted and
     * onError do nothing, so it gives no completion signal to wait on.
     */
    static class ColorSizeSkuSubscriber extends Subscriber {
        final List temp;

        /**
         * Copied into curWeight of each product it receives.
         */
        final double weightG;

        final TitleHelper productUtils;

        final ProductHelper helper;

        final PosSearchFunc parent;

        ColorSizeSkuSubscriber(PosSearchFunc parent, double weightG, List list, TitleHelper titleHelper, ProductHelper productHelper) {
            this.parent = parent;
            this.weightG = weightG;
            this.temp = list;
            this.productUtils = titleHelper;
            this.helper = productHelper;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable th) {
        }

        @Override
        public void onNext(Object obj) {
            ResData resData = (ResData) obj;
            if (!(resData == null || resData.data == null || ListUtils.isEmpty(((ProductSkuBarcodeData) resData.data).data))) {
                List<ProductSkuBarcode> barcodes = ((ProductSkuBarcodeData) resData.data).data;
                Set productIds = new LinkedHashSet();
                List<Product> products = new ArrayList<>();
                for (ProductSkuBarcode productSkuBarcode : barcodes) {
                    Product product = productSkuBarcode.product;
                    product.curSpecType = this.parent.presenter.conf.mSaleOrderGuiGeType;
                    product.curColor = productSkuBarcode.color;
                    product.curSize = productSkuBarcode.size;
                    product.curWeight = this.weightG;
                    // Every barcode row is added to the shared list, including repeats of the same
                    // product.
                    this.temp.add(this.parent.presenter.transfer(product, this.productUtils, this.parent.presenter.showModeForTitle, 1));
                    if (!productIds.contains(productSkuBarcode.productId)) {
                        productIds.add(productSkuBarcode.productId);
                        products.add(product);
                    }
                }
                this.helper.updateProducts(products);
                this.helper.replaceSkuBarcodes(barcodes);
            }
        }
    }
}
