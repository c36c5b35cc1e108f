/*
 * Writes the Invoice setting group requested by SaleOptionLoader into prefs2 and the activity.
 * Each tax setting present in the response is stored under its preference key, and each absent one
 * is removed. The value matching the current base tax rate also replaces currencyCode, and
 * HuTax5PriceLimit also updates fontScale. All changes are committed once at the end.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;

final class SystemSettingsSubscriber extends ApiSubscriber {
    final SaleOptionLoader loader;

    SystemSettingsSubscriber(SaleOptionLoader saleOptionLoader, Context context) {
        super(context);
        this.loader = saleOptionLoader;
    }

    @Override
    protected final void _onError(String msg) {}

    @Override
    protected final void _onNext(Object obj, int requestTag) {
        ResData data = (ResData) obj;
        // Only a response with error code 0 and a data body is applied; anything else leaves the
        // preferences untouched.
        if (data != null && data.error.code == 0 && data.data != null) {
            SystemSettingsBean systemSetting = ((SystemSettingsData) data.data).systemSettings;
            if (systemSetting.HuTax5PriceLimit != null) {
                // The limit is narrowed to a float both for fontScale and for the stored
                // preference.
                this.loader.activity.fontScale = (float) systemSetting.HuTax5PriceLimit.value;
                this.loader.activity.prefs2.put("HuTax5PriceLimit", this.loader.activity.fontScale);
            } else {
                this.loader.activity.prefs2.remove("HuTax5PriceLimit");
            }
            if (systemSetting.HuTaxPre0 != null) {
                this.loader.activity.prefs2.put("HuTaxPre_0", systemSetting.HuTaxPre0.value);
                // Only the entry equal to the rate in pendingAmount changes currencyCode. For
                // example, with a rate of 5, a new HuTaxPre5 value is used right away, while the
                // others are only stored.
                if (this.loader.activity.pendingAmount == 0.0d) {
                    this.loader.activity.currencyCode = systemSetting.HuTaxPre0.value;
                }
            } else {
                // Removal does not clear currencyCode now; the next SaleOptionLoader run reads the
                // empty default for this key.
                this.loader.activity.prefs2.remove("HuTaxPre_0");
            }
            if (systemSetting.HuTaxPre5 != null) {
                this.loader.activity.prefs2.put("HuTaxPre_5", systemSetting.HuTaxPre5.value);
                if (this.loader.activity.pendingAmount == 5.0d) {
                    this.loader.activity.currencyCode = systemSetting.HuTaxPre5.value;
                }
            } else {
                this.loader.activity.prefs2.remove("HuTaxPre_5");
            }
            if (systemSetting.HuTaxPre18 != null) {
                this.loader.activity.prefs2.put("HuTaxPre_18", systemSetting.HuTaxPre18.value);
                if (this.loader.activity.pendingAmount == 18.0d) {
                    this.loader.activity.currencyCode = systemSetting.HuTaxPre18.value;
                }
            } else {
                this.loader.activity.prefs2.remove("HuTaxPre_18");
            }
            if (systemSetting.HuTaxPre27 != null) {
                this.loader.activity.prefs2.put("HuTaxPre_27", systemSetting.HuTaxPre27.value);
                if (this.loader.activity.pendingAmount == 27.0d) {
                    this.loader.activity.currencyCode = systemSetting.HuTaxPre27.value;
                }
            } else {
                this.loader.activity.prefs2.remove("HuTaxPre_27");
            }
            if (systemSetting.HuTaxPrintOnlySum != null) {
                this.loader.activity.prefs2.put("HuTaxPrintOnlySum", systemSetting.HuTaxPrintOnlySum.value);
            } else {
                this.loader.activity.prefs2.remove("HuTaxPrintOnlySum");
            }
            if (systemSetting.HuTaxPayAutoPrint != null) {
                this.loader.activity.prefs2.put("HuTaxPayAutoPrint", systemSetting.HuTaxPayAutoPrint.value);
            } else {
                this.loader.activity.prefs2.remove("HuTaxPayAutoPrint");
            }
            // One commit covers all the puts and removes above.
            this.loader.activity.prefs2.commit();
        }
    }
}
