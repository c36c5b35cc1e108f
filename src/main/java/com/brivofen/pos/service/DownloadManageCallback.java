/*
 * Applies a startup management download to local storage when the response code is 0 and data is
 * present. Managers, warehouses, coupon rules and sale reductions each replace their stored set
 * only when their list is non-empty. User profiles are converted into User rows, which replace the
 * stored users. Server settings are written by name into the sale preferences. The current
 * system-setting time is then copied to the last system-setting time in the service's globalPrefs,
 * under keys that end in timeKeySuffix.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.UserProfile;
import com.brivofen.api.bean.data.ManageStartupData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

final class DownloadManageCallback
        extends ApiSubscriber {
    /**
     * ApiSubscriber Httpcallback
     */
    DownloadManageCallback(
            DownloadService service,
            Context context,
            String timeKeySuffix) {
        super(context);
        this.service = service;
        this.timeKeySuffix = timeKeySuffix;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object result, int type) {
        ResData resData = (ResData) result;
        if (resData.error.code == 0 && resData.data != null) {
            if (!ListUtils.isEmpty(((ManageStartupData) resData.data).managers)) {
                ProductHelper.getInstance().replacePosManagers(((ManageStartupData) resData.data).managers);
            }
            if (!ListUtils.isEmpty(((ManageStartupData) resData.data).warehouses)) {
                ProductHelper.getInstance().replaceWarehouses(((ManageStartupData) resData.data).warehouses);
            }
            if (!ListUtils.isEmpty(((ManageStartupData) resData.data).couponRules)) {
                OrderDBHelper.getInstance().saveCouponRules(((ManageStartupData) resData.data).couponRules);
            }
            if (!ListUtils.isEmpty(((ManageStartupData) resData.data).saleReductions)) {
                // The value returned by getSettings() is discarded; only the call takes place
                // before the sale reductions are replaced.
                KFTApplication.getInstance().getSettings();
                SettingHelper.replaceSaleReductions(((ManageStartupData) resData.data).saleReductions);
            }
            // Unlike the lists above, users is only checked for null, so an empty list
            // still replaces stored users with none.
            if (((ManageStartupData) resData.data).users != null) {
                List users = ((ManageStartupData) resData.data).users;
                List userList = new ArrayList<>();
                for (int i = 0; i < users.size(); i++) {
                    UserProfile profile = (UserProfile) users.get(i);
                    User user = new User();
                    // Both id and userId take the profile id.
                    user.id = profile.id;
                    user.userId = profile.id;
                    user.username = profile.username;
                    user.realName = profile.realName;

                    // A missing avatar or an empty URL leaves avatarUrl unset on the new User.
                    if (profile.avatar != null && !StringUtils.isEmpty(profile.avatar.url)) {
                        user.avatarUrl = profile.avatar.url;
                    }
                    userList.add(user);
                }
                ProductHelper.getInstance().replaceUsers(userList);
            }
            // Marks the settings as synced. The value stored under currentSystemSettingTime plus
            // the suffix, or 0 if absent, is written as lastSystemSettingTime plus the suffix. For
            // example, suffix "_A" copies currentSystemSettingTime_A into lastSystemSettingTime_A.
            // This runs even when every list above was empty.
            this.service.globalPrefs.put("lastSystemSettingTime" + this.timeKeySuffix,
                    this.service.globalPrefs.getInt("currentSystemSettingTime" + this.timeKeySuffix, 0)).commit();

            //保存系统设置值到本地
            if (((ManageStartupData) resData.data).settings != null) {
                SharePreferenceUtils sp = PreferenceManager.getInstance().getSaleGlobalPrefs();
                // Each setting is stored under its name, so a later duplicate name overwrites an
                // earlier one. A single commit after the loop writes them all.
                for (Settings setting : ((ManageStartupData) resData.data).settings) {
                    sp.put(setting.name, setting.value);
                }
                sp.commit();
            }
        }
    }

    /**
     * Appended to the timestamp preference keys, so each suffix keeps its own pair of timestamps.
     */
    final String timeKeySuffix;
    final DownloadService service;
}
