/*
 * Handles the login response. On error code 0 it saves the access token and server time data to
 * prefs, then may post toasts for an upcoming system closure or a low login count. The activity's
 * errData is set either way, and LoginResultSubscriber branches on its code.
 */
package com.brivofen.pos.ui.activity.login;

import android.content.Context;

import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

class LoginDataSubscriber extends ApiSubscriber<ResData<LoginData>> {
    final LoginTask outer;

    LoginDataSubscriber(LoginTask outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected void _onError(String message) {
        // A transport failure becomes code 1010, which LoginResultSubscriber answers with an
        // offline login. The existing errData object is changed in place.
        this.outer.activity.errData.code = 1010;
        this.outer.activity.errData.message = message;
    }

    @Override
    protected void _onNext(ResData<LoginData> res, int index) {
        // This is set before the code check so that server error codes also reach the result
        // handler.
        this.outer.activity.errData = res.error;
        if(res.error.code == 0) {
            this.outer.activity.prefs.put(CoreConst.PREFS_AUTH_TOKEN, res.data.accessToken);

            try {
                String timeZone = this.outer.activity.getTimeZone(res.data.timezone);
                // utcTime is a string of seconds, and multiplying by 1000 gives milliseconds, so
                // "1700000000" becomes 1700000000000. A non-numeric value throws and skips the
                // puts below.
                String serviceTime = (new TimestampUtil()).stampToDate(Long.parseLong(res.data.utcTime) * 1000L);
                Logger.e("LoginPresenter", "登录时间：" + serviceTime + ",时区：" + timeZone + ",地址：" + Api.BASE_URL + ",PosId：" + KFTApplication.getInstance().getGlobalPosId() + ",版本：" + Conf.getVersionName(this.outer.activity.mActivity));
                this.outer.activity.prefs.put(CoreConst.PREFS_SERVICE_TIME, serviceTime).put(CoreConst.PREFS_TIME_ZONE, timeZone).put(CoreConst.PREFS_UTC_TIME, res.data.utcTime).put(CoreConst.PREFS_UTC_TIME_LOGIN, res.data.utcTime).put(CoreConst.PREFS_TIME_ZONE_LOGIN, res.data.timezone);
            } catch (Exception e) {
                ;
            } finally {
                // Commit runs in finally, so the token put above is saved even if time parsing
                // fails.
                this.outer.activity.prefs.commit();
            }

            long systemClosedTime = res.data.systemClosedTime;
            if(systemClosedTime > 0L) {
                String closedTime = (new TimestampUtil()).stampToDate(systemClosedTime * 1000L);
                int daysBetween = DateUtil.daysBetween(DateUtil.getCurDateStr("yyyy-MM-dd"), closedTime);
                // The toast is shown only when daysBetween returns 1 to 7: 3 shows it, while 0 or
                // 8 do not.
                if(daysBetween > 0 && daysBetween <= 7) {
                    this.outer.activity.runOnUiThread(new ClosedTimeToast(this, closedTime));
                }
            }

            // An extend value of 1 to 99 triggers the login-count toast, while 0 and 100 or more
            // do not.
            if(res.data.extend < 100 && res.data.extend > 0) {
                this.outer.activity.runOnUiThread(new LoginTimesToast(this, res));
            }
        }

    }
}
