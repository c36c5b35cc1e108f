/*
 * Copies the coupon-use flag from the sale order settings into the sale preferences.
 */
package com.brivofen.pos.label;

import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.support.PreferenceManager;

public final class SaleOrderSettingsSaver {

    public static void saveEnableCouponUse(SaleOrderSettingsBean body) {
        SharePreferenceUtils pref = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // A null flag removes the stored key rather than leaving an older value in place, and both
        // paths are then committed.
        if (body.EnableCouponUse != null) {
            pref.put("EnableCouponUse", body.EnableCouponUse);
        } else {
            pref.remove("EnableCouponUse");
        }
        pref.commit();
    }
}
