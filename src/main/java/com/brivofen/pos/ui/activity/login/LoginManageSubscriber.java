/*
 * Stores the management startup data fetched during online login into local storage. This happens
 * only when the response code is 0 and data is present. It replaces managers, warehouses, coupon
 * rules, sale reductions and users, records the settings sync time for this server, and copies
 * each server setting into the sale global preferences.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.api.bean.UserProfile;
import com.brivofen.api.bean.data.ManageStartupData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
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

class LoginManageSubscriber extends ApiSubscriber {
    private final LoginActivity0.LoginOnlineSubscriber parent;
    private final String rootUrl;

    LoginManageSubscriber(LoginActivity0.LoginOnlineSubscriber loginOnlineSubscriber, Context context, String rootUrl) {
        super(context);
        this.parent = loginOnlineSubscriber;
        this.rootUrl = rootUrl;
    }

    @Override
    protected void _onNext(Object o, int actType) {
        // The subscriber is raw, so the payload is cast to ResData here and its data is cast to
        // ManageStartupData at each use.
        ResData res = (ResData) o;
        if (res.error.code == 0 && res.data != null) {
            // Each list is written only when non-empty, so an empty or null list leaves the
            // previously stored rows in place rather than clearing them.
            if (!ListUtils.isEmpty(((ManageStartupData) res.data).managers)) {
                ProductHelper.getInstance().replacePosManagers(((ManageStartupData) res.data).managers);
            }
            //仓库
            if (!ListUtils.isEmpty(((ManageStartupData) res.data).warehouses)) {
                ProductHelper.getInstance().replaceWarehouses(((ManageStartupData) res.data).warehouses);
            }
            if (!ListUtils.isEmpty(((ManageStartupData) res.data).couponRules)) {
                OrderDBHelper.getInstance().saveCouponRules(((ManageStartupData) res.data).couponRules);
            }
            if (!ListUtils.isEmpty(((ManageStartupData) res.data).saleReductions)) {
                KFTApplication.getInstance().getSettings();
                SettingHelper.replaceSaleReductions(((ManageStartupData) res.data).saleReductions);
            }
            if (res.data != null) {
                // Each UserProfile becomes a User whose id and userId both take the profile id.
                // avatarUrl is set only when an avatar with a non-empty url exists. All users are
                // collected first and then replaced in one call.
                List<UserProfile> us = ((ManageStartupData) res.data).users;
                List<User> users = new ArrayList<>();
                for (int i = 0; i < us.size(); i++) {
                    UserProfile u = us.get(i);
                    User user = new User();
                    user.id = u.id;
                    user.userId = u.id;
                    user.username = u.username;
                    user.realName = u.realName;
                    if (u.avatar != null && !StringUtils.isEmpty(u.avatar.url)) {
                        user.avatarUrl = u.avatar.url;
                    }
                    users.add(user);
                }
                ProductHelper.getInstance().replaceUsers(users);
            }
            // Copies the current settings timestamp into the last one. Both keys are suffixed with
            // rootUrl, so each server keeps its own pair; a missing current value writes 0.
            parent.activity.prefs.put("lastSystemSettingTime" + rootUrl, parent.activity.prefs.getInt("currentSystemSettingTime" + rootUrl, 0)).commit();
            if (((ManageStartupData) res.data).settings != null) {
                // Each setting is put by its name, and the store is committed once after the loop.
                SharePreferenceUtils prefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
                for (Settings setting : ((ManageStartupData) res.data).settings) {
                    prefs.put(setting.name, setting.value);
                }
                prefs.commit();
            }
        }
    }

    /**
     * Failures are dropped, so nothing is stored and the last sync time is not advanced.
     */
    @Override
    protected void _onError(String message) {
    }
}
