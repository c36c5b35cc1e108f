/*
 * Takes the Invoice settings response requested by InitSettingsFunc and mirrors it into the
 * activity's sharedPrefs. Each known setting is either stored under its key or, when the response
 * lacks it, removed, so the prefs follow the server instead of keeping old values. exchangeRate,
 * and saleTypeName for the entry that matches the base tax, are updated on the activity as well.
 * All writes are committed together at the end.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;

final class SystemSettingsSubscriber extends ApiSubscriber {
    SystemSettingsSubscriber(InitSettingsFunc initsettingsfunc, Context context) {
        super(context);
        parent = initsettingsfunc;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        ResData data = (ResData) obj;
        // A non-zero error code or missing data skips every write, including the commit.
        if (data != null && data.error.code == 0 && data.data != null) {
            SystemSettingsBean systemSettings = ((SystemSettingsData) data.data).systemSettings;
            if (systemSettings.HuTax5PriceLimit != null) {
                // The setting's value is narrowed to float, and that float is both kept on the
                // activity and stored.
                parent.activity.exchangeRate = (float) systemSettings.HuTax5PriceLimit.value;
                parent.activity.sharedPrefs.put("HuTax5PriceLimit", parent.activity.exchangeRate);
            } else {
                parent.activity.sharedPrefs.remove("HuTax5PriceLimit");
            }
            if (systemSettings.HuTaxPre0 != null) {
                parent.activity.sharedPrefs.put("HuTaxPre_0", systemSettings.HuTaxPre0.value);
                // saleTypeName follows only the entry that matches unitPriceValue: with 18, only
                // HuTaxPre18 changes it. A missing entry removes its key but leaves saleTypeName
                // as it was.
                if (parent.activity.unitPriceValue == 0.0D) {
                    parent.activity.saleTypeName = systemSettings.HuTaxPre0.value;
                }
            } else {
                parent.activity.sharedPrefs.remove("HuTaxPre_0");
            }
            if (systemSettings.HuTaxPre5 != null) {
                parent.activity.sharedPrefs.put("HuTaxPre_5", systemSettings.HuTaxPre5.value);
                if (parent.activity.unitPriceValue == 5.0D) {
                    parent.activity.saleTypeName = systemSettings.HuTaxPre5.value;
                }
            } else {
                parent.activity.sharedPrefs.remove("HuTaxPre_5");
            }
            if (systemSettings.HuTaxPre18 != null) {
                parent.activity.sharedPrefs.put("HuTaxPre_18", systemSettings.HuTaxPre18.value);
                if (parent.activity.unitPriceValue == 18.0D) {
                    parent.activity.saleTypeName = systemSettings.HuTaxPre18.value;
                }
            } else {
                parent.activity.sharedPrefs.remove("HuTaxPre_18");
            }
            if (systemSettings.HuTaxPre27 != null) {
                parent.activity.sharedPrefs.put("HuTaxPre_27", systemSettings.HuTaxPre27.value);
                if (parent.activity.unitPriceValue == 27.0D) {
                    parent.activity.saleTypeName = systemSettings.HuTaxPre27.value;
                }
            } else {
                parent.activity.sharedPrefs.remove("HuTaxPre_27");
            }
            if (systemSettings.HuTaxPrintOnlySum != null) {
                parent.activity.sharedPrefs.put("HuTaxPrintOnlySum", systemSettings.HuTaxPrintOnlySum.value);
            } else {
                parent.activity.sharedPrefs.remove("HuTaxPrintOnlySum");
            }
            if (systemSettings.HuTaxPayAutoPrint != null) {
                parent.activity.sharedPrefs.put("HuTaxPayAutoPrint", systemSettings.HuTaxPayAutoPrint.value);
            } else {
                parent.activity.sharedPrefs.remove("HuTaxPayAutoPrint");
            }
            // The puts and removes above are saved by this single commit.
            parent.activity.sharedPrefs.commit();
        }
    }

    final InitSettingsFunc parent;
}
