/*
 * Runs the background work of a sales screen: product lookup for a scanned or typed code, category
 * loading, order creation, receipt and fiscal printing, held orders, receipt-id upload, POS
 * registration and log upload. Each public entry point wraps its blocking steps in the map
 * function of an RxJava Observable registered with getRxManage(). Results go back through the
 * nested View interface or a toast. setArgs must be called first, because the searches read the
 * conf and barcode-weight settings it stores and the ticket methods read mPrintParameter. getPosId
 * shares posId, posMacAddress, posVersion and posIdResult between its two lookups, and
 * mLoadingDialog with mCancelUpload lets a dismissed dialog stop the uploadReceipt loop.
 */
package com.brivofen.pos2.ui.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.torravo.command.EscCommand;
import com.torravo.util.ByteConverter;
import com.brivofen.api.DomainApi;
import com.brivofen.api.OrderApi;
import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.LoadMoreSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.CategoryBean;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.OrderHelper;
import com.brivofen.pos.dao.generate.DaoMaster;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.receipt.Default3ReceiptBuilder;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptBuilder;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptBuilder3;
import com.brivofen.pos.receipt.ReceiptBuilder4;
import com.brivofen.pos.receipt.ReceiptBuilder5;
import com.brivofen.pos.receipt.ReceiptPrinter;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.bean.SaleProduct;
import com.brivofen.pos2.bean.SearchFilter;
import com.brivofen.pos2.bean.SearchResult;
import com.brivofen.pos2.bean.TaxData;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.update.api.UpdateApi;
import com.brivofen.update.model.LogData;
import com.priratix.fiscal.FiscalHelper;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.pl.NovitusEsc;
import com.priratix.meal.fiscal.FiscalMapper;
import com.priratix.meal.fiscal2.FiscalReceipt;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;
import com.priratix.meal.global.ConfigManager;

import org.litepal.tablemanager.Connector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The type parameter binds this presenter to the View callbacks declared below; every result of
 * the asynchronous methods reaches the screen through getView().
 */
public class ScanSalePresenter extends BasePresenter<ScanSalePresenter.View> {

    private static final String TAG = "ScanSalePresenter";

    /**
     * Progress dialog of the current uploadReceipt run; both branches of that run's subscriber
     * dismiss it, and its dismiss listener raises mCancelUpload.
     */
    LoadingDialog mLoadingDialog;
    /**
     * Checked by the uploadReceipt loop before each order; set to true by the dialog's dismiss
     * listener and back to false when a new upload starts.
     */
    boolean mCancelUpload;

    /**
     * Callbacks through which results return to the screen; the presenter never touches widgets
     * itself except for toasts and the upload dialog.
     */
    public interface View {
        void payResult(OrderResult orderResult);

        void showProductDialog(SaleProduct p);

        void searchResult(SearchResult searchResult);

        void showCategories(List<Category> categories);

        void logout(boolean activeLaunch);

        /**
         * data is a finished ESC command buffer and num is how many times to print it; getTicket
         * passes mPrintParameter.repeat for the main ticket and 1 for the deputy copy.
         */
        void printEscTicketBytes(Vector<Byte> data, int num);

        /**
         * Used instead of printEscTicketBytes only when KFTConst.DEV_EPSON_PRINT is set, leaving
         * the device-specific rendering to the view.
         */
        void printReceipt(Order order, List<ReceiptInfo> receiptInfoList, PrintOptions printParams);

        /**
         * Receives the hold number generated before the order was stored, so the screen can show
         * it once storing succeeds.
         */
        void holdOrderResult(String holdNo);
    }

    /**
     * Stored by setArgs, but mergeSearch reloads it from the OPEN_SEARCH_ONLINE preference
     * (default true) on every search, so that preference wins for those searches.
     */
    boolean openSearchOnline;

    /**
     * Set by setArgs and read by the searches (barcode 4/5/6 switches, sale spec type) and by both
     * ticket methods (receipt type); holdOrder reads Conf.getConf() instead, and
     * genOrderWithoutPay uses its own parameter.
     */
    Conf conf;

    /**
     * Server-side POS id from the latest getPosId response; reset to 0 at the start of each
     * getPosId call and used to build the registry lookup key.
     */
    long posId;

    /**
     * BasePresenter requires this hook; every method here delivers its result through View
     * callbacks instead, so it stays empty.
     */
    @Override
    protected void onSuccess(int requestCode, Object result) {

    }

    /**
     * 匹配搜索Barcode
     */
    public void mergeSearch(final SearchFilter filter) {
        // Tries local and online sources in a fixed order and stops adding sources once products
        // are found: product number/barcode or exact name, then fuzzy title/code, then colour-size
        // barcode, then barcodes 4/5/6, and finally the online product search.
        getRxManage().add(Observable.just(filter.searchWord).map(new Func1<String, SearchResult>() {
            @Override
            public SearchResult call(String scanCode) {
                // Read afresh on each search so a settings change applies to the next scan without
                // calling setArgs again.
                openSearchOnline = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true);//是否启用在线搜索
                SearchResult result = new SearchResult();
                result.scanCode = scanCode;
                result.products = new ArrayList<>();
                // Exact searches want a single product, others allow up to 30 candidates; the same
                // limit is passed to the fuzzy, spec-barcode and online queries.
                int limit = filter.exact ? 1 : 30;

                // weightKG is local to this search. It starts at 0, so a code
                // without a weight gives 0.
                double weightKG = 0;
                // A weighed label is exactly 13 characters and its first two characters must occur
                // inside the configured prefix string; anything else is searched as typed with
                // weight 0.
                if (mBarcodeWeight && !StringUtils.isEmpty(filter.searchWord) && filter.searchWord.length() == 13) {//称重的Barcode
                    if (mBarcodeWeightPrefix.contains(filter.searchWord.substring(0, 2))) {
                        // The product part is the first 7 characters padded with six zeros, e.g.
                        // 2100001004567 is searched as 2100001000000, which is the code the
                        // weighed product is stored under.
                        scanCode = filter.searchWord.substring(0, 7) + "000000";
                        // A weight part that does not parse leaves weightKG at 0 while the padded
                        // code is still searched.
                        try {
                            // Characters 7 to 11 hold the weight with two integer digits; for
                            // 2100001004567 they are 00456, rewritten as 00.456 and parsed to
                            // 0.456 kg, and the last character is ignored.
                            String weightStr = filter.searchWord.substring(7, 12);
                            weightStr = weightStr.substring(0, 2) + "." + weightStr.substring(2);
                            weightKG = Double.parseDouble(weightStr);
                        } catch (Exception e) {
                        }

                    }
                }

                // scanCode may be reassigned above, so the anonymous subscribers below capture
                // this effectively final copy when they compare barcodes.
                final String finalCode = scanCode;

                ProductHelper helper = ProductHelper.getInstance();
                // With product-number search enabled, the code is matched against product codes
                // and barcodes; otherwise it must match a product name exactly.
                if (ConfigManager.getInstance().enableSearchProductNumber())//根据商品编号搜索
                    result.products = ProductHelper.searchByCodeOrBarcode(scanCode);
                else
                    result.products = ProductHelper.findProductsByExactName(scanCode, limit);

                // The fuzzy title/code search runs only for non-exact searches that found nothing,
                // so an exact scan never falls back to partial matches.
                if (!filter.exact && ListUtils.isEmpty(result.products)) {
                    result.products = ProductHelper.searchByTitleOrCode(scanCode, limit);
                }

                //Barcode3=ColorSizeSkUBarcode
                //未搜索到
                if (filter.enableBarcode3 && result.products.size() <= 0) {//barcode3
                    // A local colour-size barcode record points at a product id; the product is
                    // then loaded and tagged with that barcode's colour and size.
                    ProductSkuBarcode skuBarcode = ProductHelper.findSkuBarcode(scanCode);
                    if (skuBarcode != null) {//本地有
                        Product localProduct = ProductHelper.findByPid(skuBarcode.productId);
                        if (localProduct != null) {
                            // The colour and size picked by the barcode are carried on the product
                            // object so the sale line starts with that variant selected.
                            localProduct.curColor = skuBarcode.color;
                            localProduct.curSize = skuBarcode.size;
                            result.products.add(localProduct);
                            result.type = 1;//1-ColorSizeBarcode
                        }
                    } else if (openSearchOnline && NetUtil.isNetworkAvailable(getContext())) {
                        // No local record, so up to 9999 colour-size records for this code are
                        // requested; errors are ignored and the search simply continues with what
                        // it has.
                        ProductApi.getInstance().colorSizeSkuBarcodes(scanCode, 0, 9999).subscribe(new ApiSubscriber(getContext()) {
                            @Override
                            protected void _onError(String message) {
                            }

                            @Override
                            protected void _onNext(Object response, int netCode) {
                                // Only a response with a non-empty data list changes the result;
                                // anything else leaves the products list empty for the later
                                // stages.
                                ResData<ProductSkuBarcodeData> resBarcode = (ResData<ProductSkuBarcodeData>) response;
                                if (resBarcode != null && resBarcode.data != null && !ListUtils.isEmpty(resBarcode.data.data)) {
                                    List<ProductSkuBarcode> uploadSkuBarcodes = resBarcode.data.data;
                                    LinkedHashSet productIds = new LinkedHashSet<>();
                                    List<Product> uploadProducts = new ArrayList<>();
                                    Product firstProduct = null;
                                    // Every record tags its product with colour, size and the
                                    // configured spec type; when several records carry the scanned
                                    // barcode, the last one becomes firstProduct.
                                    for (int i = 0; i < uploadSkuBarcodes.size(); i++) {
                                        ProductSkuBarcode skuBarcode = uploadSkuBarcodes.get(i);
                                        if (!StringUtils.isEmpty(skuBarcode.barcode) && skuBarcode.barcode.equalsIgnoreCase(finalCode)) {
                                            //记录与扫描码匹配的商品
                                            firstProduct = skuBarcode.product;
                                        }
                                        Product product = skuBarcode.product;
                                        product.curSpecType = conf.mSaleOrderGuiGeType;
                                        product.curColor = skuBarcode.color;
                                        product.curSize = skuBarcode.size;
                                        // Products are kept once per productId in arrival order,
                                        // e.g. records for product 7 red, 7 blue and 9 red give
                                        // two products, 7 (red) and 9.
                                        if (!productIds.contains(skuBarcode.productId)) {
                                            productIds.add(skuBarcode.productId);
                                            uploadProducts.add(product);
                                        }
                                    }
                                    // Marks that the code was a colour-size barcode, which makes
                                    // the final online stage run even though products were already
                                    // found.
                                    result.firstScanBarcode3 = true;
                                    // uploadProducts cannot be empty here, because the data list
                                    // is non-empty and its first record is always added.
                                    result.firstProductNumber = uploadProducts.get(0).productNumber;//ColorSizeBarcode收到其一的商品编号
                                    if (firstProduct != null) {
                                        result.firstProduct = firstProduct;
                                    }
                                    result.type = 1;//1-ColorSizeBarcode
                                    result.products.addAll(uploadProducts);
                                    // Downloaded products and their barcodes are written to the
                                    // local database so the next scan of this code is resolved by
                                    // the local lookup above.
                                    helper.replaceProducts(uploadProducts);
                                    helper.updateProducts(uploadProducts);
                                    helper.replaceSkuBarcodes(uploadSkuBarcodes);
                                }
                            }
                        });
                    }
                }

                // Runs only when nothing matched yet and at least one of barcodes 4, 5 or 6 is
                // switched on; the lookup is limited to the enabled kinds.
                if (ListUtils.isEmpty(result.products) && (conf.mEnableBarcode4 || conf.mEnableBarcode5 || conf.mEnableBarcode6)) {//barcode4
                    SpecSkuBarcode specSkuBarcode = ProductHelper.findSpecSkuBarcode(scanCode, conf.mEnableBarcode4, conf.mEnableBarcode5, conf.mEnableBarcode6);
                    if (specSkuBarcode != null) {//本地有
                        Product localProduct = ProductHelper.findByPid(specSkuBarcode.productId);
                        if (localProduct != null) {
                            // The local record's specType is copied as the barcode type, together
                            // with the sale spec type and the record's colour and size.
                            localProduct.barcodeType = specSkuBarcode.specType;
                            localProduct.curSpecType = conf.mSaleOrderGuiGeType;
                            localProduct.curColor = specSkuBarcode.color;
                            localProduct.curSize = specSkuBarcode.size;
                            result.products.add(localProduct);
                        }
                    } else if (openSearchOnline) {
                        // Online fallback for barcodes 4/5/6; it is gated by openSearchOnline
                        // only, and errors are dropped so an unknown code just yields an empty
                        // result.
                        ProductApi.getInstance().packageSkuBarcodes(scanCode, 0, limit).subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object object) {
                                ResData<SpecSkuBarcodeData> resBarcode = (ResData<SpecSkuBarcodeData>) object;
                                if (resBarcode != null && resBarcode.data != null && !ListUtils.isEmpty(resBarcode.data.data)) {
                                    List<SpecSkuBarcode> uploadSkuBarcodes = resBarcode.data.data;
                                    LinkedHashSet productIds = new LinkedHashSet<>();
                                    List<Product> uploadProducts = new ArrayList<>();
                                    for (int i = 0; i < uploadSkuBarcodes.size(); i++) {
                                        SpecSkuBarcode skuBarcode = uploadSkuBarcodes.get(i);
                                        Product product = skuBarcode.product;
                                        product.curColor = skuBarcode.color;
                                        product.curSize = skuBarcode.size;
                                        product.curSpecType = conf.mSaleOrderGuiGeType;
                                        // The first of barcode 4, 5, 6 that equals the searched
                                        // code decides the type, stored as the BarcodeType
                                        // constant minus one; with no match the product's barcode
                                        // type is left as received.
                                        if (!StringUtils.isEmpty(skuBarcode.barCode4) && skuBarcode.barCode4.equalsIgnoreCase(finalCode)) {
                                            product.barcodeType = BarcodeType.BARCODE4 - 1;
                                        } else if (!StringUtils.isEmpty(skuBarcode.barCode5) && skuBarcode.barCode5.equalsIgnoreCase(finalCode)) {
                                            product.barcodeType = BarcodeType.BARCODE5 - 1;
                                        } else if (!StringUtils.isEmpty(skuBarcode.barCode6) && skuBarcode.barCode6.equalsIgnoreCase(finalCode)) {
                                            product.barcodeType = BarcodeType.BARCODE6 - 1;
                                        }
                                        // Every record's product goes into the result, so one
                                        // product can appear several times, while only the first
                                        // record per productId is persisted.
                                        result.products.add(product);
                                        if (!productIds.contains(skuBarcode.productId)) {
                                            productIds.add(skuBarcode.productId);
                                            uploadProducts.add(product);
                                        }
                                    }
                                    // Products are updated and spec barcodes replaced locally;
                                    // unlike the colour-size path, replaceProducts is not called
                                    // here.
                                    helper.updateProducts(uploadProducts);
                                    helper.replaceSpecSkuBarcodes(uploadSkuBarcodes);
                                }
                            }
                        });
                    }
                }

                //在线搜索Barcode
                if (openSearchOnline && NetUtil.isNetworkAvailable(getContext()) && (result.firstScanBarcode3 || ListUtils.isEmpty(result.products))) {//如果没有获取到商品，在线搜索

                    // Defaults to the scanned code; replaced by the matched product's number when
                    // a colour-size barcode identified a specific product.
                    String onlineSearchStr = scanCode;
                    boolean searchByNumber = false;
                    // Example: a colour-size barcode matched product P: P's productNumber is
                    // searched locally, and local hits replace the result list, otherwise the
                    // number is searched online.
                    if (result.firstScanBarcode3 && result.firstProduct != null) {//Barcode3匹配到商品，按商品编码获取关联商品
                        onlineSearchStr = result.firstProduct.productNumber;
                        List<Product> productList = new ArrayList<>();
                        if (ConfigManager.getInstance().enableSearchProductNumber())//根据商品编号搜索
                            productList = ProductHelper.searchByCodeOrBarcode(onlineSearchStr);
                        else
                            productList = ProductHelper.findProductsByExactName(onlineSearchStr, filter.exact ? 1 : 30);
                        // searchByNumber is true only when the local lookup by product number
                        // found nothing, forcing the online request even though the result already
                        // holds colour-size products.
                        searchByNumber = ListUtils.isEmpty(productList);
                        if (!ListUtils.isEmpty(productList))
                            result.products = productList;
                    }
                    // When the colour-size stage found products but none carried the exact scanned
                    // barcode, firstProduct is null, searchByNumber stays false and no online
                    // request is made.
                    if (searchByNumber || ListUtils.isEmpty(result.products)) {
                        // Short 3000 ms timeouts on a dedicated ProductApi keep a slow network
                        // from holding the search for long.
                        int defNetConnectTimeout = 3000;
                        int defNetReadTimeout = 3000;
                        ProductApi productApi = new ProductApi(defNetConnectTimeout, defNetReadTimeout);
                        // Requests the first page of products matching the search string, newest
                        // updateTime first, with the exact flag passed through.
                        productApi.getProducts(0, onlineSearchStr, limit,
                                0, false,
                                "updateTime", "desc",
                                filter.exact).subscribe(new ApiSubscriber(getContext()) {
                            @Override
                            protected void _onError(String message) {
                                // A failed fetch of the related products keeps the product found
                                // by its colour-size barcode.
                                if (result.firstProduct != null)
                                    return;
                                // The message is kept on the result; the outer subscriber still
                                // delivers the result, and the view decides how to report
                                // stateErr.
                                result.stateErr = true;
                                result.stateMsg = message;
                            }

                            @Override
                            protected void _onNext(Object response, int netCode) {
                                try {
                                    ResData<ProductData> res = (ResData<ProductData>) response;
                                    if (res != null && res.data != null && !ListUtils.isEmpty(res.data.products)) {
                                        // Downloaded products are cached locally and appended to
                                        // whatever the result already holds.
                                        helper.replaceProducts(res.data.products);
                                        result.products.addAll(res.data.products);
                                    }
                                } catch (Exception e) {
                                    // An unreadable response sets stateErr without a message,
                                    // leaving stateMsg as it was.
                                    result.stateErr = true;
                                }
                            }
                        });
                    }
                }

                // hasData summarises the final product list, so the view can tell an empty search
                // from a failed one using stateErr.
                result.hasData = !ListUtils.isEmpty(result.products);
                result.weightKG = weightKG;
                return result;
            }
        })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<SearchResult>(getContext(), getContext().getString(R.string.vip_searching)) {
                    @Override
                    protected void _onError(String message) {
                        // Only failures of the search pipeline itself reach here; lookup failures
                        // inside it are recorded on the result instead.
                        ToastUtil.getInstance().showToast(getContext(), message);
                    }

                    @Override
                    protected void _onNext(SearchResult result, int netCode) {
                        // The result carries the scanned code, the products, the parsed weight and
                        // the colour-size markers, all read by the view.
                        getView().searchResult(result);
                    }
                }));
    }

    /**
     * 匹配搜索Barcode
     */
    public void mergeSearchOnline(final SearchFilter filter) {
        // Online-first variant: no local lookups are made, the product search runs before the
        // colour-size and barcode 4/5/6 requests, and openSearchOnline is not consulted.
        getRxManage().add(Observable.just(filter.searchWord).map(new Func1<String, SearchResult>() {
            @Override
            public SearchResult call(String scanCode) {
                SearchResult result = new SearchResult();
                result.scanCode = scanCode;
                result.products = new ArrayList<>();
                int limit = filter.exact ? 1 : 30;

                // Same weighed-barcode parsing as mergeSearch, e.g. 2100001004567 searches
                // 2100001000000 with 0.456 kg.
                double weightKG = 0;
                if (mBarcodeWeight && !StringUtils.isEmpty(filter.searchWord) && filter.searchWord.length() == 13) {//称重的Barcode
                    if (mBarcodeWeightPrefix.contains(filter.searchWord.substring(0, 2))) {
                        scanCode = filter.searchWord.substring(0, 7) + "000000";
                        try {
                            String weightStr = filter.searchWord.substring(7, 12);
                            weightStr = weightStr.substring(0, 2) + "." + weightStr.substring(2);
                            weightKG = Double.parseDouble(weightStr);
                        } catch (Exception e) {
                        }

                    }
                }

                final String finalCode = scanCode;

                ProductHelper helper = ProductHelper.getInstance();
                // Without a network this request is skipped, and the barcode 4/5/6 request below
                // is still attempted.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    int defNetConnectTimeout = 3000;
                    int defNetReadTimeout = 3000;
                    ProductApi productApi = new ProductApi(defNetConnectTimeout, defNetReadTimeout);
                    productApi.getProducts(0, scanCode, limit, 0,
                            false, "updateTime", "desc",
                            filter.exact).subscribe(new ApiSubscriber(getContext()) {
                        @Override
                        protected void _onError(String message) {
                            // Unlike mergeSearch, a failure is always recorded, since no
                            // colour-size match can exist yet at this point.
                            result.stateErr = true;
                            result.stateMsg = message;
                        }

                        @Override
                        protected void _onNext(Object response, int netCode) {
                            try {
                                ResData<ProductData> res = (ResData<ProductData>) response;
                                if (res != null && res.data != null && !ListUtils.isEmpty(res.data.products)) {
                                    helper.replaceProducts(res.data.products);
                                    result.products.addAll(res.data.products);
                                }
                            } catch (Exception e) {
                                result.stateErr = true;
                            }
                        }
                    });
                }

                //ColorSizeBarcode
                if (filter.enableBarcode3 && result.products.size() <= 0 && NetUtil.isNetworkAvailable(getContext())) {
                    // The colour-size request runs only when the product search gave nothing and
                    // the network is available; its errors are ignored.
                    ProductApi.getInstance().colorSizeSkuBarcodes(scanCode, 0, 9999).subscribe(new ApiSubscriber(getContext()) {
                        @Override
                        protected void _onError(String message) {
                        }

                        @Override
                        protected void _onNext(Object response, int netCode) {
                            ResData<ProductSkuBarcodeData> resBarcode = (ResData<ProductSkuBarcodeData>) response;
                            if (resBarcode != null && resBarcode.data != null && !ListUtils.isEmpty(resBarcode.data.data)) {
                                List<ProductSkuBarcode> uploadSkuBarcodes = resBarcode.data.data;
                                LinkedHashSet productIds = new LinkedHashSet<>();
                                List<Product> uploadProducts = new ArrayList<>();
                                Product firstProduct = null;
                                for (int i = 0; i < uploadSkuBarcodes.size(); i++) {
                                    ProductSkuBarcode skuBarcode = uploadSkuBarcodes.get(i);
                                    if (!StringUtils.isEmpty(skuBarcode.barcode) && skuBarcode.barcode.equalsIgnoreCase(finalCode)) {
                                        //记录与扫描码匹配的商品
                                        firstProduct = skuBarcode.product;
                                    }
                                    Product product = skuBarcode.product;
                                    product.curSpecType = conf.mSaleOrderGuiGeType;
                                    product.curColor = skuBarcode.color;
                                    product.curSize = skuBarcode.size;
                                    if (!productIds.contains(skuBarcode.productId)) {
                                        productIds.add(skuBarcode.productId);
                                        uploadProducts.add(product);
                                    }
                                }
                                result.firstScanBarcode3 = true;
                                result.firstProductNumber = uploadProducts.get(0).productNumber;//ColorSizeBarcode收到其一的商品编号
                                if (firstProduct != null) {
                                    result.firstProduct = firstProduct;
                                }
                                result.type = 1;//1-ColorSizeBarcode
                                result.products.addAll(uploadProducts);
                                // Products are updated and colour-size barcodes replaced locally;
                                // replaceProducts is not called in this variant.
                                helper.updateProducts(uploadProducts);
                                helper.replaceSkuBarcodes(uploadSkuBarcodes);
                            }
                        }
                    });
                }

                //SpeckSkuBarcode
                if (ListUtils.isEmpty(result.products) && (conf.mEnableBarcode4 || conf.mEnableBarcode5 || conf.mEnableBarcode6)) {
                    // This request has no network check of its own; its failure is dropped and the
                    // result stays empty.
                    ProductApi.getInstance().packageSkuBarcodes(scanCode, 0, limit).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object object) {
                            ResData<SpecSkuBarcodeData> resBarcode = (ResData<SpecSkuBarcodeData>) object;
                            if (resBarcode != null && resBarcode.data != null && !ListUtils.isEmpty(resBarcode.data.data)) {
                                List<SpecSkuBarcode> uploadSkuBarcodes = resBarcode.data.data;
                                LinkedHashSet productIds = new LinkedHashSet<>();
                                List<Product> uploadProducts = new ArrayList<>();
                                for (int i = 0; i < uploadSkuBarcodes.size(); i++) {
                                    SpecSkuBarcode skuBarcode = uploadSkuBarcodes.get(i);
                                    Product product = skuBarcode.product;
                                    product.curColor = skuBarcode.color;
                                    product.curSize = skuBarcode.size;
                                    product.curSpecType = conf.mSaleOrderGuiGeType;
                                    if (!StringUtils.isEmpty(skuBarcode.barCode4) && skuBarcode.barCode4.equalsIgnoreCase(finalCode)) {
                                        product.barcodeType = BarcodeType.BARCODE4 - 1;
                                    } else if (!StringUtils.isEmpty(skuBarcode.barCode5) && skuBarcode.barCode5.equalsIgnoreCase(finalCode)) {
                                        product.barcodeType = BarcodeType.BARCODE5 - 1;
                                    } else if (!StringUtils.isEmpty(skuBarcode.barCode6) && skuBarcode.barCode6.equalsIgnoreCase(finalCode)) {
                                        product.barcodeType = BarcodeType.BARCODE6 - 1;
                                    }
                                    result.products.add(product);
                                    if (!productIds.contains(skuBarcode.productId)) {
                                        productIds.add(skuBarcode.productId);
                                        uploadProducts.add(product);
                                    }
                                }
                                helper.updateProducts(uploadProducts);
                                helper.replaceSpecSkuBarcodes(uploadSkuBarcodes);
                            }
                        }
                    });
                }

                // Same summary as mergeSearch; the weight is copied even when no product was
                // found.
                result.hasData = !ListUtils.isEmpty(result.products);
                result.weightKG = weightKG;
                return result;
            }
        })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<SearchResult>(getContext(), getContext().getString(R.string.vip_searching)) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), message);
                    }

                    @Override
                    protected void _onNext(SearchResult result, int netCode) {
                        getView().searchResult(result);
                    }
                }));
    }

    /**
     * Weight parsed from a weighed barcode, in kilograms. Each search keeps its own local value
     * and copies it into its SearchResult.
     */
    double weightKG;

    /**
     * Builds the category list on an io thread and hands it to the view on the main thread, with
     * an All entry first.
     */
    public void getCategories() {
        getRxManage().add(Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Func1<Integer, CategoryBean>() {
                    @Override
                    public CategoryBean call(Integer integer) {
                        CategoryBean categoryBean = new CategoryBean();
                        // The categories come from local settings storage and are mutated below,
                        // so the list must be modifiable.
                        categoryBean.categories = SettingHelper.getInstance().findAllCategories();

                        // The All entry shows the total local product count rather than a sum of
                        // the category counts.
                        categoryBean.categoryProductCount = ProductHelper.getInstance().countProducts();
                        // add all
                        Category all = new Category();
                        // Server id -1 marks the All entry, so no real category id has to be
                        // reused for it.
                        all.setServerId(Long.parseLong("-1"));
                        all.setName(getContext().getString(R.string.all));
                        all.setProductCount(categoryBean.categoryProductCount);
                        // Inserted at index 0 so All is always first, whatever order
                        // findAllCategories returns.
                        categoryBean.categories.add(0, all);
                        return categoryBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CategoryBean>(getContext()) {
                    // Failures are ignored and the view's category list keeps its previous state.
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(CategoryBean result, int netCode) {
                        getView().showCategories(result.categories);
                    }
                }));
    }

    /**
     * Copied from the getPosId response and used as arguments of the follow-up registry lookup.
     */
    String posMacAddress;
    String posVersion;

    /**
     * 调用OrderHelper工具类进行提交支付
     */
    public void genOrderWithoutPay(final Activity activity, final Conf conf,
                                   final PayInfo payInfo, final String curOrderNo,
                                   final CustomerBean curCustomer,
                                   final List<CouponBean> coupons) {
        // Creates the order from the locally stored sale without taking payment here, then issues
        // coupons where allowed, and hands the result to the view marked for printing.
        getRxManage().add(Observable.just("genOrder").map(new Func1<String, OrderResult>() {
            @Override
            public OrderResult call(String noUse) {
                // The stored sale is the source of truth; if the caller's total differs from it,
                // payInfo.total is overwritten before the order is built.
                SaleTotalInfo salesTotal = DBHelper.getInstance().getSalesTotal();
                if (payInfo.total != salesTotal.total) {
                    payInfo.total = salesTotal.total;

                }

                OrderHelper orderHelper = new OrderHelper();
                // Order creation is done by OrderHelper; its result tells whether an order was
                // created and whether it contains a gift.
                OrderResult orderResult = orderHelper.orderPay(conf, payInfo, curOrderNo, curCustomer, coupons);

                // Coupons are issued only when coupons are enabled, an order was created and, when
                // gifts exclude coupons, the order has no gift.
                if (conf.mEnableCoupon && orderResult.isCreateOrder &&
                        (!conf.mGiftVsCoupon || !orderResult.hasGift)) {
                    try {
                        // The ternary binds after the ||, so issuing happens when coupon use is
                        // disabled, when there is no order, or when the order used no coupon; an
                        // order that redeemed a coupon does not issue new ones.
                        boolean isReturn = !ConfigManager.getInstance().enableCouponUse() ||
                                orderResult.order == null ? true : StringUtils.isEmpty(
                                orderResult.order.couponId);

                        // hasCouponRelease is true when releaseCoupons returned at least one
                        // coupon, so the view can mention the issued coupons.
                        if (isReturn) {
                            // 发放优惠券
                            orderResult.hasCouponRelease = !ListUtils.isEmpty(
                                    OrderDBHelper.getInstance().releaseCoupons(orderResult.order));
                        }
                    } catch (Exception e) {
                        // A coupon failure is only logged; the order result is still returned and
                        // shown as a successful order.
                        Logger.e(TAG, "结算时发放优惠券异常1:" + e.getMessage());
                    }
                }

                return orderResult;
            }
        }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<OrderResult>(activity, activity.getString(R.string.creating_order)) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(activity, new ErrData(message));
                    }

                    @Override
                    protected void _onNext(OrderResult result, int netCode) {
                        // Marked so the view prints the receipt right after handling this result.
                        result.printAfterPay = true;
                        getView().payResult(result);
                    }
                }));
    }

    /**
     * Prints a receipt on the serial fiscal printer; only forints are accepted, and an unconnected
     * printer is connected first.
     */
    public void printFiscal_HU(Activity activity, Order order){
        if(SerialFiscalPrinter.getInstance() != null && SerialFiscalPrinter.getInstance().isConnected()){
            // An order without a currency code is accepted; any other code than HUF is refused
            // with a toast before anything is sent.
            if(!StringUtils.isEmpty(order.currencyCode) && !order.currencyCode.equalsIgnoreCase("HUF")){
                ToastUtil.getInstance().showToast(getContext(), activity.getString(R.string.only_support_currency));
                return;
            }
            sendFiscal_HU(activity, order);
        }else{
            // On a successful connection the method calls itself so the currency check and the
            // connected branch run; a failed connection ends silently.
            FiscalHelper fiscalHelper = new FiscalHelper();
            fiscalHelper.connectFiscal(getContext(), connected -> {
                if(connected){
                    printFiscal_HU(activity, order);
                }
            });
        }
    }

    private void sendFiscal_HU(Activity activity, Order order){
        getRxManage().add(Observable.just("invoice").map(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                // A negative total marks a return, which the fiscal receipt XML must express
                // differently from a sale.
                boolean isReturn = order.total < 0;
                // The title display mode decides how item names are mapped to fiscal items.
                int printSetting = KFTApplication.getInstance().getShowTitleMode();
                List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
                FiscalMapper fiscalMapper = new FiscalMapper();
                // The order's items and payments are mapped to fiscal items and payments and
                // rendered as a single XML receipt.
                String xml = new com.priratix.fiscal.receipt.ReceiptBuilder().buildReceipt(
                        fiscalMapper.toFiscalItems(printSetting, orderItems), fiscalMapper.toPayments(order), isReturn);
                System.out.println("==send xml");
                System.out.println(xml);

                Log.e("POS_Fiscal", "send HU XML:" + xml);

                // If the charset is unsupported, nothing is sent and the error is reported.
                byte[] bytes = new byte[0];
                try {
                    // The XML must be encoded in the printer's own charset, which is why the
                    // printer is asked rather than a fixed encoding used.
                    bytes = xml.getBytes(SerialFiscalPrinter.getInstance().getCharset());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

                // Send failures are passed on to the subscriber.
                try
                {
                    // The encoded bytes pass through ByteConverter before sending; the hex dump is
                    // only logged.
                    if(bytes.length > 0){
                        SerialFiscalPrinter.getInstance().send(ByteConverter.convert(bytes));
                        String hexStr = ByteUtil.ByteArrToHex(bytes);
                        System.out.println("==hex1:------------------------------------------------------------------------------");
                        System.out.println(hexStr);
                    }
                }catch (Exception e){
                    throw new RuntimeException(e);
                }
                // No value is needed downstream; the subscriber only reports errors.
                return null;
            }
        }).compose(RxSchedulers.ioMain())
        .subscribe(new ApiSubscriber<Object>(activity) {
            @Override
            protected void _onError(String message) {
                ToastUtil.getInstance().showToast(getContext(), new ErrData(message));
            }

            @Override
            protected void _onNext(Object res, int netCode) {
            }
        }));
    }

    /**
     * Sends a Polish fiscal receipt; when the printer is not connected it connects first and sends
     * only on success.
     */
    public void printFiscal_PL(Activity activity, FiscalReceipt plReceipt){
        if(SerialFiscalPrinter.getInstance() != null && SerialFiscalPrinter.getInstance().isConnected()){
            sendFiscal_PL(activity, plReceipt);
        }else{
            FiscalHelper fiscalHelper = new FiscalHelper();
            fiscalHelper.connectFiscal(getContext(), connected -> {
                if(connected){
                    // The send follows the connection callback directly, without checking the
                    // connection again.
                    sendFiscal_PL(activity, plReceipt);
                }
            });
        }
    }

    private void sendFiscal_PL(Activity mActivity, FiscalReceipt plOption){
        getRxManage().add(Observable.just("plInvoice").map(new Func1<String, TaxData>() {
            @Override
            public TaxData call(String s) {
                // The default ErrData is the success marker: _onNext shows a toast only when
                // errData.code is non-zero.
                TaxData taxData = new TaxData();
                taxData.errData = new ErrData();
                try {
                    List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItems(plOption.order.orderNo, 0, 9999);
                    // An order without items returns the default result, so nothing is printed and
                    // no message appears.
                    if (ListUtils.isEmpty(orderItems)) {
                        return taxData;
                    }

                    // The multi-VAT switch is read from app preferences and the cashier account
                    // from global preferences, both with defaults when unset.
                    boolean multiVat = KFTApplication.getInstance().appPrefs().getBoolean("PlMultiVat_v2", false);
                    String cashierID = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");

                    // The receipt options must be filled before the builder runs: printer charset,
                    // two decimal places, cashier as payment note, VAT mode and discount display.
                    plOption.charset = SerialFiscalPrinter.getInstance().getCharset();
                    plOption.decimalPlaces = 2;
                    plOption.paymentNote = cashierID;
                    plOption.reducedVatRates = multiVat;

                    plOption.showDiscounts = ConfigManager.getInstance().PLSupportDiscount();

                    // The builder yields the command both as readable ESC text, which is logged,
                    // and as a hex string, which is what gets sent.
                    NovitusEsc novitusEsc = NovitusReceiptBuilder.buildFiscalReceipt(plOption, orderItems);
                    Log.e("POS_Fiscal", "\n" + novitusEsc.getEsc());
                    // The hex string is turned into raw bytes and passed through ByteConverter
                    // before going to the printer.
                    byte[] bytes = ByteUtil.hexStr2bytes(novitusEsc.getHex());
                    SerialFiscalPrinter.getInstance().send(ByteConverter.convert(bytes));

                } catch (Exception e) {
                    // Any failure while building or sending becomes an ErrData with the exception
                    // message, reported by _onNext instead of _onError.
                    taxData.errData = new ErrData(e.getMessage());
                }

                return taxData;
            }
        }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<TaxData>(mActivity, mActivity.getString(R.string.processing)) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(mActivity, message);
                    }

                    @Override
                    protected void _onNext(TaxData res, int netCode) {
                        // A non-zero code means building or sending failed.
                        if(res.errData.code != 0){
                            ToastUtil.getInstance().showToast(mActivity, res.errData);
                        }
                    }
                }));
    }

    /**
     * Builds the receipt for an order in the configured layout, prints it, adds a deputy copy when
     * the order contains returns, and after success removes the stored order.
     */
    public void getTicket(Order order) {

        getRxManage().add(Observable.just(order).map(new Func1<Order, Boolean>() {
            @Override
            public Boolean call(Order order) {
                KFTApplication.getInstance().getSettings();

                // The receipt type label chooses the builder; labels are compared
                // case-insensitively and any unknown label falls back to ReceiptBuilder2.
                String printType = conf.mSaleOrderDefaultReceiptType;
                try {
                    List<ReceiptInfo> receiptInfoList = new ArrayList<>();
                    if (printType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
                        receiptInfoList = ReceiptBuilder4.buildReceipt(order);
                    } else if (printType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
                        receiptInfoList = ReceiptBuilder5.buildReceipt(order);
                    } else if (printType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
                        ReceiptBuilder3 receiptBuilder3 = new ReceiptBuilder3(mPrintParameter);
                        receiptInfoList = receiptBuilder3.buildReceipt(order);
                    }else if (printType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
                        Default3ReceiptBuilder receiptBuilder = new Default3ReceiptBuilder(mPrintParameter);
                        receiptInfoList = receiptBuilder.buildReceipt(order);
                    } else if (printType.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())) {
                        ReceiptBuilder receiptBuilder = new ReceiptBuilder(mPrintParameter);
                        receiptInfoList = receiptBuilder.buildReceipt(order);
                    } else {
                        ReceiptBuilder2 receiptBuilder2 = new ReceiptBuilder2(mPrintParameter);
                        receiptInfoList = receiptBuilder2.buildReceipt(order);
                    }

                    // For a paid order the return lines of that order are counted; for any other
                    // status the return lines of the pending pre-sale are counted instead.
                    int returnItemCount = (order.status == OrderStateEnum.PAID.ordinal()
                            ? OrderDBHelper.getInstance().getOrderItemForReturns(order.orderNo)
                            : OrderDBHelper.getInstance().getPreSaleForReturns()).size();

                    PrintOptions printParameters = new PrintOptions();
                    String deputyReceiptTitle = null;
                    printParameters.printLineSize = mPrintParameter.printLineSize;
                    // A deputy copy is printed only when it is enabled and at least one return
                    // line exists; its titles come from settings, with built-in defaults.
                    if (mPrintParameter.printDeputyTicket && returnItemCount > 0) {
                        deputyReceiptTitle = SettingHelper.getSettingValue("PosTicketMerchantUnion", "Handlerliste");
                        printParameters.customerTitle = SettingHelper.getSettingValue("PosTicketCustomerUnion", "Kundenliste");
                    }
                    // Number of print rounds for the main ticket; the deputy copy always prints
                    // once.
                    printParameters.repeat = mPrintParameter.repeat;//打印轮次

                    String key1DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY1_DEVICE_NAME", "");
                    String key2DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY2_DEVICE_NAME", "");
                    if (!StringUtils.isEmpty(key2DeviceName)) {
                        key1DeviceName.equalsIgnoreCase(key2DeviceName);
                    }
                    // With the Epson flag the view renders the receipt itself, so cutting and the
                    // cash drawer are passed as options instead of ESC commands.
                    if (KFTConst.DEV_EPSON_PRINT) {
                        printParameters.cutPaper = mPrintParameter.cutPager;//切纸
                        printParameters.openCashBox = mPrintParameter.openCashBox;//开钱箱

                        getView().printReceipt(order, receiptInfoList, printParameters);

                        // The deputy copy uses its own options: the merchant title set to the
                        // deputy title, no customer title and one round.
                        if (mPrintParameter.printDeputyTicket && returnItemCount > 0) {
                            PrintOptions printParameters2 = new PrintOptions();
                            printParameters2.cutPaper = mPrintParameter.cutPager;//切纸
                            printParameters2.openCashBox = mPrintParameter.openCashBox;//开钱箱
                            printParameters2.merchantTitle = deputyReceiptTitle;
                            printParameters2.customerTitle = "";
                            printParameters2.repeat = 1;
                            printParameters2.printLineSize = mPrintParameter.printLineSize;
                            getView().printReceipt(order, receiptInfoList, printParameters2);
                        }
                    } else {
                        // ESC path: the receipt is rendered into an ESC command buffer that the
                        // view sends as raw bytes.
                        EscCommand esc = new ReceiptPrinter().printReceipt(receiptInfoList, printParameters);
                        esc.printEmptyLine();
                        esc.printEmptyLine();
                        // Feeds mPrintParameter.feed plus two lines before the optional cut and
                        // drawer kick, e.g. feed 3 gives 5 lines; the sum is cast to a byte, so it
                        // must stay within byte range.
                        esc.feedLines((byte) (mPrintParameter.feed + 2), mPrintParameter.cutPager, mPrintParameter.openCashBox);
                        getView().printEscTicketBytes(esc.getBuffer(), mPrintParameter.repeat);

                        if (mPrintParameter.printDeputyTicket && returnItemCount > 0) {
                            // The same options object is reused for the deputy copy, so its
                            // customer title is cleared and the merchant title set before
                            // rendering again.
                            printParameters.customerTitle = "";
                            printParameters.merchantTitle = deputyReceiptTitle;
                            EscCommand ticketDeputy = ReceiptPrinter.printReceipt(receiptInfoList, printParameters);
                            ticketDeputy.printEmptyLine();
                            ticketDeputy.printEmptyLine();
                            ticketDeputy.feedLines((byte) (mPrintParameter.feed + 2), mPrintParameter.cutPager, mPrintParameter.openCashBox);
                            // The deputy copy is sent with a repeat count of 1 regardless of the
                            // configured rounds.
                            getView().printEscTicketBytes(ticketDeputy.getBuffer(), 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Wrapping the exception sends it to _onError, which shows it as a toast and
                    // skips the removal of the order.
                    throw new RuntimeException(e);
                }
                // A print exception is passed on to the subscriber, so the stored order is
                // removed only when printing completed without an exception.
                return true;
            }
        }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Boolean>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), new ErrData(message));
                    }

                    @Override
                    protected void _onNext(Boolean aBoolean, int netCode) {
                        OrderDBHelper.getInstance().removeOrderAfterUploaded(order);//小票自动删除
                    }
                }));
    }

    /**
     * Prints a preliminary receipt with the same layout selection as getTicket but without a
     * deputy copy and without removing the order afterwards.
     */
    public void getPreTicket(Order order) {

        getRxManage().add(Observable.just(order).map(new Func1<Order, byte[]>() {
            @Override
            public byte[] call(Order order) {

                String printType = conf.mSaleOrderDefaultReceiptType;
                try {
                    List<ReceiptInfo> receiptInfoList = new ArrayList<>();
                    if (printType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
                        receiptInfoList = ReceiptBuilder4.buildReceipt(order);
                    } else if (printType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
                        receiptInfoList = ReceiptBuilder5.buildReceipt(order);
                    } else if (printType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
                        ReceiptBuilder3 receiptBuilder3 = new ReceiptBuilder3(mPrintParameter);
                        receiptInfoList = receiptBuilder3.buildReceipt(order);
                    }else if (printType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
                        Default3ReceiptBuilder receiptBuilder = new Default3ReceiptBuilder(mPrintParameter);
                        receiptInfoList = receiptBuilder.buildReceipt(order);
                    } else if (printType.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())) {
                        ReceiptBuilder receiptBuilder = new ReceiptBuilder(mPrintParameter);
                        receiptInfoList = receiptBuilder.buildReceipt(order);
                    } else {
                        ReceiptBuilder2 receiptBuilder2 = new ReceiptBuilder2(mPrintParameter);
                        receiptInfoList = receiptBuilder2.buildReceipt(order);
                    }

                    // Cutting and cash drawer are always set on the options here, so the Epson
                    // path gets them too.
                    PrintOptions printParameters = new PrintOptions();
                    printParameters.repeat = mPrintParameter.repeat;//打印轮次
                    printParameters.cutPaper = mPrintParameter.cutPager;//切纸
                    printParameters.openCashBox = mPrintParameter.openCashBox;//开钱箱
                    printParameters.printLineSize = mPrintParameter.printLineSize;

                    String key1DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY1_DEVICE_NAME", "");
                    String key2DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY2_DEVICE_NAME", "");
                    if (!StringUtils.isEmpty(key2DeviceName)) {
                        key1DeviceName.equalsIgnoreCase(key2DeviceName);
                    }
                    // As in getTicket, the Epson path hands the rendered receipt to the view and
                    // the ESC path sends a command buffer.
                    if (KFTConst.DEV_EPSON_PRINT) {
                        getView().printReceipt(order, receiptInfoList, printParameters);
                    } else {
                        EscCommand esc = new ReceiptPrinter().printReceipt(receiptInfoList, printParameters);
                        esc.printEmptyLine();
                        esc.printEmptyLine();
                        esc.feedLines((byte) (mPrintParameter.feed + 2), mPrintParameter.cutPager, mPrintParameter.openCashBox);
                        getView().printEscTicketBytes(esc.getBuffer(), mPrintParameter.repeat);

                    }
                } catch (Exception e) {
                    // Printing errors are only logged here, so no toast is shown for a failed
                    // pre-ticket.
                    e.printStackTrace();
                }
                // The map always yields null; the subscriber does nothing with the value.
                return null;
            }
        }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<byte[]>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), new ErrData(message));
                    }

                    @Override
                    protected void _onNext(byte[] aBoolean, int netCode) {
                    }
                }));
    }

    /**
     * Read by both searches: a 13-character code is treated as a weighed label only when this is
     * true.
     */
    boolean mBarcodeWeight;//条码称重
    /**
     * First two characters of a weighed label must occur somewhere in this string for the code to
     * be parsed as weight.
     */
    String mBarcodeWeightPrefix;//称重前缀
    /**
     * Receipt layout and printing options used by both ticket methods; set only through setArgs.
     */
    PrintParameter mPrintParameter;

    /**
     * Must run before searching or printing, since conf, mPrintParameter and the weight settings
     * are read from the fields it sets; showTitleMode is not stored.
     */
    public void setArgs(Conf conf, boolean openSearchOnline, int showTitleMode, PrintParameter mPrintParameter) {
        this.conf = conf;
        this.openSearchOnline = openSearchOnline;
        this.mPrintParameter = mPrintParameter;
        // The weight settings come from the NEW_APP_GLOBAL preference file, with weighing off by
        // default.
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(getContext(), "NEW_APP_GLOBAL");
        mBarcodeWeight = sharePreferenceUtils.getBoolean("BarcodeWeight", false);
        mBarcodeWeightPrefix = sharePreferenceUtils.getString("BarcodeWeightPrefix", "");
    }


    /**
     * 上报POSLOG
     */
    final void uploadPOSLog(final String[] ymds) {
        // Uploads each log file found in the per-day folders under the log root, one request per
        // non-empty file.
        getRxManage().add(Observable.just("0")
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String posLogDate) {
                        // Each entry names a folder under Logger.getLogRoot(); entries that
                        // resolve outside that root are skipped.
                        for (String dateStr : ymds) {
                            File root = Logger.getLogRoot();
                            File file = new File(root, dateStr);
                            if (!isWithinDir(root, file))
                                continue;
                            // A missing folder is created, so it lists no files and nothing is
                            // sent for that entry.
                            if (!file.exists())
                                file.mkdirs();

                            File[] files = null;
                            if (file.isDirectory()) {
                                files = file.listFiles();
                            }

                            for (int i = 0; files != null && i < files.length; i++) {
                                File item = files[i];
                                if (item != null && item.exists()) {
                                    try {
                                        // The whole file is read into one array sized from its
                                        // length and then decoded as UTF-8.
                                        int fileLen = Long.valueOf(item.length()).intValue();
                                        byte[] data = new byte[fileLen];
                                        FileInputStream fileInputStream = new FileInputStream(item);
                                        fileInputStream.read(data);
                                        fileInputStream.close();
                                        String body = "";
                                        try {
                                            body = new String(data, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            System.err.println("The OS does not support " + "UTF-8");
                                            e.printStackTrace();
                                        }

                                        // An empty log file is skipped; the remaining files and
                                        // dates are still uploaded.
                                        if (StringUtils.isEmpty(body))
                                            continue;

                                        // Each body is sent with the POS id, MAC address and login
                                        // server so the service can tell which device it came
                                        // from.
                                        UpdateApi.getInstance().crashLogBody(
                                                KFTApplication.getInstance().getGlobalPosId(),
                                                KFTApplication.getInstance().getMacAddr(),
                                                KFTApplication.getInstance().getGlobalPrefs().getString("login_server", ""),
                                                body).subscribe(new ApiSubscriber<ResData<LogData>>(KFTApplication.getInstance()) {
                                            @Override
                                            protected void _onError(String message) {
                                                Logger.e(TAG, "POS Log上传错误：" + message);
                                            }

                                            @Override
                                            protected void _onNext(ResData<LogData> res, int netCode) {
                                                // A successful upload clears the crash flag in
                                                // global preferences.
                                                KFTApplication.getInstance().getGlobalPrefs().put(KFTConst.PREFS_CRASH, 0).commit();
                                                Logger.d(TAG, "POS Log上传完成");
                                            }
                                        });
                                    } catch (Exception ex) {
                                        // A file that cannot be read or sent is logged, and the
                                        // loop moves on to the next file.
                                        Logger.e(TAG, "POS Log上传错误:" + ex.getMessage());
                                    }
                                }
                            }
                        }
                        return null;
                    }
                }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(getContext(), getContext().getString(R.string.submitting)) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object object, int netCode) {
                    }
                }));
    }

    /**
     * Compares canonical paths, so ../ segments and symbolic links are resolved before the prefix
     * test; a null base stands for the current directory.
     */
    private static boolean isWithinDir(File base, File child) {
        try {
            String basePath = (base != null ? base : new File("")).getCanonicalPath();
            String childPath = child.getCanonicalPath();
            // The separator is appended before comparing, so base /logs accepts /logs/x but not
            // /logs2/x; the base folder itself also fails this test.
            return childPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the base.
            return false;
        }
    }

    /**
     * Outcome of the last getPosId run: 0 when no usable id arrived, 1 when the device is in
     * Applying state, 2 for any other status.
     */
    int posIdResult = 0;
    /**
     * 获取最新的POSID
     */
    public void getPosId() {
        // Looks up this device's server record by MAC address, uploads logs when the server asks,
        // and wipes local data and logs out when the record is in Applying state.
        String macAddress = new MacAddressReader().getMacAddress(getContext());
        String versionName = Conf.getVersionName(getContext());
        int versionCode = KFTApplication.getInstance().getBuild(versionName);//获取当前版本
        // Without a MAC address or a network nothing is requested and the previous posId and
        // posIdResult stay as they are.
        if (StringUtils.isEmpty(macAddress))
            return;
        if (!NetUtil.isNetworkAvailable(getContext()))
            return;

        // Cleared before the request so a failed or empty response leaves no stale id or version
        // for the registry lookup.
        posId = 0;
        posVersion = "";
        posMacAddress = "";
        posIdResult = 0;
        getRxManage().add(Observable.just("getPosId").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String getPosId) {

                // Only builds 451 to 454 (above 450 and at most 454) call
                // resetMaxUploadPaidOrders.
                if (versionCode > 450 && versionCode <= 454) {
                    OrderDBHelper.getInstance().resetMaxUploadPaidOrders();
                }
                // The version is sent with a v prefix and the device kind pos.
                SettingApi.getInstance().getPosId(macAddress, "v" + versionName, "pos").subscribe(new ApiSubscriber<ResData<PosData>>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(ResData<PosData> result, int netCode) {
                        // Only a response with a positive id is used; any other response leaves
                        // posIdResult at 0.
                        if (result != null && result.data != null && result.data.id > 0) {
                            SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(getContext(), "APP_GLOBAL");
                            // The id is stored as POS_ID in the APP_GLOBAL preference file.
                            sharePreferenceUtils.put("POS_ID", result.data.id).commit();
                            posMacAddress = result.data.macAddress;
                            posVersion = result.data.version;
                            posId = result.data.id;
                            Logger.e("POS INFO", String.format("macAddress:%s,posId:%s", result.data.macAddress, result.data.id));
                            try {
                                if (result.data != null && result.data.uploadLog) {
                                    // memo1 holds ;-separated folder names in yyyyMMdd form; when
                                    // empty, today's folder is uploaded.
                                    String posLogDate = result.data.memo1;
                                    if (StringUtils.isEmpty(posLogDate))
                                        posLogDate = DateUtil.getCurDateStr("yyyyMMdd");
                                    String[] str = posLogDate.split(";");
                                    if (str.length > 0) {
                                        uploadPOSLog(str);
                                    }

                                    // The request flags are cleared and written back to the server
                                    // so the same log request is not served again.
                                    result.data.uploadLog = false;
                                    result.data.memo1 = "";
                                    new DomainApi(KFTApplication.getInstance().getGlobalPrefs().getString("login_server", ""), false)
                                            .updatePos(result.data).compose(RxSchedulers.io()).subscribe(new ApiSubscriber(getContext()) {
                                        @Override
                                        protected void _onError(String message) {

                                        }

                                        @Override
                                        protected void _onNext(Object obj, int netCode) {

                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                            // An Applying record means this device must be reset: local databases
                            // and preferences are erased and the view is told to log out.
                            if (!StringUtils.isEmpty(result.data.status) && result.data.status.equalsIgnoreCase("Applying")) {
                                posIdResult = 1;

                                try {
                                    // The LitePal database file is deleted outright; a failure is
                                    // only logged so the remaining reset still runs.
                                    String databaseFile = Connector.getDatabase().getPath();
                                    Log.e(TAG, databaseFile);

                                    File loadFile = new File(databaseFile);
                                    if (loadFile.exists()) {
                                        loadFile.delete();
                                    }
                                } catch (Exception ex) {
                                    Log.e(TAG, ex.getMessage());
                                }

                                try {
                                    // All generated DAO tables are dropped and recreated empty in
                                    // the open session, removing every local record they hold.
                                    DaoMaster.dropAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                                    DaoMaster.createAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                                } catch (Exception ex) {
                                    Log.e(TAG, ex.getMessage());
                                }
                                KFTApplication.getInstance().getGlobalPrefs().clear().commit();
                                // After clearing global preferences, WASTE_EQUIPMENT is set to 1
                                // so the cleared state still carries this device status.
                                KFTApplication.getInstance().getGlobalPrefs().put("WASTE_EQUIPMENT", 1).commit();//设备报废
                                Conf.getConf().clearConf();

                            } else {
                                // Any other status, including a missing one, allows the follow-up
                                // registry lookup below.
                                posIdResult = 2;
                            }

                        }
                    }
                });

                // posIdResult is read after the request above; unless its callback has stored 2 by
                // now, no registry lookup is made.
                if (posIdResult == 2) {
                    String posServerProduct = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
                    DomainApi api = new DomainApi("pos-registry.example", false);
                    // The registry key joins the login server, _pos_ and the id, e.g. server shop1
                    // and id 12 give shop1_pos_12.
                    api.getPosId(posMacAddress, posVersion, posServerProduct + "_pos_" + posId, "")
                            .compose(RxSchedulers.io())
                            .subscribe(new LoadMoreSubscriber<ResData<PosData>>(getContext()) {

                                @Override
                                protected void _onError(String error) {
                                }

                                @Override
                                protected void _onNext(ResData<PosData> result, int netCode) {
                                    if (result != null && result.error.code == 0) {
                                        if (result.data != null && result.data.uploadLog) {
                                            String posLogDate = result.data.memo1;
                                            if (StringUtils.isEmpty(posLogDate))
                                                posLogDate = DateUtil.getCurDateStr("yyyyMMdd");
                                            String minPosLogDate = "20190805";
                                            // A fixed extra folder name is always appended to the
                                            // requested dates, so that folder is uploaded along
                                            // with them.
                                            String[] str = (posLogDate + ";" + minPosLogDate).split(";");
                                            if (str.length > 0) {
                                                uploadPOSLog(str);
                                            }

                                            result.data.uploadLog = false;
                                            result.data.memo1 = "";
                                            // The cleared flags are written back through the same
                                            // registry api instance.
                                            api.updatePos(result.data).compose(RxSchedulers.io()).subscribe(new ApiSubscriber(getContext()) {
                                                @Override
                                                protected void _onError(String message) {

                                                }

                                                @Override
                                                protected void _onNext(Object obj, int netCode) {

                                                }
                                            });
                                        }
                                    }
                                }
                            });
                }
                // Delivered to the main-thread subscriber, which only acts on 1.
                return posIdResult;
            }
        }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Integer>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Integer object, int netCode) {
                        // Applying state: local data is already wiped, so the view is told to log
                        // out.
                        if (object == 1) {//logout
                            getView().logout(true);
                        }
                    }
                }));
    }

    /**
     * Stores the current sale as a held order under a new hold number with memo, currency and
     * member id.
     */
    public void holdOrder(String memo, String vipId) {

        // The number is generated before the background work so the same value is saved and then
        // reported to the view.
        final String orderNo = DBHelper.getInstance().generateHoldOrderNo();

        // 存储保持订单
        getRxManage().add(Observable.just(orderNo).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String hold) {

                // Currency settings come from Conf.getConf() at the moment of holding, not from
                // the conf stored by setArgs.
                Conf conf = Conf.getConf();
                DBHelper.getInstance().holdOrder(hold, memo, conf.mSaleOrderCurrency, conf.mSaleOrderCurrencyType, vipId);
                return true;
            }
        }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Boolean>(getContext()) {
                    // Failures are ignored, so the view gets no hold number and no message.
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Boolean object, int netCode) {
                        getView().holdOrderResult(orderNo);
                    }
                }));
    }

    /**
     * Uploads receipt ids of all fiscal orders when the count of ones not yet uploaded is
     * positive.
     */
    public void showReceiptId(Activity activity) {
        long count = OrderDBHelper.getInstance().getFiscalCountNotUpload();
        if (count > 0) {
            uploadReceipt(activity, null);
        }
    }

    /**
     * With an order, only that order's receipt id is uploaded; with null, every order returned by
     * getFiscalOrders is.
     */
    private void uploadReceipt(final Activity mActivity, final Order order) {
        mLoadingDialog = new LoadingDialog(mActivity, mActivity.getString(R.string.uploading), true);
        mLoadingDialog.setMessage((CharSequence) mActivity.getString(R.string.uploading));
        mLoadingDialog.show();
        // Dismissing the dialog, by the user or by this method's own dismiss calls, sets
        // mCancelUpload, which stops the loop before its next order.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCancelUpload = true;
            }
        });

        // Reset after the listener is attached, since the dismiss at the end of the previous run
        // left the flag set.
        mCancelUpload = false;
        getRxManage().add(Observable.just("upload").map(new Func1<String, Object>() {
            @Override
            public Object call(String receiptStr) {
                List<Order> uploadOrders = new ArrayList<>();
                if (order != null) {
                    uploadOrders.add(order);
                } else {
                    uploadOrders = OrderDBHelper.getInstance().getFiscalOrders();
                }
                for (final Order order : uploadOrders) {
                    // Cancelling stops further requests, but updates for orders already sent are
                    // still saved when their replies arrive.
                    if (mCancelUpload) {
                        return null;
                    }
                    Logger.e("SK_register", "update receiptId request: orderNo = " + order.orderNo
                            + ", orderId = " + order.saleOrderId + ", receiptId = " + order.fiscalId);
                    // Each order's server id and fiscal receipt id are sent separately; each reply
                    // updates that order's fiscalStatus.
                    OrderApi.getInstance().updateReceiptId(order.saleOrderId,
                            order.fiscalId).subscribe(new ApiSubscriber<ResData<SimpleData>>(mActivity) {
                        @Override
                        protected void _onError(String message) {
                            // A failed upload stores the message and fiscalStatus 0, so the order
                            // counts as not uploaded.
                            order.uploadErrMsg = message;
                            order.fiscalStatus = 0;
                            OrderDBHelper.getInstance().updateOrder(order);
                        }

                        @Override
                        protected void _onNext(ResData<SimpleData> res, int netCode) {
                            // Only error code 0 counts as success and marks the order with
                            // fiscalStatus 1.
                            if (res.error.code == 0) {
                                order.fiscalStatus = 1;
                                OrderDBHelper.getInstance().updateOrder(order);
                                return;
                            }
                            // Any other code is handled like a network failure, with the server's
                            // message.
                            _onError(res.error.message);
                        }
                    });
                }
                return null;
            }
        }).compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(mActivity) {
                    @Override
                    protected void _onError(String message) {
                        // The error is shown and the dialog closed, which also raises
                        // mCancelUpload.
                        ToastUtil.getInstance().showToast(mActivity, new ErrData(message));
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    protected void _onNext(Object object, int netCode) {
                        // The loop ran to its end or was cancelled; the dialog is closed in both
                        // cases.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                }));
    }
}
