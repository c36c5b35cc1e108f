/*
 * Applies the "Invoice" settings group fetched by LoadSaleSettingsTask. Each HuTax setting in the
 * response is written to the activity's app preferences and each absent one is removed. The
 * activity's price limit and tax prefix are also refreshed in memory. CSX tax host settings seed
 * the global sale preferences used for the SK fiscal device. Errors and unsuccessful responses
 * change nothing.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.fiscal.FiscalType;

final class InvoiceSettingsSubscriber extends ApiSubscriber {
  InvoiceSettingsSubscriber(LoadSaleSettingsTask loader, Context context) {
    super(context);
    this.loader = loader;
  }
  
  @Override
  protected void _onError(String err) {
  
  }
  
  @Override
  protected void _onNext(Object data, int type) {
    // The cast assumes the settings API delivers a ResData of SystemSettingsData.
    ResData<SystemSettingsData> body = (ResData<SystemSettingsData>) data;
    // Only a response with error code 0 and a data body is applied.
    if (body != null && body.error.code == 0 && body.data != null) {
      SystemSettingsBean settings = body.data.systemSettings;
      // Removing absent keys means a setting dropped on the server does not survive in local
      // preferences.
      if (settings.HuTax5PriceLimit != null) {
        loader.activity.huTaxPriceLimit = (float) settings.HuTax5PriceLimit.value;
        loader.activity.appPrefs.put("HuTax5PriceLimit", loader.activity.huTaxPriceLimit);
      } else {
        loader.activity.appPrefs.remove("HuTax5PriceLimit");
      }
      if (settings.HuTaxPre0 != null) {
        loader.activity.appPrefs.put("HuTaxPre_0", settings.HuTaxPre0.value);
        // Only the prefix matching the activity's current base tax rate is copied into memory; the
        // others are just stored for later loads.
        if (loader.activity.baseTax == 0) {
          loader.activity.baseTaxPrefix = settings.HuTaxPre0.value;
        }
      } else {
        loader.activity.appPrefs.remove("HuTaxPre_0");
      }
      if (settings.HuTaxPre5 != null) {
        loader.activity.appPrefs.put("HuTaxPre_5", settings.HuTaxPre5.value);
        if (loader.activity.baseTax == 5) {
          loader.activity.baseTaxPrefix = settings.HuTaxPre5.value;
        }
      } else {
        loader.activity.appPrefs.remove("HuTaxPre_5");
      }
      if (settings.HuTaxPre18 != null) {
        loader.activity.appPrefs.put("HuTaxPre_18", settings.HuTaxPre18.value);
        if (loader.activity.baseTax == 18) {
          loader.activity.baseTaxPrefix = settings.HuTaxPre18.value;
        }
      } else {
        loader.activity.appPrefs.remove("HuTaxPre_18");
      }
      if (settings.HuTaxPre27 != null) {
        loader.activity.appPrefs.put("HuTaxPre_27", settings.HuTaxPre27.value);
        if (loader.activity.baseTax == 27) {
          loader.activity.baseTaxPrefix = settings.HuTaxPre27.value;
        }
      } else {
        loader.activity.appPrefs.remove("HuTaxPre_27");
      }
      if (settings.HuTaxPrintOnlySum != null) {
        loader.activity.appPrefs.put("HuTaxPrintOnlySum", settings.HuTaxPrintOnlySum.value);
      } else {
        loader.activity.appPrefs.remove("HuTaxPrintOnlySum");
      }
      if (settings.HuTaxPayAutoPrint != null) {
        loader.activity.appPrefs.put("HuTaxPayAutoPrint", settings.HuTaxPayAutoPrint.value);
      } else {
        loader.activity.appPrefs.remove("HuTaxPayAutoPrint");
      }
      // One commit covers every put and remove above.
      loader.activity.appPrefs.commit();
      if (settings.CsxTaxHost != null) {
        // A missing or empty port falls back to "8888", so host "h" with no port becomes "h:8888"
        // below.
        String defPort = (settings.CsxTaxPort == null || StringUtils.isEmpty(settings.CsxTaxPort.value)) ? "8888" : settings.CsxTaxPort.value;
        SharePreferenceUtils prefs5 = PreferenceManager.getInstance().getSaleGlobalPrefs();
        String defaultIp = "192.168.1.101:8888";
        String defaultEcrCode = "admin@pos.example:PASSWORD";
        String defaultRegCode = "88812345678900001";
        // Each value replaces its built-in default only when the server sends a non-empty value,
        // and the user and password are used only as a pair.
        if (!StringUtils.isEmpty(settings.CsxTaxHost.value)) {
          defaultIp = settings.CsxTaxHost.value + ":" + defPort;
        }
        if (settings.CsxTaxUser != null && settings.CsxTaxPassword != null
            && !StringUtils.isEmpty(settings.CsxTaxUser.value) && !StringUtils.isEmpty(settings.CsxTaxPassword.value)) {
          defaultEcrCode = settings.CsxTaxUser.value + ":" + settings.CsxTaxPassword.value;
        }
        if (settings.CsxTaxRegisterCode != null && !StringUtils.isEmpty(settings.CsxTaxRegisterCode.value)) {
          defaultRegCode = settings.CsxTaxRegisterCode.value;
        }
        final boolean hasNewIp = prefs5.getBoolean("EKASA_NEW_IP", false);
        // Once EKASA_NEW_IP is set in the global preferences, these server values no longer
        // overwrite the stored fiscal address, account and register code.
        if (!hasNewIp) {
          prefs5.put(FiscalType.FISCAL_SK.getName(), defaultIp).
              put("EKASA_ACCOUNT", defaultEcrCode).
              put("EKASA_CASHREGISTERCODE", defaultRegCode).
              commit();
        }
      }
    }
  }
  
  final LoadSaleSettingsTask loader;
}
