/*
 * Logs a user in with a code and then loads their profile, reporting each result through LoginView
 * callbacks. loginCode sends the code to the server at serverUrl; on success it commits the access
 * token to the APP_GLOBAL preferences and chains into getProfile, as the LOGIN_SUCCESS_CODE branch
 * of onSuccess does. getProfile clears earlier login data, commits the profile fields and hands
 * the profile to the view. A timeout or connection failure during the profile request switches the
 * view to offline login.
 */
package com.brivofen.pos.ui.presenter;

import com.google.gson.Gson;
import com.brivofen.api.LoginApi;
import com.brivofen.api.bean.AvatarBean;
import com.brivofen.api.bean.UserProfile;
import com.brivofen.api.bean.data.LoginData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Random;
import java.util.concurrent.TimeoutException;

public class LoginPresenter0 extends BasePresenter<LoginPresenter0.LoginView> {
    /**
     * Codes onSuccess switches on; LOGIN_QRCODE is only passed on to loginScan as its code.
     */
    private static final int LOGIN_SUCCESS_CODE = 0;
    private static final int LOGIN_QRCODE = 1;
    private static final int LOGIN_POLLING_SCAN = 2;
    private static final int LOGIN_SCAN = 3;
    private boolean tryUsingHttp;

    @Override

    protected void onSuccess(int code, Object response) {
        // Only LOGIN_SUCCESS_CODE reads the response, expecting a ResData of LoginData; the other
        // branches ignore it.
        switch (code) {
            case LOGIN_SUCCESS_CODE:
                ResData<LoginData> res = (ResData<LoginData>) response;
                // On error code 0 the token is committed before getProfile() starts; otherwise the
                // server's ErrData goes to loginFail as received.
                if (res.error.code == 0) {
                    SharePreferenceUtils msp = new SharePreferenceUtils(CoreApp.getInstance(),
                            "APP_GLOBAL");
                    msp.put(CoreConst.PREFS_AUTH_TOKEN, res.data.accessToken).commit();
                    getProfile();
                } else getView().loginFail(res.error);
                break;
            case LOGIN_SCAN:
                // The profile passed to loginScan carries only an avatar URL.
                UserProfile mUserProfile = new UserProfile();

                mUserProfile.avatar = new AvatarBean();
                mUserProfile.avatar.url = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/" +
                        "u=178456567,912171521&fm=200&gp=0.jpg";

                getView().loginScan(LOGIN_QRCODE, mUserProfile);
                break;
            case LOGIN_POLLING_SCAN:
                String[] tempToken = {"qqqqqwwwww", "sssss66666", "wwwwwrrrrr",
                        "FFFFFGGGGG", "HHHHHJJJJJ", "ZZZZZXXXXX"};
                Random ran = new Random();
                // With six prefixes nextInt returns 0 to 5, so the token is a randomly chosen
                // prefix joined to the same fixed suffix.
                int index = ran.nextInt(tempToken.length);
                String token = tempToken[index] + "dfdsgfdhfghtghugfjghjkliliopoppopo222232uiu3ppppp42";
                getView().loginToken(token);
                break;
        }

    }

    @Override
    protected void onFail(String msg) {
        // Toasts the message, then dismisses the shared LoadingDialog.
        ToastUtil.getInstance().showToast(getContext(), msg);
        LoadingDialog.dismissInstance();
    }

    public void getLoginToken() {
    }

    /**
     * Sends loginCode to the server at serverUrl through a new LoginApi and sorts the reply by
     * error code, showing the logging string while the request runs.
     */
    public void loginCode(String serverUrl,String loginCode) {
        getRxManage().add(new LoginApi(serverUrl,"").loginCode(loginCode,"").compose(RxSchedulers.ioToMain()).subscribe(new ApiSubscriber(getContext(),getContext().getString(R.string.logging)){

            @Override
            protected void _onError(String message) {
                getView().showAlert(message);
            }

            @Override
            protected void _onNext(Object loginDataResData, int id) {
                ResData<LoginData> res = (ResData<LoginData>) loginDataResData;
                // Success commits the token and goes on to getProfile(), so the view learns of the
                // login through profile() or loginFail.
                if(res.error.code == 0){
                    SharePreferenceUtils msp = new SharePreferenceUtils(CoreApp.getInstance(),
                            "APP_GLOBAL");
                    msp.put(CoreConst.PREFS_AUTH_TOKEN, res.data.accessToken).commit();
                    getProfile();
                }else if(res.error.code == 10) {
                    getView().nonWorkingTime(res.error.message,0,0);
                } else if(res.error.code == 20){
                    getView().showAlert(res.error.message);
                } else {
                    // Any other code ends in loginFail, with the message swapped for the localized
                    // expired string when the code is 1.
                    if (res.error.code == 1)
                        res.error.message = getContext().getString(R.string.expired);
                    getView().loginFail(res.error);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    /**
     * Fetches the profile through the shared LoginApi instance and either stores it and passes it
     * to profile() or reports the error with loginFail.
     */
    public void getProfile(){
        getRxManage().add(LoginApi.getInstance().getProfile().compose(RxSchedulers.ioToMain())
                .subscribe(new ApiSubscriber(getContext(), getContext().getString(R.string.pull_user_profile)) {
                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(Object userProfileResData, int id) {
                        ResData<UserProfile> userProfile = (ResData<UserProfile>) userProfileResData;
                        // Accepted only with error code 0 and a non-empty username;
                        // clearLoginData() runs before the new values are written.
                        if(userProfile.error.code==0 && !StringUtils.isEmpty(userProfile.data.username)){
                            KFTApplication.getInstance().clearLoginData();
                            UserProfile data = userProfile.data;
                            int start, end;
                            UserProfile.Privilege privilege = data.privilege;
                            // A missing privilege stores 0 and 1440 as the working window bounds.
                            start = privilege == null ? 0 : privilege.workingTimeStart;
                            end = privilege == null ? 1440 : privilege.workingTimeEnd;
                            // One commit stores the ids, account, role, working bounds, time zone,
                            // the avatar URL or an empty string, the full profile as Gson JSON and
                            // the discount as text.
                            new SharePreferenceUtils(KFTApplication.getInstance(), "APP_GLOBAL")
                                    .put(KFTConst.PREFS_LOGIN_ID, data.id)
                                    .put("login_account", data.username)
                                    .put(KFTConst.PREFS_COMPANY_NO, data.vatId)
                                    .put("userProfile_avatar", data.avatar != null ? data.avatar.url : "")
                                    .put("userProfile_position", data.userPositionId)
                                    .put("userProfile_role", data.role)
                                    .put("userProfile", new Gson().toJson(data))
                                    .put("userProfile_workingTimeStart", start)
                                    .put("userProfile_workingTimeEnd", end)
                                    .put(KFTConst.TIME_ZONE_INT, data.systemTimeZone)
                                    .put("UserDiscount", data.discount + "")
                                    .commit();

                            getView().profile(data);
                        }else {
                            getView().loginFail(userProfile.error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, timeouts and ConnectException also call
                        // offlineLogin; other errors get only the base handling.
                        super.onError(e);
                        if(e instanceof TimeoutException || e instanceof SocketTimeoutException
                                || e instanceof ConnectException){
                            getView().offlineLogin();
                        }
                    }
                }));
    }



    // Formats an hour offset as a GMT zone id, e.g. GMT+08:00
    private String getTimeZone(int timeZone){
        // The hour is padded to two digits after the sign and followed by :00, e.g. -3 becomes
        // GMT-03:00.
        String str = "";
        if(timeZone >= 0){
            str = "GMT"+"+";
            if(timeZone < 10){
                str += "0"+timeZone;
            }else {
                str += timeZone;
            }
            str += ":00";
        } else if(timeZone == 0){
            str = "GMT"+"+00:00";
        } else {
            str = "GMT"+"-";
            int tempInt = Math.abs(timeZone);
            if(tempInt < 10){
                str += "0"+tempInt;
            }else {
                str += tempInt;
            }
            str += ":00";
        }

        return str;
    }
    public void pollingScan() {

    }

    /**
     * Screen callbacks the presenter uses to report login results, profiles, alerts and failures.
     */
    public interface LoginView {
        void showToast(String msg);

        void showAlert(String msg);

        void loginToken(String token);

        void loginFail(ErrData errdata);

        void profile(UserProfile data);

        void loginScan(int code, UserProfile data);

        void loginSuccess(UserProfile data, boolean isOfflineCounter);

        void offlineLogin();

        void nonWorkingTime(String code, int start, int end);
    }
}
