/*
 * Rx mapping step that gathers the sale screen's settings into a fresh SaleOptionInfo holding the
 * discount, minus, warehouse, coupon and gift options. As side effects it fills several activity
 * fields: the group price flags and code, the offered price groups, the tax rate and its
 * preference value, and a new PayOption. Values come from prefs2 and SettingHelper, using the
 * default given at each call. When a network is available, it also requests the Invoice setting
 * group, which SystemSettingsSubscriber writes back later.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.api.bean.WarehousesBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleOptionInfo;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.PayOption;

import java.util.ArrayList;
import java.util.HashSet;

import rx.functions.Func1;

final class SaleOptionLoader implements Func1 {
    final HotelSaleActivity activity;

    SaleOptionLoader(HotelSaleActivity hotelSaleActivity) {
        this.activity = hotelSaleActivity;
    }

    @Override
    public final Object call(Object t) {
        // Only saleOptionInfo is returned; every field written on activity takes effect
        // immediately, before the result reaches anyone.
        SaleOptionInfo saleOptionInfo = new SaleOptionInfo();
        String mUserOperationWarehouse;
        this.activity.enableGroupPrice = this.activity.prefs2.getBoolean("EnableGroupPrice", false);
        this.activity.enableHelixPrice = this.activity.prefs2.getBoolean("EnableHelixPrice", false);
        KFTApplication.getInstance().getSettings();
        this.activity.useSaleDiscount = SettingHelper.getSettingBoolean("EnableHelixPriceByProductNumber", false);
        // priceGroupCode is read from DefaultPriceGroup only when group prices are on; otherwise
        // it keeps its previous value.
        if (this.activity.enableGroupPrice) {
            this.activity.priceGroupCode = this.activity.prefs2.getString("DefaultPriceGroup", "unit");
        }
        // An empty code from either path falls back to "unit".
        if (StringUtils.isEmpty(this.activity.priceGroupCode)) {
            this.activity.priceGroupCode = "unit";
        }
        KFTApplication.getInstance().getSettings();
        SettingHelper.getSettingValue("UnitUnit", "unit");
        String bagUnit = SettingHelper.getSettingValue("BagUnit", "");
        String bigBagUnit = SettingHelper.getSettingValue("BigBagUnit", "");
        String boxUnit = SettingHelper.getSettingValue("BoxUnit", "");
        // Both collections are replaced on each call, so repeated loads do not accumulate groups.
        // For example, with only BoxUnit set, the list holds the unit and box options.
        this.activity.saleOptions = new ArrayList();
        this.activity.priceGroupNames = new HashSet();
        // The unit price group is always offered; the others only when their unit is configured
        this.activity.saleOptions.add(new SaleOptionBean(PackageUnit.Unit.getLabel(), this.activity.getString(R.string.group_unit_price), PackageUnit.Unit.getLabel()));
        this.activity.priceGroupNames.add(this.activity.getString(R.string.group_unit_price));
        if (!StringUtils.isEmpty(bagUnit)) {
            this.activity.saleOptions.add(new SaleOptionBean(PackageUnit.Bag.getLabel(), this.activity.getString(R.string.group_bag_price), PackageUnit.Bag.getLabel()));
            this.activity.priceGroupNames.add(this.activity.getString(R.string.group_bag_price));
        }
        if (!StringUtils.isEmpty(bigBagUnit)) {
            this.activity.saleOptions.add(new SaleOptionBean(PackageUnit.BigBag.getLabel(), this.activity.getString(R.string.group_big_bag_price), PackageUnit.BigBag.getLabel()));
            this.activity.priceGroupNames.add(this.activity.getString(R.string.group_big_bag_price));
        }
        if (!StringUtils.isEmpty(boxUnit)) {
            this.activity.saleOptions.add(new SaleOptionBean(PackageUnit.Box.getLabel(), this.activity.getString(R.string.group_box_price), PackageUnit.Box.getLabel()));
            this.activity.priceGroupNames.add(this.activity.getString(R.string.group_box_price));
        }
        // Numeric settings stored as text are parsed with Double.parseDouble, so a non-numeric
        // stored value throws NumberFormatException out of call.
        double defValue = 0.0d;
        saleOptionInfo.maxSaleMinus = Double.parseDouble(SettingHelper.getSettingValue("MaxSaleMinus", "0"));
        saleOptionInfo.resetWarehouseAfterSale = SettingHelper.getSettingBoolean("ResetWarehouseAfterSale", false);
        saleOptionInfo.returnNeedOldOrder = SettingHelper.getSettingBoolean("EnableReturnNeedOldOrder", false);
        saleOptionInfo.printWithoutPay = SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false);
        saleOptionInfo.enableChangeWarehouse = SettingHelper.getSettingBoolean("EnableSaleChangeWarehouse", false);
        saleOptionInfo.restrictUserWarehouse = SettingHelper.getSettingBoolean("RestrictUserWarehouse", false);
        saleOptionInfo.enableCoupon = SettingHelper.getSettingBoolean("EnableCoupon", false);
        saleOptionInfo.enableGift = SettingHelper.getSettingBoolean("EnableGiftGroup", false);
        saleOptionInfo.giftVsCoupon = SettingHelper.getSettingBoolean("GiftVsCoupon", false);
        saleOptionInfo.enableSaleDiscount = SettingHelper.getSettingBoolean("EnableSaleDiscount", false);
        // DiscountClickListener and DiscountInputCallback check changeDiscount and maxSaleDiscount
        // before a discount can be edited or applied.
        saleOptionInfo.changeDiscount = SettingHelper.getSettingBoolean("EnableChangeSaleDiscount", false);
        saleOptionInfo.defaultDiscount = Double.parseDouble(SettingHelper.getSettingValue("DefaultSaleDiscount", "0"));
        saleOptionInfo.maxSaleDiscount = Double.parseDouble(SettingHelper.getSettingValue("MaxSaleDiscount", "0"));
        // activityDiscount has its own setting key. DiscountClickListener offers this rate through
        // authorization when editing is off.
        saleOptionInfo.activityDiscount = Double.parseDouble(SettingHelper.getSettingValue("DefaultSaleDiscount2", "0"));
        saleOptionInfo.enableSaleMinus = SettingHelper.getSettingBoolean("EnableSaleMinus", false);
        // defMinus is set only when the minus is enabled and the capped default is positive;
        // otherwise it keeps the initial value of the new SaleOptionInfo.
        if (saleOptionInfo.enableSaleMinus) {
            defValue = Double.parseDouble(SettingHelper.getSettingValue("DefaultSaleMinus", "0"));
            mUserOperationWarehouse = SettingHelper.getSettingValue("MaxSaleMinus", "0");
            Double maxSaleMinusAmount = Double.valueOf(Double.parseDouble(mUserOperationWarehouse));
            // A positive maximum caps the default. For example, a default of 50 with a maximum of
            // 30 gives 30, while a maximum of 0 leaves 50.
            if (maxSaleMinusAmount.doubleValue() > 0.0d && defValue > maxSaleMinusAmount.doubleValue()) {
                defValue = maxSaleMinusAmount.doubleValue();
            }
            if (defValue > 0.0d) {
                saleOptionInfo.defMinus = defValue;
            }
        }
        saleOptionInfo.enableSamePrice = SettingHelper.getSettingBoolean("EnableSaleSamePrice", false);
        // operationalWarehouses is parsed from the JSON list in the global conf, and only when
        // that text is non-empty.
        mUserOperationWarehouse = KFTApplication.getConf().mUserOperationWarehouse;
        if (!StringUtils.isEmpty(mUserOperationWarehouse)) {
            saleOptionInfo.operationalWarehouses = Json2Bean.getList(mUserOperationWarehouse, WarehousesBean.class);
        }
        this.activity.pendingAmount = KFTApplication.getInstance().getBaseTax();
        // fontScale starts from the locally stored HuTax5PriceLimit, or 0 if it is absent;
        // SystemSettingsSubscriber may overwrite it.
        this.activity.fontScale = this.activity.prefs2.getFloat("HuTax5PriceLimit", 0.0f);
        // Pick the tax preference key that matches the base tax rate
        String huTaxPrefs = "HuTaxPre_27";
        // The rate is compared exactly: 0, 5, 18 and 27 select their own key, and any other rate,
        // such as 10, keeps HuTaxPre_27.
        if (this.activity.pendingAmount == 0.0d) {
            huTaxPrefs = "HuTaxPre_0";
        } else if (this.activity.pendingAmount == 5.0d) {
            huTaxPrefs = "HuTaxPre_5";
        } else if (this.activity.pendingAmount == 18.0d) {
            huTaxPrefs = "HuTaxPre_18";
        } else if (this.activity.pendingAmount == 27.0d) {
            huTaxPrefs = "HuTaxPre_27";
        }
        // currencyCode takes the stored value for the selected key, or an empty string if it is
        // absent; the Invoice response can replace it later.
        this.activity.currencyCode = this.activity.prefs2.getString(huTaxPrefs, "");
        // The Invoice request is asynchronous, so its values arrive after this method returns, and
        // only if a connection was available at this point.
        if (NetUtil.isNetworkAvailable(this.activity.mActivity)) {
            SettingApi.getInstance().getGroupSettings("Invoice").subscribe(new SystemSettingsSubscriber(this, this.activity.mActivity));
        }
        // A new PayOption replaces any previous one and carries the conf, its default receipt type
        // and the payment settings below.
        this.activity.payOption = new PayOption();
        this.activity.payOption.conf = this.activity.conf;
        this.activity.payOption.receiptType = this.activity.conf.mSaleOrderDefaultReceiptType;
        // maxSaleMinus is read again for the pay option, separately from the copy stored in
        // saleOptionInfo.
        this.activity.payOption.maxSaleMinus = Double.parseDouble(SettingHelper.getSettingValue("MaxSaleMinus", "0"));
        String PosUploadOrderUnderWIFI = SettingHelper.getSettingValue("PosUploadOrderUnderWIFI", "");
        // wifiUploadAfterPayment is true only for the exact text "true"; for example, "TRUE" or an
        // empty value gives false.
        if (StringUtils.isEmpty(PosUploadOrderUnderWIFI) || !PosUploadOrderUnderWIFI.equals("true")) {
            this.activity.payOption.wifiUploadAfterPayment = false;
        } else {
            this.activity.payOption.wifiUploadAfterPayment = true;
        }
        // When a setting is absent, the cash box, delay, print, debit and credit buttons default
        // to shown. The A4 print button, hide-order button, voucher, linkage, quick input and
        // order id flags default to false.
        this.activity.payOption.showHideOrder = SettingHelper.getSettingBoolean("EnableHideSaleOrderButton", false);
        this.activity.payOption.enableVoucher = SettingHelper.getSettingBoolean("EnableVoucher", false);
        this.activity.payOption.mPayTypeLinkage = SettingHelper.getSettingBoolean("PosPayTypeLinkage", false);
        this.activity.payOption.mEnablePayQuickPay = SettingHelper.getSettingBoolean("PosPayQuickInput", false);
        this.activity.payOption.showCashBoxBtn = SettingHelper.getSettingBoolean("PosShowOpenCashBtn", true);
        this.activity.payOption.showDelayBtn = SettingHelper.getSettingBoolean("PosShowDelayPayBtn", true);
        this.activity.payOption.showPrintBtn = SettingHelper.getSettingBoolean("PosShowPrintBtn", true);
        this.activity.payOption.showPrintA4Btn = SettingHelper.getSettingBoolean("PosShowPrintA4Btn", false);
        this.activity.payOption.mShowDebitPay = SettingHelper.getSettingBoolean("PosShowDebitPay", true);
        this.activity.payOption.mShowCreditPay = SettingHelper.getSettingBoolean("PosShowCreditPay", true);
        this.activity.payOption.printSoId = SettingHelper.getSettingBoolean("PRINT_SO_ID", false);
        return saleOptionInfo;
    }
}
