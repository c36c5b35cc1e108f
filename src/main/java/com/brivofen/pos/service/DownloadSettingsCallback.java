/*
 * Applies a downloaded system-settings response when the response code is 0 and data is present.
 * Each section that is present (Pos, Sales, PosTicket, System, DefaultSetting, WebShop) gets the
 * same treatment. Selected values are written into the preference stores, the section is kept as
 * JSON on the service's appSettings, and Settings rows built by PosSettingsMapper are appended to
 * the caller-supplied pendingItems list. After all sections, appSettings is saved through
 * OrderDBHelper and the current system-setting time is copied to the last one. The appended rows
 * are not saved here; they stay in the caller's list.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.SystemSettings.WarehouseSettingBean;
import com.brivofen.api.bean.data.SettingData;
import com.brivofen.api.bean.data.SettingStartupData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.support.PreferenceManager;

import java.util.List;

final class DownloadSettingsCallback
        extends ApiSubscriber {
    /**
     * ApiSubscriber Httpcallback
     */
    DownloadSettingsCallback(DownloadService downloadService, Context context, List list, PosSettingsMapper mapper, String settingsScope, String timeKeySuffix) {
        super(context);
        this.service = downloadService;
        this.pendingItems = list;
        this.settingsHelper = mapper;
        this.settingsScope = settingsScope;
        this.timeKeySuffix = timeKeySuffix;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object respObj, int type) {
        SystemSettingsBean bean;
        ResData startupData = (ResData) respObj;
        if (startupData.error.code == 0 && startupData.data != null) {
            // Sections are grouped in dataObj. Each section below runs only when non-null, so an
            // absent section leaves its earlier preference values untouched.
            SettingData dataObj = ((SettingStartupData) startupData.data).list;

            if (dataObj.Pos != null) {
                bean = dataObj.Pos;

                //是否显示打印A4打印预览按钮
                PreferenceManager.getInstance().getSaleGlobalPrefs().put("PosShowPrintA4Btn", bean.PosShowPrintA4Btn.value).commit();

                // These puts stay pending in newGlobalPrefs until a later commit on that store,
                // such as the one after the payment switches.
                this.service.newGlobalPrefs.put("PosShowCreditPay", bean.PosShowCreditPay.value)
                        .put("PosShowDebitPay", bean.PosShowDebitPay.value);

                this.service.newGlobalPrefs.put("PosSaleType", bean.PosSaleType.value);

                if (bean.PosEnableHuTax != null) {
                    this.service.newGlobalPrefs.put("EnableHuTax", bean.PosEnableHuTax.value).commit();
                }
                if (bean.PosOnlineSale != null) {
                    this.service.newGlobalPrefs.put("PosOnlineSale", bean.PosOnlineSale.value).commit();
                }
                DownloadService.putBooleanSetting(this.service, "EnablePlTax", bean.PosEnablePlTax);
                DownloadService.putBooleanSetting(this.service, "EnableChTax", bean.PosEnableChTax);
                DownloadService.putBooleanSetting(this.service, "BarcodeWeight", bean.BarcodeWeight);
                this.service.newGlobalPrefs.put("BarcodeWeightPrefix", bean.BarcodeWeightPrefix.value);

                // Payment switches are guarded together. A null field is skipped; the other
                // switches are still written and committed.
                try {
                    if (bean.EnableAlipay != null) this.service.newGlobalPrefs.put("EnableAlipay", bean.EnableAlipay.value);
                    if (bean.EnableWXPay != null) this.service.newGlobalPrefs.put("EnableWXPay", bean.EnableWXPay.value);
                    if (bean.EnableUnionPay != null) this.service.newGlobalPrefs.put("EnableUnionPay", bean.EnableUnionPay.value);
                    if (bean.EnableVISA != null) this.service.newGlobalPrefs.put("EnableVISA", bean.EnableVISA.value); //（信用卡）开关控制
                    if (bean.EnableMastercard != null) this.service.newGlobalPrefs.put("EnableMastercard", bean.EnableMastercard.value);
                    this.service.newGlobalPrefs.commit();
                } catch (Exception e) {

                }
                // The whole Pos section is kept as JSON in appSettings, which is persisted only
                // near the end of the method.
                this.service.appSettings.posSettingsJson = Json2Bean.toJsonFromBean(bean);
                // Unlike the other builders, buildPosSettings also receives the application and
                // settingsScope.
                this.pendingItems.addAll(PosSettingsMapper.buildPosSettings(this.service.getApplication(), this.settingsScope, bean));
                if (bean.PosDeleteUploadedOrderBeforeMinutes != null) {
                    // Written to the app preferences, not to the sale or newGlobalPrefs stores,
                    // under the key OrderDisplayMinutes.
                    PreferenceManager.getInstance().getAppGlobalPrefs().put("OrderDisplayMinutes", bean.PosDeleteUploadedOrderBeforeMinutes.value).commit();
                }

                // Five banner slots, keyed FRONT_BANNER_IMAGE1 to FRONT_BANNER_IMAGE5, are each
                // paired with the matching image id from the Pos section.
                DownloadService.downloadBanner(this.service, "FRONT_BANNER_IMAGE1", bean.PosFrontSaleImage1ID);
                DownloadService.downloadBanner(this.service, "FRONT_BANNER_IMAGE2", bean.PosFrontSaleImage2ID);
                DownloadService.downloadBanner(this.service, "FRONT_BANNER_IMAGE3", bean.PosFrontSaleImage3ID);
                DownloadService.downloadBanner(this.service, "FRONT_BANNER_IMAGE4", bean.PosFrontSaleImage4ID);
                DownloadService.downloadBanner(this.service, "FRONT_BANNER_IMAGE5", bean.PosFrontSaleImage5ID);
            }

            if (dataObj.Sales != null) {
                // The Sales section only contributes Settings rows; no preferences are written for
                // it.
                this.pendingItems.addAll(PosSettingsMapper.buildSaleOrderSettings(dataObj.Sales));
            }

            if (dataObj.PosTicket != null) {
                bean = dataObj.PosTicket;
                if (bean.PosTicketAutoPrintAfterPay != null) {
                    // Committed immediately, separately from the ticket block below.
                    this.service.newGlobalPrefs.put("TicketAutoPrintAfterPay", dataObj.PosTicket.PosTicketAutoPrintAfterPay.value).commit();
                }

                // A null ticket field is skipped; the other puts, the commit, putTicketSettings
                // and the PosHUFTailCut copy still run.
                try {
                    if (bean.PosHUFTailCut != null) this.service.newGlobalPrefs.put("HUFTailCut", bean.PosHUFTailCut.value);
                    if (bean.PosCashDayInit != null) this.service.newGlobalPrefs.put("CashDayInit", bean.PosCashDayInit.value);
                    if (bean.PosSwitchEURpay != null) this.service.newGlobalPrefs.put("SwitchEURpay", bean.PosSwitchEURpay.value);
                    if (bean.PosSwitchRMBpay != null) this.service.newGlobalPrefs.put("SwitchRMBpay", bean.PosSwitchRMBpay.value);
                    if (bean.PosTicketBigNum != null) this.service.newGlobalPrefs.put("PosTicketBigNum", bean.PosTicketBigNum.value);
                    if (bean.PosPrintTicketWithoutPay != null) this.service.newGlobalPrefs.put("PosPrintTicketWithoutPay", bean.PosPrintTicketWithoutPay.value);
                    if (dataObj.PosTicket.PosTicketTotal != null) this.service.newGlobalPrefs.put("PosTicketTotal", dataObj.PosTicket.PosTicketTotal.value);
                    if (dataObj.PosTicket.PosTicketPayable != null) this.service.newGlobalPrefs.put("PosTicketPayable", dataObj.PosTicket.PosTicketPayable.value);
                    if (dataObj.PosTicket.PosTicketCash != null) this.service.newGlobalPrefs.put("PosTicketCash", dataObj.PosTicket.PosTicketCash.value);
                    if (dataObj.PosTicket.PosTicketCard != null) this.service.newGlobalPrefs.put("PosTicketCard", dataObj.PosTicket.PosTicketCard.value);
                    if (dataObj.PosTicket.PosTicketChange != null) this.service.newGlobalPrefs.put("PosTicketChange", dataObj.PosTicket.PosTicketChange.value);
                    this.service.newGlobalPrefs.commit();

                    // Runs after the commit and writes into the same newGlobalPrefs. If it throws,
                    // the catch also skips the PosHUFTailCut copy below.
                    DownloadService.putTicketSettings(this.service.newGlobalPrefs, dataObj.PosTicket);
                    if (dataObj.PosTicket.PosHUFTailCut != null) {
                        // PosHUFTailCut is stored twice: as HUFTailCut in newGlobalPrefs and as
                        // PosHUFTailCut in the sale preferences.
                        PreferenceManager.getInstance().getSaleGlobalPrefs().put("PosHUFTailCut", dataObj.PosTicket.PosHUFTailCut.value).commit();
                    }
                } catch (Exception e) {

                }
                // This line and the rows that follow run even when the try block above ended in an
                // exception.
                this.service.appSettings.ticketSettingsJson = Json2Bean.toJsonFromBean(dataObj.PosTicket);
                this.service.getApplication();
                this.pendingItems.addAll(PosSettingsMapper.buildTicketSettings(dataObj.PosTicket));
                // The results of getApplication() above and getSettings() here are discarded.
                KFTApplication.getInstance().getSettings();
                // The ESC rows are built from the PosTicket bean and are added only when the
                // builder returns a non-empty list.
                List<Settings> tmpListSettings = PosSettingsMapper.buildTicketEscSettings(bean);
                if (!ListUtils.isEmpty(tmpListSettings)) {
                    this.pendingItems.addAll(tmpListSettings);
                }
            }

            if (dataObj.System != null) {
                bean = dataObj.System;
                // The System section supplies commonSettingsJson and the barcode Settings rows.
                this.service.appSettings.commonSettingsJson = Json2Bean.toJsonFromBean(bean);
                this.pendingItems.addAll(PosSettingsMapper.buildBarcodeSettings(bean));
                // The EnableBarcode3 preference takes the value of the EnableColorSizeBarcode3
                // setting.
                this.service.newGlobalPrefs.put("EnableBarcode3", bean.EnableColorSizeBarcode3.value).commit();
            }

            if (dataObj.DefaultSetting != null) {
                bean = dataObj.DefaultSetting;
                // defaultTax is kept on the service and written as a float under both DefaultTax
                // and SaleOrderTax. For example, a tax of 27 stores 27.0f under both keys.
                this.service.defaultTax = bean.DefaultTax.value;
                this.service.newGlobalPrefs.put("DefaultTax", (float) this.service.defaultTax).put("SaleOrderTax", (float) this.service.defaultTax).commit();
                this.service.appSettings.defaultSettingsJson = Json2Bean.toJsonFromBean(bean);
                // The section tag "DefaultSetting" is passed to the builder together with the
                // bean.
                this.pendingItems.addAll(PosSettingsMapper.buildTaxWarehouseSettings(bean, "DefaultSetting"));

                WarehouseSettingBean warehouseSettingBean = bean.DefaultWarehouseID;
                if (warehouseSettingBean != null) {
                    // A downloaded default warehouse stores its id and clears its name in
                    // newGlobalPrefs.
                    this.service.newGlobalPrefs.put("saleDefWarehousesName", "").put("saleDefWarehousesId", warehouseSettingBean.value).commit();
                }

                // Whatever warehouse was downloaded, the application's global prefs reset both the
                // default and the current sale warehouse to id 0 with an empty name.
                KFTApplication.getInstance().getGlobalPrefs()
                        .put("saleDefWarehousesName", "")
                        .put("saleDefWarehousesId", 0L)
                        .put("saleWarehousesName", "")
                        .put("saleWarehousesId", 0L).commit();
            }

            if (dataObj.WebShop != null) {
                bean = dataObj.WebShop;
                this.service.appSettings.webShopSettingsJson = Json2Bean.toJsonFromBean(bean);
                // WebShop contributes receipt-type Settings rows and its JSON.
                this.pendingItems.addAll(PosSettingsMapper.buildReceiptTypeSettings(bean));
            }

            // Holds the JSON of each section present in this response. For sections absent here,
            // the object keeps whatever value it already had.
            OrderDBHelper.getInstance().insertOrReplace(this.service.appSettings);
            // The same timestamp copy as in the manage download, keyed by timeKeySuffix, written
            // only after appSettings is saved.
            this.service.globalPrefs.put("lastSystemSettingTime" + this.timeKeySuffix,
                    this.service.globalPrefs.getInt("currentSystemSettingTime" + this.timeKeySuffix, 0)).commit();
        }
    }


    final String timeKeySuffix;
    final String settingsScope;
    final PosSettingsMapper settingsHelper;
    /**
     * The caller's list that this callback appends Settings rows to; it is never cleared here.
     */
    final List pendingItems;
    final DownloadService service;
}
