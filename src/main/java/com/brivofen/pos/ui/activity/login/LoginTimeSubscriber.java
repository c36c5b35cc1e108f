/*
 * Handles the login token response during online login and records the response error on the
 * activity. On code 0 it stores the access token, server time and time zone in the activity's
 * preferences and logs them. When the extend value is between 1 and 99, it also shows a
 * remaining-times toast. On failure it sets code 1010 and the message on the activity's error
 * data.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

class LoginTimeSubscriber extends ApiSubscriber<ResData<LoginData>> {
    final LoginActivity0.LoginOnlineSubscriber parent;

    LoginTimeSubscriber(LoginActivity0.LoginOnlineSubscriber loginOnlineSubscriber, Context context) {
        super(context);
        this.parent = loginOnlineSubscriber;
    }

    @Override
    protected void _onNext(ResData<LoginData> res, int actType) {
        // Replaced before the code check, so failures are visible to the activity too.
        parent.activity.errData = res.error;
        if (res.error.code == 0) {
            parent.activity.prefs.put(CoreConst.PREFS_AUTH_TOKEN, res.data.accessToken);
            try {
                //缓存时区和时间
                String timeZone = parent.activity.getTimeZone(res.data.timezone);
                // utcTime is seconds held as text, so it is parsed and multiplied by 1000 to get
                // milliseconds; for example "120" becomes 120000 before formatting.
                String serviceTime = new TimestampUtil().stampToDate(Long.parseLong(res.data.utcTime) * 1000);
                Logger.e("LoginPresenter", "登录时间：" + serviceTime + ",时区：" + timeZone + ",地址：" + Api.BASE_URL + ",PosId：" + KFTApplication.getInstance().getGlobalPosId() + ",版本：" + Conf.getVersionName(parent.activity.mActivity));
                parent.activity.prefs.put(CoreConst.PREFS_SERVICE_TIME, serviceTime).put(CoreConst.PREFS_TIME_ZONE, timeZone).put(CoreConst.PREFS_UTC_TIME, res.data.utcTime).put(CoreConst.PREFS_UTC_TIME_LOGIN, res.data.utcTime).put(CoreConst.PREFS_TIME_ZONE_LOGIN, res.data.timezone);
            } catch (Exception ignore) {
            } finally {
                // The commit sits in finally, so the access token put above is saved even when
                // time parsing fails and the time keys are dropped.
                parent.activity.prefs.commit();
            }
            // Both bounds are exclusive: extend 5 shows the toast, while 0 or 100 do not. The
            // toast is posted through runOnUiThread.
            if (res.data.extend < 100 && res.data.extend > 0) {
                parent.activity.runOnUiThread(new LoginTimesRunnable(this, res));
            }
        }
    }

    @Override
    protected void _onError(String message) {
        parent.activity.errData.code = 1010;
        parent.activity.errData.message = message;
    }
}
