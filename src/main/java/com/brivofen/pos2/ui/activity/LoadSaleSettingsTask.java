/*
 * Rx Func1 that loads sale-screen settings into the activity and returns null. It loads unit and
 * price groups, builds PayOption and SaleOption from stored settings, applies price privileges,
 * and reads the cached HuTax flag, base tax, price limit and prefix from app preferences. When the
 * network is up it then requests the "Invoice" settings group. That group's subscriber refreshes
 * those preferences and the in-memory limit and prefix after this method returns, so the cached
 * values are used until the response arrives.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.api.SettingApi;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.PayOption;
import com.brivofen.pos2.bean.SaleOption;

import rx.functions.Func1;

final class LoadSaleSettingsTask implements Func1 {
  LoadSaleSettingsTask(ScanSaleActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public Object call(Object arg) {
    activity.loadUnitAndPriceGroups();
    activity.payOption = new PayOption();
    // PayOption holds the same conf object as the activity, not a copy.
    activity.payOption.conf = activity.conf;
    // 小票格式.
    activity.payOption.receiptType = activity.conf.mSaleOrderDefaultReceiptType;
    String temp = SettingHelper.getSettingValue("MaxSaleMinus", "0");
    activity.payOption.maxSaleMinus = activity.parseDoubleOrZero(temp);
    temp = SettingHelper.getSettingValue("PosUploadOrderUnderWIFI", "");
    // Only the exact string "true" enables this; an empty or missing value, or any other text,
    // leaves it off.
    activity.payOption.wifiUploadAfterPayment = !StringUtils.isEmpty(temp) && temp.equals("true");
    activity.payOption.showHideOrder = SettingHelper.getSettingBoolean("EnableHideSaleOrderButton", false);
    activity.payOption.enableVoucher = SettingHelper.getSettingBoolean("EnableVoucher", false);
    // 支付方式联动设置
    activity.payOption.mPayTypeLinkage = SettingHelper.getSettingBoolean("PosPayTypeLinkage", false);
    // 快速输入支付金额
    activity.payOption.mEnablePayQuickPay = SettingHelper.getSettingBoolean("PosPayQuickInput", false);
    // 显示开钱箱按钮
    activity.payOption.showCashBoxBtn = SettingHelper.getSettingBoolean("PosShowOpenCashBtn", true);
    // 显示稍后支付按钮
    activity.payOption.showDelayBtn = SettingHelper.getSettingBoolean("PosShowDelayPayBtn", true);
    // 显示打印小票按钮
    activity.payOption.showPrintBtn = SettingHelper.getSettingBoolean("PosShowPrintBtn", true);
    activity.payOption.showPrintA4Btn = SettingHelper.getSettingBoolean("PosShowPrintA4Btn", false);
    // 显示银行卡支付方式PosShowDebitPay
    activity.payOption.mShowDebitPay = SettingHelper.getSettingBoolean("PosShowDebitPay", true);
    // 显示信用卡支付
    activity.payOption.mShowCreditPay = SettingHelper.getSettingBoolean("PosShowCreditPay", true);
    // 销售订单是否打印SoId
    activity.payOption.printSoId = SettingHelper.getSettingBoolean("PRINT_SO_ID", false);
    
    activity.saleOption = new SaleOption();
    activity.saleOption.enableDiscount = SettingHelper.getSettingBoolean("EnableSaleDiscount", false);
    
    // Discount details are read only when discounts are enabled; otherwise they keep SaleOption's
    // initial values.
    if (activity.saleOption.enableDiscount) {
      // 是否开启修改优惠
      activity.saleOption.changeDiscount = SettingHelper.getSettingBoolean("EnableChangeSaleDiscount", false);
      // 最大金额优惠系数
      activity.saleOption.maxSaleDiscount = activity.parseDoubleOrZero(SettingHelper.getSettingValue("MaxSaleDiscount", "0"));
      // 默认优惠系数
      activity.saleOption.defaultDiscount = activity.parseDoubleOrZero(SettingHelper.getSettingValue("DefaultSaleDiscount", "0"));
    }
    
    activity.saleOption.enableDiscount = SettingHelper.getSettingBoolean("EnableSaleDiscount", false);
    
    activity.applyPricePrivileges();
    
    activity.taxFlag = activity.appPrefs.getBoolean("EnableHuTax", false);
    activity.baseTax = KFTApplication.getInstance().getBaseTax();
    activity.huTaxPriceLimit = activity.appPrefs.getFloat("HuTax5PriceLimit", 0);
    String preParticalHutax = "";
    // Maps the base tax rate to its stored prefix key; for example, base tax 18 reads
    // "HuTaxPre_18", and any rate other than 0, 5, 18 or 27 uses the 27 key.
    if (activity.baseTax == 0) {
    	preParticalHutax = "HuTaxPre_0";
    } else if (activity.baseTax == 5) {
    	preParticalHutax = "HuTaxPre_5";
    } else if (activity.baseTax == 18) {
    	preParticalHutax = "HuTaxPre_18";
    } else if (activity.baseTax == 27) {
    	preParticalHutax = "HuTaxPre_27";
    } else {
    	preParticalHutax = "HuTaxPre_27";
    }
    // An empty string is used when no prefix is stored under that key.
    activity.baseTaxPrefix = activity.appPrefs.getString(preParticalHutax, "");
    
    // send request for SystemSettings
    if (NetUtil.isNetworkAvailable(activity.mActivity)){
    	// The subscriber reaches the activity through this task's activity field.
    	SettingApi.getInstance().getGroupSettings("Invoice").subscribe(new InvoiceSettingsSubscriber(this, activity.mActivity));
    }
    return null;
  }
  
  final ScanSaleActivity activity;
}
