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

public class PosPresenter extends BasePresenter<PosPresenter.PosView> {

    private static final String TAG = "PosPresenter";
    /**
     * Must differ from code 1, which onSuccess uses for logout.
     */
    private static final int WHAT_POS = 2;
    SharePreferenceUtils appPrefs;
    Conf conf;
    boolean openSearchOnline;
    int showModeForTitle;
    PrintParameter mPrintParameter;
    long posId;
    String posVersion;
    String posMacAddress;
    int posIdResult = 0;
    boolean mBarcodeWeight;
    String mBarcodeWeightPrefix;
    double weightKG;


    public interface PosView extends BaseView {
        void displaySearchResult(List<ProductBean> list, String key, boolean flag);

        void clearFakeCart();

        void clearSales();

        void displayPreSaleList(List<PreSaleItemDisplay> list);

        void updateSalePaidCash(double amount);

        void updateSaleCanChange(double amount);

        void todayOrderTotalResult(Object obj);

        void printFiscalReasult(FiscalRequest.FiscalInfo fiscalInfo);

        void printSuccess(Order order, int i);

        void logout(boolean z);

        void clearSalesWithTicket(Order obj, boolean z);

        void productFilterResult(List<ProductBean> list, double d);

        void showVipDialog(List<Member> list, boolean z);

        void showVipDialogOnline(List<Member> list, boolean z);

        void showCategories(List<Category> list);

        void runOnUiThread(java.lang.Runnable runnable);

        void quickSearch(int what, Object obj);

        void directAddSale(PreSaleItem item);

        void showProductDialog(PreSaleItem item, ProductAttrBean productAttrBean);

        void checkPreSaleResult(int i);
    }

    /**
     * Returns true when expireTime is empty or when compareDate(now, expireTime) gives 1. The
     * server refresh below runs asynchronously, so the returned flag always reflects the product
     * as it was before the refresh. Any exception is swallowed and the flag set so far is
     * returned.
     */
    final boolean checkProductExpireTime(Product product) {
        boolean expired = false;
        try {
            if (StringUtils.isEmpty(product.expireTime)
                    || DateUtil.compareDate(DateUtil.str2Date(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")),
                    DateUtil.str2Date(product.expireTime, "yyyy-MM-dd HH:mm:ss")) == 1) {
                expired = true;
            }
            // refresh the local copy of an expired product from the server
            if (expired && NetUtil.isNetworkAvailable(getContext())) {
                ProductApi.getInstance().getProduct(product.pid)
                        .compose(RxSchedulers.apiMain())
                        .subscribe(new ApiSubscriber<ResData<SimpleProduct>>(getContext()) {
                            @Override
                            protected void _onError(String message) {
                            }

                            @Override
                            protected void _onNext(ResData<SimpleProduct> data, int id) {
                                // The server copy updates only the listed fields on the same
                                // Product instance the caller holds, then saves it. Fields not
                                // listed here keep their local values.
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
                                    ProductHelper.getInstance().saveProducts(list);
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }
        return expired;
    }

    final List<ReceiptInfo> getKitchenData(Order order, PrintOptions printOptions) {
        List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
        // An order with no ticket items yields an empty list and no receipt is built.
        if (!ListUtils.isEmpty(orderItems)) {
            String title = getContext().getString(R.string.kitchen_ticket);
            String ticketNoLabel = KFTApplication.getInstance().getSettings().getString("PosTicketNO", "");
            // The line uses a full-width colon. With no PosTicketNO setting, it reads "NO.："
            // followed by the order number.
            String orderNoLine = (StringUtils.isEmpty(ticketNoLabel) ? "NO." : ticketNoLabel) + "\uff1a" + order.orderNo;
            String account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            // The caller's PrintOptions is changed in place and marks the ticket as a kitchen
            // ticket (type 1).
            printOptions.title = title;
            printOptions.ticketNoLabel = ticketNoLabel;
            printOptions.orderNoLine = orderNoLine;
            printOptions.account = account;
            printOptions.ticketType = 1;
            printOptions.titleShowMode = showModeForTitle;
            ReceiptBuilder6 builder = new ReceiptBuilder6(printOptions);
            builder.setOrderItems(orderItems);
            return builder.buildReceipt(order);
        }
        return new ArrayList<>();
    }

    final void hintAddNewProduct(String productNumber) {
        // A type-1 bean carrying only the product number and a price of 0.0 is shown as the single
        // filter result.
        ProductBean bean = new ProductBean();
        bean.type = 1;
        bean.productNumber = productNumber;
        getView().productFilterResult(Arrays.asList(bean), 0.0);
    }

    final ProductBean transfer(Product baseProduct, TitleHelper titleHelper, int titleMode) {
        ProductBean bean = new ProductBean(TitleHelper.getTitle(baseProduct, titleMode), baseProduct.productNumber,
                baseProduct.barcode1, baseProduct.unit, baseProduct.unitPrice, 0.0, baseProduct.pic);
        bean.baseProduct = baseProduct;
        return bean;
    }

    /**
     * Same as the three-argument form, and also copies the barcode type and records how the
     * product was found.
     */
    final ProductBean transfer(Product baseProduct, TitleHelper titleHelper, int titleMode, int searchType) {
        ProductBean bean = new ProductBean(TitleHelper.getTitle(baseProduct, titleMode), baseProduct.productNumber,
                baseProduct.barcode1, baseProduct.unit, baseProduct.unitPrice, 0.0, baseProduct.pic);
        bean.barcodeType = baseProduct.barcodeType;
        bean.searchType = searchType;
        bean.baseProduct = baseProduct;
        return bean;
    }

    final void uploadPOSLog(String[] dates) {
        getRxManage().add(Observable.just("0")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String domain = KFTApplication.getInstance().getServerHost();
                        // The account tag is "<login_account>_<posId>", for example "cashier1_42".
                        String account = KFTApplication.getInstance().getGlobalPrefs()
                                .getString("login_account", "") + "_" + posId;
                        // Dates are uploaded one after another. If any upload throws, the success
                        // handler is skipped and pos_upload_log_dates keeps its value.
                        for (String date : dates) {
                            KFTApplication.getInstance().uploadLog(date, domain, account);
                        }
                        return s;
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<String>(getContext(), getContext().getString(R.string.submitting)) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(String s, int id) {
                        // The pending-dates preference is cleared only after every listed date was
                        // uploaded.
                        KFTApplication.getInstance().getGlobalPrefs().put("pos_upload_log_dates", "").commit();
                    }
                }));
    }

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
        // The stored POS identity is reset before each request. A missing MAC address or no
        // network returns early and leaves the previous values in place.
        posId = 0L;
        posMacAddress = posVersion = "";
        posIdResult = 0;
        getRxManage().add(Observable.just("getPosId")
                .map(new Func1<String, ResData<PosData>>() {
                    @Override
                    public ResData<PosData> call(String s) {
                        return DomainApi.getInstance().getPosId(macAddress, build, versionName, "pos").execute();
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<ResData<PosData>>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        // On failure, the toast offers a retry that runs the whole lookup again.
                        View.OnClickListener listener = v -> getPosId();
                        ToastUtil.getInstance().showToastRetry(getContext(), getContext().getString(R.string.toast_error), listener);
                    }

                    @Override
                    protected void _onNext(ResData<PosData> data, int id) {
                        // The reply is routed through onSuccess with WHAT_POS, so it shares
                        // handling with the other request codes.
                        onSuccess(WHAT_POS, data);
                    }
                }));
    }

    @Override
    protected void onSuccess(int what, Object obj) {
        switch (what) {
            // Request code 1 is the logout request issued by logout().
            case 1:
                getView().logout(true);
                break;
            case WHAT_POS:

                ResData<PosData> data = (ResData<PosData>) obj;
                // Only a positive id counts as a registered POS, and only then is it stored as
                // POS_ID in APP_GLOBAL.
                if (data != null && data.data != null && ((PosData) data.data).id > 0) {
                    SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(getContext(), "APP_GLOBAL");
                    preferenceUtils.put("POS_ID", ((PosData) data.data).id).commit();
                    // A status of "Applying" (any letter case) resets the device. It deletes the
                    // LitePal database file, recreates every DAO table, clears the global prefs
                    // and the Conf, then logs out. The return skips the log-upload lookup below.
                    // The POS_ID written just above is also removed by the prefs clear.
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
                        try {
                            DaoMaster.dropAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                            DaoMaster.createAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                        // The global prefs are cleared before WASTE_EQUIPMENT is written, so the
                        // flag survives the wipe. Swapping these two lines would erase the flag
                        // again.
                        KFTApplication.getInstance().getGlobalPrefs().clear().commit();
                        KFTApplication.getInstance().getGlobalPrefs().put("WASTE_EQUIPMENT", 1).commit();
                        Conf.getConf().clearConf();
                        getView().logout(true);
                        return;
                    }

                    // The lookup key is "<login_server>_pos_<id>", for example "shop1_pos_42". If
                    // login_server is unset, Java string concatenation yields "null_pos_42".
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
                                    if (data != null && data.error.code == 0) {
                                        if (data.data != null && data.data.uploadLog) {
                                            // memo1 holds ';'-separated dates. When it is empty,
                                            // only today's date in yyyyMMdd form is uploaded.
                                            String dateStr = data.data.memo1;
                                            if (StringUtils.isEmpty(dateStr)) {
                                                dateStr = DateUtil.getCurDateStr("yyyyMMdd");
                                            }
                                            // A memo1 of just ";" splits to an empty array, so the
                                            // length check skips the upload.
                                            String[] dates = dateStr.split(";");
                                            if (dates.length > 0) {
                                                uploadPOSLog(dates);
                                            }

                                            // The server-side uploadLog flag is cleared right
                                            // after the upload is started, not after it finishes.
                                            // A failed upload is therefore not requested again by
                                            // this flag.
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
        requestData(LoginApi.getInstance().logout(), 1, getContext().getString(R.string.log_off));
    }

    public void getCategories() {
        getRxManage().add(Observable.just(0)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<Integer, List<Category>>() {
                    @Override
                    public List<Category> call(Integer a) {
                        List<Category> list = ProductHelper.getInstance().getCategories();
                        // The customer-add entry is inserted first only when it is missing. If it
                        // is already present, it keeps its position. The list returned by
                        // getCategories must be modifiable.
                        if (list.indexOf(Category.CUSTOMER_ADD) < 0) {
                            list.add(0, Category.CUSTOMER_ADD);
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Category>>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(List<Category> list, int id) {
                        PosPresenter.this.getView().showCategories(list);
                    }
                }));
    }

    public void getPreTicket(Order order) {
        getRxManage().add(Observable.just(order)
                .map(new Func1<Order, Order>() {
                    @Override
                    public Order call(Order _order1) {
                        // The order is reloaded from the DAO session so the receipt uses its
                        // stored state.
                        DaoManager.getInstance().getSession().refresh(order);
                        return order;
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Order>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Order order, int id) {
                        PrintOptions printOptions = DBHelper.getInstance().getPrintOptions();
                        // Reads mPrintParameter, so setArgs must have been called first.
                        printOptions.discountViewMode = mPrintParameter.discountViewMode;
                        ReceiptBuilder6 builder = new ReceiptBuilder6(printOptions);
                        builder.buildReceipt(order);
                        PosPresenter.this.getView().printSuccess(order, 0);
                        ToastUtil.getInstance().showToastSingle(getContext(), getContext().getString(R.string.sending));
                    }
                }));
    }

    public void getTicket(Order order) {
        getRxManage().add(Observable.just(order)
                .map(new Func1<Order, Object>() {
                    @Override
                    public Object call(Order _order1) {
                        // Temporary data for the order is deleted before the ticket request, so it
                        // is gone even when the request fails.
                        OrderDBHelper.getInstance().deleteTemp(_order1.orderNo);
                        Map m = new HashMap(1);
                        m.put("saleOrder", _order1.orderNo);
                        return OrderApi.getInstance().getTicket(m).execute();
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object result, int id) {
                        // The view is notified whatever the ticket reply contains.
                        PosPresenter.this.getView().printSuccess(order, 0);
                    }
                }));
    }

    public synchronized void mergeOrder(Desk desk) {
        getRxManage().add(Observable.just(desk)
                .map(new Func1<Desk, Object>() {
                    @Override
                    public Object call(Desk d) {
                        return DBHelper.getInstance().mergeOrder(d);
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(getContext(), getContext().getString(R.string.merging_orders)) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object result, int id) {
                    }
                }));
    }


    public void showSaleDialog(PreSaleItem preSale) {
        // A second tap within the double-click window is ignored.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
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

    public synchronized void checkPreSaleRecord(PreSaleItem item, Conf conf, boolean echo) {
        getRxManage().add(Observable.just(item)
                .map(new Func1<PreSaleItem, ResData<SaleOrder>>() {
                    @Override
                    public ResData<SaleOrder> call(PreSaleItem _preSaleItem) {
                        Map m = _preSaleItem.getRequestBody();
                        if (conf != null) {
                            m.put("isOnTimeWork", conf.mSaleEnableCloseShift);
                            // When shifts are enabled, workShift is sent one higher than
                            // conf.mWorkShift, so 0 becomes 1. A null conf sends neither field.
                            if (conf.mSaleEnableCloseShift) {
                                m.put("workShift", conf.mWorkShift + 1);
                            }
                        }
                        // modify receives the same map before setPrePost, so any change it makes
                        // is part of the pre-post request.
                        SaleOrderApi.getInstance().modify(m);
                        return SaleOrderApi.getInstance().setPrePost(m).execute();
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<ResData<SaleOrder>>(getContext(), getContext().getString(R.string.checking), true, 0) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(ResData<SaleOrder> saleOrderResData, int id) {
                        // Success needs error code 0 and non-null data. Only then are the sales
                        // and fake cart cleared and 1 is reported. Any other reply reports 2. A
                        // failed call reports nothing.
                        if (saleOrderResData != null && saleOrderResData.error.code == 0 && saleOrderResData.data != null) {
                            getView().clearSales();
                            getView().clearFakeCart();
                            getView().checkPreSaleResult(1);
                        } else getView().checkPreSaleResult(2);

                    }
                }));
    }

    public void mergeSearch(String keyword, boolean onlineFirst, boolean mergeFake) {
        getRxManage().add(Observable.just(keyword)
                .map(new Func1<String, List<Member>>() {
                    @Override
                    public List<Member> call(String s) {
                        // The keyword is trimmed. An empty key lists recent members. A numeric key
                        // searches member numbers. Any other key tries phone, then name.
                        String key = s.trim();
                        List<Member> list;
                        if (key.isEmpty()) {
                            list = UserHelper.getInstance().queryRecentMembers();
                        } else {
                            if (MemberHelper.isNumeric(key)) {
                                list = UserHelper.getInstance().queryMemberNumber(key);
                            } else {
                                list = UserHelper.getInstance().queryMemberPhone(key);
                                if (ListUtils.isEmpty(list)) {
                                    list = UserHelper.getInstance().queryMemberName(key);
                                }
                            }
                        }
                        // When nothing is found, a partial-name search runs as a last resort. This
                        // also happens for an empty key with no recent members.
                        if (ListUtils.isEmpty(list)) {
                            list = UserHelper.getInstance().queryMemberLikeName(key);
                        }
                        return list;
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<List<Member>>(getContext(), getContext().getString(R.string.vip_searching), onlineFirst) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(List<Member> list, int id) {
                        PosPresenter.this.getView().showVipDialog(list, onlineFirst);
                    }
                }));
    }

    /**
     * Find members online
     */
    public void mergeSearchOnline(String key, boolean showWait, boolean mergeFake) {
        getRxManage().add(Observable.just(key)
                .map(new Func1<String, List<Member>>() {
                    @Override
                    public List<Member> call(String _key) {
                        List<Member> list = new ArrayList<>();
                        // A numeric key is tried as a user id first, then as a card number.
                        if (MemberHelper.isNumeric(_key)) {
                            ResData<Member> resData = UserApi.getInstance().getUser(_key).execute();
                            if (resData != null && resData.error.code == 0 && resData.data != null) {
                                list.add(resData.data);
                            }
                            if (ListUtils.isEmpty(list)) {
                                Map m = new HashMap(1);
                                m.put("cardNumber", _key);
                                ResData<List<Member>> d = UserApi.getInstance().getUserInfoByCardNum(m).execute();
                                if (d != null && d.error.code == 0) {
                                    // The card-number and name lookups can leave the list null, so
                                    // showVipDialogOnline must accept null.
                                    list = d.data;
                                }
                            }
                        } else {
                            // Non-numeric keys are upper-cased before the phone check and the name
                            // lookup.
                            _key = _key.toUpperCase();
                            if (MemberHelper.isPhone(_key)) {
                                Map body = new HashMap(1);
                                body.put("phone", _key);
                                ResData<List<Member>> resData = UserApi.getInstance().getUserInfoByPhone(body).execute();
                                if (resData != null && resData.error.code == 0 && resData.data != null) {
                                    list = resData.data;
                                }
                            } else {
                                Map m = new HashMap(2);
                                m.put("customerName", _key);
                                m.put("simple", "1");
                                ResData<List<Member>> d = UserApi.getInstance().getUsersByName(m).execute();
                                if (d != null && d.error.code == 0) {
                                    list = d.data;
                                }
                            }
                        }
                        return list;
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<List<Member>>(getContext(), getContext().getString(R.string.vip_searching), showWait) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(List<Member> list, int id) {
                        PosPresenter.this.getView().showVipDialogOnline(list, showWait);
                    }
                }));
    }

    public void getSalesTotal() {
        getRxManage().add(Observable.just("0")
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String _o) {
                        Map map = new HashMap(2);
                        // Requests fiscal totals that are not limited to today. A non-zero error
                        // code passes null to the view.
                        map.put("onlyToday", "false");
                        map.put("fiscal", "true");
                        ResData<HashMap<String, Object>> d = ReportApi.getInstance().getTotal(map).execute();
                        Object o = null;
                        if (d != null && d.error.code == 0) {
                            o = d.data;
                        }
                        return o;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object o, int id) {
                        getView().todayOrderTotalResult(o);
                    }
                }));
    }

    /**
     * Must run before checkSpec, hangOrder and getPreTicket, which read the fields set here. The
     * weighing barcode settings come from the NEW_APP_GLOBAL preferences.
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

    class CheckSpecResult {
        ProductAttrBean attrs;
        PreSaleItem saleItem;
    }

    /**
     * Reads conf, mPrintParameter and appPrefs, so setArgs must have been called first.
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
                        // Both branches yield curSpecType, so guiGeType always equals the
                        // product's current spec type. Spec types are compared against the
                        // BarcodeType constants minus one.
                        int guiGeType = _product.curSpecType == BarcodeType.PRODUCT_WEIGHT_STYLE - 1 ? BarcodeType.PRODUCT_WEIGHT_STYLE - 1 : _product.curSpecType;
                        double guiGe = simplePricer.getPackingRatio(guiGeType);

                        // The quantity passed in is multiple times the packing ratio. For example,
                        // 2 boxes with a ratio of 12 gives 24.
                        PreSaleItem saleItem = _product.toPreSale(multiple * guiGe, conf.mSaleOrderCurrencyType, isReturn);
                        saleItem.currency = conf.mSaleOrderCurrency;
                        saleItem.currencyType = conf.mSaleOrderCurrencyType;
                        saleItem.guiGe = guiGe;
                        saleItem.guiGeType = guiGeType;

                        // The raw multiple goes into the count field that matches the spec type.
                        // calcQty below derives the item quantity from these fields.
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
                        // The manual discount applies only when the price is changeable and no
                        // promotion is in effect. A promo price always takes precedence over
                        // discountPercent.
                        if (StringUtils.isEmpty(saleItem.priceChangeability) || !saleItem.priceChangeability.equalsIgnoreCase("NotChangeable")) {

                            if (!(priceInfo.hasPromo)) {
                                if (discountPercent > 0) {
                                    double _price = saleItem.calcPriceDiscount(discountPercent);
                                    SaleCurrency currency = SaleCurrency.getInstance();
                                    // The discounted price is passed through MoneyFormat.subToStr
                                    // with the sale currency's decimals and then parsed back, so
                                    // it holds exactly that many decimals.
                                    String price_str = MoneyFormat.subToStr(_price, currency.getDecimals());
                                    saleItem.price = Double.parseDouble(price_str);
                                    // Discounts are stored as negative values. With basePrice
                                    // 10.00 and a discounted price of 9.00 at 10%, discountPercent
                                    // is -10 and discountMoney is -1.00.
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
                        CheckSpecResult r1 = new CheckSpecResult();
                        r1.saleItem = saleItem;
                        // Spec attributes are loaded only for products with color or size.
                        // Otherwise attrs stays null, and showProductDialog can receive null.
                        if (saleItem.needShowSpec) {
                            if (mPrintParameter.useColorBarcode3) {
                                r1.attrs = ProductHelper.getInstance().getSkuBarcodeAttributes(saleItem.productId);
                            } else {
                                r1.attrs = ProductHelper.getInstance().getStockAttributes(saleItem.productId);
                            }
                        }
                        // A zero price, or the ConfirmSaleDialog_v2 preference, forces the dialog
                        // even when no spec needs choosing.
                        if (saleItem.price == 0) {
                            r1.saleItem.needShowSpec = true;
                        }
                        if (appPrefs.getBoolean("ConfirmSaleDialog_v2", false)) {
                            r1.saleItem.needShowSpec = true;
                        }

                        return r1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CheckSpecResult>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(CheckSpecResult result, int id) {
                        // The item goes straight into the sale only when no dialog is required and
                        // any weighed item already carries a barcode weight.
                        if (result.saleItem.needShowSpec || (result.saleItem.needWeighted == 1 && result.saleItem.curWeightOnBarcode == 0)) {
                            getView().showProductDialog(result.saleItem, result.attrs);
                        } else {
                            getView().directAddSale(result.saleItem);
                        }
                    }
                }));
    }

    public void clearCurrentChoice() {
        getRxManage().add(Observable.just("1")
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        CartService.getInstance().clearCurrentChoice();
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
                    }
                }));
    }

    public void hangOrder(String orderNo, String posId, String cashier) {
        // The hold number is generated on the calling thread, before the chain runs.
        String holdOrderNo = DBHelper.getInstance().generateHoldOrderNo();
        getRxManage().add(Observable.just(holdOrderNo)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, Order>() {
                    @Override
                    public Order call(String s) {
                        // This code runs inside the chain, so the paid and change displays are
                        // reset through runOnUiThread.
                        getView().runOnUiThread(() -> {
                            getView().updateSalePaidCash(0);
                            getView().updateSaleCanChange(0);
                        });
                        List<PreSaleItem> preSaleItemList = CartService.getInstance().getPreSaleItemList();
                        List<OrderItem> orderItems = new ArrayList<>();
                        // An empty cart throws here, before the cart is cleared, so nothing is
                        // saved.
                        if (preSaleItemList == null || preSaleItemList.isEmpty()) {
                            throw new IllegalStateException("trying to hang order when preSaleItemList is null or empty");
                        }
                        // The cart is cleared once its item list has been taken. The list built
                        // below comes from that snapshot.
                        CartService.getInstance().clear();
                        // The customer name is "Foreign" when the sale currency is not the primary
                        // one, followed by every item title joined without separators. For
                        // example, items "Apple" and "Pear" give "ForeignApplePear".
                        String customerName = !SaleCurrency.getInstance().isPrimaryCurrency() ? "Foreign" : "";
                        double totalAmount = 0;
                        double totalDeposit = 0;
                        double totalWeighing = 0;
                        double totalNet = 0;
                        double totalNoTax = 0;
                        double totalTax = 0;
                        double totalDiscountMoney = 0;

                        for (PreSaleItem p : preSaleItemList) {
                            OrderItemHelper orderItemHelper = OrderItemHelper
                                    .preSale2Orderitem(p, mPrintParameter.mProductMultiDiscountInReport);
                            orderItems.add(orderItemHelper.orderItem);
                            customerName += p.title;
                            totalAmount += orderItemHelper.amount;
                            totalDeposit += orderItemHelper.depositMoney;
                            totalWeighing += orderItemHelper.weighingFee;
                            totalNet += orderItemHelper.netMoney;
                            totalNoTax += orderItemHelper.noTax;
                            totalTax += orderItemHelper.tax;
                            totalDiscountMoney += orderItemHelper.discountMoney;
                        }


                        Order order = new Order(s,
                                cashier,
                                customerName,
                                posId,
                                totalAmount,
                                totalDeposit,
                                totalWeighing,
                                totalNet,
                                0,
                                totalNoTax,
                                totalTax,
                                orderItems,
                                DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
                        order.currencyType = conf.mSaleOrderCurrencyType;
                        order.currencyCode = conf.mSaleOrderCurrency;
                        // The summed item discount money is stored in the tobaccoTax field of the
                        // held order.
                        order.tobaccoTax = totalDiscountMoney;

                        // The shift number is one higher than conf.mWorkShift when shifts are
                        // enabled, and 0 otherwise.
                        order.shift = conf.mSaleEnableCloseShift ? conf.mWorkShift + 1 : 0;
                        // The "HOLD" auth code marks this order as held rather than paid.
                        order.authCode = "HOLD";
                        order = DBHelper.getInstance().saveOrderAtPay(order);

                        return order;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .b(order -> {
                    getView().clearSalesWithTicket(order, true);
                    getView().productFilterResult(new ArrayList<>(), 0);
                }));
    }

    public void printFiscal_HU(Activity activity, Order order) {
        if (SerialFiscalPrinter.getInstance() != null
                && SerialFiscalPrinter.getInstance().isConnected()) {
            // A non-HUF currency shows the warning, but the invoice is still sent below.
            if (!StringUtils.isEmpty(order.currencyCode) && !order.currencyCode.equalsIgnoreCase("HUF")) {
                ToastUtil.getInstance().showToast(getContext(), activity.getString(R.string.only_support_currency));
            }
        } else {
            // When the printer is not connected, sending waits for the connection callback and
            // happens only when it succeeds. The return prevents a second send.
            new FiscalHelper().connectFiscal(getContext(), connected -> {
                if (connected) {
                    sendFiscal_HU(order);
                }
            });
            return;
        }

        sendFiscal_HU(order);
    }

    private void sendFiscal_HU(Order order) {
        getRxManage().add(Observable.just("invoice")
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        return OrderApi.getInstance().makeInvoice(order.orderNo).execute();
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(getContext()) {

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object result, int id) {
                        FiscalRequest request = FiscalRequest.createOB_Invoice(result);
                        // The fiscal receipt is printed only when the invoice response yields a
                        // non-empty InvoiceKind.
                        if (!StringUtils.isEmpty(request.InvoiceKind)) {
                            final List<ReceiptInfo> lines = FiscalRequest.generateReceiptTXT4(result);
                            Pair<Integer, FiscalRequest.FiscalInfo> r = FiscalHelper.printFiscal(request, lines, order.fiscalTitleTemplate);
                            PosPresenter.this.getView().printFiscalReasult(r.second);
                        }
                    }
                }));
    }

    public void printFiscal_PL(Activity activity, FiscalReceipt ticket) {
        if (SerialFiscalPrinter.getInstance() != null
                && SerialFiscalPrinter.getInstance().isConnected()) {
            sendFiscal_PL(activity, ticket);
        } else {
            // When the connection attempt fails, nothing is sent and the view is not notified.
            new FiscalHelper().connectFiscal(getContext(), connected -> {
                if (connected) {
                    sendFiscal_PL(activity, ticket);
                }
            });
            return;
        }
    }

    private void sendFiscal_PL(Activity activity, FiscalReceipt ticket) {
        getRxManage().add(Observable.just("plInvoice")
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        return OrderDetailApi.getInstance().makeInvoice(ticket).execute();
                    }
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(activity, getContext().getString(R.string.processing)) {

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object result, int id) {
                        // Prints only when MESSAGE equals "SUCCESSFUL" in any letter case. The
                        // signature and QR URL are then added to the FiscalInfo that the view
                        // receives.
                        if (result != null && ((K2InvoiceResponseBody) result).MESSAGE.equalsIgnoreCase("SUCCESSFUL")) {
                            final List<ReceiptInfo> lines = FiscalRequest.generateReceiptTXT4(result);
                            Pair<Integer, FiscalRequest.FiscalInfo> r = FiscalHelper.printFiscal(null, lines, ticket.NomorNota);
                            FiscalRequest.FiscalInfo fiscalInfo = r.second;
                            fiscalInfo.signature = ((K2InvoiceResponseBody) result).DATA.SIGNATURE;
                            fiscalInfo.qrURl = ticket.QRCodeURL;
                            PosPresenter.this.getView().printFiscalReasult(r.second);
                        }
                    }
                }));
    }
}
