/*
 * Saves the logged-in user's profile. On success it clears earlier login data, keeps the profile
 * on the activity, and writes its fields to the APP_GLOBAL prefs, the activity's appPrefs and the
 * app-global prefs. Like LoginDataSubscriber, it sets errData for LoginResultSubscriber.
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

class UserProfileSubscriber extends ApiSubscriber<ResData<UserProfile>> {
    private final LoginTask outer;

    UserProfileSubscriber(LoginTask outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected void _onNext(ResData<UserProfile> res, int index) {
        // This is set before the check so that any server error code reaches the result handler.
        this.outer.activity.errData = res.error;
        // An empty username counts as failure even with code 0, and leaves all stored data as it
        // was.
        if(res.error.code == 0 && !StringUtils.isEmpty(res.data.username)) {
            KFTApplication.getInstance().clearLoginData();
            this.outer.activity.profileData = res.data;
            UserProfile.Privilege privilege = this.outer.activity.profileData.privilege;
            // Without a privilege object, the working time defaults to a start of 0 and an end of
            // 1440.
            int workingTimeStart = privilege == null?0:privilege.workingTimeStart;
            int workingTimeEnd = privilege == null?1440:privilege.workingTimeEnd;
            (new SharePreferenceUtils(KFTApplication.getInstance(), "APP_GLOBAL")).put(KFTConst.PREFS_LOGIN_ID, this.outer.activity.profileData.id).put("login_account", this.outer.activity.profileData.username).put(KFTConst.PREFS_COMPANY_NO, this.outer.activity.profileData.vatId).put("userProfile_avatar", this.outer.activity.profileData.avatar != null?this.outer.activity.profileData.avatar.url:"").put("userProfile_position", this.outer.activity.profileData.userPositionId).put("userProfile_role", this.outer.activity.profileData.role).put("userProfile", (new Gson()).toJson(this.outer.activity.profileData)).put("userProfile_workingTimeStart", workingTimeStart).put("userProfile_workingTimeEnd", workingTimeEnd).put(KFTConst.TIME_ZONE_INT, this.outer.activity.profileData.systemTimeZone).put("UserDiscount", "" + this.outer.activity.profileData.discount).commit();
            // The APP_GLOBAL write above stores the profile fields and the full profile as Gson
            // JSON. The time zone value is also copied to appPrefs here, so both stores hold it.
            this.outer.activity.appPrefs.put(KFTConst.TIME_ZONE_INT, this.outer.activity.profileData.systemTimeZone).commit();
            // Records the server host from Api.BASE_URL together with the user id and username.
            PreferenceManager.getInstance().getAppGlobalPrefs().put("Host", Api.BASE_URL).put("UserId", this.outer.activity.profileData.id).put("Username", this.outer.activity.profileData.username).commit();
        }

    }

    @Override
    protected void _onError(String message) {
        // A transport failure becomes code 1010, which triggers an offline login in
        // LoginResultSubscriber.
        this.outer.activity.errData.code = 1010;
        this.outer.activity.errData.message = message;
    }
}
