/*
 * Applies the sale order settings from a successful backend reply. It writes tax, base currency,
 * paper money, product option and price rules, and several cashier permissions into the service's
 * global preferences, and commits them once. Tax and detail-deletion settings are also written to
 * their own preference stores. It then keeps the settings as JSON on the service's app settings,
 * appends the rows built from them to settingsItems, and saves the coupon setting. A failed reply,
 * missing data or missing settings changes nothing, and errors are ignored.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;
import com.brivofen.api.bean.data.SaleOrderSettingsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.label.SaleOrderSettingsSaver;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.pricing.PaperMoneyUtil;

import java.util.List;

/**
 * Applies the sale order settings downloaded from the backend.
 */
final class SaleSettingsCallback extends ApiSubscriber {

    /**
     * This list is passed in by the caller; each successful reply appends the built sale order
     * setting rows without clearing what is already there.
     */
    final List settingsItems;

    final DownloadService downloadService;

    final PosSettingsMapper dbHelper;

    SaleSettingsCallback(DownloadService downloadService, Context context, List settingsItems, PosSettingsMapper dbHelper) {
        super(context);
        this.downloadService = downloadService;
        this.settingsItems = settingsItems;
        this.dbHelper = dbHelper;
    }

    @Override
    protected final void _onError(String errMsg) {
    }

    @Override
    protected final void _onNext(Object object, int tabIndex) {
        ResData<SaleOrderSettingsData> resData = (ResData<SaleOrderSettingsData>) object;
        if (resData.error.code != 0 || resData.data == null || resData.data.systemSettings == null) {
            return;
        }

        SaleOrderSettingsBean systemSettings = resData.data.systemSettings;
        /* 是否启用销售订单单据税额计算 */
        if (systemSettings.EnableSaleOrderTax != null) {
            // The tax flag goes to its own preference file and is committed at once, apart from
            // the later commit of the global preferences.
            new SharePreferenceUtils(downloadService.getApplication(), "NEW_APP_GLOBAL").put("EnableTax", systemSettings.EnableSaleOrderTax.value).commit();
        }

        /* 基础货币 */
        CurrencyBean currency = systemSettings.BaseCurrencyID.entity;
        // The base currency is stored both as separate keys and as one JSON string. Paper money is
        // then enabled only when the upper-cased code, for example "abc" checked as "ABC", is in
        // PaperMoneyUtil.currencyCodes. When it is disabled, PaperMoneyType_v2 keeps whatever
        // value it already had.
        downloadService.newGlobalPrefs.put("BASE_CURRENCY_JSON", Json2Bean.toJsonFromBean(currency)).put("baseCurrencyId", currency.id).put("baseCurrencyName", currency.name).put("baseCurrencyCode", currency.code).put("baseCurrencyDecimals", currency.decimals);

        // 纸票货币范围
        if (PaperMoneyUtil.currencyCodes.contains(currency.code.toUpperCase())) {
            // 纸票货币：开启
            downloadService.newGlobalPrefs.put("EnablePaperMoney_v2", true);
            // 纸票货币的类型
            downloadService.newGlobalPrefs.put("PaperMoneyType_v2", currency.code.toUpperCase());
        } else {
            // 纸票货币：关闭
            downloadService.newGlobalPrefs.put("EnablePaperMoney_v2", false);
        }

        /* 产品颜色、尺码及价格相关设置 */
        downloadService.newGlobalPrefs.put("EnableColor", systemSettings.EnableColor.value)
                .put("EnableSize", systemSettings.EnableSize.value)
                .put("EnableHelixPrice", systemSettings.EnableHelixPrice.value)
                .put("EnableGroupPrice", systemSettings.EnableGroupPrice.value)
                .put("DefaultPriceGroup", systemSettings.DefaultPriceGroup.value);

        // 销售点(POS)是否可以修改产品销售价，默认：可以修改
        downloadService.newGlobalPrefs.put("PosCanChangeSalePrice", systemSettings.PosCanChangeSalePrice == null || systemSettings.PosCanChangeSalePrice.value);
        // 是否允许设置促销类型为：折扣，默认都设置为允许
        downloadService.newGlobalPrefs.put("EnablePromoDiscount", systemSettings.EnablePromoPriceDiscount == null || systemSettings.EnablePromoPriceDiscount.value);

        // 是否允许收银员删除已录入的销售订单明细
        SharePreferenceUtils sharePreferenceUtils = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // A present value goes into both the global prefs and the sale prefs, and the sale prefs
        // are committed at once. An absent value is removed from both, so a value from an earlier
        // download does not remain.
        if (systemSettings.EnableSalerDeleteSaleOrderDetail != null) {
            downloadService.newGlobalPrefs.put("EnableSalerDeleteSaleOrderDetail",
                    systemSettings.EnableSalerDeleteSaleOrderDetail.value);

            sharePreferenceUtils.put("EnableSalerDeleteSaleOrderDetail",
                    systemSettings.EnableSalerDeleteSaleOrderDetail.value).commit();
        } else {
            downloadService.newGlobalPrefs.remove("EnableSalerDeleteSaleOrderDetail");

            sharePreferenceUtils.remove("EnableSalerDeleteSaleOrderDetail").commit();
        }

        // 验证用户优惠的最低底线
        if (systemSettings.EnableSaleReductionThreshold != null) {
            // Missing thresholds are removed rather than given a default, unlike
            // PosCanChangeSalePrice and EnablePromoDiscount above, which become true when missing.
            downloadService.newGlobalPrefs.put("EnableSaleReductionThreshold", systemSettings.EnableSaleReductionThreshold.value);
        } else {
            downloadService.newGlobalPrefs.remove("EnableSaleReductionThreshold");
        }

        // 验证用户优惠的折扣底线
        if (systemSettings.EnableSaleDiscountThreshold != null) {
            downloadService.newGlobalPrefs.put("EnableSaleDiscountThreshold", systemSettings.EnableSaleDiscountThreshold.value);
        } else {
            downloadService.newGlobalPrefs.remove("EnableSaleDiscountThreshold");
        }

        // 销售订单是否合并订单详单
        downloadService.newGlobalPrefs.put("MergeSaleOrderDetail", systemSettings.MergeSaleOrderDetail.value);

        // 提交，保存信息
        downloadService.newGlobalPrefs.commit();

        // The complete settings object is kept as JSON alongside the individual preference keys
        // written above.
        downloadService.appSettings.saleSettingsJson = Json2Bean.toJsonFromBean(systemSettings);

        // 构建销售订单设置
        settingsItems.addAll(PosSettingsMapper.buildSaleOrderSettings(systemSettings));

        // The coupon setting is saved last, after the setting rows have been appended.
        SaleOrderSettingsSaver.saveEnableCouponUse(systemSettings);
    }
}
