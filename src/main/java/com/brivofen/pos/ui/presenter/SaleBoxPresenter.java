/*
 * Each request in this presenter is added to getRxManage(). RxSchedulers.ioMain runs the database,
 * settings or server work on a background thread and delivers the result to the view on the main
 * thread. getSalesTotal combines DBHelper totals with the unit names and conf from setSaleBoxArgs.
 * Discount, reduction and VAT all go through apply, which notifies the view once the DBHelper
 * change returns. Every _onError here is empty, so a failed request leaves the view unchanged.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.DiscountBean;
import com.brivofen.api.bean.data.GiftGroupsData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.SaleBoxArgs;
import com.brivofen.pos.bean.SaleHeadBean;
import com.brivofen.pos.bean.SaleOptionInfo;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.GiftGroup;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Presenter of the sale box (SaleBoxFragment): the totals of the sale in progress, whole-order
 * discount, reduction and VAT, the sale settings and the gift groups.
 */
public class SaleBoxPresenter extends BasePresenter<SaleBoxPresenter.SaleBoxView> {

    /**
     * What the sale box shows.
     */
    public interface SaleBoxView {
        /**
         * flag 0 only refreshes the totals; 1 and 2 go on to payment.
         */
        void refreshSalesTotal(SalesInfo total, int flag);

        /**
         * From this presenter, apply is the only caller, and it always passes false.
         */
        void onUseDiscount(boolean isPrint);

        void loadSaleOption(SaleOptionInfo option);

        void giftGroups(List<GiftGroup> giftGroupList);

        void loadDiscountType(List<DiscountBean> discountTypeList);

        void onSubtotal(Map result);
    }

    /**
     * Unit names and conf; must be set before getSalesTotal.
     */
    SaleBoxArgs args;

    /**
     * A null args is allowed: getSalesTotal then uses the application conf and builds no header
     * entries.
     */
    public void setSaleBoxArgs(SaleBoxArgs args) {
        this.args = args;
    }

    /**
     * Totals of the lines in progress, with one header entry per unit level that has a quantity
     * (unit, bag, big bag, box).
     */
    public void getSalesTotal(int flag) {
        getRxManage().add(Observable.just(flag)
                .map(f -> {
                    // A conf carried in args takes precedence over the global one, so a caller can
                    // total the lines against a different configuration.
                    Conf conf = args != null && args.conf != null ? args.conf : KFTApplication.getConf();
                    SalesInfo info = new SalesInfo();
                    info.saleTotalInfo = DBHelper.getInstance().getSalesTotal();
                    info.currentSpecType = conf.mSaleOrderGuiGeType;
                    info.currentPosSaleType = conf.mPosSaleTypeIndex;
                    List<SaleHeadBean> heads = new ArrayList<>();
                    // Each level passes its BarcodeType constant minus one, which is the same
                    // scale that addHead compares with conf.mSaleOrderGuiGeType. With args null,
                    // specClass is an empty list, not null.
                    if (args != null) {
                        addHead(heads, args.unit, info.saleTotalInfo.unitNumber, conf, BarcodeType.UNIT - 1);
                        addHead(heads, args.bag, info.saleTotalInfo.bagNumber, conf, BarcodeType.BAG - 1);
                        addHead(heads, args.bigBag, info.saleTotalInfo.bigBagNumber, conf, BarcodeType.BIG_BAG - 1);
                        addHead(heads, args.box, info.saleTotalInfo.boxNumber, conf, BarcodeType.BOX - 1);
                    }
                    info.specClass = heads;
                    return info;
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<SalesInfo>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(SalesInfo info, int id) {
                        // flag is captured from the outer call and passed through unchanged, so
                        // the view decides whether the refresh goes on to payment.
                        getView().refreshSalesTotal(info, flag);
                    }
                }));
    }

    /**
     * The fourth SaleHeadBean argument is true only for the level whose specType equals the
     * configured spec type. That marks at most one entry.
     */
    private static void addHead(List<SaleHeadBean> heads, String name, double number, Conf conf, int specType) {
        // Only an exact zero is skipped, so negative quantities still get an entry. For example,
        // unitNumber 5 with bagNumber 0 gives a single unit entry.
        if (number != 0) {
            heads.add(new SaleHeadBean(name, number, 3, conf.mSaleOrderGuiGeType == specType, specType));
        }
    }

    /**
     * Whole-order discount in percent, with the price group of the sale.
     */
    public void useDiscount(double percent, GroupPriceBean groupPrice) {
        // All three changes share apply, so the database write runs off the main thread and the
        // view is told the same way for each.
        apply(() -> DBHelper.getInstance().useDiscount(false, percent, groupPrice));
    }

    /**
     * Reduction by an amount; isAssign sets every line to that price instead ("same price").
     */
    public void useSubtract(double money, boolean isAssign) {
        apply(() -> DBHelper.getInstance().useSubtract(false, money, isAssign));
    }

    public void useVat(double taxPercent) {
        apply(() -> DBHelper.getInstance().useVat(taxPercent));
    }

    /**
     * The Boolean returned by the change is not inspected. The view is notified whenever the
     * callable returns. If it throws, the error goes to the empty _onError and onUseDiscount is
     * not called.
     */
    private void apply(java.util.concurrent.Callable<Boolean> change) {
        getRxManage().add(Observable.fromCallable(change)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Boolean>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Boolean changed, int id) {
                        getView().onUseDiscount(false);
                    }
                }));
    }

    /**
     * The shop's sale settings that the box shows or enforces.
     */
    public void loadSaleOption() {
        getRxManage().add(Observable.just("saleOption")
                .map(s -> {
                    SaleOptionInfo info = new SaleOptionInfo();
                    // A missing boolean setting reads as false, and a missing numeric one reads as
                    // "0", i.e. 0.0.
                    info.enableCoupon = SettingHelper.getSettingBoolean("EnableCoupon", false);
                    info.enableGift = SettingHelper.getSettingBoolean("EnableGiftGroup", false);
                    info.giftVsCoupon = SettingHelper.getSettingBoolean("GiftVsCoupon", false);
                    info.enableSaleDiscount = SettingHelper.getSettingBoolean("EnableSaleDiscount", false);
                    info.changeDiscount = SettingHelper.getSettingBoolean("EnableChangeSaleDiscount", false);
                    // If a stored value is not numeric, Double.parseDouble throws and the whole
                    // map fails. The view then receives no SaleOptionInfo at all, not even the
                    // boolean fields.
                    info.defaultDiscount = Double.parseDouble(SettingHelper.getSettingValue("DefaultSaleDiscount", "0"));
                    info.maxSaleDiscount = Double.parseDouble(SettingHelper.getSettingValue("MaxSaleDiscount", "0"));
                    // activityDiscount reads a separate key from defaultDiscount, although the two
                    // key names differ only by a suffix.
                    info.activityDiscount = Double.parseDouble(SettingHelper.getSettingValue("DefaultSaleDiscount2", "0"));
                    info.enableSaleMinus = SettingHelper.getSettingBoolean("EnableSaleMinus", false);
                    info.maxSaleMinus = Double.parseDouble(SettingHelper.getSettingValue("MaxSaleMinus", "0"));
                    info.enableSamePrice = SettingHelper.getSettingBoolean("EnableSaleSamePrice", false);
                    info.restrictUserWarehouse = SettingHelper.getSettingBoolean("RestrictUserWarehouse", false);
                    info.enableChangeWarehouse = SettingHelper.getSettingBoolean("EnableSaleChangeWarehouse", false);
                    info.resetWarehouseAfterSale = SettingHelper.getSettingBoolean("ResetWarehouseAfterSale", false);
                    info.returnNeedOldOrder = SettingHelper.getSettingBoolean("EnableReturnNeedOldOrder", false);
                    info.printWithoutPay = SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false);
                    return info;
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<SaleOptionInfo>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(SaleOptionInfo info, int id) {
                        getView().loadSaleOption(info);
                    }
                }));
    }

    public void getGiftGroups() {
        getRxManage().add(ProductApi.getInstance().giftGroups(null, 0, 0, 9999)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ApiSubscriber<Object>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object response, int id) {
                        // The subscriber is typed as Object, so the response is cast here. A null
                        // response or null data leaves the view untouched, while a null giftGroups
                        // list is still passed on.
                        ResData<GiftGroupsData> data = (ResData<GiftGroupsData>) response;
                        if (data != null && data.data != null) {
                            getView().giftGroups(data.data.giftGroups);
                        }
                    }
                }));
    }
}
