/*
 * Performs login and the setup that follows it, and returns activity.errData as the outcome.
 * Without a supplied profile, it logs in when type is 0, fetches the profile, and returns early on
 * a non-zero code. It then turns activity.profileData into the admin-role flag, menu privilege
 * flags, price privileges and a saved User, all kept in mConf and the preference stores. When the
 * network is up and the server's settings timestamp changed, or settings were never fetched, it
 * requests system, manage, sale-order and memo settings, and their callbacks share one settings
 * list. It ends by storing appSettings, calling initLocalSettings and setSaleOption, and clearing
 * the offline counter.
 */
package com.brivofen.pos.ui.activity.login;

import android.util.Log;

import com.brivofen.api.LoginApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.api.bean.LoginManagePrivileges;
import com.brivofen.api.bean.PrivilegeBean;
import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;
import com.brivofen.api.bean.UserProfile;
import com.brivofen.api.bean.data.HandyMemoData;
import com.brivofen.api.bean.data.LoginData;
import com.brivofen.api.bean.data.LoginManageSetting;
import com.brivofen.api.bean.data.ManageStartupData;
import com.brivofen.api.bean.data.LoginSettingData;
import com.brivofen.api.bean.data.SaleOrderSettingsData;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.HandyMemo;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.label.SaleOrderSettingsSaver;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.pricing.PaperMoneyUtil;
import com.priratix.meal.db.OptionHelper;

import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

class LoginCallback implements Func1<String, ErrData> {
    final LoginActivity activity;
    final UserProfile userProfile;
    /**
     * Only 0 sends the login request. Any other value skips straight to the profile request check,
     * with the code held by the fresh ErrData.
     */
    final int type;
    final String shop;
    final String account;
    final String pwd;

    LoginCallback(LoginActivity activity, UserProfile userProfile, int type, String shop, String account, String pwd) {
        this.activity = activity;
        this.userProfile = userProfile;
        this.type = type;
        this.shop = shop;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public ErrData call(String url) {
        // A new ErrData is created on every call, so a failure from an earlier attempt cannot
        // decide this one.
        activity.errData = new ErrData();
        if (activity.prefs == null) {
            activity.prefs = KFTApplication.getInstance().getGlobalPrefs();
        }

        // A supplied profile skips both network requests and forces the code to 0. The block below
        // still reads activity.profileData, not this parameter.
        UserProfile profile = userProfile;

        if (profile == null) {
            LoginApi api = new LoginApi("", 15000, 10000);
            if (type == 0) {// do login
                // the token, the server's time and time zone (LoginDataSubscriber); the server's error otherwise
                api.login(shop, account, pwd).subscribe(new LoginDataSubscriber(new LoginTask(activity), activity.mActivity));
            }
            // The code is read right after subscribe returns, so only what the subscriber has
            // written to activity.errData by then counts here.
            if (activity.errData.code == 0) {
                activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server IP setup for the shop is posted to the UI thread and
                                // is not waited for before the profile request goes out.
                                KFTApplication.getInstance().setupLoginAppServerIP(shop);
                            }
                        });
                // The profile request is authorised with whatever token is stored under
                // PREFS_AUTH_TOKEN at this moment. An empty string is used if none is stored.
                api.setToken(activity.prefs.getString(CoreConst.PREFS_AUTH_TOKEN, ""));
                // the profile with the user's role, working hours and time zone (UserProfileSubscriber)
                api.getProfile().subscribe(new UserProfileSubscriber(new LoginTask(activity), activity.mActivity));
            }
            // Returning here also skips the closing steps below: saving appSettings,
            // initLocalSettings, setSaleOption and clearing the offline counter.
            if (activity.errData.code != 0) {// 登录或获取用户信息失败
                return activity.errData;
            }
        } else {
            activity.errData.code = 0;
        }
        // Everything up to the closing steps needs a non-null profileData. Without it, the method
        // goes straight to saving appSettings.
        if (activity.errData.code == 0 && activity.profileData != null) {
            // The login server value is used as a suffix on the settings-time keys, so each server
            // keeps its own pair of timestamps.
            String server = activity.prefs.getString("login_server", "");
            activity.initDB();
            UserProfile userProfile = activity.profileData;
            // Stored as currentSystemSettingTime plus the server, and compared below with
            // lastSystemSettingTime for the same server to decide whether settings are fetched
            // again.
            activity.prefs.put("currentSystemSettingTime" + server, userProfile.systemSettingTime)
                    .commit();
            activity.appSettings.profileJson = Json2Bean
                    .toJsonFromBean(activity.profileData);
            // The role is matched ignoring case. For example, "Admin" or "ROOT" gives 1, while
            // "cashier", null or an empty role gives 0.
            if (userProfile != null && !StringUtils.isEmpty(userProfile.role)
                    && (userProfile.role.equalsIgnoreCase("root") || userProfile.role
                    .equalsIgnoreCase("admin"))) {
                activity.mConf.mUserIsAdminRole = 1;
            } else {
                activity.mConf.mUserIsAdminRole = 0;
            }
            activity.mConf.setSpInt("USER_IS_ADMIN_ROLE", activity.mConf.mUserIsAdminRole);
            // Collects the privilege entries that are saved as JSON under USER_PAGE_PRIVILEGES,
            // including those for pages that have no menu flag.
            List<PrivilegeBean> pageList = new ArrayList<PrivilegeBean>();
            if (userProfile != null && !ListUtils.isEmpty(userProfile.pagePrivileges)) {
                int temp = 0;
                // 添加是否可以进入管理栏权限
                for (PrivilegeBean privilege : userProfile.pagePrivileges) {
                    // Once two stocks or SystemSetting entries have been counted, further stocks or
                    // SystemSetting entries are skipped. Later Pos* pages are still read.
                    if (temp == 2 && (privilege.page.equalsIgnoreCase("stocks")
                            || privilege.page.equalsIgnoreCase("SystemSetting"))) {
                        continue;
                    }
                    // A stocks or SystemSetting entry goes no further than this step, because none
                    // of the Pos* names below match it. For example, the entries stocks,
                    // SystemSetting, stocks put only the first two into pageList.
                    if (privilege.page.equalsIgnoreCase("stocks")
                            || privilege.page.equalsIgnoreCase("SystemSetting")) {
                        pageList.add(privilege);
                        temp++;
                    }

                    // For each Pos* page, the flag becomes true only when the privilege is
                    // "Accessable" in any case, and false for any other value. If a page appears
                    // twice, the last entry sets the flag and both entries are added. Flags for
                    // pages absent from the list are left as they were.
                    if (privilege.page.equalsIgnoreCase("PosCashbox")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosCashBox = true;
                        } else {
                            activity.mConf.mMenuPosCashBox = false;
                        }
                        pageList.add(privilege);
                        continue;
                    } else if (privilege.page.equalsIgnoreCase("PosDailyKnot")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosDailyKnot = true;
                        } else {
                            activity.mConf.mMenuPosDailyKnot = false;
                        }
                        pageList.add(privilege);
                        continue;
                    } else if (privilege.page.equalsIgnoreCase("PosOrderList")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosOrderList = true;
                        } else {
                            activity.mConf.mMenuPosOrderList = false;
                        }
                        pageList.add(privilege);
                        continue;
                    } else if (privilege.page.equalsIgnoreCase("PosMainControl")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosMainControl = true;
                        } else {
                            activity.mConf.mMenuPosMainControl = false;
                        }
                        pageList.add(privilege);
                        continue;
                    } else if (privilege.page.equalsIgnoreCase("PosProducts")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosProducts = true;
                        } else {
                            activity.mConf.mMenuPosProducts = false;
                        }
                        pageList.add(privilege);
                        continue;
                    } else if (privilege.page.equalsIgnoreCase("PosOnlineSearch")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosOnlineSearch = true;
                        } else {
                            activity.mConf.mMenuPosOnlineSearch = false;
                        }
                        pageList.add(privilege);
                        continue;
                    } else if (privilege.page.equalsIgnoreCase("PosSystemSetting")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosSystemSetting = true;
                        } else {
                            activity.mConf.mMenuPosSystemSetting = false;
                        }
                        pageList.add(privilege);
                        continue;
                    } else if (privilege.page.equalsIgnoreCase("PosVoucher")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mMenuPosVoucher = true;
                        } else {
                            activity.mConf.mMenuPosVoucher = false;
                        }
                        pageList.add(privilege);
                        continue;
                    }
                    // PosStocks follows the same pattern as the chain above but sets mPosStocks.
                    if (privilege.page.equalsIgnoreCase("PosStocks")) {
                        if (privilege.privilege.equalsIgnoreCase("Accessable")) {
                            activity.mConf.mPosStocks = true;
                        } else {
                            activity.mConf.mPosStocks = false;
                        }
                        pageList.add(privilege);
                        continue;
                    }
                }
            }
            // The list is saved even when it is empty, which replaces any earlier stored privilege
            // list.
            activity.mConf.mUserPagePrivileges = Json2Bean.toJsonFromBean(pageList);
            activity.mConf.setSpString("USER_PAGE_PRIVILEGES", activity.mConf.mUserPagePrivileges);
            UserProfile.Privilege privilege = userProfile.privilege;
            // True only when privilege is present, priceChangeability is non-empty and it equals
            // "Changeable" in any case. Otherwise it is false.
            activity.mConf.mPrivilegeChangeSalePrice = privilege != null
                    && !StringUtils.isEmpty(privilege.priceChangeability) ? privilege.priceChangeability
                    .equalsIgnoreCase("Changeable") : false;
            activity.mConf.mPrivilegeCanGrantPrivileges = (privilege != null ? privilege.canGrantPrivileges
                    : false);
            // Both privilege values are written twice, once to mConf's stored values and once to
            // appPrefs under different key names, and code reading either store sees them.
            activity.mConf.setSpBoolean("PRIVILEGE_CHANGE_SALE_PRICE", activity.mConf.mPrivilegeChangeSalePrice);
            activity.mConf.setSpBoolean("KEY_PRIVILEGE_CAN_GRANT_PRIVILEGES", activity.mConf.mPrivilegeCanGrantPrivileges);
            activity.appPrefs.put("USER_CHANGE_SALE_PRICE", activity.mConf.mPrivilegeChangeSalePrice).put(
                    "enableGrantPrivileges", activity.mConf.mPrivilegeCanGrantPrivileges).commit();

            User user = new User();
            user.userId = userProfile.id;
            user.username = userProfile.username;
            user.language = userProfile.language;
            user.realName = userProfile.realName;
            user.address = userProfile.address;
            user.phone = userProfile.phone;
            user.email = userProfile.email;
            user.role = userProfile.role;
            // Avatar URL and position stay null when the profile has no avatar or userPosition
            // object.
            user.avatarUrl = userProfile.avatar != null ? userProfile.avatar.url : null;
            user.position = userProfile.userPosition != null ? userProfile.userPosition.name : null;
            // An empty string stands for "no warehouses", and the JSON list is used otherwise. The
            // same value goes to the User record, mConf and its stored copy.
            String opWarehouse = "";
            if (!ListUtils.isEmpty(userProfile.warehouse)) {
                opWarehouse = Json2Bean.toJsonFromBean(userProfile.warehouse);
            }
            user.userOperableWarehouseJson = opWarehouse;
            activity.mConf.mUserOperationWarehouse = opWarehouse;
            activity.mConf.setSpString("USER_OPERATION_WAREHOUSE", activity.mConf.mUserOperationWarehouse);
            KFTApplication.getInstance().getSettings();
            SettingHelper.saveUser(user);

            // Without a network connection, no settings are requested and the method moves on to
            // saving appSettings.
            if (NetUtil.isNetworkAvailable(activity.mActivity)) {
                PosSettingsMapper settingsMapper = new PosSettingsMapper();
                // The locale is read before prefs is fetched again on the next line, and it falls
                // back to "zh_CN". It is passed on to the system-settings subscriber.
                String tempLocale = activity.prefs.getString("locale", "zh_CN");
                activity.prefs = KFTApplication.getInstance().getGlobalPrefs();
                int currentSystemSettingTime = activity.prefs.getInt("currentSystemSettingTime" + server, 0);
                int lastSystemSettingTime = activity.prefs.getInt("lastSystemSettingTime" + server, 0);
                boolean isFetchSettings = false;
                // A fetch is skipped only when both timestamps are positive and equal. For
                // example, current 5 and last 5 means no fetch, current 5 and last 3 means fetch,
                // and either one at 0 means fetch.
                if (lastSystemSettingTime > 0 && currentSystemSettingTime > 0
                        && currentSystemSettingTime == lastSystemSettingTime) {
                    Log.e(activity.TAG, "不需要重新拉取设置");
                    isFetchSettings = false;
                } else {
                    isFetchSettings = true;
                }
                boolean isOnceSettings = activity.prefs.getBoolean("OnceSettings", false);
                // If settings have never been fetched on this device, that overrides an equal
                // timestamp pair and forces a fetch.
                if (!isOnceSettings) {// 从未拉取过设置
                    isFetchSettings = true;
                }
                if (isFetchSettings) {
                    // Shared by the system-settings subscriber and the sale-order callback below.
                    // Both can add rows to it before it is handed to initServerSettings.
                    final ArrayList<Settings> settingsList = new ArrayList<Settings>();
                    SettingApi.getInstance().getSysStartup().subscribe(
                            new SystemSettingsSubscriber(new LoginTask(activity), activity.mActivity, settingsList, settingsMapper, tempLocale, server));
                    SettingApi.getInstance().getManageStartup()
                            .subscribe(new ApiSubscriber<ResData<ManageStartupData>>(activity.mActivity) {

                                @Override
                                protected void _onError(String message) {
                                    // Failures are not returned through errData. They are appended
                                    // to mStrStep as a labelled line, and the login result is
                                    // unaffected.
                                    activity.mStrStep = activity.mStrStep + activity.getString(R.string.get_manage_settings)
                                            + "：" + message + "\n";
                                }

                                @Override
                                protected void _onNext(ResData<ManageStartupData> response, int code) {
                                    // A non-zero server code or missing data leaves all manage
                                    // settings untouched.
                                    if (response.error.code != 0 || response.data == null) {
                                        return;
                                    }
                                    // managers, users, warehouses, coupon rules, reductions and sale settings
                                    new ManageStartupSubscriber(new LoginTask(activity), activity.mActivity, server)._onNext(response, code);
                                    // page_SaleOrder is stored as is. WeChat pay is enabled only
                                    // when it equals 2, and marketing only when page_Marketing
                                    // equals 1. For example, page_SaleOrder 1 stores 1 and sets
                                    // WeChat pay to false.
                                    LoginManagePrivileges mPrivileges = response.data.privileges;
                                    activity.appPrefs
                                            .put(KFTConst.PREFERENCE_MANAGE_LOGIN_SERVER_AUTHORITIES_SALE_ORDER,
                                                    mPrivileges.page_SaleOrder)
                                            .put(KFTConst.PREFERENCE_MANAGE_WX_PAY, mPrivileges.page_SaleOrder == 2)
                                            .put(KFTConst.PREFERENCE_MANAGE_MARKETING_ACTIVITY,
                                                    mPrivileges.page_Marketing == 1).commit();
                                }
                            });

                    SettingApi.getInstance().getSaleOrderSettings()
                            .subscribe(new ApiSubscriber(activity.mActivity) {

                                @Override
                                protected void _onError(String message) {
                                    activity.mStrStep = activity.mStrStep + activity.getString(R.string.get_sale_settings)
                                            + "：" + message + "\n";
                                }

                                @SuppressWarnings("unchecked")
                                @Override
                                protected void _onNext(Object response, int code) {
                                    // The subscriber is raw, so the response arrives as Object and
                                    // is cast to the sale-order settings type.
                                    ResData<SaleOrderSettingsData> resData = (ResData<SaleOrderSettingsData>) response;
                                    // Nothing is written unless the code is 0 and both data and
                                    // systemSettings are present.
                                    if (resData.error.code != 0 || resData.data == null
                                            || resData.data.systemSettings == null) {
                                        return;
                                    }
                                    SaleOrderSettingsBean saleSettings = resData.data.systemSettings;
                                    // A missing tax setting leaves the earlier EnableTax value in
                                    // place. The three threshold and delete settings below instead
                                    // remove their keys when they are missing.
                                    if (saleSettings.EnableSaleOrderTax != null) {
                                        activity.appPrefs.put("EnableTax",
                                                saleSettings.EnableSaleOrderTax.value);
                                    }
                                    activity.appPrefs.put("EnableColor", saleSettings.EnableColor.value)
                                            .put("EnableSize", saleSettings.EnableSize.value)
                                            .put("EnableHelixPrice",
                                                    saleSettings.EnableHelixPrice.value)
                                            .put("EnableGroupPrice",
                                                    saleSettings.EnableGroupPrice.value)
                                            .put("DefaultPriceGroup",
                                                    saleSettings.DefaultPriceGroup.value);

                                    // The base currency is kept twice: as one JSON value and as
                                    // separate id, name, code and decimals keys.
                                    CurrencyBean baseCurrencyBean = saleSettings.BaseCurrencyID.entity;
                                    activity.appPrefs.put("BASE_CURRENCY_JSON",
                                            Json2Bean.toJsonFromBean(baseCurrencyBean))
                                            .put("baseCurrencyId", baseCurrencyBean.id)
                                            .put("baseCurrencyName", baseCurrencyBean.name)
                                            .put("baseCurrencyCode", baseCurrencyBean.code)
                                            .put("baseCurrencyDecimals", baseCurrencyBean.decimals);

                                    // The code is upper-cased before lookup and storage. For
                                    // example, "usd" is checked as "USD" and, if it is listed,
                                    // stored as "USD" with paper money enabled.
                                    if (PaperMoneyUtil.currencyCodes.contains(baseCurrencyBean.code
                                            .toUpperCase())) {
                                        activity.appPrefs.put("EnablePaperMoney_v2",
                                                true);
                                        activity.appPrefs.put("PaperMoneyType_v2",
                                                baseCurrencyBean.code.toUpperCase());
                                    } else {
                                        activity.appPrefs.put("EnablePaperMoney_v2",
                                                false);
                                    }
                                    // When the server omits these settings, changing the sale
                                    // price and promo discount both default to allowed.
                                    activity.appPrefs.put("PosCanChangeSalePrice",
                                            saleSettings.PosCanChangeSalePrice != null ? saleSettings.PosCanChangeSalePrice.value
                                                    : Boolean.TRUE);
                                    activity.appPrefs.put(
                                            "EnablePromoDiscount",
                                            saleSettings.EnablePromoPriceDiscount != null ? saleSettings.EnablePromoPriceDiscount.value
                                                    : true);

                                    // 在线销售系统设置默认存在 GlobalSetting 中
                                    SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance()
                                            .getSaleGlobalPrefs();
                                    // When the value is present, it is written to both appPrefs
                                    // and the sale global prefs. When it is missing, it is removed
                                    // from both, so no stale value survives in either store.
                                    if (saleSettings.EnableSalerDeleteSaleOrderDetail != null) {
                                        // 服务器可能返回null，不能有默认值
                                        activity.appPrefs
                                                .put("EnableSalerDeleteSaleOrderDetail",
                                                        saleSettings.EnableSalerDeleteSaleOrderDetail.value);
                                        saleGlobalPrefs
                                                .put("EnableSalerDeleteSaleOrderDetail",
                                                        saleSettings.EnableSalerDeleteSaleOrderDetail.value)
                                                .commit();
                                    } else {
                                        activity.appPrefs.remove("EnableSalerDeleteSaleOrderDetail");
                                        saleGlobalPrefs.remove("EnableSalerDeleteSaleOrderDetail")
                                                .commit();
                                    }
                                    if (saleSettings.EnableSaleReductionThreshold != null) {
                                        // 服务器可能返回null，不能有默认值
                                        activity.appPrefs.put("EnableSaleReductionThreshold",
                                                saleSettings.EnableSaleReductionThreshold.value);
                                    } else {
                                        activity.appPrefs.remove("EnableSaleReductionThreshold");
                                    }
                                    if (saleSettings.EnableSaleDiscountThreshold != null) {
                                        // 服务器可能返回null，不能有默认值
                                        activity.appPrefs.put("EnableSaleDiscountThreshold",
                                                saleSettings.EnableSaleDiscountThreshold.value);
                                    } else {
                                        activity.appPrefs.remove("EnableSaleDiscountThreshold");
                                    }
                                    activity.appPrefs.put("MergeSaleOrderDetail",
                                            saleSettings.MergeSaleOrderDetail.value);
                                    // Nothing above is committed one by one, so this single commit
                                    // makes all the appPrefs changes made in this callback
                                    // persistent.
                                    activity.appPrefs.commit();
                                    activity.appSettings.saleSettingsJson = Json2Bean
                                            .toJsonFromBean(saleSettings);

                                    // The sale-order settings are turned into Settings rows and
                                    // added to the shared list. They are saved only if this runs
                                    // before the list is handed to initServerSettings.
                                    List<Settings> mSaleSettings = PosSettingsMapper
                                            .buildSaleOrderSettings(saleSettings);
                                    settingsList.addAll(mSaleSettings);

                                    SaleOrderSettingsSaver saver = new SaleOrderSettingsSaver();
                                    saver.saveEnableCouponUse(saleSettings);
                                }
                            });

                    // Meal mode is chosen when the "launch" global pref equals "meal" in any case.
                    // It then also asks for product color and size options, for example
                    // "WeightBarcodePrefix,SaleOrderPayMethod,SaleOrderMemo,ProductColorOption,ProductSizeOption".
                    boolean isMeal = PreferenceManager.getInstance().getAppGlobalPrefs().getString("launch", "").equalsIgnoreCase("meal");
                    String memoTypes = "WeightBarcodePrefix,SaleOrderPayMethod,SaleOrderMemo";
                    if (isMeal) {
                        memoTypes += "," + "ProductColorOption";
                        memoTypes += "," + "ProductSizeOption";
                    }

                    SettingApi.getInstance().getHandyMemos(memoTypes, 0, 1000).subscribe(
                            new Subscriber() {

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Unlike the two callbacks above, the error message is
                                    // appended without a label.
                                    activity.mStrStep = activity.mStrStep + e.getMessage() + "\n";
                                }

                                @SuppressWarnings("unchecked")
                                @Override
                                public void onNext(Object response) {
                                    // The QR code keys are suffixed with the login server, so each
                                    // server keeps its own payment images.
                                    String loginCompanyId = KFTApplication.getInstance()
                                            .getGlobalPrefs()
                                            .getString("login_server", "");
                                    final ResData<HandyMemoData> mResData = (ResData<HandyMemoData>) response;
                                    final String memoType_SaleOrder = "SaleOrderMemo";
                                    String weightBarcodePrefix = "";
                                    String saleOrderMemo = "";
                                    // Each kind of memo text is joined with a trailing semicolon.
                                    // For example, prefixes "A" and "B" give "A;B;".
                                    if (mResData.error.code == 0 && mResData.data != null
                                            && !ListUtils.isEmpty(mResData.data.data)) {
                                        List<HandyMemo> productOptionlist = new ArrayList<HandyMemo>();
                                        List<HandyMemoBean> memoBeans = mResData.data.data;
                                        for (int i = 0; i < memoBeans.size(); i++) {
                                            HandyMemoBean bean = memoBeans.get(i);
                                            if (bean.type.equalsIgnoreCase("WeightBarcodePrefix")) {
                                                weightBarcodePrefix += bean.memo + ";";
                                                continue;
                                            }
                                            // A pay method with an image stores its URL under the
                                            // Alipay or WeChat QR key, chosen by the memo text.
                                            // Pay methods without an image change nothing.
                                            if (bean.type.equalsIgnoreCase("SaleOrderPayMethod")) {
                                                if (bean.image != null) {
                                                    if (bean.memo.equalsIgnoreCase("支付宝支付")) {
                                                        activity.appPrefs
                                                                .put(KFTConst.KEY_ALIPAY_QRCODE + loginCompanyId,
                                                                        bean.image.url);
                                                    } else if (bean.memo.equalsIgnoreCase("微信支付")) {
                                                        activity.appPrefs
                                                                .put(KFTConst.KEY_WXPAY_QRCODE + loginCompanyId,
                                                                        bean.image.url);
                                                    }
                                                }
                                                continue;
                                            }
                                            // Sale order memos go into both the joined string and
                                            // the option list. In meal mode, color and size
                                            // options are added to the list too, while other types
                                            // are dropped.
                                            if (bean.type.equalsIgnoreCase(memoType_SaleOrder)) {
                                                saleOrderMemo += bean.memo + ";";
                                                productOptionlist.add(bean.toHandyMemo());
                                                continue;
                                            } else if (isMeal) {
                                                if (bean.type.equalsIgnoreCase("ProductColorOption")
                                                        || bean.type.equalsIgnoreCase("ProductSizeOption")) {
                                                    productOptionlist.add(bean.toHandyMemo());
                                                }
                                            }
                                        }
                                        OptionHelper helper = new OptionHelper();
                                        // Runs even when the list ended up empty, as long as the
                                        // response itself held memos.
                                        helper.syncHandyMemo(productOptionlist);
                                    } else {
                                        // QR URLs are cleared only when the request fails or
                                        // returns no memos. A successful list without pay methods
                                        // leaves earlier URLs in place.
                                        activity.appPrefs
                                                .remove(KFTConst.KEY_ALIPAY_QRCODE
                                                        + loginCompanyId);
                                        activity.appPrefs.remove(KFTConst.KEY_WXPAY_QRCODE
                                                + loginCompanyId);
                                    }
                                    // Both values are written even on failure, and then they are
                                    // empty strings that replace any earlier memo and
                                    // weight-prefix settings.
                                    activity.appPrefs.put("SaleOrderMemo", saleOrderMemo);
                                    activity.appPrefs.commit();
                                    activity.mConf.mWeightBarcodePrefix = weightBarcodePrefix;
                                    activity.mConf.setSpString("WEIGHT_BARCODE_PREFIX", weightBarcodePrefix);
                                }

                            });
                    // Only the rows added by the time this line runs are passed to
                    // initServerSettings. If the list is empty, nothing is passed.
                    if (!ListUtils.isEmpty(settingsList)) {
                        SettingHelper helper = SettingHelper.getInstance();
                        helper.initServerSettings(settingsList);
                    }
                    // Marked as fetched right after the requests are issued, whether or not they
                    // succeeded, so a later call relies on the timestamp comparison alone.
                    activity.prefs.put("OnceSettings", true).commit();
                }
            }
        }
        // Runs on every path that did not return early, including when there was no profileData or
        // no network.
        if (activity.appSettings != null) {
            OrderDBHelper.getInstance().insertOrReplace(activity.appSettings);
        }

        KFTApplication.getInstance().initLocalSettings();
        activity.setSaleOption();
        // The offline counter under KEY_OFFLINE_TIMES is cleared on every path that gets this far.
        PreferenceManager.getInstance().getAppGlobalPrefs().remove(activity.KEY_OFFLINE_TIMES)
                .commit();
        return activity.errData;
    }

}
