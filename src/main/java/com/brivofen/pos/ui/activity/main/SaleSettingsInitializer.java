/*
 * Loads the sale activity's settings in one pass. It runs as an Rx map function that ignores its
 * input and always returns null. It reads shop type, permission and scanning flags from the global
 * preferences, the settings helper and the activity's preferences, then restores the cached tax
 * values for the current base tax. If the network is available, it also requests the invoice
 * settings group, and that callback refreshes the cached tax values. Last, it builds a new
 * PayOption from the activity config and checkout settings, replacing any earlier one.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.api.SettingApi;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos2.bean.PayOption;

import rx.functions.Func1;

import java.util.Map;

final class SaleSettingsInitializer
		implements
			Func1<Object, Object> {
	final SaleActivity activity;

	SaleSettingsInitializer(SaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object call(Object o) {
		String saleType = KFTApplication.getInstance().getGlobalPrefs()
				.getString("SALE_TYPE", "");
		// autoAdd is true only when the stored sale type equals the restaurant label, ignoring
		// case; a missing type reads as empty and gives false.
		activity.autoAdd = saleType.equalsIgnoreCase(ShopType.RESTAURANT
				.getLabel());
		activity.isSaleLocked = SettingHelper.getSettingBoolean("ShowSingleCategory",
				false);
		activity.quickAddMode = SettingHelper.getSettingBoolean("EnableSalerDeleteSaleOrderDetail",
				false);
		// The flag stays on only for users who cannot grant privileges; e.g. a true setting with
		// mPrivilegeCanGrantPrivileges true ends up false.
		if (activity.quickAddMode) {
			activity.quickAddMode = !activity.conf.mPrivilegeCanGrantPrivileges;
		}
		activity.isRefreshing = activity.appPrefs.getBoolean("enableGrantPrivileges",
				false);
		activity.askConfirm = SettingHelper.getSettingBoolean("PosReturnByScan",
				true);
		String mSaleRole = KFTApplication.getInstance().getGlobalPrefs()
				.getString("userProfile_role", "");
		// A root role always turns askConfirm off, whatever the PosReturnByScan setting says.
		if (!StringUtils.isEmpty(mSaleRole) && mSaleRole.equalsIgnoreCase("root")) {
			activity.askConfirm = false;
		}
		activity.searchFlag = SettingHelper.getSettingBoolean("PosAddProduct", false);
		Map units = CurrencyUnitUtils.getUnitData();
		activity.guiGeInfos = (Map) units.get("map");
		activity.priceEditable = activity.appPrefs.getBoolean("EnableHuTax", false);
		activity.pendingAmount = KFTApplication.getInstance().getBaseTax();
		activity.textScale = activity.appPrefs.getFloat("HuTax5PriceLimit", 0.0f);
		// Defaults to the 27 key, so a base tax other than exactly 0, 5, 18 or 27 reads the 27
		// value; e.g. 18.0 picks HuTaxPre_18, but 17.99 falls through to HuTaxPre_27.
		String key = "HuTaxPre_27";
		if (activity.pendingAmount == 0.0) {
			key = "HuTaxPre_0";
		} else if (activity.pendingAmount == 5.0) {
			key = "HuTaxPre_5";
		} else if (activity.pendingAmount == 18.0) {
			key = "HuTaxPre_18";
		} else if (activity.pendingAmount == 27.0) {
			key = "HuTaxPre_27";
		}
		// Taken from the cached preferences first; the request below can replace pendingOrderTag
		// and textScale later, when its response arrives.
		activity.pendingOrderTag = activity.appPrefs.getString(key, "");
		if (NetUtil.isNetworkAvailable(activity.mActivity)) {
			SettingApi.getInstance().getGroupSettings("Invoice")
					.subscribe(new HuTaxSettingsCallback(this, activity.mActivity));
		}
		activity.payOption = new PayOption();
		activity.payOption.conf = activity.conf;
		activity.payOption.receiptType = activity.conf.mSaleOrderDefaultReceiptType;
		String maxSaleMinus = SettingHelper.getSettingValue("MaxSaleMinus", "0");
		// A missing setting gives "0", which becomes 0.0; a non-numeric stored value makes
		// parseDouble throw NumberFormatException.
		activity.payOption.maxSaleMinus = Double.parseDouble(maxSaleMinus);
		String wifiUpload = SettingHelper.getSettingValue("PosUploadOrderUnderWIFI", "");// 无线环境下上传订单
		// Only the exact string "true" enables this; e.g. "TRUE" or an empty value leave it false.
		activity.payOption.wifiUploadAfterPayment = !StringUtils.isEmpty(wifiUpload)
				&& wifiUpload.equals("true");
		activity.payOption.showHideOrder = SettingHelper.getSettingBoolean("EnableHideSaleOrderButton",
				false);
		activity.payOption.enableVoucher = SettingHelper.getSettingBoolean("EnableVoucher",
				false);
		activity.payOption.mPayTypeLinkage = SettingHelper.getSettingBoolean("PosPayTypeLinkage",
				false);
		activity.payOption.mEnablePayQuickPay = SettingHelper.getSettingBoolean("PosPayQuickInput",
				false);
		activity.payOption.showCashBoxBtn = SettingHelper.getSettingBoolean("PosShowOpenCashBtn",
				true);
		activity.payOption.showDelayBtn = SettingHelper.getSettingBoolean("PosShowDelayPayBtn",
				true);
		activity.payOption.showPrintBtn = SettingHelper.getSettingBoolean("PosShowPrintBtn",
				true);
		activity.payOption.showPrintA4Btn = SettingHelper.getSettingBoolean("PosShowPrintA4Btn",
				false);
		activity.payOption.mShowDebitPay = SettingHelper.getSettingBoolean("PosShowDebitPay",
				true);
		activity.payOption.mShowCreditPay = SettingHelper.getSettingBoolean("PosShowCreditPay",
				true);
		activity.payOption.printSoId = SettingHelper.getSettingBoolean("PRINT_SO_ID",
				false);
		return null;
	}
}
