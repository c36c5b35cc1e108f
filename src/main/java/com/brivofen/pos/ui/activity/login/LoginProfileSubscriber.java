/*
 * Handles the user profile response during online login. It always records the response error on
 * the activity. When the code is 0 and a username is present, it clears earlier login data, keeps
 * the profile on the activity, and writes identity, role, working hours, time zone and discount to
 * several preference stores. On failure it marks the activity's error data with code 1010 and the
 * message.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.google.gson.Gson;
import com.brivofen.api.bean.UserProfile;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.support.PreferenceManager;

class LoginProfileSubscriber extends ApiSubscriber<ResData<UserProfile>> {
    private final LoginActivity0.LoginOnlineSubscriber parent;

    LoginProfileSubscriber(LoginActivity0.LoginOnlineSubscriber loginOnlineSubscriber, Context context) {
        super(context);
        this.parent = loginOnlineSubscriber;
    }

    @Override
    protected void _onNext(ResData<UserProfile> res, int actType) {
        // Set before the success check, so a non-zero code also reaches the activity.
        parent.activity.errData = res.error;
        if (res.error.code == 0 && !StringUtils.isEmpty(res.data.username)) {
            // Clearing runs before anything new is written, so values from a previous login do not
            // survive alongside the new profile.
            KFTApplication.getInstance().clearLoginData();
            parent.activity.profileData = res.data;
            UserProfile.Privilege privilege = parent.activity.profileData.privilege;
            // Without a privilege block, the working window defaults to 0 and 1440.
            int onTime = privilege == null ? 0 : privilege.workingTimeStart;
            int offTime = privilege == null ? 1440 : privilege.workingTimeEnd;
            // All profile fields go to the APP_GLOBAL store in one chain with a single commit. A
            // missing avatar is stored as an empty string, the whole profile is also kept as JSON,
            // and the discount is stored as text.
            SharePreferenceUtils globalPrefs = new SharePreferenceUtils(KFTApplication.getInstance(), "APP_GLOBAL");
            //保存用户信息到全局
            globalPrefs.put(KFTConst.PREFS_LOGIN_ID, parent.activity.profileData.id).put("login_account", parent.activity.profileData.username).put(KFTConst.PREFS_COMPANY_NO, parent.activity.profileData.vatId).put("userProfile_avatar", parent.activity.profileData.avatar != null ? parent.activity.profileData.avatar.url : "").put("userProfile_position", parent.activity.profileData.userPositionId).put("userProfile_role", parent.activity.profileData.role).put("userProfile", new Gson().toJson(parent.activity.profileData)).put("userProfile_workingTimeStart", onTime).put("userProfile_workingTimeEnd", offTime).put(KFTConst.TIME_ZONE_INT, parent.activity.profileData.systemTimeZone).put("UserDiscount", parent.activity.profileData.discount + "").commit();
            // The time zone is written again to the activity's app preferences, so both stores
            // carry it.
            parent.activity.appPrefs.put(KFTConst.TIME_ZONE_INT, parent.activity.profileData.systemTimeZone).commit();
            // Records the server base URL together with the user id and username.
            PreferenceManager.getInstance().getAppGlobalPrefs().put("Host", Api.BASE_URL).put("UserId", parent.activity.profileData.id).put("Username", parent.activity.profileData.username).commit();
        }
    }

    @Override
    protected void _onError(String message) {
        // 1010 is the code for which LoginErrSubscriber tries an offline login with the saved
        // account and password.
        parent.activity.errData.code = 1010;
        parent.activity.errData.message = message;
    }


}
