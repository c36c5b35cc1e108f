/*
 * Applies the system settings returned at login. Each group present in the response (Pos, Sales,
 * PosTicket, System, DefaultSetting, WebShop) is handled in turn. Selected values are written to
 * the app, sale or global preferences, the group is serialized to JSON on the activity's
 * appSettings, and Settings rows built by PosSettingsMapper are appended to the shared list the
 * caller passes in. After all groups, appSettings is saved to the order database and the setting
 * time for rootUrl is marked as applied. Nothing runs unless the error code is 0 and data is
 * present.
 */
package com.brivofen.pos.ui.activity.login;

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
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;

import java.util.List;

class SystemSettingsSubscriber extends ApiSubscriber {
    /**
     * The caller owns this list. This class only appends to it, so rows from every group collect
     * in one list.
     */
    final List settings;
    final LoginTask outer;
    final PosSettingsMapper transfer;
    final String locale;
    final String rootUrl;


    SystemSettingsSubscriber(LoginTask outer, Context context, List settings, PosSettingsMapper transfer, String locale, String rootUrl) {
        super(context);
        this.outer = outer;
        this.transfer = transfer;
        this.settings = settings;
        this.locale = locale;
        this.rootUrl = rootUrl;
    }

    @Override
    protected void _onNext(Object result, int index) {
        ResData res = (ResData)result;
        if(res.error.code == 0 && res.data != null) {
            SettingData settingData = ((SettingStartupData)res.data).list;
            // Each group is optional, and a missing group skips its prefs, its JSON and its rows.
            if(settingData.Pos != null) {
                SystemSettingsBean pos = settingData.Pos;
                // This value is committed at once to the sale prefs. The appPrefs puts on the next
                // two lines have no commit of their own.
                PreferenceManager.getInstance().getSaleGlobalPrefs().put("PosShowPrintA4Btn", pos.PosShowPrintA4Btn.value).commit();
                this.outer.activity.appPrefs.put("PosShowCreditPay", pos.PosShowCreditPay.value).put("PosShowDebitPay", pos.PosShowDebitPay.value);
                this.outer.activity.appPrefs.put("PosSaleType", pos.PosSaleType.value);
                // The tax and online-sale flags are optional fields, written only when present.
                if (pos.PosEnableHuTax != null) {
                    this.outer.activity.appPrefs.put("EnableHuTax", pos.PosEnableHuTax.value).commit();
                }

                if (pos.PosOnlineSale != null) {
                    this.outer.activity.appPrefs.put("PosOnlineSale", pos.PosOnlineSale.value).commit();
                }

                // addPrefsV2 receives the field object itself rather than its value, so a null
                // field is passed on as null.
                this.outer.activity.addPrefsV2("EnablePlTax", pos.PosEnablePlTax);
                this.outer.activity.addPrefsV2("EnableChTax", pos.PosEnableChTax);
                this.outer.activity.addPrefsV2("BarcodeWeight", pos.BarcodeWeight);
                this.outer.activity.appPrefs.put("BarcodeWeightPrefix", pos.BarcodeWeightPrefix.value);

                try {
                    // An exception anywhere in this chain, such as a missing field, skips the puts
                    // after it and the commit.
                    this.outer.activity.appPrefs.put("EnableAlipay", pos.EnableAlipay.value).put("EnableWXPay", pos.EnableWXPay.value).put("EnableUnionPay", pos.EnableUnionPay.value).put("EnableVISA", pos.EnableVISA.value).put("EnableMastercard", pos.EnableMastercard.value).commit();
                } catch (Exception e) {

                }

                // The whole Pos group is kept as JSON on appSettings, which is saved at the end.
                this.outer.activity.appSettings.posSettingsJson = Json2Bean.toJsonFromBean(pos);
                this.settings.addAll(PosSettingsMapper.buildPosSettings(this.outer.activity.mActivity, this.locale, pos));
                // The order display minutes go to the app-global prefs only when the server sends
                // the field.
                if(pos.PosDeleteUploadedOrderBeforeMinutes != null) {
                    PreferenceManager.getInstance().getAppGlobalPrefs().put("OrderDisplayMinutes", pos.PosDeleteUploadedOrderBeforeMinutes.value).commit();
                }

                // Five banner slots are filled from the matching image ID fields, with slot N
                // taken from PosFrontSaleImageNID.
                this.outer.activity.saveBannerSetting("FRONT_BANNER_IMAGE1", pos.PosFrontSaleImage1ID);
                this.outer.activity.saveBannerSetting("FRONT_BANNER_IMAGE2", pos.PosFrontSaleImage2ID);
                this.outer.activity.saveBannerSetting("FRONT_BANNER_IMAGE3", pos.PosFrontSaleImage3ID);
                this.outer.activity.saveBannerSetting("FRONT_BANNER_IMAGE4", pos.PosFrontSaleImage4ID);
                this.outer.activity.saveBannerSetting("FRONT_BANNER_IMAGE5", pos.PosFrontSaleImage5ID);
                PreferenceManager.getInstance().getSaleGlobalPrefs().put("ShowProductTitle1", pos.PosShowProductTitle1.value).put("ShowProductTitle2", pos.PosShowProductTitle2.value).commit();
            }

            if(settingData.Sales != null) {
                this.settings.addAll(PosSettingsMapper.buildSaleOrderSettings(settingData.Sales));
            }

            if(settingData.PosTicket != null) {
                SystemSettingsBean ticket = settingData.PosTicket;
                // Auto-print is written only when present. Its own commit keeps it even if the
                // block below fails.
                if(ticket.PosTicketAutoPrintAfterPay != null) {
                    this.outer.activity.appPrefs.put("TicketAutoPrintAfterPay", settingData.PosTicket.PosTicketAutoPrintAfterPay.value).commit();
                }

                try {
                    // These ticket flags are committed together. A failure before the commit below
                    // skips the remaining puts and the commit.
                    this.outer.activity.appPrefs.put("HUFTailCut", ticket.PosHUFTailCut.value);
                    this.outer.activity.appPrefs.put("CashDayInit", ticket.PosCashDayInit.value);
                    this.outer.activity.appPrefs.put("SwitchEURpay", ticket.PosSwitchEURpay.value);
                    this.outer.activity.appPrefs.put("SwitchRMBpay", ticket.PosSwitchRMBpay.value);
                    this.outer.activity.appPrefs.put("PosTicketBigNum", ticket.PosTicketBigNum.value);
                    this.outer.activity.appPrefs.put("PosPrintTicketWithoutPay", ticket.PosPrintTicketWithoutPay.value);
                    this.outer.activity.appPrefs.put("PosTicketTotal", settingData.PosTicket.PosTicketTotal.value);
                    this.outer.activity.appPrefs.put("PosTicketPayable", settingData.PosTicket.PosTicketPayable.value);
                    this.outer.activity.appPrefs.put("PosTicketCash", settingData.PosTicket.PosTicketCash.value);
                    this.outer.activity.appPrefs.put("PosTicketCard", settingData.PosTicket.PosTicketCard.value);
                    this.outer.activity.appPrefs.put("PosTicketChange", settingData.PosTicket.PosTicketChange.value);
                    this.outer.activity.appPrefs.commit();
                    // This value is read from the Pos group, not from PosTicket, and goes to the
                    // sale prefs.
                    PreferenceManager.getInstance().getSaleGlobalPrefs().put("PosHUFTailCut", settingData.Pos.PosHUFTailCut.value).commit();
                } catch (Exception e) {

                }

                // The JSON and the rows are built from the ticket group even if the try block
                // above failed.
                this.outer.activity.appSettings.ticketSettingsJson = Json2Bean.toJsonFromBean(settingData.PosTicket);
                this.settings.addAll(PosSettingsMapper.buildTicketSettings(settingData.PosTicket));
                SystemSettingsBean ticketEscBean = settingData.PosTicket;
                KFTApplication.getInstance().getSettings();
                List<Settings> buildTicketEscSettings = PosSettingsMapper.buildTicketEscSettings(ticketEscBean);
                // ESC rows are added only when the mapper returns a non-empty list.
                if (!ListUtils.isEmpty(buildTicketEscSettings)) {
                    this.settings.addAll(buildTicketEscSettings);
                }

            }

            if(settingData.System != null) {
                SystemSettingsBean systemBean = settingData.System;
                this.outer.activity.appSettings.commonSettingsJson = Json2Bean.toJsonFromBean(systemBean);
                this.settings.addAll(PosSettingsMapper.buildBarcodeSettings(systemBean));
                // EnableColorSizeBarcode3 is stored under the shorter key EnableBarcode3.
                this.outer.activity.appPrefs.put("EnableBarcode3", systemBean.EnableColorSizeBarcode3.value).commit();
            }

            if(settingData.DefaultSetting != null) {
                SystemSettingsBean defaultBean = settingData.DefaultSetting;
                // The default tax is kept on the activity and written twice as a float, under
                // DefaultTax and SaleOrderTax, so the sale order tax starts out equal to the
                // default.
                this.outer.activity.mDefaultTax = defaultBean.DefaultTax.value;
                this.outer.activity.appPrefs.put("DefaultTax", (float)this.outer.activity.mDefaultTax).put("SaleOrderTax", (float)this.outer.activity.mDefaultTax).commit();
                this.outer.activity.appSettings.defaultSettingsJson = Json2Bean.toJsonFromBean(defaultBean);
                this.settings.addAll(PosSettingsMapper.buildTaxWarehouseSettings(defaultBean, "DefaultSetting"));
                WarehouseSettingBean warehouse = defaultBean.DefaultWarehouseID;
                // The default warehouse name and id go to appPrefs only when both the setting and
                // its entity exist.
                if(warehouse != null && warehouse.entity != null) {
                    this.outer.activity.appPrefs.put("saleDefWarehousesName", warehouse.entity.name).put("saleDefWarehousesId", warehouse.value).commit();
                }

                // Whenever the DefaultSetting group is present, the global prefs' sale warehouse
                // names and ids are reset to empty and 0. This is independent of the appPrefs
                // values written above.
                KFTApplication.getInstance().getGlobalPrefs().put("saleDefWarehousesName", "").put("saleDefWarehousesId", 0L).put("saleWarehousesName", "").put("saleWarehousesId", 0L).commit();
            }

            if(settingData.WebShop != null) {
                SystemSettingsBean webShopBean = settingData.WebShop;
                this.outer.activity.appSettings.webShopSettingsJson = Json2Bean.toJsonFromBean(webShopBean);
                this.settings.addAll(PosSettingsMapper.buildCompanySettings(webShopBean));
            }

            // This runs after every group, so all the JSON fields set above are included in the
            // saved record.
            OrderDBHelper.getInstance().insertOrReplace(this.outer.activity.appSettings);
            // Marks this rootUrl's current setting time as applied, the same step
            // ManageStartupSubscriber performs.
            this.outer.activity.prefs.put("lastSystemSettingTime" + this.rootUrl, this.outer.activity.prefs.getInt("currentSystemSettingTime" + this.rootUrl, 0)).commit();
        }

    }

    @Override
    protected void _onError(String message) {
    }
}
