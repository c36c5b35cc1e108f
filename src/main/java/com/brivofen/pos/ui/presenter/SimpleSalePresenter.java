package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.ProductBean;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptPrinter;
import com.torravo.command.EscCommand;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the price-only sale screens (SaleOnlyPriceActivity, SaleScanPriceActivity): product
 * lookup (SimpleSalePresenter$8), the lines of the sale in progress, held orders and desks, and the
 * receipt.
 */
public class SimpleSalePresenter extends BasePresenter<SimpleSalePresenter.View> {

    /**
     * Callbacks through which the presenter updates the sale screen.
     */
    public interface View {
        void initAttrs(PreSaleItem saleItem);

        // 弹层选择规格
        void showAttrDialog(PreSaleItem saleItem, ProductAttrBean attrBean);

        void refreshSaleInfo();

        /**
         * bizNo identifies the order that was just hung.
         */
        void hangOrderSuccess(String bizNo);

        void showToast(String msg);

        void settlement(boolean isPay, String extra);

        void logout(boolean isPrintVipTicket);

        /**
         * datas holds the raw ticket bytes, and copies is how many times they are printed.
         */
        void printEscTicketBytes(Vector<Byte> datas, int copies);

        void directAddSale(PreSaleItem saleItem);

        void clearCurrentChoice();

        void showCategory(List<Category> categories);

        /**
         * Receives the products found by a filter or search.
         */
        void productFilterResult(List<ProductBean> products);
    }

    final ProductBean transfer(Product product, TitleHelper titleHelper, int titleMode) {
        ProductBean bean = new ProductBean(TitleHelper.productTitle(product, titleMode), product.productNumber,
                product.barcode1, product.unit, product.unitPrice, 0.0, product.pic);
        bean.baseProduct = product;
        return bean;
    }

    /**
     * True when the product has no expiry time or it has passed; the local copy is then refreshed
     * from the server (SimpleSalePresenter$9) while the caller goes on with the stored one.
     */
    final boolean checkProductExpireTime(Product product) {
        boolean expired = false;
        try {
            if (StringUtils.isEmpty(product.expireTime)
                    || DateUtil.compareDate(DateUtil.str2Date(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")),
                    DateUtil.str2Date(product.expireTime, "yyyy-MM-dd HH:mm:ss")) == 1) {
                expired = true;
            }
            if (expired && NetUtil.isNetworkAvailable(getContext())) {
                ProductApi.getInstance().getProduct(product.pid)
                        .compose(RxSchedulers.apiMain())
                        .subscribe(new SimpleSalePresenter$9(this, getContext(), product));
            }
        } catch (Exception e) {
        }
        return expired;
    }

    public void getPosId() {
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
                            KFTApplication.getInstance().getGlobalPrefs().put("POS_ID", data.data.id).commit();
                        }
                    }
                }));
    }

    /**
     * The categories with an "all" entry (server id -1) in front.
     */
    public void getCategories() {
        getRxManage().add(Observable.just(0)
                .map(i -> {
                    List<Category> list = SettingHelper.findAllCategories();
                    Category all = new Category();
                    all.setServerId(-1L);
                    all.setName(getContext().getString(R.string.all));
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
        getRxManage().add(Observable.just(keyword)
                .map(new SimpleSalePresenter$8(this))
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<List<ProductBean>>(getContext(), getContext().getString(R.string.vip_searching)) {
                    @Override
                    protected void _onError(String message) {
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
                            getView().showToast("【" + keyword + "】" + getContext().getString(R.string.pos_product_not_exist));
                        }
                    }
                }));
    }

    /**
     * Loads the colour/size attributes of a line and opens the spec dialog for it.
     */
    public void initAttributes(PreSaleItem item) {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        getRxManage().add(Observable.just(item)
                .map(i -> ProductHelper.getStockAttributes(i.productId))
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<ProductAttrBean>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(ProductAttrBean attrs, int id) {
                        getView().showAttrDialog(item, attrs);
                    }
                }));
    }

    /**
     * Puts the line into the sale in progress. A stored line, or one with a price typed in, is
     * saved as it is; a new line merges into the newest line of the same product and spec.
     */
    public void checkPreSaleRecord(PreSaleItem item, boolean priceOverride) {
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
                        getView().refreshSaleInfo();
                    }
                }));
    }

    public void saveSaleToDB(PreSaleItem item) {
        checkPreSaleRecord(item, true);
    }

    public void clearCurrentChoice() {
        getRxManage().add(Observable.just("1")
                .map(s -> {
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
        getRxManage().add(Observable.just("0")
                .map(s -> {
                    if (oldDesk != null && DBHelper.getInstance().getPreSaleCount() > 0) {
                        DBHelper.getInstance().holdOrder(DBHelper.getInstance().generateHoldOrderNo(), "", vipId, String.valueOf(oldDesk.id));
                    }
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
                    parameter.repeat = Math.max(1, Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1")));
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
                        throw new RuntimeException(e);
                    }
                    command.printEmptyLine();
                    command.feedLines((byte) (parameter.feed + 2), parameter.cutPager, parameter.openCashBox);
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
}
