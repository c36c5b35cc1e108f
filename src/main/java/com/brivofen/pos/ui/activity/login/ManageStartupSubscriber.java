/*
 * Saves the management startup data returned by the server. Managers, warehouses, coupon rules,
 * sale reductions and users go to the local databases, and the named settings go to the sale
 * preferences. Nothing is written unless the error code is 0 and data is present. It also records,
 * per rootUrl, that the current system setting time has been applied.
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
import java.util.Iterator;
import java.util.List;

class ManageStartupSubscriber extends ApiSubscriber {
    final LoginTask outer;
    final String rootUrl;

    ManageStartupSubscriber(LoginTask outer, Context context, String rootUrl) {
        super(context);
        this.outer = outer;
        this.rootUrl = rootUrl;
    }

    @Override
    protected void _onNext(Object result, int index) {
        ResData res = (ResData)result;
        // The raw result is cast to ResData, and its data is cast to ManageStartupData at each
        // use.
        if(res.error.code == 0 && res.data != null) {
            // Each list is replaced only when it is non-empty, so an empty or missing list keeps
            // what the database already holds.
            if(!ListUtils.isEmpty(((ManageStartupData)res.data).managers)) {
                ProductHelper.getInstance().replacePosManagers(((ManageStartupData)res.data).managers);
            }

            if(!ListUtils.isEmpty(((ManageStartupData)res.data).warehouses)) {
                ProductHelper.getInstance().replaceWarehouses(((ManageStartupData)res.data).warehouses);
            }

            if(!ListUtils.isEmpty(((ManageStartupData)res.data).couponRules)) {
                OrderDBHelper.getInstance().saveCouponRules(((ManageStartupData)res.data).couponRules);
            }

            if(!ListUtils.isEmpty(((ManageStartupData)res.data).saleReductions)) {
                KFTApplication.getInstance().getSettings();
                SettingHelper.replaceSaleReductions(((ManageStartupData)res.data).saleReductions);
            }

            // Unlike the lists above, users only need to be non-null, so an empty list still
            // reaches replaceUsers.
            if(((ManageStartupData)res.data).users != null) {
                List users = ((ManageStartupData)res.data).users;
                ArrayList userList = new ArrayList();

                for(int i = 0; i < users.size(); ++i) {
                    UserProfile profile = (UserProfile)users.get(i);
                    User user = new User();
                    // The profile id fills both id and userId of the local User row.
                    user.id = profile.id;
                    user.userId = profile.id;
                    user.username = profile.username;
                    user.realName = profile.realName;
                    // avatarUrl stays unset when the profile has no avatar or an empty URL.
                    if(profile.avatar != null && !StringUtils.isEmpty(profile.avatar.url)) {
                        user.avatarUrl = profile.avatar.url;
                    }

                    userList.add(user);
                }

                ProductHelper.getInstance().replaceUsers(userList);
            }

            // Copies currentSystemSettingTime into lastSystemSettingTime for this rootUrl, with a
            // default of 0. Both keys are suffixed with the server root, so each root keeps its
            // own pair.
            this.outer.activity.prefs.put("lastSystemSettingTime" + this.rootUrl, this.outer.activity.prefs.getInt("currentSystemSettingTime" + this.rootUrl, 0)).commit();
            if(((ManageStartupData)res.data).settings != null) {
                SharePreferenceUtils salePrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
                Iterator iterator = ((ManageStartupData)res.data).settings.iterator();

                // Each setting is put by name in list order, and the whole batch is committed once
                // after the loop.
                while(iterator.hasNext()) {
                    Settings setting = (Settings)iterator.next();
                    salePrefs.put(setting.name, setting.value);
                }

                salePrefs.commit();
            }
        }

    }

    @Override
    protected void _onError(String message) {
    }
}
