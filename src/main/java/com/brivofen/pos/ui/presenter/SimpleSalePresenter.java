/*
 * Each public method wraps its work in an Observable that starts from one value, does the database
 * or printing work inside map, and reports back through the View; every subscription is added to
 * getRxManage. A search runs SearchFunc, which tries the local store in stages and, when a stage
 * finds nothing, queries the server with one of the nested subscribers; these add to the list
 * SearchFunc returns and write the server rows into the local store. Locally found products are
 * checked for expiry, and an expired one is refreshed from the server by ProductRefreshSubscriber
 * while the search carries on. Sale lines, held orders and desks go through DBHelper and
 * DeskDBHelper, and printTicket turns an order into ESC/POS bytes for the screen.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.ProductSkuBarcodeData;
import com.brivofen.api.bean.data.SpecSkuBarcodeData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptPrinter;
import com.torravo.command.EscCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the price-only sale screens (SaleOnlyPriceActivity, SaleScanPriceActivity): product
 * lookup (SearchFunc), the lines of the sale in progress, held orders and desks, and the
 * receipt.
 */
public class SimpleSalePresenter extends BasePresenter<SimpleSalePresenter.View> {

    /**
     * Screen callbacks; of these the presenter calls showCategory, productFilterResult, showToast,
     * showAttrDialog, refreshSaleInfo, hangOrderSuccess, clearCurrentChoice and
     * printEscTicketBytes.
     */
    public interface View {
        void initAttrs(PreSaleItem saleItem);

        // 弹层选择规格
        void showAttrDialog(PreSaleItem saleItem, ProductAttrBean attrBean);

        void refreshSaleInfo();

        void hangOrderSuccess(String bizNo);

        void showToast(String msg);

        void settlement(boolean isPay, String extra);

        void logout(boolean isPrintVipTicket);

        void printEscTicketBytes(Vector<Byte> datas, int copies);

        void directAddSale(PreSaleItem saleItem);

        void clearCurrentChoice();

        void showCategory(List<Category> categories);

        void productFilterResult(List<ProductBean> products);
    }

    /**
     * The bean carries the title in the given mode, number, first barcode, unit, unit price, 0.0
     * and picture, and keeps the product itself as baseProduct for the later sale steps.
     */
    final ProductBean transfer(Product product, TitleHelper titleHelper, int titleMode) {
        ProductBean bean = new ProductBean(TitleHelper.productTitle(product, titleMode), product.productNumber,
                product.barcode1, product.unit, product.unitPrice, 0.0, product.pic);
        bean.baseProduct = product;
        return bean;
    }

    /**
     * True when the product has no expiry time or it has passed; the local copy is then refreshed
     * from the server (ProductRefreshSubscriber) while the caller goes on with the stored one.
     */
    final boolean checkProductExpireTime(Product product) {
        // Any exception while comparing the dates or starting the refresh is swallowed, so a
        // failure before expired is set returns false.
        boolean expired = false;
        try {
            if (StringUtils.isEmpty(product.expireTime)
                    || DateUtil.compareDate(DateUtil.str2Date(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")),
                    DateUtil.str2Date(product.expireTime, "yyyy-MM-dd HH:mm:ss")) == 1) {
                expired = true;
            }
            // Without a network the product still counts as expired and callers re-read it, but no
            // refresh is started.
            if (expired && NetUtil.isNetworkAvailable(getContext())) {
                ProductApi.getInstance().getProduct(product.pid)
                        .compose(RxSchedulers.apiMain())
                        .subscribe(new ProductRefreshSubscriber(this, getContext(), product));
            }
        } catch (Exception e) {
        }
        return expired;
    }

    public void getPosId() {
        // No POS id is asked for without a MAC address or a network; the request sends the MAC
        // address, the app version name and the type pos.
        String macAddress = MacAddressReader.getMacAddress(getContext());
        if (StringUtils.isEmpty(macAddress) || !NetUtil.isNetworkAvailable(getContext())) {
            return;
        }
        getRxManage().add(SettingApi.getInstance().getPosId(macAddress, Conf.getVersionName(getContext()), "pos")
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<ResData<PosData>>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(ResData<PosData> data, int id) {
                        // Only a positive id counts as a registered POS.
                        if (data != null && data.data != null && data.data.id > 0) {
                            // commit writes the id at once under the key POS_ID; a failed request
                            // writes nothing, so any id stored earlier stays.
                            KFTApplication.getInstance().getGlobalPrefs().put("POS_ID", data.data.id).commit();
                        }
                    }
                }));
    }

    /**
     * The categories with an "all" entry (server id -1) in front.
     */
    public void getCategories() {
        // The categories are read from the store inside map, and the all entry is named from the
        // string resources there as well.
        getRxManage().add(Observable.just(0)
                .map(i -> {
                    List<Category> list = SettingHelper.findAllCategories();
                    Category all = new Category();
                    all.setServerId(-1L);
                    all.setName(getContext().getString(R.string.all));
                    // Inserting at index 0 puts the entry first and needs findAllCategories to
                    // return a list that can grow.
                    list.add(0, all);
                    return list;
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<List<Category>>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(List<Category> list, int id) {
                        getView().showCategory(list);
                    }
                }));
    }

    /**
     * Looks a scanned or typed code up (local products, SKU and spec barcodes, then the server).
     * With addPrompt an unknown code is offered as a new product.
     */
    public void mergeSearch(String keyword, boolean addPrompt, boolean scanned) {
        // SearchFunc does all the lookups inside map, so the subscriber only decides what the
        // screen gets.
        getRxManage().add(Observable.just(keyword)
                .map(new SearchFunc(this))
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<List<ProductBean>>(getContext(), getContext().getString(R.string.vip_searching)) {
                    @Override
                    protected void _onError(String message) {
                        // Errors raised by the lookups inside map reach the screen as a toast.
                        getView().showToast(message);
                    }

                    @Override
                    protected void _onNext(List<ProductBean> list, int id) {
                        if (!ListUtils.isEmpty(list)) {
                            getView().productFilterResult(list);
                        } else if (addPrompt) {
                            // A type-1 bean carrying only the code asks the screen to add it.
                            ProductBean bean = new ProductBean();
                            bean.type = 1;
                            bean.productNumber = keyword;
                            getView().productFilterResult(Arrays.asList(bean));
                        } else {
                            // Without addPrompt an unknown code only gives a toast with the
                            // keyword in brackets.
                            getView().showToast("【" + keyword + "】" + getContext().getString(R.string.pos_product_not_exist));
                        }
                    }
                }));
    }

    /**
     * Loads the colour/size attributes of a line and opens the spec dialog for it.
     */
    public void initAttributes(PreSaleItem item) {
        // A second tap right after the first is ignored, so only one spec dialog opens.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // The attributes are read by the line's productId inside map.
        getRxManage().add(Observable.just(item)
                .map(i -> ProductHelper.getStockAttributes(i.productId))
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<ProductAttrBean>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(ProductAttrBean attrs, int id) {
                        // The dialog gets the line itself together with its product's stock
                        // attributes.
                        getView().showAttrDialog(item, attrs);
                    }
                }));
    }

    /**
     * Puts the line into the sale in progress. A stored line, or one with a price typed in, is
     * saved as it is; a new line merges into the newest line of the same product and spec.
     */
    public void checkPreSaleRecord(PreSaleItem item, boolean priceOverride) {
        // The choice is made inside map: a non-null id or priceOverride true picks
        // insertOrReplacePreSale, otherwise insertOrReplacePreSale2 gets the line and its
        // guiGeType.
        getRxManage().add(Observable.just(item)
                .map(i -> i.id != null || priceOverride
                        ? DBHelper.getInstance().insertOrReplacePreSale(i)
                        : DBHelper.getInstance().insertOrReplacePreSale2(i, i.guiGeType))
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Long>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        getView().showToast(message);
                    }

                    @Override
                    protected void _onNext(Long id, int what) {
                        // The returned row id is not needed here; the screen rereads the sale.
                        getView().refreshSaleInfo();
                    }
                }));
    }

    public void saveSaleToDB(PreSaleItem item) {
        // Always passes priceOverride, so the line is saved as it is and never merged.
        checkPreSaleRecord(item, true);
    }

    public void clearCurrentChoice() {
        getRxManage().add(Observable.just("1")
                .map(s -> {
                    // clearChoice runs inside map; the screen clears its own selection only after
                    // it has finished.
                    DBHelper.getInstance().clearChoice();
                    return s;
                })
                .compose(RxSchedulers.ioMain())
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
     * Holds the lines of the sale in progress under a new hold number.
     */
    public void hangOrder(String remark, String vipId, String deskId) {
        // The hold number is generated once, before the Observable, so the same number goes to
        // holdOrder and to hangOrderSuccess.
        String holdOrderNo = DBHelper.getInstance().generateHoldOrderNo();
        getRxManage().add(Observable.just(holdOrderNo)
                .map(no -> {
                    DBHelper.getInstance().holdOrder(no, remark, vipId, deskId);
                    return no;
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<String>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        getView().showToast(message);
                    }

                    @Override
                    protected void _onNext(String no, int id) {
                        getView().hangOrderSuccess(no);
                    }
                }));
    }

    /**
     * On a desk change the lines of the old desk are held and those held for the new desk are
     * taken back into the sale.
     */
    public void hangAndTake(Desk oldDesk, Desk newDesk, String vipId) {
        // Both desk steps run inside one map, so the screen refreshes once after both.
        getRxManage().add(Observable.just("0")
                .map(s -> {
                    // An old desk with no lines in the sale creates no held order; otherwise its
                    // lines are held with an empty remark under the old desk's id as text.
                    if (oldDesk != null && DBHelper.getInstance().getPreSaleCount() > 0) {
                        DBHelper.getInstance().holdOrder(DBHelper.getInstance().generateHoldOrderNo(), "", vipId, String.valueOf(oldDesk.id));
                    }
                    // Holding comes first, so lines taken back for the new desk are not held again
                    // under the old one; a null desk skips its step.
                    if (newDesk != null) {
                        DeskDBHelper.getInstance().takePreOrderByDesk(vipId, String.valueOf(newDesk.id));
                    }
                    return s;
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<String>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        getView().showToast(message);
                    }

                    @Override
                    protected void _onNext(String s, int id) {
                        getView().refreshSaleInfo();
                    }
                }));
    }

    public void getTicket(Order order) {
        // The ticket and the pre-ticket both print the same receipt of the order.
        printTicket(order);
    }

    public void getPreTicket(Order order) {
        printTicket(order);
    }

    /**
     * Builds the receipt of the order with the shop's print settings and hands its ESC/POS bytes
     * to the screen.
     */
    private void printTicket(Order order) {
        getRxManage().add(Observable.just(order)
                .map(o -> {
                    PrintParameter parameter = new PrintParameter();
                    // At least one copy: a setting of 0 or less prints once. A non-numeric setting
                    // makes parseInt throw inside map, which ends in _onError.
                    parameter.repeat = Math.max(1, Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1")));
                    // Default 2 lines of feed; feedLines below adds 2 more, so 4 by default.
                    parameter.feed = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
                    parameter.cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
                    parameter.openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
                    parameter.printLineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
                    List<ReceiptInfo> receipt = new ReceiptBuilder2(parameter).buildReceipt(o);
                    PrintOptions options = new PrintOptions();
                    options.repeat = parameter.repeat;
                    options.printLineSize = parameter.printLineSize;
                    options.cutPager = parameter.cutPager;
                    options.openCashBox = parameter.openCashBox;
                    EscCommand command;
                    try {
                        command = ReceiptPrinter.printReceipt(receipt, options);
                    } catch (Exception e) {
                        // The checked exception from printReceipt is wrapped so the map function
                        // can throw it; it then reaches _onError as a toast.
                        throw new RuntimeException(e);
                    }
                    command.printEmptyLine();
                    command.feedLines((byte) (parameter.feed + 2), parameter.cutPager, parameter.openCashBox);
                    // The bytes go to the view inside map together with the copy count, so _onNext
                    // has nothing left to do.
                    getView().printEscTicketBytes(command.getBuffer(), parameter.repeat);
                    return o;
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Order>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        getView().showToast(message);
                    }

                    @Override
                    protected void _onNext(Order o, int id) {
                    }
                }));
    }

    /**
     * The lookup chain run inside mergeSearch's map: split a weight barcode, search local
     * products, then colour/size SKU barcodes, then spec barcodes, then the server, each stage
     * only while the list is still empty.
     */
    static class SearchFunc implements Func1<String, List<ProductBean>> {
        final SimpleSalePresenter presenter;

        SearchFunc(SimpleSalePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public List<ProductBean> call(String key) {
            // newKey starts as the key and is only shortened for a weight barcode.
            String newKey = key;
            Conf conf = KFTApplication.getConf();
            boolean isPrecise = conf.mEnablePreciseSearch;
            // Precise search takes one row per lookup, otherwise ten.
            int limit = isPrecise ? 1 : 10;
            double weight;
    // The labelled block sets weight exactly once: a split weight barcode leaves with break label0
    // and its parsed weight, and every other way falls through to 0.
    label0:
            {
                try {
                    // a 13-character code with a weight prefix splits into the item code (first 7 chars) and the weight (chars 7 to 11)
                    if (!StringUtils.isEmpty(conf.mWeightBarcodePrefix)) {
                        String[] prefixes = conf.mWeightBarcodePrefix.split(";");
                        for (int j = 0; j < prefixes.length; j++) {
                            if (key.startsWith(prefixes[j])) {
                                if (key.length() == 13) {
                                    newKey = key.substring(0, 7);
                                    // Example: 2212345001500 with prefix 22 gives newKey 2212345
                                    // and weight 150.0. A prefix match on a code of another length
                                    // stops the loop with the key unchanged, and a failed parse
                                    // leaves newKey already cut to 7 characters with weight 0.
                                    weight = Double.parseDouble(key.substring(7, 12));
                                    break label0;
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception exception) {
                }
                weight = 0.0D;
            }
            // Raw list shared with the server subscribers below, which add beans to it; it is what
            // call returns.
            List list = new ArrayList<>();
            TitleHelper titleHelper = new TitleHelper();
            // The title mode is read once per search and used for every bean.
            int titleMode = KFTApplication.getInstance().getShowTitleMode();
            ProductHelper helper = ProductHelper.getInstance();
            List<Product> found;
            // Precise search goes by exact name, otherwise by title or code.
            if (isPrecise) {
                found = ProductHelper.findProductsByExactName(newKey, limit);
            } else {
                found = ProductHelper.searchByTitleOrCode(newKey, limit);
            }
            if (!ListUtils.isEmpty(found)) {
                for (int l = 0; l < found.size(); l++) {
                    Product product = found.get(l);
                    // Deleted products are removed from the store and left out of the list.
                    if (product.deleted) {
                        ProductHelper.getInstance();
                        ProductHelper.deleteProductById(product.pid);
                    } else {
                        // An expired product is read again by pid after its refresh has been
                        // started, and the bean is built from the row read then.
                        if (this.presenter.checkProductExpireTime(product)) {
                            ProductHelper.getInstance();
                            product = ProductHelper.findByPid(product.pid);
                        }
                        // The spec type comes from the sale setting and the weight from the
                        // barcode, 0 for a plain code.
                        product.curSpecType = conf.mSaleOrderGuiGeType;
                        product.curWeight = weight;
                        list.add(this.presenter.transfer(product, titleHelper, titleMode));
                    }
                }
            }
            // nothing found locally: try the color/size SKU barcodes
            if (ListUtils.isEmpty(list) && conf.mEnableBarcode3) {
                ProductSkuBarcode barcode = ProductHelper.findSkuBarcode(newKey);
                // With no local row the server is asked and its subscriber fills the list; with
                // one, the product gets that row's colour and size.
                if (barcode == null) {
                    ProductApi.getInstance().colorSizeSkuBarcodes(newKey, 0, limit)
                            .subscribe(new ColorSizeSkuSubscriber(this, conf, weight, list, titleHelper, titleMode, helper));
                } else {
                    Product product = ProductHelper.findByPid(barcode.productId);
                    // A barcode row whose product is not stored adds nothing, so the spec barcode
                    // stage may still run.
                    if (product != null) {
                        if (this.presenter.checkProductExpireTime(product)) {
                            ProductHelper.getInstance();
                            product = ProductHelper.findByPid(product.pid);
                        }
                        product.curSpecType = conf.mSaleOrderGuiGeType;
                        product.curColor = barcode.color;
                        product.curSize = barcode.size;
                        product.curWeight = weight;
                        list.add(this.presenter.transfer(product, titleHelper, titleMode));
                    }
                }
            }
            // then the spec SKU barcodes, falling back to the package barcodes on the server
            if (ListUtils.isEmpty(list) && (conf.mEnableBarcode4 || conf.mEnableBarcode5 || conf.mEnableBarcode6)) {
                // Only the barcode kinds enabled in the settings are searched.
                SpecSkuBarcode specBarcode = ProductHelper.findSpecSkuBarcode(newKey, conf.mEnableBarcode4, conf.mEnableBarcode5, conf.mEnableBarcode6);
                if (specBarcode != null) {
                    Product product1 = ProductHelper.findByPid(specBarcode.productId);
                    if (product1 != null) {
                        if (this.presenter.checkProductExpireTime(product1)) {
                            ProductHelper.getInstance();
                            product1 = ProductHelper.findByPid(product1.pid);
                        }
                        // A local spec barcode sets the spec type from its own specType, not from
                        // the sale setting used for plain products.
                        product1.curSpecType = specBarcode.specType;
                        product1.curColor = specBarcode.color;
                        product1.curSize = specBarcode.size;
                        product1.curWeight = weight;
                        list.add(this.presenter.transfer(product1, titleHelper, titleMode));
                    }
                } else {
                    ProductApi.getInstance().packageSkuBarcodes(newKey, 0, limit)
                            .subscribe(new PackageSkuSubscriber(this, weight, newKey, list, titleHelper, titleMode, helper));
                }
            }
            // last resort: search the products on the server
            if (ListUtils.isEmpty(list) && NetUtil.isNetworkAvailable(this.presenter.getContext())) {
                ProductApi.getInstance().getProducts(0L, newKey, limit, 0, false, "id", "asc", isPrecise)
                        .subscribe(new ProductsSubscriber(this, helper, isPrecise, newKey, conf, weight, titleHelper, titleMode, list));
            }
            return list;
        }
    }

    /**
     * Online colour/size SKU barcode lookup: one list entry per barcode row, and the products and
     * barcodes are stored locally.
     */
    static class ColorSizeSkuSubscriber extends Subscriber {
        final SearchFunc outer;
        final Conf conf;
        final double weight;
        final List temp;
        final TitleHelper titleHelper;
        final int showModeForTitle;
        final ProductHelper helper;

        ColorSizeSkuSubscriber(SearchFunc outer, Conf conf, double weight, List list, TitleHelper titleHelper, int showModeForTitle, ProductHelper helper) {
            super();
            this.outer = outer;
            this.conf = conf;
            this.weight = weight;
            this.temp = list;
            this.titleHelper = titleHelper;
            this.showModeForTitle = showModeForTitle;
            this.helper = helper;
        }

        @Override
        public void onCompleted() {
        }

        /**
         * Errors are dropped, so a failed lookup leaves the list empty and the later stages still
         * run.
         */
        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onNext(Object obj) {
            ResData resData = (ResData) obj;
            if (resData == null || resData.data == null || ListUtils.isEmpty(((ProductSkuBarcodeData) resData.data).data)) {
                return;
            }
            List<ProductSkuBarcode> barcodes = ((ProductSkuBarcodeData) resData.data).data;
            Set<Object> seen = new LinkedHashSet<>();
            List<Product> products = new ArrayList<>();
            for (ProductSkuBarcode barcode : barcodes) {
                Product product = barcode.product;
                product.curSpecType = conf.mSaleOrderGuiGeType;
                product.curColor = barcode.color;
                product.curSize = barcode.size;
                product.curWeight = weight;
                temp.add(outer.presenter.transfer(product, titleHelper, showModeForTitle));
                // add returns false for an id already seen, so each product is stored once, as the
                // object of its first barcode row, while every row still gets its own bean.
                if (seen.add(barcode.productId)) {
                    products.add(product);
                }
            }
            // Products are stored before their barcode rows.
            helper.updateProducts(products);
            helper.replaceSkuBarcodes(barcodes);
        }
    }

    /**
     * Online spec (package) barcode lookup: the spec type comes from whichever of barcodes 4, 5 and 6
     * equals the code; the products and barcode rows are stored locally.
     */
    static class PackageSkuSubscriber extends Subscriber {
        final SearchFunc outer;
        final double weight;
        final String code;
        final List temp;
        final TitleHelper titleHelper;
        final int showModeForTitle;
        final ProductHelper helper;

        PackageSkuSubscriber(SearchFunc outer, double weight, String code, List list, TitleHelper titleHelper, int showModeForTitle, ProductHelper helper) {
            super();
            this.outer = outer;
            this.weight = weight;
            this.code = code;
            this.temp = list;
            this.titleHelper = titleHelper;
            this.showModeForTitle = showModeForTitle;
            this.helper = helper;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onNext(Object obj) {
            ResData resData = (ResData) obj;
            if (resData == null || resData.data == null || ListUtils.isEmpty(((SpecSkuBarcodeData) resData.data).data)) {
                return;
            }
            List<SpecSkuBarcode> barcodes = ((SpecSkuBarcodeData) resData.data).data;
            Set<Object> seen = new LinkedHashSet<>();
            List<Product> products = new ArrayList<>();
            for (SpecSkuBarcode barcode : barcodes) {
                Product product = barcode.product;
                product.curColor = barcode.color;
                product.curSize = barcode.size;
                product.curWeight = weight;
                // Barcodes are compared in the order 4, 5, 6, ignoring case, and the first equal
                // one sets the spec type; when none equals the code, curSpecType keeps the value
                // the row's product came with.
                if (!StringUtils.isEmpty(barcode.barCode4) && barcode.barCode4.equalsIgnoreCase(code)) {
                    product.curSpecType = BarcodeType.BARCODE4 - 1;
                } else if (!StringUtils.isEmpty(barcode.barCode5) && barcode.barCode5.equalsIgnoreCase(code)) {
                    product.curSpecType = BarcodeType.BARCODE5 - 1;
                } else if (!StringUtils.isEmpty(barcode.barCode6) && barcode.barCode6.equalsIgnoreCase(code)) {
                    product.curSpecType = BarcodeType.BARCODE6 - 1;
                }
                temp.add(outer.presenter.transfer(product, titleHelper, showModeForTitle));
                if (seen.add(barcode.productId)) {
                    products.add(product);
                }
            }
            helper.updateProducts(products);
            helper.replaceSpecSkuBarcodes(barcodes);
        }
    }

    /**
     * Server product search: stores the returned batch and adds a bean for each product taken.
     */
    static class ProductsSubscriber extends Subscriber {
        final SearchFunc outer;
        final ProductHelper helper;
        final boolean exactSearch;
        final String finalCode;
        final Conf conf;
        final double weight;
        final TitleHelper productUtils;
        final int showModeForTitle;
        final List temp;

        ProductsSubscriber(SearchFunc outer, ProductHelper helper, boolean exactSearch, String finalCode, Conf conf, double weight, TitleHelper productUtils, int showModeForTitle, List temp) {
            super();
            this.outer = outer;
            this.helper = helper;
            this.exactSearch = exactSearch;
            this.finalCode = finalCode;
            this.conf = conf;
            this.weight = weight;
            this.productUtils = productUtils;
            this.showModeForTitle = showModeForTitle;
            this.temp = temp;
        }

        @Override
        public void onCompleted() {
            Logger.e("SimpleSalePresenter", "onCompleted");
        }

        @Override
        public void onError(Throwable throwable) {
            // Failures are only logged; the list stays empty and mergeSearch falls back to
            // addPrompt or the not-found toast.
            Logger.e("SimpleSalePresenter", throwable.getMessage());
        }

        @Override
        public void onNext(Object obj) {
            ResData resdata = (ResData) obj;
            if (resdata != null && resdata.data != null && !ListUtils.isEmpty(((ProductData) resdata.data).products)) {
                // The whole batch, deleted rows included, is written first; deleted ones are then
                // removed by pid.
                helper.replaceProducts(((ProductData) resdata.data).products);
                List<Product> products = ((ProductData) resdata.data).products;
                for (int i = 0; i < products.size(); i++) {
                    Product product = products.get(i);
                    if (product.deleted) {
                        ProductHelper.getInstance();
                        ProductHelper.deleteProductById(product.pid);
                    } else {
                        // in exact search only a product whose number or first barcode equals the key is taken
                        boolean matched = true;
                        if (exactSearch && !finalCode.equalsIgnoreCase(product.productNumber)
                                && (StringUtils.isEmpty(product.barcode1)
                                || !product.barcode1.equalsIgnoreCase(finalCode))) {
                            matched = false;
                        }
                        if (matched) {
                            product.curSpecType = conf.mSaleOrderGuiGeType;
                            product.curWeight = weight;
                            ProductBean productbean = new ProductBean(TitleHelper.productTitle(product, showModeForTitle), product.productNumber,
                                    product.barcode1, product.unit, product.unitPrice, 0.0, product.pic);
                            productbean.baseProduct = product;
                            temp.add(productbean);
                        }
                        // In exact search the loop ends at the first product that is not deleted,
                        // whether it matched or not, so later products in the batch are neither
                        // listed nor removed.
                        if (exactSearch) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the server's data for an expired product onto the Product instance the search holds
     * and writes it back to the store.
     */
    static class ProductRefreshSubscriber extends ApiSubscriber<ResData<SimpleProduct>> {
        final SimpleSalePresenter presenter;
        final Product product;

        ProductRefreshSubscriber(SimpleSalePresenter presenter, Context context, Product product) {
            super(context);
            this.presenter = presenter;
            this.product = product;
        }

        @Override
        protected void _onError(String s) {
        }

        @Override
        protected void _onNext(ResData<SimpleProduct> resdata, int i) {
            // The fields are set on the same object that was passed in, so a caller still holding
            // it sees the new values; fields not copied here keep their stored values. Nothing
            // happens when data is null.
            if (resdata.data != null) {
                SimpleProduct simpleProduct = resdata.data;
                List list = new ArrayList<>();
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
    }
}
