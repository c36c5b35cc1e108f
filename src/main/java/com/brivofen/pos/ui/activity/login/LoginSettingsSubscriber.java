/*
 * Saves the system settings fetched during online login. When the response code is 0 and data is
 * present, each section of the setting data (Pos, Sales, PosTicket, System, DefaultSetting,
 * WebShop) is handled only if it exists. Selected values go to app or sale preferences, the
 * section is kept as JSON on the activity's appSettings, and mapped Settings rows are appended to
 * the caller's list. After the sections, appSettings is saved to the order database and the sync
 * time for this server is recorded. Errors are ignored.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;
import android.content.Context;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.SystemSettings.WarehouseSettingBean;
import com.brivofen.api.bean.data.SettingData;
import com.brivofen.api.bean.data.SettingStartupData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;

import java.util.List;

class LoginSettingsSubscriber extends ApiSubscriber {
    private final LoginActivity0.LoginOnlineSubscriber parent;
    /**
     * Caller-supplied list that only receives rows appended by the mapper calls below; it is not
     * saved here.
     */
    private final List settings;
    private final PosSettingsMapper transfer;
    /**
     * Passed only to buildPosSettings.
     */
    private final String locale;
    /**
     * Suffix for the sync time keys, so each server URL has its own last and current times.
     */
    private final String rootUrl;

    LoginSettingsSubscriber(LoginActivity0.LoginOnlineSubscriber loginOnlineSubscriber, Context context, List settings, PosSettingsMapper transfer, String locale, String rootUrl) {
        super(context);
        this.parent = loginOnlineSubscriber;
        this.settings = settings;
        this.transfer = transfer;
        this.locale = locale;
        this.rootUrl = rootUrl;
    }

    @Override
    protected void _onNext(Object o, int actType) {
        // The raw subscriber receives Object, so the payload is cast and then treated as
        // ResData<SettingStartupData>.
        ResData res = (ResData) o;
        if (res.error.code == 0 && res.data != null) {
            final ResData<SettingStartupData> resData = res;
            SettingData d = resData.data.list;
            // Sections are independent: a missing one is skipped and the others are still handled.
            if(d.Pos != null){
                final SystemSettingsBean posSettings = d.Pos;
                //信用卡支付
                //刷卡支付
                parent.activity.appPrefs.put("PosShowCreditPay", posSettings.PosShowCreditPay.value)
                        .put("PosShowDebitPay", posSettings.PosShowDebitPay.value)
                ;
                parent.activity.appPrefs.put("PosSaleType",posSettings.PosSaleType.value);
                // The tax and online-sale flags are optional, so each is null-checked and
                // committed on its own.
                if(posSettings.PosEnableHuTax != null){  //是否给税
                    parent.activity.appPrefs.put("EnableHuTax", posSettings.PosEnableHuTax.value).commit();
                }
                if(posSettings.PosOnlineSale != null){
                    parent.activity.appPrefs.put("PosOnlineSale", posSettings.PosOnlineSale.value).commit();
                }
                // These three calls pass the whole setting bean, not its value, to addPrefsV2 on
                // the activity.
                parent.activity.addPrefsV2("EnablePlTax", posSettings.PosEnablePlTax);
                parent.activity.addPrefsV2("EnableChTax", posSettings.PosEnableChTax);
                parent.activity.addPrefsV2("BarcodeWeight", posSettings.BarcodeWeight);
                parent.activity.appPrefs.put("BarcodeWeightPrefix", posSettings.BarcodeWeightPrefix.value);
                // The five payment flags share one try block. If any of them is null, the
                // NullPointerException is swallowed, and that flag, the flags after it and the
                // commit are all skipped.
                try {
                    parent.activity.appPrefs.put("EnableAlipay", posSettings.EnableAlipay.value)
                            .put("EnableWXPay", posSettings.EnableWXPay.value)
                            .put("EnableUnionPay", posSettings.EnableUnionPay.value)
                            .put("EnableVISA", posSettings.EnableVISA.value)
                            .put("EnableMastercard", posSettings.EnableMastercard.value)
                            .commit();
                } catch (Exception e) {
                }
                // Stored as JSON on appSettings, which is written to the database only at the end
                // of _onNext.
                parent.activity.appSettings.posSettingsJson = Json2Bean.toJsonFromBean(posSettings);
                settings.addAll(PosSettingsMapper.buildPosSettings(parent.activity.mActivity, locale, posSettings));

                // The five front banner image IDs map to the slot keys FRONT_BANNER_IMAGE1 to
                // FRONT_BANNER_IMAGE5.
                parent.activity.saveBannerSetting("FRONT_BANNER_IMAGE1",posSettings.PosFrontSaleImage1ID);
                parent.activity.saveBannerSetting("FRONT_BANNER_IMAGE2",posSettings.PosFrontSaleImage2ID);
                parent.activity.saveBannerSetting("FRONT_BANNER_IMAGE3",posSettings.PosFrontSaleImage3ID);
                parent.activity.saveBannerSetting("FRONT_BANNER_IMAGE4",posSettings.PosFrontSaleImage4ID);
                parent.activity.saveBannerSetting("FRONT_BANNER_IMAGE5",posSettings.PosFrontSaleImage5ID);

                // The product title flags go to the sale global store rather than to app
                // preferences.
                PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .put("ShowProductTitle1",posSettings.PosShowProductTitle1.value)
                        .put("ShowProductTitle2",posSettings.PosShowProductTitle2.value)
                        .commit();
            }

            if(d.Sales != null) {
                final SaleOrderSettingsBean saleOrderSettings = d.Sales;
                settings.addAll(PosSettingsMapper.buildSaleOrderSettings(saleOrderSettings));
            }

            if (d.PosTicket != null) {
                final SystemSettingsBean ticketSettings = d.PosTicket;
                // Auto-print is optional and is committed as soon as it is put.
                if(ticketSettings.PosTicketAutoPrintAfterPay != null) {
                    parent.activity.appPrefs.put("TicketAutoPrintAfterPay", d.PosTicket.PosTicketAutoPrintAfterPay.value).commit();
                }
                // As with the payment flags, a null ticket setting here silently aborts the
                // remaining puts and the commit at the end of the block.
                try {
                    parent.activity.appPrefs.put("HUFTailCut", ticketSettings.PosHUFTailCut.value);
                    parent.activity.appPrefs.put("CashDayInit", ticketSettings.PosCashDayInit.value);
                    parent.activity.appPrefs.put("SwitchEURpay", ticketSettings.PosSwitchEURpay.value);
                    parent.activity.appPrefs.put("SwitchRMBpay", ticketSettings.PosSwitchRMBpay.value);
                    parent.activity.appPrefs.put("PosTicketBigNum", ticketSettings.PosTicketBigNum.value);
                    parent.activity.appPrefs.put("PosPrintTicketWithoutPay", ticketSettings.PosPrintTicketWithoutPay.value);
                    //打印设置
                    parent.activity.appPrefs.put("PosTicketTotal", ticketSettings.PosTicketTotal.value);
                    parent.activity.appPrefs.put("PosTicketPayable", ticketSettings.PosTicketPayable.value);
                    parent.activity.appPrefs.put("PosTicketCash", ticketSettings.PosTicketCash.value);
                    parent.activity.appPrefs.put("PosTicketCard", ticketSettings.PosTicketCard.value);
                    parent.activity.appPrefs.put("PosTicketChange", ticketSettings.PosTicketChange.value);
                    parent.activity.appPrefs.commit();
                } catch (Exception e) {
                }
                parent.activity.appSettings.ticketSettingsJson = Json2Bean.toJsonFromBean(d.PosTicket);
                // Ticket rows and ESC rows both come from the same PosTicket bean; the ESC list is
                // appended only when it is non-empty.
                settings.addAll(PosSettingsMapper.buildTicketSettings(d.PosTicket));
                final SystemSettingsBean posTicketSettings = d.PosTicket;
                KFTApplication.getInstance().getSettings();
                final List<Settings> posTicketESCSettings = PosSettingsMapper.buildTicketEscSettings(posTicketSettings);
                if (!ListUtils.isEmpty(posTicketESCSettings)) {
                    settings.addAll(posTicketESCSettings);
                }
            }

            if(d.System != null) {
                final SystemSettingsBean commonSetting = d.System;
                parent.activity.appSettings.commonSettingsJson = Json2Bean.toJsonFromBean(commonSetting);
                settings.addAll(PosSettingsMapper.buildBarcodeSettings(commonSetting));
                // Stored under the shorter key EnableBarcode3.
                parent.activity.appPrefs.put("EnableBarcode3", commonSetting.EnableColorSizeBarcode3.value).commit();
            }

            if(d.DefaultSetting != null) {
                final SystemSettingsBean defaultSettings = d.DefaultSetting;
                // Copies the default tax value into the activity's mDefaultTax field.
                parent.activity.mDefaultTax = defaultSettings.DefaultTax.value;
                parent.activity.appSettings.defaultSettingsJson = Json2Bean.toJsonFromBean(defaultSettings);
                settings.addAll(PosSettingsMapper.buildTaxWarehouseSettings(defaultSettings,"DefaultSetting"));
                WarehouseSettingBean warehouseSetting = defaultSettings.DefaultWarehouseID;
                // The default warehouse is stored only when both the setting and its entity exist,
                // so the name and the id are written together or not at all.
                if (warehouseSetting != null && warehouseSetting.entity != null) {
                    parent.activity.appPrefs.put("saleDefWarehousesName", warehouseSetting.entity.name).put("saleDefWarehousesId", warehouseSetting.value).commit();
                }
                // Whenever this section is present, the global store's default and current sale
                // warehouse keys are reset to empty names and id 0L. The server default went to
                // app preferences just above.
                KFTApplication.getInstance().getGlobalPrefs()
                        .put("saleDefWarehousesName", "")
                        .put("saleDefWarehousesId", 0L)
                        .put("saleWarehousesName", "")
                        .put("saleWarehousesId", 0L)
                        .commit();
            }

            if(d.WebShop != null) {
                final SystemSettingsBean webShopSettings = d.WebShop;
                parent.activity.appSettings.webShopSettingsJson = Json2Bean.toJsonFromBean(webShopSettings);
                settings.addAll(PosSettingsMapper.buildCompanySettings(webShopSettings));
            }

            // Runs once after all sections, so one save captures every JSON field set above;
            // fields for absent sections keep whatever appSettings already held.
            OrderDBHelper.getInstance().insertOrReplace(parent.activity.appSettings);

            // The same per-server sync time update as in LoginManageSubscriber, done only on a
            // successful response.
            parent.activity.prefs.put("lastSystemSettingTime" + rootUrl, parent.activity.prefs.getInt("currentSystemSettingTime" + rootUrl, 0)).commit();
        }
    }

    /**
     * Errors leave every store and the sync time untouched.
     */
    @Override
    protected void _onError(String message) {
    }
}
