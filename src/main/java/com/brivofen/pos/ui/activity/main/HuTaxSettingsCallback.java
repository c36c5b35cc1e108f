/*
 * Handles the server response for the invoice settings group and mirrors each tax-related setting
 * into the activity's preferences. Each setting that is present stores its value, and each one
 * that is absent removes its key, so the preferences follow the latest response; a single commit
 * at the end writes them. When a prefix setting's rate (0, 5, 18 or 27) equals the activity's
 * current base tax, the activity's pending order tag is also replaced. The settings initializer
 * subscribes it and reads these same keys at startup. Failed requests and nonzero error codes
 * change nothing.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;

final class HuTaxSettingsCallback
		extends
			ApiSubscriber<ResData<SystemSettingsData>> {
	final SaleSettingsInitializer owner;

	HuTaxSettingsCallback(SaleSettingsInitializer owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void _onNext(ResData<SystemSettingsData> resData, int pageNum) {
		// Only a response with error code 0 and non-null data is applied; anything else leaves the
		// preferences and activity fields as they were.
		if (resData != null && resData.error.code == 0 && resData.data != null) {
			SystemSettingsBean systemSettings = resData.data.systemSettings;
			if (systemSettings.HuTax5PriceLimit != null) {
				// The price limit is kept in the activity's textScale field as a float and stored
				// under the key that the initializer reads back with getFloat.
				owner.activity.textScale = (float) systemSettings.HuTax5PriceLimit.value;
				owner.activity.appPrefs.put("HuTax5PriceLimit", owner.activity.textScale);
			} else {
				owner.activity.appPrefs.remove("HuTax5PriceLimit");
			}
			if (systemSettings.HuTaxPre0 != null) {
				owner.activity.appPrefs.put("HuTaxPre_0", systemSettings.HuTaxPre0.value);
				// pendingAmount holds the base tax loaded by the initializer; e.g. with a base tax
				// of 18.0 only the HuTaxPre18 block below replaces the tag, and each other block
				// just stores its value.
				if (owner.activity.pendingAmount == 0.0) {
					owner.activity.pendingOrderTag = systemSettings.HuTaxPre0.value;
				}
			} else {
				owner.activity.appPrefs.remove("HuTaxPre_0");
			}
			if (systemSettings.HuTaxPre5 != null) {
				owner.activity.appPrefs.put("HuTaxPre_5", systemSettings.HuTaxPre5.value);
				if (owner.activity.pendingAmount == 5.0) {
					owner.activity.pendingOrderTag = systemSettings.HuTaxPre5.value;
				}
			} else {
				owner.activity.appPrefs.remove("HuTaxPre_5");
			}
			if (systemSettings.HuTaxPre18 != null) {
				owner.activity.appPrefs.put("HuTaxPre_18", systemSettings.HuTaxPre18.value);
				if (owner.activity.pendingAmount == 18.0) {
					owner.activity.pendingOrderTag = systemSettings.HuTaxPre18.value;
				}
			} else {
				owner.activity.appPrefs.remove("HuTaxPre_18");
			}
			if (systemSettings.HuTaxPre27 != null) {
				owner.activity.appPrefs.put("HuTaxPre_27", systemSettings.HuTaxPre27.value);
				if (owner.activity.pendingAmount == 27.0) {
					owner.activity.pendingOrderTag = systemSettings.HuTaxPre27.value;
				}
			} else {
				owner.activity.appPrefs.remove("HuTaxPre_27");
			}
			if (systemSettings.HuTaxPrintOnlySum != null) {
				owner.activity.appPrefs.put("HuTaxPrintOnlySum",
						systemSettings.HuTaxPrintOnlySum.value);
			} else {
				owner.activity.appPrefs.remove("HuTaxPrintOnlySum");
			}
			if (systemSettings.HuTaxPayAutoPrint != null) {
				owner.activity.appPrefs.put("HuTaxPayAutoPrint",
						systemSettings.HuTaxPayAutoPrint.value);
			} else {
				owner.activity.appPrefs.remove("HuTaxPayAutoPrint");
			}
			// Committed once, after every key above has been put or removed.
			owner.activity.appPrefs.commit();
		}
	}

	@Override
	protected final void _onError(String message) {}
}
