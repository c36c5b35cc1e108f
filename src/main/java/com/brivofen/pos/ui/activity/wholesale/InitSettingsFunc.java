/*
 * Loads the wholesale screen's settings onto the activity in one pass, as an Rx map step whose
 * input is ignored and whose result is always null. It reads flags from SettingHelper, the
 * activity's sharedPrefs and the global prefs, picks the saleTypeName key from the base tax value,
 * and starts an Invoice settings fetch whose SystemSettingsSubscriber may later overwrite some of
 * these fields. Last, it builds a fresh PayOption. Every value is written straight onto the
 * activity, so code that reads them sees them only after call has run.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.api.SettingApi;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos2.bean.PayOption;

import java.util.Map;

final class InitSettingsFunc implements rx.functions.Func1 {

    InitSettingsFunc(WholesaleActivity wholesaleactivity) {
        activity = wholesaleactivity;
    }

    @Override
    public final Object call(Object obj) {
        activity.useSingleCategory = SettingHelper.getSettingBoolean("ShowSingleCategory", false);
        activity.groupPriceMode = SettingHelper.getSettingBoolean("EnableSalerDeleteSaleOrderDetail", false);
        // groupPriceMode stays true only when the setting is on and
        // conf.mPrivilegeCanGrantPrivileges is false.
        if (activity.groupPriceMode)
            activity.groupPriceMode = !activity.conf.mPrivilegeCanGrantPrivileges;
        activity.isEditMode = activity.sharedPrefs.getBoolean("enableGrantPrivileges", false);
        activity.autoConfirm = SettingHelper.getSettingBoolean("PosReturnByScan", true);
        String s1 = KFTApplication.getInstance().getGlobalPrefs().getString("userProfile_role", "");
        // A root or admin role, matched ignoring case, turns autoConfirm off whatever the setting
        // says.
        if (!StringUtils.isEmpty(s1) && (s1.equalsIgnoreCase("root") || s1.equalsIgnoreCase("admin")))
            activity.autoConfirm = false;
        activity.onlineSearch = activity.conf.mEnableAddProduct;
        Map map = CurrencyUnitUtils.getUnitData();
        activity.guiGeInfos = (Map) map.get("map");
        activity.isPriceEditable = activity.sharedPrefs.getBoolean("EnableHuTax", false);
        activity.unitPriceValue = KFTApplication.getInstance().getBaseTax();
        activity.exchangeRate = activity.sharedPrefs.getFloat("HuTax5PriceLimit", 0.0F);
        // The key starts as HuTaxPre_27, so a base tax other than 0, 5, 18 or 27, such as 12,
        // keeps that key.
        String s = "HuTaxPre_27";

        // These are exact double comparisons, so 5.0 matches but 5.000001 does not.
        if (activity.unitPriceValue == 0.0D)
            s = "HuTaxPre_0";
        else if (activity.unitPriceValue == 5D)
            s = "HuTaxPre_5";
        else if (activity.unitPriceValue == 18D)
            s = "HuTaxPre_18";
        else if (activity.unitPriceValue == 27D)
            s = "HuTaxPre_27";
        // Read from prefs before the fetch below starts, so the cached value stays in use until
        // SystemSettingsSubscriber replaces it.
        activity.saleTypeName = activity.sharedPrefs.getString(s, "");
        // Without a network the fetch is skipped and the cached prefs remain in effect.
        if (NetUtil.isNetworkAvailable(activity.mActivity)) {
            SettingApi.getInstance().getGroupSettings("Invoice").subscribe(new SystemSettingsSubscriber(this, activity.mActivity));
        }
        activity.payOption = new PayOption();
        activity.payOption.conf = activity.conf;
        activity.payOption.receiptType = activity.conf.mSaleOrderDefaultReceiptType;
        String s2 = SettingHelper.getSettingValue("MaxSaleMinus", "0");
        // With the fallback string 0, a missing setting gives 0.0; a non-numeric stored value
        // makes parseDouble throw and stops the rest of this method.
        activity.payOption.maxSaleMinus = Double.parseDouble(s2);
        String s3 = SettingHelper.getSettingValue("PosUploadOrderUnderWIFI", "");
        // Only the exact lowercase string true turns upload after payment on; empty or any other
        // value leaves it off.
        activity.payOption.wifiUploadAfterPayment = !StringUtils.isEmpty(s3) && s3.equals("true");
        activity.payOption.showHideOrder = SettingHelper.getSettingBoolean("EnableHideSaleOrderButton", false);
        activity.payOption.enableVoucher = SettingHelper.getSettingBoolean("EnableVoucher", false);
        activity.payOption.mPayTypeLinkage = SettingHelper.getSettingBoolean("PosPayTypeLinkage", false);
        activity.payOption.mEnablePayQuickPay = SettingHelper.getSettingBoolean("PosPayQuickInput", false);
        activity.payOption.showCashBoxBtn = SettingHelper.getSettingBoolean("PosShowOpenCashBtn", true);
        activity.payOption.showDelayBtn = SettingHelper.getSettingBoolean("PosShowDelayPayBtn", true);
        activity.payOption.showPrintBtn = SettingHelper.getSettingBoolean("PosShowPrintBtn", true);
        activity.payOption.showPrintA4Btn = SettingHelper.getSettingBoolean("PosShowPrintA4Btn", false);
        activity.payOption.mShowDebitPay = SettingHelper.getSettingBoolean("PosShowDebitPay", true);
        activity.payOption.mShowCreditPay = SettingHelper.getSettingBoolean("PosShowCreditPay", true);
        activity.payOption.printSoId = SettingHelper.getSettingBoolean("PRINT_SO_ID", false);
        return null;
    }

    final WholesaleActivity activity;
}
