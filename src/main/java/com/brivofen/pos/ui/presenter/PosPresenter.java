/*
 * Drives the point-of-sale screen: each public method builds an RxJava pipeline that runs
 * database, network or printer work on a worker thread, then reports to the PosView on the main
 * thread. Most pipelines are added to getRxManage(). Many steps are delegated to Func and
 * Subscriber classes that receive this presenter, so they share its package-private fields.
 * setArgs must run before checkSpec and getKitchenData, because they read conf, mPrintParameter,
 * appPrefs and showModeForTitle. getPosId and logout both route their results through onSuccess: a
 * registration reply there may wipe local data, or start a log upload.
 */
package com.brivofen.pos.ui.presenter;

import android.app.Activity;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.brivofen.api.DomainApi;
import com.brivofen.api.LoginApi;
import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.LoadMoreSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.settings.ProductPricer;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.DaoMaster;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptBuilder6;
import com.priratix.fiscal.FiscalHelper;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.meal.fiscal2.FiscalReceipt;

import rx.functions.Func1;
import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.tablemanager.Connector;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.brivofen.pos.bean.SaleData;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.db.product.Category;
import java.util.Vector;
import com.brivofen.api.SettingApi;

public class PosPresenter extends BasePresenter<PosPresenter.PosView> {

    private static final String TAG = "PosPresenter";
    /**
     * Request code for the terminal-registration reply; onSuccess treats code 1 as the logout
     * reply.
     */
    private static final int WHAT_POS = 2;
    /**
     * Opened in setArgs on the NEW_APP_GLOBAL store and read again in checkSpec, so it is null
     * until setArgs runs.
     */
    SharePreferenceUtils appPrefs;
    Conf conf;
    boolean openSearchOnline;
    int showModeForTitle;
    /**
     * Print settings from setArgs; checkSpec reads useColorBarcode3 to choose which attribute
     * source feeds the spec dialog.
     */
    PrintParameter mPrintParameter;
    /**
     * getPosId resets these terminal fields to zero or empty before each registration request.
     */
    long posId;
    String posVersion;
    String posMacAddress;
    int posIdResult = 0;
    /**
     * Weighted-barcode switch and prefix, loaded in setArgs with defaults false and empty.
     */
    boolean mBarcodeWeight;
    String mBarcodeWeightPrefix;
    double weightKG;


    /**
     * Callbacks the presenter invokes after its background work, from main-thread subscribers.
     */
    public interface PosView {
        void directAddSale(PreSaleItem preSaleItem);

        void printReceipt(Order order, List<ReceiptInfo> receiptInfoList, PrintOptions printOptions);



        void printKitchenBytes(Vector<Byte> printBuffer);


        /**
         * Pushes a computed sale snapshot; the no-argument overload below is what
         * checkPreSaleRecord calls after a line is stored.
         */
        void refreshSaleInfo(SaleData data);

        void showProductDialog(PreSaleItem saleItem, ProductAttrBean attrs);

        void showCategory(List<Category> categoryList);

        void clearCurrentChoice();

        void showToast(String msg);

        void refreshSaleInfo();

        void printEscTicketBytes(Vector<Byte> byteBuffer, int repeat);

        /**
         * Receives search hits along with a weight; hintAddNewProduct passes a single placeholder
         * entry and 0.0.
         */
        void productFilterResult(List<ProductBean> products, double weightKG);

        void refreshSalesTotal(SalesInfo salesInfo);

        void logout(boolean forced);

        void settlement(boolean hasCash, String cash);

        void hangOrderSuccess(String hangNO);
    }

    /**
     * Returns the expiry verdict at once from the local copy. Any server refresh lands later, so
     * the caller still holds the values it had before the refresh.
     */
    final boolean checkProductExpireTime(Product product) {
        boolean expired = false;
        try {
            // An empty expireTime counts as expired. So does a case where DateUtil.compareDate,
            // given the current time first and expireTime second, returns 1. If parsing throws,
            // the catch below returns the value computed so far, which is false.
            if (StringUtils.isEmpty(product.expireTime)
                    || DateUtil.compareDate(DateUtil.str2Date(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")),
                    DateUtil.str2Date(product.expireTime, "yyyy-MM-dd HH:mm:ss")) == 1) {
                expired = true;
            }
            // refresh the local copy of an expired product from the server
            if (expired && NetUtil.isNetworkAvailable(getContext())) {
                // Runs only when expired and online; a failed request is silently ignored and the
                // product stays as it was.
                ProductApi.getInstance().getProduct(product.pid)
                        .compose(RxSchedulers.apiMain())
                        .subscribe(new ApiSubscriber<ResData<SimpleProduct>>(getContext()) {
                            @Override
                            protected void _onError(String message) {
                            }

                            @Override
                            protected void _onNext(ResData<SimpleProduct> data, int id) {
                                // Copies the server fields onto the same Product instance the
                                // caller passed in, then saves it through updateProducts as a
                                // one-element list.
                                if (data.data != null) {
                                    SimpleProduct simpleProduct = data.data;
                                    List<Product> list = new ArrayList<>();
                                    product.productNumber = simpleProduct.productNumber;
                                    product.barcode1 = simpleProduct.barcode1;
                                    product.barcode2 = simpleProduct.barcode2;
                                    product.title1 = simpleProduct.title1;
                                    product.title2 = simpleProduct.title2;
                                    product.promoPrice = simpleProduct.promoPrice;
                                    product.promoStartDate = simpleProduct.promoStartDate;
                                    product.promoEndDate = simpleProduct.promoEndDate;
                                    product.brand = simpleProduct.brand;
                                    product.memo = simpleProduct.memo;
                                    product.deleted = simpleProduct.deleted;
                                    product.companyId = simpleProduct.companyId;
                                    product.createTime = simpleProduct.createTime;
                                    product.updateTime = simpleProduct.updateTime;
                                    product.unit = simpleProduct.unit;
                                    product.unitPrice = simpleProduct.unitPrice;
                                    product.boxPrice = simpleProduct.boxPrice;
                                    product.bigBagPrice = simpleProduct.bigBagPrice;
                                    product.bagPrice = simpleProduct.bagPrice;
                                    product.secondPrice = simpleProduct.secondPrice;
                                    product.thirdPrice = simpleProduct.thirdPrice;
                                    product.packingBox = simpleProduct.packingBox;
                                    product.packingBigBag = simpleProduct.packingBigBag;
                                    product.packingBag = simpleProduct.packingBag;
                                    list.add(product);
                                    ProductHelper.getInstance().updateProducts(list);
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }
        return expired;
    }

    /**
     * Builds kitchen ticket lines for an order's ticket items and fills the caller's printOptions
     * as a side effect; with no items it returns an empty list and leaves printOptions untouched.
     */
    final List<ReceiptInfo> getKitchenData(Order order, PrintOptions printOptions) {
        List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
        if (!ListUtils.isEmpty(orderItems)) {
            String title = getContext().getString(R.string.kitchen_ticket);
            String ticketNoLabel = SettingHelper.getSettingValue("PosTicketNO", "");
            // Uses the PosTicketNO setting as the label, or "NO." when it is empty, followed by a
            // full-width colon; an empty setting and order number A12 give "NO.：A12".
            String orderNoLine = (StringUtils.isEmpty(ticketNoLabel) ? "NO." : ticketNoLabel) + "\uff1a" + order.orderNo;
            String account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            printOptions.title = title;
            printOptions.ticketNoLabel = ticketNoLabel;
            printOptions.orderNoLine = orderNoLine;
            printOptions.account = account;
            // Ticket type 1 marks this as a kitchen ticket for ReceiptBuilder6; the title mode
            // comes from setArgs.
            printOptions.ticketType = 1;
            printOptions.titleShowMode = showModeForTitle;
            ReceiptBuilder6 builder = new ReceiptBuilder6(printOptions);
            builder.setOrderItems(orderItems);
            return builder.buildReceipt(order);
        }
        return new ArrayList<>();
    }

    /**
     * Offers an unknown code as a new product by sending a single ProductBean of type 1 that
     * carries only the code.
     */
    final void hintAddNewProduct(String productNumber) {
        ProductBean bean = new ProductBean();
        bean.type = 1;
        bean.productNumber = productNumber;
        getView().productFilterResult(Arrays.asList(bean), 0.0);
    }

    /**
     * Wraps a local product for the search result list, titled by the static
     * TitleHelper.productTitle for titleMode and priced at unitPrice.
     */
    final ProductBean transfer(Product baseProduct, TitleHelper titleHelper, int titleMode) {
        ProductBean bean = new ProductBean(TitleHelper.productTitle(baseProduct, titleMode), baseProduct.productNumber,
                baseProduct.barcode1, baseProduct.unit, baseProduct.unitPrice, 0.0, baseProduct.pic);
        bean.baseProduct = baseProduct;
        return bean;
    }

    /**
     * Same as the overload above, but also carries the barcode type and the kind of search that
     * found the product.
     */
    final ProductBean transfer(Product baseProduct, TitleHelper titleHelper, int titleMode, int searchType) {
        ProductBean bean = new ProductBean(TitleHelper.productTitle(baseProduct, titleMode), baseProduct.productNumber,
                baseProduct.barcode1, baseProduct.unit, baseProduct.unitPrice, 0.0, baseProduct.pic);
        bean.barcodeType = baseProduct.barcodeType;
        bean.searchType = searchType;
        bean.baseProduct = baseProduct;
        return bean;
    }

    /**
     * PosLogUploadFunc does the upload on the io scheduler while a submitting message shows.
     */
    final void uploadPOSLog(String[] dates) {
        getRxManage().add(Observable.just("0")
                .map(new PosLogUploadFunc(this, dates))
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(getContext(), getContext().getString(R.string.submitting)) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object s, int id) {
                        // Clears the pending-dates preference only on success, so after a failure
                        // the dates are still stored.
                        KFTApplication.getInstance().getGlobalPrefs().put("pos_upload_log_dates", "").commit();
                    }
                }));
    }

    /**
     * Registers this terminal by MAC address and app version; it does nothing without a MAC
     * address or a network.
     */
    public void getPosId() {
        MacAddressReader mac = new MacAddressReader();
        String macAddress = mac.getMacAddress(getContext());
        String versionName = Conf.getVersionName(getContext());
        int build = KFTApplication.getInstance().getBuild(versionName);
        if (StringUtils.isEmpty(macAddress)) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(getContext())) {
            return;
        }
        // Reset before the request so stale values from an earlier run do not survive a new
        // registration.
        posId = 0L;
        posMacAddress = posVersion = "";
        posIdResult = 0;
        getRxManage().add(Observable.just("getPosId")
                .map(new Func1<String, ResData<PosData>>() {
                    @Override
                    public ResData<PosData> call(String s) {
                        // The blocking call is acceptable because this map runs on the io
                        // scheduler from ioMain.
                        return (ResData<PosData>) SettingApi.getInstance().getPosId(macAddress, versionName, "pos").toBlocking().first();
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<ResData<PosData>>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        // On failure, shows a retry toast whose click runs the whole registration
                        // again.
                        View.OnClickListener listener = v -> getPosId();
                        ToastUtil.getInstance().showToastRetry(getContext(), getContext().getString(R.string.toast_error), listener);
                    }

                    @Override
                    protected void _onNext(ResData<PosData> data, int id) {
                        onSuccess(WHAT_POS, data);
                    }
                }));
    }

    @Override
    protected void onSuccess(int what, Object obj) {
        switch (what) {
            case 1:
                getView().logout(true);
                break;
            case WHAT_POS:

                ResData<PosData> data = (ResData<PosData>) obj;
                // Only a reply with a positive terminal id is acted on; the id is stored as POS_ID
                // in the APP_GLOBAL preferences.
                if (data != null && data.data != null && ((PosData) data.data).id > 0) {
                    SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(getContext(), "APP_GLOBAL");
                    preferenceUtils.put("POS_ID", ((PosData) data.data).id).commit();
                    // An "Applying" status, matched ignoring case, resets the device. The steps:
                    // delete the LitePal database file, rebuild every greenDAO table, clear the
                    // global preferences except for the WASTE_EQUIPMENT flag, clear Conf, and log
                    // out.
                    if (!StringUtils.isEmpty(((PosData) data.data).status) && ((PosData) data.data).status.equalsIgnoreCase("Applying")) {
                        // clear database
                        try {
                            String databasePath = Connector.getDatabase().getPath();
                            Log.e(TAG, databasePath);
                            File db = new File(databasePath);
                            if (db.exists())
                                db.delete();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                        // Kept in its own try block, so a failure deleting the file still lets the
                        // tables be rebuilt.
                        try {
                            DaoMaster.dropAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                            DaoMaster.createAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                        // The clear is committed before WASTE_EQUIPMENT is written, so that flag
                        // survives the reset.
                        KFTApplication.getInstance().getGlobalPrefs().clear().commit();
                        KFTApplication.getInstance().getGlobalPrefs().put("WASTE_EQUIPMENT", 1).commit();
                        Conf.getConf().clearConf();
                        getView().logout(true);
                        return;
                    }

                    // Forms the key from the login server, "_pos_" and the id: server shop1 and id
                    // 42 give "shop1_pos_42". If no login server is stored, Java string
                    // concatenation gives "null_pos_42".
                    String domain = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
                    DomainApi api = new DomainApi("domain.example", false);

                    getRxManage().add(api.getPosId(((PosData) data.data).macAddress, ((PosData) data.data).version, domain + "_pos_" + ((PosData) data.data).id, "")
                            .compose(RxSchedulers.apiMain())
                            .subscribe(new LoadMoreSubscriber<ResData<PosData>>(getContext()) {
                                @Override
                                protected void _onError(String message) {
                                }

                                @Override
                                protected void _onNext(ResData<PosData> data, int id) {
                                    // Acts only when the reply's error code is 0 and the server
                                    // flags a log upload.
                                    if (data != null && data.error.code == 0) {
                                        if (data.data != null && data.data.uploadLog) {
                                            // memo1 holds the wanted days as yyyyMMdd strings
                                            // separated by semicolons; when empty, only today's
                                            // day is uploaded.
                                            String dateStr = data.data.memo1;
                                            if (StringUtils.isEmpty(dateStr)) {
                                                dateStr = DateUtil.getCurDateStr("yyyyMMdd");
                                            }
                                            String[] dates = dateStr.split(";");
                                            if (dates.length > 0) {
                                                uploadPOSLog(dates);
                                            }

                                            // Clears the flag and sends the record back with
                                            // updatePos so the server stops asking; the result of
                                            // that update is ignored.
                                            data.data.uploadLog = false;
                                            api.updatePos(data.data)
                                                    .compose(RxSchedulers.apiMain())
                                                    .subscribe(new ApiSubscriber(getContext()) {
                                                        @Override
                                                        protected void _onError(String message) {
                                                        }

                                                        @Override
                                                        protected void _onNext(Object o, int id) {

                                                        }
                                                    });
                                        }
                                    }
                                }
                            }));
                }
                break;
            default:
                break;
        }
    }

    public void logout() {
        // Result code 1 routes the server reply to onSuccess, which forces the view to log out.
        requestData(LoginApi.getInstance().logout(), 1, getContext().getString(R.string.log_off));
    }

    public void getCategories() {
        // PosCategoriesFunc loads categories on a new thread; its subscriber hands them to the
        // view on the main thread.
        getRxManage().add(Observable.just(0)
                .subscribeOn(Schedulers.newThread())
                .map(new PosCategoriesFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PosCategoriesSubscriber(this, getContext())));
    }

    public void getPreTicket(Order order) {
        // PosPrintPreTicketFunc builds the pre-ticket on the io scheduler; errors are shown as a
        // toast.
        getRxManage().add(Observable.just(order)
                .map(new PosPrintPreTicketFunc(this, order))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PosErrorToastSubscriber(this, getContext())));
    }

    public void getTicket(Order order) {
        // Builds the ticket with PosPrintTicketFunc and hands the same order to the subscriber for
        // the follow-up step.
        getRxManage().add(Observable.just(order)
                .map(new PosPrintTicketFunc(this))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PosRemoveUploadedOrderSubscriber(this, getContext(), order)));
    }

    /**
     * synchronized only guards setting up the pipeline; the merge itself runs later on the io
     * scheduler.
     */
    public synchronized void mergeOrder(Desk desk) {
        getRxManage().add(Observable.just(desk)
                .map(new PosMergeOrdersFunc(this))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PosMergeOrdersSubscriber(this, getContext(), getContext().getString(R.string.merging_orders))));
    }


    public void showSaleDialog(PreSaleItem preSale) {
        // Ignores a rapid second tap so the dialog is not opened twice.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Loads the stock attributes of the line's product off the main thread, then opens the
        // dialog with the original line; a failed load opens nothing.
        Observable.just(preSale)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<PreSaleItem, ProductAttrBean>() {
                    @Override
                    public ProductAttrBean call(PreSaleItem item) {
                        return ProductHelper.getInstance().getStockAttributes(item.productId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProductAttrBean>(getContext()) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(ProductAttrBean productAttrBean, int id) {
                        getView().showProductDialog(preSale, productAttrBean);
                    }
                });
    }

    /**
     * Puts the line into the sale in progress: a line already stored is replaced, a new one is
     * merged into the newest line of the same product and spec, then the view refreshes.
     */
    public synchronized void checkPreSaleRecord(PreSaleItem item, Conf conf, boolean echo) {
        getRxManage().add(Observable.just(item)
                .map(new Func1<PreSaleItem, Long>() {
                    @Override
                    public Long call(PreSaleItem _preSaleItem) {
                        // A stored line, one with an id, is replaced as is; a new line goes
                        // through insertOrReplacePreSale2, which is keyed by its spec type.
                        if (_preSaleItem.id != null) {
                            return DBHelper.getInstance().insertOrReplacePreSale(_preSaleItem);
                        }
                        return DBHelper.getInstance().insertOrReplacePreSale2(_preSaleItem, _preSaleItem.guiGeType);
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Long>(getContext(), getContext().getString(R.string.checking), true, 0) {
                    @Override
                    protected void _onError(String message) {
                        // Shows the failure message as a toast; the sale display is refreshed only
                        // on success.
                        getView().showToast(message);
                    }

                    @Override
                    protected void _onNext(Long id, int what) {
                        getView().refreshSaleInfo();
                    }
                }));
    }

    /**
     * Looks a scanned or typed code up, local products first (PosSearchFunc). addPrompt offers to
     * add an unknown code as a new product.
     */
    public void mergeSearch(String keyword, boolean addPrompt, boolean mergeFake) {
        // The keyword is passed both to the lookup and to the subscriber, which uses it when
        // offering to add an unknown code.
        getRxManage().add(Observable.just(keyword)
                .map(new PosSearchFunc(this, keyword))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PosSearchSubscriber(this, getContext(), getContext().getString(R.string.vip_searching), addPrompt, keyword)));
    }

    /**
     * Find members online
     */
    /**
     * Looks a code up on the server first (PosOnlineSearchFunc), then in the SKU barcodes.
     */
    public void mergeSearchOnline(String key, boolean addPrompt, boolean mergeFake) {
        // Mirrors mergeSearch but uses the online lookup; the key is kept for the add prompt.
        getRxManage().add(Observable.just(key)
                .map(new PosOnlineSearchFunc(this, key))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PosOnlineSearchSubscriber(this, getContext(), getContext().getString(R.string.vip_searching), addPrompt, key)));
    }

    public void getSalesTotal() {
        // PosSalesTotalFunc computes the totals on a new thread; the subscriber sends them to
        // refreshSalesTotal.
        getRxManage().add(Observable.just("0")
                .subscribeOn(Schedulers.newThread())
                .map(new PosSalesTotalFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PosSalesTotalSubscriber(this, getContext())));
    }

    /**
     * Must run before checkSpec and getKitchenData; it also reads the weighted-barcode preferences
     * once.
     */
    public void setArgs(Conf conf, boolean openSearchOnline, int showModeForTitle, PrintParameter mPrintParameter) {
        this.conf = conf;
        this.showModeForTitle = showModeForTitle;
        this.openSearchOnline = openSearchOnline;
        this.mPrintParameter = mPrintParameter;
        appPrefs = new SharePreferenceUtils(getContext(), "NEW_APP_GLOBAL");
        mBarcodeWeight = appPrefs.getBoolean("BarcodeWeight", false);
        mBarcodeWeightPrefix = appPrefs.getString("BarcodeWeightPrefix", "");
    }

    /**
     * Carries the built sale line and, only when a spec choice is needed, the attributes offered
     * in the dialog.
     */
    class CheckSpecResult {
        ProductAttrBean attrs;
        PreSaleItem saleItem;
    }

    /**
     * Turns a product into a sale line: it applies the pack size, price, discount and weight, then
     * either adds the line at once or asks through the product dialog.
     */
    public void checkSpec(boolean isReturn, Product product, double multiple, double discountPercent, GroupPriceBean groupPrice) {

        getRxManage().add(Observable.just(product)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<Product, CheckSpecResult>() {
                    @Override
                    public CheckSpecResult call(Product _product) {
                        boolean hasColorOrSize = ProductHelper.getInstance().hasColorOrSize(_product.getProductId());
                        // 将product bindToPreSaleItem
                        ProductPricer simplePricer = new ProductPricer(_product);
                        // Spec types are stored one below the BarcodeType constants, so
                        // comparisons subtract 1.
                        int guiGeType = _product.curSpecType == BarcodeType.PRODUCT_WEIGHT_STYLE - 1 ? BarcodeType.PRODUCT_WEIGHT_STYLE - 1 : _product.curSpecType;
                        // The packing ratio converts pack counts to base units: 2 boxes of 12 give
                        // a line quantity of 24, and boxNumber is 2.
                        double guiGe = simplePricer.getPackingRatio(guiGeType);

                        PreSaleItem saleItem = _product.toPreSale(multiple * guiGe, conf.mSaleOrderCurrencyType, isReturn);
                        saleItem.currency = conf.mSaleOrderCurrency;
                        saleItem.currencyType = conf.mSaleOrderCurrencyType;
                        saleItem.guiGe = guiGe;
                        saleItem.guiGeType = guiGeType;

                        // Records the count entered in the field that matches the pack type; any
                        // other type counts single units.
                        if (guiGeType == BarcodeType.PRODUCT_BOX_STYLE - 1) {
                            saleItem.boxNumber = multiple;
                        } else if (guiGeType == BarcodeType.PRODUCT_BIGBAG_STYLE - 1) {
                            saleItem.bigBagNumber = multiple;
                        } else if (guiGeType == BarcodeType.PRODUCT_BAG_STYLE - 1) {
                            saleItem.bagNumber = multiple;
                        } else {
                            saleItem.unitNumber = multiple;
                        }

                        saleItem.calcQty();
                        // 重新计算价格
                        PriceInfo priceInfo = saleItem.getPriceInfo(conf.mSaleEnablePromoPriceDiscount,
                                conf.mSaleEnableHelixPrice, conf.mSaleOrderCurrencyRelativeBaseRate, false, groupPrice);
                        saleItem.basePrice = priceInfo.basePrice;
                        saleItem.price = priceInfo.soPrice;
                        saleItem.effectivePromo = priceInfo.hasPromo ? 1 : 0;
                        // A manual discount applies only when the price may change, no promo is in
                        // effect and discountPercent is positive.
                        if (StringUtils.isEmpty(saleItem.priceChangeability) || !saleItem.priceChangeability.equalsIgnoreCase("NotChangeable")) {

                            if (!(priceInfo.hasPromo)) {
                                if (discountPercent > 0) {
                                    double _price = saleItem.calcPriceDiscount(discountPercent);
                                    SaleCurrency currency = SaleCurrency.getInstance();
                                    // Rounds the discounted price to the currency's decimals and
                                    // parses it back. The percentage is stored negated.
                                    // discountMoney is the new price minus the base price, so a
                                    // base of 10 and a rounded price of 9.00 store -1.0.
                                    String price_str = MoneyFormat.subToStr(_price, currency.getDecimals());
                                    saleItem.price = Double.parseDouble(price_str);
                                    saleItem.discountPercent = -discountPercent;
                                    saleItem.discountMoney = saleItem.price - saleItem.basePrice;
                                }
                            }
                        }

                        saleItem.needShowSpec = hasColorOrSize;
                        if (!StringUtils.isEmpty(_product.curColor)) {
                            saleItem.color = _product.curColor;
                        }
                        if (!StringUtils.isEmpty(_product.curSize)) {
                            saleItem.size = _product.curSize;
                        }
                        //如果重量大于0的情况下，显示按重量分量
                        if (_product.curWeight > 0) {
                            saleItem.curWeightOnBarcode = _product.curWeight;
                            saleItem.guiGeType = BarcodeType.PRODUCT_WEIGHT_STYLE - 1;
                            saleItem.unitNumber = MoneyFormat.formatDigit(saleItem.curWeightOnBarcode * 0.001, 3);
                        } else if (saleItem.needWeighted == 1) {
                            saleItem.guiGeType = BarcodeType.PRODUCT_WEIGHT_STYLE - 1;
                            saleItem.unitNumber = 0;
                        }
                        CheckSpecResult checkSpecResult = new CheckSpecResult();
                        checkSpecResult.saleItem = saleItem;
                        // The useColorBarcode3 print setting chooses SKU-barcode attributes over
                        // stock attributes for the spec dialog.
                        if (saleItem.needShowSpec) {
                            if (mPrintParameter.useColorBarcode3) {
                                checkSpecResult.attrs = ProductHelper.getInstance().getSkuBarcodeAttributes(saleItem.productId);
                            } else {
                                checkSpecResult.attrs = ProductHelper.getInstance().getStockAttributes(saleItem.productId);
                            }
                        }
                        // A zero price, or the ConfirmSaleDialog_v2 preference, forces the dialog
                        // so the cashier can confirm or enter a price.
                        if (saleItem.price == 0) {
                            checkSpecResult.saleItem.needShowSpec = true;
                        }
                        if (appPrefs.getBoolean("ConfirmSaleDialog_v2", false)) {
                            checkSpecResult.saleItem.needShowSpec = true;
                        }

                        return checkSpecResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CheckSpecResult>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(CheckSpecResult result, int id) {
                        // The dialog also opens for a weighed product whose barcode carried no
                        // weight; in any other case the line is added directly.
                        if (result.saleItem.needShowSpec || (result.saleItem.needWeighted == 1 && result.saleItem.curWeightOnBarcode == 0)) {
                            getView().showProductDialog(result.saleItem, result.attrs);
                        } else {
                            getView().directAddSale(result.saleItem);
                        }
                    }
                }));
    }

    public void clearCurrentChoice() {
        // Clears the current choice in the database on a new thread before the view clears its own
        // display.
        getRxManage().add(Observable.just("1")
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        DBHelper.getInstance().clearChoice();
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>(getContext(), getContext().getString(R.string.pos_clear_choice), true, 0) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(String s, int id) {
                        getView().clearCurrentChoice();
                    }
                }));
    }

    /**
     * Holds the lines of the sale in progress under a new hold number, with the remark, customer and
     * desk given.
     */
    public void hangOrder(String remark, String vipId, String deskId) {
        // The hold number is generated on the calling thread; storing the held lines runs on a new
        // thread, and the view then gets the number.
        String holdOrderNo = DBHelper.getInstance().generateHoldOrderNo();
        getRxManage().add(Observable.just(holdOrderNo)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        DBHelper.getInstance().holdOrder(s, remark, vipId, deskId);
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> getView().hangOrderSuccess(s)));
    }

    /**
     * Sends a Hungarian fiscal invoice. It connects to the serial fiscal printer first when
     * needed; an empty currency code is accepted as well as HUF.
     */
    public void printFiscal_HU(Activity activity, Order order) {
        if (SerialFiscalPrinter.getInstance() != null
                && SerialFiscalPrinter.getInstance().isConnected()) {
            // A non-HUF currency shows the warning, and no invoice is sent.
            if (!StringUtils.isEmpty(order.currencyCode) && !order.currencyCode.equalsIgnoreCase("HUF")) {
                ToastUtil.getInstance().showToast(getContext(), activity.getString(R.string.only_support_currency));
                return;
            }
        } else {
            // When the printer is not connected, the connection callback comes back here once it
            // succeeds, so the currency check above runs. The return prevents a second send.
            new FiscalHelper().connectFiscal(getContext(), connected -> {
                if (connected) {
                    printFiscal_HU(activity, order);
                }
            });
            return;
        }

        // Reached only when the printer is connected and the currency check has passed.
        sendFiscal_HU(order);
    }

    /**
     * PosFiscalHuFunc sends the invoice on the io scheduler; a failure is shown as a toast.
     */
    private void sendFiscal_HU(Order order) {
        getRxManage().add(Observable.just("invoice")
                .map(new PosFiscalHuFunc(this, order))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PosErrorToastSubscriber(this, getContext())));
    }

    /**
     * Sends a Polish fiscal receipt at once when the printer is connected; otherwise it sends
     * after a successful connection, and does nothing if the connection fails.
     */
    public void printFiscal_PL(Activity activity, FiscalReceipt ticket) {
        if (SerialFiscalPrinter.getInstance() != null
                && SerialFiscalPrinter.getInstance().isConnected()) {
            sendFiscal_PL(activity, ticket);
        } else {
            new FiscalHelper().connectFiscal(getContext(), connected -> {
                if (connected) {
                    sendFiscal_PL(activity, ticket);
                }
            });
            return;
        }
    }

    /**
     * PosFiscalPlFunc sends the receipt on the io scheduler while a processing message shows; the
     * subscriber is given the activity for its result handling.
     */
    private void sendFiscal_PL(Activity activity, FiscalReceipt ticket) {
        getRxManage().add(Observable.just("plInvoice")
                .map(new PosFiscalPlFunc(this, ticket))
                .compose(RxSchedulers.ioMain())
                .subscribe(new PosFiscalPlSubscriber(this, getContext(), getContext().getString(R.string.processing), activity)));
    }
}
