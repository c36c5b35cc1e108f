/*
 * Drives the wholesale sale screen and reports each outcome back to the PosView. It handles
 * product search, the spec and price check, stock verification, holding orders, switching desks,
 * switching currency and price group, ticket and fiscal printing, terminal registration and log
 * upload. Most work runs as an RxJava chain kept in getRxManage(), with the result sent on to the
 * view. setArgs must run before checkSpec or initAttributes, because both read conf and
 * mPrintParameter. Terminal registration runs from getPosId to onSuccess with WHAT_POS, then to a
 * domain lookup that can trigger uploadPOSLog. logout reaches onSuccess with code 1.
 */
package com.brivofen.pos.ui.presenter;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivofen.api.DomainApi;
import com.brivofen.api.LoginApi;
import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.api.bean.VerifyOverSaleResult;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.LoadMoreSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.DaoMaster;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.settings.ProductPricer;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.fiscal.FiscalHelper;
import com.priratix.fiscal.SerialFiscalPrinter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.tablemanager.Connector;
import rx.schedulers.Schedulers;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.receipt.PrintOptions;
import java.util.Vector;
import com.brivofen.api.SettingApi;
import com.brivofen.pos.dao.DeskDBHelper;

/**
 * 批发销售
 */
public class WholesalePresenter extends BasePresenter<WholesalePresenter.PosView> {

    private static final String TAG = "WholesalePresenter";

    /**
     * Callbacks the presenter uses to hand results to the screen. In this class they are called
     * from the result side of each Rx chain, after work done off the caller's thread.
     */
    public interface PosView {
        void clearCurrentChoice();

        void directAddSale(final PreSaleItem preSaleItem);

        void hangOrderSuccess(final String hangNO);

        void lastChangePreSale(final PreSaleItem preSaleItem);

        void logout(final boolean forced);

        void printEscTicketBytes(final Vector<Byte> byteBuffer, final int repeat);

        void printReceipt(final Order order, final List<ReceiptInfo> receiptInfoList, final PrintOptions printOptions);

        void productFilterResult(final List<ProductBean> products);

        void refreshSaleInfo();

        void settlement(final boolean hasCash, final String cash);

        void showAlert(final String msg);

        void showCategory(final List<Category> categoryList);

        void showProductDialog(final PreSaleItem saleItem, final ProductAttrBean attrs);

        void showToast(final String msg);
    }


    private int showModeForTitle;
    private boolean openSearchOnline;
    /**
     * Sale settings that checkSpec reads: the order currency and its type, the promo and helix
     * price switches, and the rate relative to the base currency. checkPreSaleRecord uses the conf
     * passed to it instead of this field.
     */
    Conf conf;
    /**
     * getPosId resets this to 0, and resets posVersion and posMacAddress to empty. The registered
     * id itself goes to shared preferences in onSuccess, not into these fields.
     */
    long posId;

    String posVersion;
    String posMacAddress;

    /**
     * useColorBarcode3 decides where checkSpec and initAttributes load colour and size attributes
     * from: SKU barcode attributes when true, stock attributes when false.
     */
    PrintParameter mPrintParameter;

    /**
     * Must be called before checkSpec and initAttributes, which dereference conf and
     * mPrintParameter without a null check.
     */
    public void setArgs(Conf conf, boolean openSearchOnline, int showModeForTitle, PrintParameter printParameter) {
        this.conf = conf;
        this.showModeForTitle = showModeForTitle;
        this.openSearchOnline = openSearchOnline;
        this.mPrintParameter = printParameter;
    }

    /**
     * 搜索商品
     */
    public void mergeSearch(String keyword, boolean isBarCode, boolean isShowProgress) {
        // WholesaleSearchFunc maps the keyword to results on the composed schedulers, and
        // WholesaleSearchSubscriber receives them. isShowProgress decides whether the subscriber
        // shows the searching message.
        getRxManage().add( //
                Observable.just(keyword) //
                        .map(new WholesaleSearchFunc(this))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleSearchSubscriber(this, getContext(), KFTApplication.getInstance().getString(R.string.vip_searching), isShowProgress, keyword))
        );
    }


    /**
     * The title comes from TitleHelper for the given list position. The source Product is kept in
     * baseProduct, so later steps can reach the full local record from the bean.
     */
    final ProductBean transfer(Product baseProduct, TitleHelper titleHelper, int position) {
        String title = TitleHelper.productTitle(baseProduct, position);
        ProductBean productBean = new ProductBean(title, baseProduct.productNumber, baseProduct.barcode1, baseProduct.unit, baseProduct.unitPrice, 0, baseProduct.pic);
        productBean.baseProduct = baseProduct;

        return productBean;
    }

    /**
     * A product counts as expired when expireTime is empty, or when compareDate reports the
     * current time as later (result 1). On expiry with a network, a refresh of the product is
     * started and this method returns true at once without waiting for it. If date parsing throws,
     * isExpired is still false and false is returned. If the refresh call itself throws, true is
     * still returned.
     */
    final boolean checkProductExpireTime(Product baseProduct) {
        boolean isExpired = false;
        try {
            if (StringUtils.isEmpty(baseProduct.expireTime)
                    || (DateUtil.compareDate(DateUtil.str2Date(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")), DateUtil.str2Date(baseProduct.expireTime, "yyyy-MM-dd HH:mm:ss")) == 1)) {
                isExpired = true;
            }
            if (isExpired) {
                if (NetUtil.isNetworkAvailable(getContext())) {
                    ProductApi.getInstance().getProduct(baseProduct.pid)
                            .compose(RxSchedulers.applyApiSchedulers())
                            .subscribe(new WholesaleProductRefreshSubscriber(this, getContext(), baseProduct));
                }
            }
        } catch (Exception e) {
        }
        return isExpired;
    }

    /**
     * Request code that sends the registration result into onSuccess. Code 1 is used there for
     * logout.
     */
    private static final int WHAT_POS = 2;
    /**
     * Reset to 0 on each getPosId call.
     */
    int posIdResult = 0;

    /**
     * Returns quietly when no MAC address can be read or there is no network. In that case no
     * request is made and the stored fields keep their values.
     */
    public void getPosId() {
        MacAddressReader reader = new MacAddressReader();
        String macAddress = MacAddressReader.getMacAddress(getContext());
        String posVersion = Conf.getVersionName(getContext());
        int posVersionCode = KFTApplication.getInstance().getBuild(posVersion);
        if (StringUtils.isEmpty(macAddress)) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(getContext())) {
            return;
        }

        posId = 0;
        this.posVersion = "";
        posMacAddress = "";
        String finalPosVersion = posVersion;
        String finalMacAddress = macAddress;
        posIdResult = 0;

        // The API observable is drained with toBlocking().first() inside map, so the request runs
        // on whatever thread the composed schedulers subscribe on. An empty or failing response
        // ends in _onError, which ignores it.
        getRxManage().add( //
                Observable.just("getPosId") //
                        .map(new Func1<String, ResData<PosData>>() {
                            @Override
                            public ResData<PosData> call(String s) {
                                //同步返回函数
                                return (ResData<PosData>) SettingApi.getInstance().getPosId(finalMacAddress, finalPosVersion, "pos").toBlocking().first();
                            }
                        })
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ApiSubscriber<ResData<PosData>>(getContext()) {

                            @Override
                            protected void _onNext(ResData<PosData> res, int what) {
                                // Routes the registration result through the same switch that
                                // handles requestData results.
                                onSuccess(WHAT_POS, res);
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        })
        );
    }

    /**
     * Dispatches on the request code. Code 1 comes from logout(). WHAT_POS comes from getPosId,
     * and for it the POS id is stored, then either the device data is wiped or a domain lookup
     * follows.
     */
    @Override
    protected void onSuccess(int what, Object result) {
        switch (what) {
            case 1:
                getView().logout(true);
                break;
            case WHAT_POS:
                ResData<PosData> res = (ResData<PosData>) result;
                // A missing body or an id of 0 or below ends the handling, with nothing stored.
                if (res == null || res.data == null || res.data.id <= 0) {
                    return;
                }

                //保存POS ID
                SharePreferenceUtils spUtils = new SharePreferenceUtils(getContext(), "APP_GLOBAL");
                // The id is written before the status check, so it is stored even when the device
                // is found in the Applying state.
                spUtils.put("POS_ID", res.data.id).commit();

                Logger.e("POS INFO", String.format("macAddress:%s,posId:%s", res.data.macAddress, res.data.id));

                // In the Applying status the local data is wiped. The LitePal database file is
                // deleted, every DAO table is dropped and recreated, the global prefs are cleared
                // and marked with WASTE_EQUIPMENT, Conf is cleared, and the user is logged out.
                // Each wipe step has its own try, so a failed file delete still lets the tables be
                // reset.
                if (!StringUtils.isEmpty(res.data.status) && res.data.status.equalsIgnoreCase("Applying")) {
                    //删除本地数据库文件
                    try {
                        SQLiteDatabase sqLiteDatabase = Connector.getDatabase();
                        String path = sqLiteDatabase.getPath();
                        Log.e("WholesalePresenter", path);
                        File f = new File(path);
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception e) {
                        Log.e("WholesalePresenter", e.getMessage());
                    }

                    try {
                        DaoMaster.dropAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                        DaoMaster.createAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
                    } catch (Exception e) {
                        Log.e("WholesalePresenter", e.getMessage());
                    }

                    //删除
                    KFTApplication.getInstance().getGlobalPrefs().clear().commit();
                    KFTApplication.getInstance().getGlobalPrefs().put("WASTE_EQUIPMENT", 1).commit();
                    Conf.getConf().clearConf();
                    getView().logout(true);
                    return;
                }

                // With a login_server of "s1" and an id of 42, the name sent to the domain service
                // is "s1_pos_42".
                String login_server = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
                DomainApi domainService = new DomainApi("domain.pos-service.example", false);

                getRxManage().add(
                        domainService.getPosId(res.data.macAddress, res.data.version, login_server + "_pos_" + res.data.id, "")
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new LoadMoreSubscriber<ResData<PosData>>(getContext()) {
                                    @Override
                                    protected void _onNext(ResData<PosData> t, int ignore) {
                                        // Ignores a null response, a non-zero error code or a
                                        // missing body. Failures in _onError are ignored too.
                                        if (t == null || t.error.code != 0 || t.data == null) {
                                            return;
                                        }

                                        // memo1 holds the days to upload, separated by ';', and
                                        // falls back to today in yyyyMMdd form. A memo1 of only
                                        // ";" splits into an empty array, so the length check
                                        // skips the upload.
                                        if (t.data.uploadLog) {
                                            String period = t.data.memo1;

                                            if (StringUtils.isEmpty(period)) {
                                                period = DateUtil.getCurDateStr("yyyyMMdd");
                                            }

                                            String[] days = period.split(";");
                                            if (days.length > 0) {
                                                uploadPOSLog(days);
                                            }


                                            //更新为NotUpload
                                            t.data.uploadLog = false;
                                            t.data.memo1 = "";
                                            domainService.updatePos(t.data).compose(RxSchedulers.applyApiSchedulers())
                                                    .subscribe(new ApiSubscriber<Object>(getContext()) {
                                                        @Override
                                                        protected void _onNext(Object o, int code) {

                                                        }

                                                        @Override
                                                        protected void _onError(String s) {

                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    protected void _onError(String message) {

                                    }
                                })
                );

                break;

        }
    }

    //上传指定日期的POS日志
    final void uploadPOSLog(String[] doc) {
        // WholesaleLogUploadFunc does the upload for the given days while a submitting message is
        // shown. Both the result and any error are ignored.
        getRxManage().add( //
                Observable.just("0") //
                        .map(new WholesaleLogUploadFunc(this, doc))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ApiSubscriber<Object>(getContext(), getContext().getString(R.string.submitting)) {
                            @Override
                            protected void _onNext(Object o, int code) {

                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        })
        );
    }

    /**
     * Shortcut that uploads only today's log, with the day written as yyyyMMdd.
     */
    public void uploadLog() {
        uploadPOSLog(new String[]{DateUtil.getCurDateStr("yyyyMMdd")});
    }

    /**
     * Sends the request with code 1, which onSuccess turns into a forced logout on the view.
     */
    public void logout() {
        requestData(LoginApi.getInstance().logout(), 1, getContext().getString(R.string.log_off));
    }

    /**
     * Hands the view a one-item list whose only bean has type 1 and carries the unmatched code in
     * place of real search results.
     */
    final void hintAddNewProduct(String productCode) {
        ProductBean pb = new ProductBean();
        pb.type = 1;
        pb.productNumber = productCode;
        getView().productFilterResult(Arrays.asList(pb));

    }

    /**
     * 用于初始化的接口调用
     */
    public void getCategories() {
        // WholesaleCategoriesFunc runs on a new thread, and WholesaleCategoriesSubscriber receives
        // its result on the main thread.
        getRxManage().add( //
                Observable.just(Integer.valueOf(0)) //
                        .subscribeOn(Schedulers.newThread())
                        .map(new WholesaleCategoriesFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WholesaleCategoriesSubscriber(this, getContext()))
        );
    }

    /**
     * Result of checkSpec. attrs is filled only when the item needs colour or size selection and
     * stays null otherwise.
     */
    public class CheckSpecResult {
        public PreSaleItem saleItem;
        public ProductAttrBean attrs;
    }

    /**
     * 检查商品是否需要选择规格
     */
    public void checkSpec(final boolean isReturnSale, Product baseProduct, final double newNumber, final double discount, final GroupPriceBean groupPriceBean, final int specType) {
        // Builds a sale line on a new thread. It chooses the spec, sets the quantity, computes
        // prices and applies a manual discount, then applies weight-barcode rules. Attributes are
        // loaded only when a choice is needed. Spec types are BarcodeType constants minus 1.
        getRxManage().add( //
                Observable.just(baseProduct) //
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<Product, CheckSpecResult>() {
                            @Override
                            public CheckSpecResult call(Product baseProduct) {
                                boolean hasColorOrSize = ProductHelper.getInstance().hasColorOrSize(baseProduct.getProductId());
                                ProductPricer pricer = new ProductPricer(baseProduct);
                                int curSpecType = baseProduct.curSpecType;
                                // A product whose current spec is the weight spec takes the spec
                                // type passed in by the caller.
                                if (curSpecType == BarcodeType.WEIGHT - 1) {
                                    curSpecType = specType;
                                }

                                double curSpecRatio = pricer.getPackingRatio(curSpecType);
                                PreSaleItem preSaleItem = baseProduct.toPreSale(newNumber, conf.mSaleOrderCurrencyType, isReturnSale);

                                preSaleItem.currency = conf.mSaleOrderCurrency;
                                preSaleItem.currencyType = conf.mSaleOrderCurrencyType;
                                preSaleItem.guiGe = curSpecRatio;
                                // 设置初始化规格类型
                                preSaleItem.guiGeType = curSpecType;
                                // Only the count field matching the spec gets newNumber, and
                                // number becomes the base quantity. For example, a box ratio of 12
                                // with newNumber 2 gives boxNumber 2 and number 24.
                                if (curSpecType == BarcodeType.BOX - 1) {
                                    preSaleItem.boxNumber = newNumber;
                                } else if (curSpecType == BarcodeType.BIG_BAG - 1) {
                                    preSaleItem.bigBagNumber = newNumber;
                                } else if (curSpecType == BarcodeType.BAG - 1) {
                                    preSaleItem.bagNumber = newNumber;
                                } else {
                                    preSaleItem.unitNumber = newNumber;
                                }
                                preSaleItem.number = curSpecRatio * newNumber;
                                boolean enablePromoprice = conf.mSaleEnablePromoPriceDiscount;
                                boolean enablePriceHelix = conf.mSaleEnableHelixPrice;
                                // Base and selling prices come from getPriceInfo, using the promo
                                // and helix switches, the currency rate and the chosen group
                                // price. effectivePromo records whether a promotion applied.
                                PriceInfo priceInfo = preSaleItem.getPriceInfo(enablePromoprice, enablePriceHelix, conf.mSaleOrderCurrencyRelativeBaseRate, false, groupPriceBean);
                                Log.e("ssss1", preSaleItem.currencyType + "---" + Json2Bean.toJsonFromBean(priceInfo));
                                preSaleItem.basePrice = priceInfo.basePrice;
                                preSaleItem.price = priceInfo.soPrice;
                                preSaleItem.effectivePromo = priceInfo.hasPromo ? 1 : 0;
                                // A manual discount applies only when the price may be changed, no
                                // promotion is active and discount is positive. The discounted
                                // price is formatted to the currency's decimals and parsed back,
                                // and discountPercent is stored negated. If the discounted price
                                // is 8.5 on a base of 10, discountMoney is -1.5.
                                if ((StringUtils.isEmpty(preSaleItem.priceChangeability) || !preSaleItem.priceChangeability.equalsIgnoreCase("NotChangeable")) && (priceInfo.hasPromo == false) && (discount > 0)) {
                                    double calPrice = preSaleItem.calcPriceDiscount(discount);
                                    preSaleItem.price = Double.parseDouble(MoneyFormat.subToStr(calPrice, SaleCurrency.getInstance().getDecimals()));
                                    preSaleItem.discountPercent = -discount;
                                    preSaleItem.discountMoney = preSaleItem.price - preSaleItem.basePrice;
                                }


                                preSaleItem.needShowSpec = hasColorOrSize;
                                CheckSpecResult checkSpecResult = new CheckSpecResult();
                                if (!StringUtils.isEmpty(baseProduct.curColor)) {
                                    preSaleItem.color = baseProduct.curColor;
                                }
                                if (!StringUtils.isEmpty(baseProduct.curSize)) {
                                    preSaleItem.size = baseProduct.curSize;
                                }
                                // A weight read from the barcode overrides the spec and quantity
                                // after pricing: a curWeight of 1250 gives number 1.25, rounded to
                                // 3 digits. A product that needs weighing but has no barcode
                                // weight starts at quantity 0 under the weight spec.
                                if (baseProduct.curWeight > 0) {
                                    preSaleItem.curWeightOnBarcode = baseProduct.curWeight;
                                    preSaleItem.guiGeType = BarcodeType.WEIGHT - 1;
                                    preSaleItem.number = MoneyFormat.formatDigit(preSaleItem.curWeightOnBarcode * 0.001, 3);
                                } else {
                                    if (preSaleItem.needWeighted == 1) {
                                        preSaleItem.guiGeType = BarcodeType.WEIGHT - 1;
                                        preSaleItem.number = 0;
                                    }
                                }
                                checkSpecResult.saleItem = preSaleItem;
                                if (preSaleItem.needShowSpec) {
                                    ProductAttrBean productAttrBean = null;


                                    // Attributes come from SKU barcodes or from stock, depending
                                    // on the print parameter.
                                    if (mPrintParameter.useColorBarcode3) {
                                        productAttrBean = ProductHelper.getInstance().getSkuBarcodeAttributes(preSaleItem.productId);
                                    } else {
                                        productAttrBean = ProductHelper.getInstance().getStockAttributes(preSaleItem.productId);
                                    }

                                    checkSpecResult.attrs = productAttrBean;
                                }
                                // A zero price also sets needShowSpec. For a product without
                                // colour or size, attrs stays null in that case.
                                if (preSaleItem.price == 0) {
                                    checkSpecResult.saleItem.needShowSpec = true;
                                }
                                return checkSpecResult;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WholesaleCheckSpecSubscriber(this, getContext()))
        );
    }

    /**
     * 购物车选择后，再次点击可以更改数量和单价，可能需要修改规格
     */
    public void initAttributes(final PreSaleItem preSaleItem) {
        // Repeated taps inside the fast-double-click window are dropped before any lookup starts.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Loads the attributes for the cart line on a new thread, then opens the product dialog on
        // the main thread with the line and its attributes.
        Observable.just(preSaleItem)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<PreSaleItem, ProductAttrBean>() {
                    @Override
                    public ProductAttrBean call(PreSaleItem preSaleItem) {
                        if (mPrintParameter.useColorBarcode3) {
                            return ProductHelper.getInstance().getSkuBarcodeAttributes(preSaleItem.productId);
                        } else {
                            return ProductHelper.getInstance().getStockAttributes(preSaleItem.productId);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProductAttrBean>(getContext()) {
                    @Override
                    protected void _onNext(ProductAttrBean productAttrBean, int code) {
                        getView().showProductDialog(preSaleItem, productAttrBean);
                    }

                    @Override
                    protected void _onError(String s) {

                    }
                });

    }


    /**
     * 校验库存是否足够
     */
    public void checkPreSaleRecord(PreSaleItem item, Conf conf) {
        // Same as the three-argument form with isChangPreSale set to false.
        checkPreSaleRecord(item, conf, false);
    }

    public void checkPreSaleRecord(PreSaleItem item, Conf conf, boolean isChangPreSale) {
        // When over-sale verification is on, a network is required. Without one, only a toast is
        // shown and the line is not saved.
        if (conf.mSaleVerifyOverSale && !NetUtil.isNetworkAvailable(getContext())) {
            getView().showToast(getContext().getString(R.string.no_network));
        } else {
            getRxManage().add( //
                    Observable.just(item)
                            .map(new Func1<PreSaleItem, VerifyOverSaleResult>() {

                                @Override
                                public VerifyOverSaleResult call(PreSaleItem preSale) {
                                    VerifyOverSaleResult result = new VerifyOverSaleResult();
                                    result.preSale = preSale;
                                    result.stockEnough = true;

                                    // Stock is the sum of number over every returned stock entry,
                                    // compared with the line's base quantity. For example, stocks
                                    // of 3 and 4 against a number of 8 give 7, so the line is
                                    // refused and the alert shows (7). An error or an empty stock
                                    // list counts as not enough.
                                    if (conf.mSaleVerifyOverSale) {
                                        ProductApi.getInstance().getProduct(preSale.productId).subscribe(new Subscriber() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                result.stockEnough = false;
                                            }

                                            @Override
                                            public void onNext(Object response) {
                                                ResData<SimpleProduct> resData = (ResData<SimpleProduct>) response;
                                                if (resData == null || resData.data == null
                                                        || ListUtils.isEmpty((resData.data.stocks))) {
                                                    result.stockEnough = false;
                                                } else {
                                                    int number = 0;
                                                    for (int k = 0; k < resData.data.stocks.size(); k++) {
                                                        number += resData.data.stocks.get(k).number;
                                                    }

                                                    result.stockEnough = (number >= preSale.number);
                                                    result.stockQty = number;
                                                }
                                            }
                                        });
                                    }
                                    return result;
                                }
                            })
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new ApiSubscriber<VerifyOverSaleResult>(getContext(), getContext().getString(R.string.checking), true, 0) {
                                @Override
                                protected void _onNext(VerifyOverSaleResult result, int what) {
                                    if (result.stockEnough) {
                                        // The line goes into the sale in progress: a stored line is
                                        // replaced, a new one merged into the newest line of the same
                                        // product and spec.
                                        if (result.preSale.id != null) {
                                            DBHelper.getInstance().insertOrReplacePreSale(result.preSale);
                                        } else {
                                            DBHelper.getInstance().insertOrReplacePreSale2(result.preSale, result.preSale.guiGeType);
                                        }
                                        // The sound index comes from the conf passed to this
                                        // method, not from the field.
                                        SoundHelper.playSoundForIndex(conf.mSaleOrderGuiGeType);

                                        getView().lastChangePreSale(result.preSale);
                                    } else {
                                        // The rejected line is not saved. An error sound plays and
                                        // the alert shows the summed stock quantity.
                                        KFTApplication.getInstance().playSoundError();
                                        getView().showAlert(getContext().getString(R.string.inventory_shortage) + "(" + result.stockQty + ")");
                                    }
                                }

                                @Override
                                protected void _onError(String message) {

                                }
                            })
            );
        }
    }

    /**
     * When the serial fiscal printer is missing or disconnected, it connects first and retries
     * this method only if the connection succeeds. A failed connection does nothing more. The
     * retry goes through the currency check again.
     */
    public void printFiscal_HU(final Activity activity, final Order order) {
        if (SerialFiscalPrinter.getInstance() == null || !SerialFiscalPrinter.getInstance().isConnected()) {
            FiscalHelper fiscalHelper = new FiscalHelper();
            fiscalHelper.connectFiscal(getContext(), connected -> {
                if (connected) {
                    printFiscal_HU(activity, order);
                }
            });
        } else {
            // Any currency other than HUF shows a toast, and no invoice is sent.
            if (!StringUtils.isEmpty(order.currencyCode) && !order.currencyCode.equalsIgnoreCase("HUF")) {
                ToastUtil.getInstance().showToast(getContext(), activity.getString(R.string.only_support_currency));
                return;
            }
            sendFiscal_HU(order);
        }
    }

    //开发票
    private void sendFiscal_HU(final Order order) {
        // WholesaleFiscalHuFunc handles the order on the composed schedulers, and
        // WholesaleErrorToastSubscriber receives the outcome.
        getRxManage().add(
                Observable.just("invoice")
                        .map(new WholesaleFiscalHuFunc(this, order))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleErrorToastSubscriber(this, getContext()))
        );

    }

    /**
     * Converts prices from one currency code to another in WholesaleSwitchCurrencyFunc, showing
     * the switching_price_group message while it runs.
     */
    public void switchCurrency(String fromCurrencyCode, String toCurrencyCode, String currencySymbol) {
        getRxManage().add(
                Observable.just(toCurrencyCode)
                        .map(new WholesaleSwitchCurrencyFunc(this, fromCurrencyCode, toCurrencyCode, currencySymbol))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleCurrencySwitchedSubscriber(this, getContext(), getContext().getString(R.string.switching_price_group)))
        );
    }

    /**
     * Uses the chosen currency's code, spec type and currency type through
     * WholesaleSwitchSpecCurrencyFunc. Its result goes to WholesaleSpecCurrencySwitchedSubscriber.
     */
    public void switchCurrencyNew(final int specType, final int currencyType, final CurrencyBean currencyBean) {
        getRxManage().add(
                Observable.just(currencyBean.code)
                        .map(new WholesaleSwitchSpecCurrencyFunc(this, currencyBean, specType, currencyType))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleSpecCurrencySwitchedSubscriber(this, getContext()))
        );
    }

    /**
     * Applies the group price with the given conf through WholesaleSwitchGroupPriceFunc. The
     * outcome goes to WholesaleErrorToastSubscriber.
     */
    public void switchGroupPrice(final GroupPriceBean groupPrice, final Conf conf) {
        getRxManage().add(
                Observable.just(groupPrice)
                        .map(new WholesaleSwitchGroupPriceFunc(this, groupPrice, conf))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleErrorToastSubscriber(this, getContext()))
        );
    }

    /**
     * WholesalePrintTicketFunc builds the ticket for the order, and
     * WholesaleTicketPrintedSubscriber handles the result.
     */
    public void getTicket(final Order order) {
        getRxManage().add( //
                Observable.just(order) //
                        .map(new WholesalePrintTicketFunc(this))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleTicketPrintedSubscriber(this, getContext()))
        );
    }

    /**
     * Runs the same pipeline as getTicket, with the same function and subscriber.
     */
    public void getPreTicket(final Order order) {
        getRxManage().add( //
                Observable.just(order) //
                        .map(new WholesalePrintTicketFunc(this))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleTicketPrintedSubscriber(this, getContext()))
        );
    }

    /**
     * The hold number is generated on the calling thread before the chain starts. The hold itself
     * runs on a new thread. On success the view gets that number, and any exception is shown as a
     * toast with its message.
     */
    public void hangOrder(final String remark, final String vipId, final String deskId) {
        String holdOrderNo = DBHelper.getInstance().generateHoldOrderNo();
        getRxManage().add( //
                Observable.just(holdOrderNo) //
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                DBHelper.getInstance().holdOrder(s, remark, vipId, deskId);
                                return s;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                getView().showToast(throwable.getMessage());
                            }

                            @Override
                            public void onNext(String no) {
                                getView().hangOrderSuccess(no);
                            }
                        })
        );
    }

    /**
     * Holding comes first, so the current lines are stored under the old desk, with
     * hangOrderEncode as the remark, before takePreOrderByDesk runs for the new desk. When both
     * succeed the view refreshes the sale. An exception from either step is shown as a toast.
     */
    public void hangAndTake(final Desk oldDesk, final Desk newDesk, final String hangOrderEncode) {

        getRxManage().add( //
                Observable.just("0") //
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<String, Desk>() {
                            @Override
                            public Desk call(String s) {
                                // 保存原桌台的挂单，再取出下一个挂单
                                DBHelper.getInstance().holdOrder(DBHelper.getInstance().generateHoldOrderNo(), hangOrderEncode, null, String.valueOf(oldDesk.id));
                                DeskDBHelper.getInstance().takePreOrderByDesk(null, String.valueOf(newDesk.id));
                                return newDesk;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Desk>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                getView().showToast(throwable.getMessage());
                            }

                            @Override
                            public void onNext(Desk desk) {
                                getView().refreshSaleInfo();
                            }
                        })
        );
    }

    /**
     * Clears the choice in the database on a new thread while the pos_clear_choice message is
     * shown, then tells the view to clear its own selection. Errors are ignored.
     */
    public void clearCurrentChoice() {
        getRxManage().add( //
                Observable.just("1") //
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<String, Integer>() {
                            @Override
                            public Integer call(String s) {
                                DBHelper.getInstance().clearChoice();
                                return 0;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<Integer>(getContext(), getContext().getString(R.string.pos_clear_choice), true, 0) {
                            @Override
                            protected void _onNext(Integer integer, int code) {
                                getView().clearCurrentChoice();
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        })
        );
    }

}
