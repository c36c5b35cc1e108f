/*
 * Runs as an Rx map step that takes a version string it never reads and returns the activity's
 * ErrData as the login result. Without a passed-in profile it calls login and then getProfile, and
 * returns early if the error code is not zero. It then writes the activity's profileData into
 * mConf, the preferences and a User row: the admin flag, the page privileges, the price and grant
 * privileges, and the warehouse list. When the network is up and the settings stamp has changed or
 * settings were never fetched, it subscribes to four SettingApi calls that fill preferences and a
 * shared settingList. It ends by saving appSettings, reloading local settings and removing
 * KEY_OFFLINE_TIMES, with all state passed through fields of the outer LoginActivity0.
 */
package com.brivofen.pos.ui.activity.login;

import android.util.Log;

import com.brivofen.api.LoginApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.api.bean.PrivilegeBean;
import com.brivofen.api.bean.SystemSettings.SaleOrderSettingsBean;
import com.brivofen.api.bean.UserProfile;
import com.brivofen.api.bean.data.HandyMemoData;
import com.brivofen.api.bean.data.SaleOrderSettingsData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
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
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.pricing.PaperMoneyUtil;
import com.priratix.meal.db.OptionHelper;

import rx.Subscriber;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * Login step: signs in when no profile is given, stores the user profile and
 * privileges, and pulls the server settings when they have changed.
 */
class LoginActivity0$13 implements Func1<String, ErrData>{
    /**
     * Outer activity whose fields (errData, profileData, prefs, appPrefs, mConf, appSettings)
     * carry every result of this step.
     */
    final /*synthetic*/  LoginActivity0 this$0;
    /**
     * Profile supplied by the caller; when it is non-null the network login and profile requests
     * are skipped.
     */
    final /*synthetic*/  UserProfile val$userProfile;
    /**
     * Shop, account and password passed to LoginApi.login; they are read only when val$userProfile
     * is null.
     */
    final /*synthetic*/  String val$shop;
    final /*synthetic*/  String val$account;
    final /*synthetic*/  String val$pwd;

    /**
     * The three strings are stored in order: str is the shop, str2 the account and str3 the
     * password.
     */
    LoginActivity0$13( LoginActivity0 loginActivity0,  UserProfile userProfile,  String str,  String str2,  String str3 ){
        this.this$0 = loginActivity0;
        this.val$userProfile = userProfile;
        this.val$shop = str;
        this.val$account = str2;
        this.val$pwd = str3;
    }

    /**
     * The returned ErrData is the same object left in this$0.errData, so the caller and the
     * activity see the same code and message.
     */
    public ErrData call( String appVersion ) {
        // A fresh ErrData on each call keeps a code or message from an earlier attempt out of this
        // one; later checks compare its code with 0.
        this.this$0.errData = new ErrData();
        // prefs is fetched from the application's global preferences only if the activity has not
        // set it yet.
        if ( this.this$0.prefs == null ) {
            this.this$0.prefs = KFTApplication.getInstance().getGlobalPrefs();
        }

        if ( this.val$userProfile == null) {
            LoginApi loginApi = new LoginApi( "", 15000, 10000 );
            // On a zero code profileData takes the returned profile; in every case the response's
            // own error object replaces errData, while a null response or the error callback sets
            // code -1.
            loginApi.login( this.val$shop, this.val$account, this.val$pwd ).subscribe(new ApiSubscriber<ResData<UserProfile>>( this.this$0.mActivity ) {
                public void _onNext( ResData<UserProfile> resData, int showModal ) {
                    if ( resData != null ) {
                        if ( resData.error.code == 0 ) {
                            LoginActivity0$13.this.this$0.profileData = resData.data;
                        }
                        LoginActivity0$13.this.this$0.errData = resData.error;
                    } else {
                        LoginActivity0$13.this.this$0.errData.code = -1;
                    }
                }

                public void _onError( String e ) {
                    LoginActivity0$13.this.this$0.errData.code = -1;
                    LoginActivity0$13.this.this$0.errData.message = e.toString();
                }
            } );

            // This check reads errData as the login subscriber left it when subscribe returned,
            // and getProfile is requested only after a zero code.
            if ( LoginActivity0$13.this.this$0.errData.code == 0 ) {
                LoginActivity0$13.this.this$0.runOnUiThread( new Runnable() {
                    public void run() {
                    }
                } );
                // The profile request is sent with the token currently stored in prefs under
                // PREFS_AUTH_TOKEN, or an empty string if none is stored.
                loginApi.setToken( LoginActivity0$13.this.this$0.prefs.getString( CoreConst.PREFS_AUTH_TOKEN, "" ) );
                loginApi.getProfile().subscribe(new ApiSubscriber<ResData<UserProfile>>( this.this$0.mActivity ) {
                    public void _onNext( ResData<UserProfile> model, int showModal ) {
                        if ( model != null ) {
                            // Unlike the login handler, this one checks model.error for null
                            // before it reads the code.
                            if ( model.error != null && model.error.code == 0 ) {
                                UserProfile profile = model.data;

                                LoginActivity0$13.this.this$0.profileData = profile;
                            }

                            LoginActivity0$13.this.this$0.errData = model.error;
                        } else {
                            LoginActivity0$13.this.this$0.errData.code = -1;
                        }
                    }

                    public void _onError( String error ) {
                        LoginActivity0$13.this.this$0.errData.code = -1;
                        LoginActivity0$13.this.this$0.errData.message = error.toString();
                    }
                } );
            }

            // A non-zero code from either request ends the step here, before any preference or
            // database write, and the same errData is returned.
            if ( LoginActivity0$13.this.this$0.errData.code != 0 ) {// 获取Token失败
                return LoginActivity0$13.this.this$0.errData;
            }
        } else {
            // With a supplied profile the code is set to 0; the data stored below still comes from
            // this$0.profileData, not from val$userProfile.
            LoginActivity0$13.this.this$0.errData.code = 0;
        }

        // 获取Token成功后
        if ( LoginActivity0$13.this.this$0.errData.code == 0 ) {
            // Everything below runs only when profileData is set; if it is null, control goes
            // straight to the appSettings save near the end.
            if ( LoginActivity0$13.this.this$0.profileData != null ) {// 获取用户信息
                // login_server is appended to several keys, so each server keeps its own settings
                // stamps and startup data.
                final String server = LoginActivity0$13.this.this$0.prefs.getString( "login_server", "" );
                LoginActivity0$13.this.this$0.initDB();

                UserProfile profile = LoginActivity0$13.this.this$0.profileData;
                // Stores the profile's systemSettingTime as currentSystemSettingTime for this
                // server; the refresh check further down compares it with lastSystemSettingTime.
                LoginActivity0$13.this.this$0.prefs.put( "currentSystemSettingTime" + server, profile.systemSettingTime ).commit();

                // The whole profile is serialized into appSettings, which is written to the order
                // database at the end of call.
                LoginActivity0$13.this.this$0.appSettings.profileJson = Json2Bean.toJsonFromBean( LoginActivity0$13.this.this$0.profileData );

                // The role match ignores case: "Root" or "ADMIN" give 1, and any other role or an
                // empty one gives 0; the value is then mirrored into shared preferences.
                if ( profile != null && !StringUtils.isEmpty( profile.role ) && ( profile.role.equalsIgnoreCase( "root" ) || profile.role.equalsIgnoreCase( "admin" ) )) {
                    this.this$0.mConf.mUserIsAdminRole = 1;
                } else {
                    this.this$0.mConf.mUserIsAdminRole = 0;
                }
                this.this$0.mConf.setSpInt( "USER_IS_ADMIN_ROLE", this.this$0.mConf.mUserIsAdminRole );

                // Collects the privileges that are saved as JSON under USER_PAGE_PRIVILEGES; if
                // the profile has no privileges, the empty list is serialized instead.
                List<PrivilegeBean> pagePrivilegeList = new ArrayList<PrivilegeBean>();
                if ( profile != null && !ListUtils.isEmpty( profile.pagePrivileges ) ) {
                    // counts only the "stocks" and "SystemSetting" pages; at most two of them are kept
                    int settingPageCount = 0;
                    for ( int i = 0, size = profile.pagePrivileges.size(); i < size; i++ ) {
                        // The count is checked before a settings page is added, so later menu
                        // pages are still handled by the checks below.
                        PrivilegeBean privilege = profile.pagePrivileges.get( i );
                        // Example: pages stocks, SystemSetting, stocks add the first two and skip
                        // the third, because settingPageCount has reached 2. Such pages then reach
                        // the final else and continue, so they are not added a second time.
                        if ( settingPageCount < 2 && ( privilege.page.equalsIgnoreCase( "stocks" ) || privilege.page.equalsIgnoreCase( "SystemSetting" ) ) ) {
                            pagePrivilegeList.add( privilege );
                            settingPageCount++;
                        }

                        // Each Pos page named in this chain sets its own mConf flag, true only
                        // when privilege equals "Accessable" in any case and false otherwise, and
                        // the entry is then added to the list.
                        if ( privilege.page.equalsIgnoreCase( "PosCashbox" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosCashBox = true;
                            } else {
                                this.this$0.mConf.mMenuPosCashBox = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosDailyKnot" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosDailyKnot = true;
                            } else {
                                this.this$0.mConf.mMenuPosDailyKnot = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosOrderList" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosOrderList = true;
                            } else {
                                this.this$0.mConf.mMenuPosOrderList = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosMainControl" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosMainControl = true;
                            } else {
                                this.this$0.mConf.mMenuPosMainControl = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosProducts" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosProducts = true;
                            } else {
                                this.this$0.mConf.mMenuPosProducts = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosOnlineSearch" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosOnlineSearch = true;
                            } else {
                                this.this$0.mConf.mMenuPosOnlineSearch = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosSystemSetting" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosSystemSetting = true;
                            } else {
                                this.this$0.mConf.mMenuPosSystemSetting = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosVoucher" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mMenuPosVoucher = true;
                            } else {
                                this.this$0.mConf.mMenuPosVoucher = false;
                            }
                        } else if ( privilege.page.equalsIgnoreCase( "PosStocks" ) ) {
                            if ( privilege.privilege.equalsIgnoreCase( "Accessable" ) ) {
                                this.this$0.mConf.mPosStocks = true;
                            } else {
                                this.this$0.mConf.mPosStocks = false;
                            }
                        } else {
                            // A page not named in the chain skips the add below, so only the
                            // matched Pos pages and the settings pages taken above are kept.
                            continue;
                        }
                        pagePrivilegeList.add( privilege );
                    }
                }

                // The mConf field and the shared preference hold the same JSON string.
                this.this$0.mConf.mUserPagePrivileges = Json2Bean.toJsonFromBean( pagePrivilegeList );
                this.this$0.mConf.setSpString( "USER_PAGE_PRIVILEGES", this.this$0.mConf.mUserPagePrivileges );

                // Only the value "Changeable", in any case, allows changing the sale price; a null
                // privilege object or an empty value leaves it false.
                if ( profile.privilege != null && !StringUtils.isEmpty( profile.privilege.priceChangeability ) ) {
                    this.this$0.mConf.mPrivilegeChangeSalePrice = profile.privilege.priceChangeability.equalsIgnoreCase( "Changeable" );
                } else {
                    this.this$0.mConf.mPrivilegeChangeSalePrice = false;
                }

                // canGrantPrivileges is taken as it is, or false when profile.privilege is null.
                this.this$0.mConf.mPrivilegeCanGrantPrivileges = ( profile.privilege != null ? profile.privilege.canGrantPrivileges : false );

                this.this$0.mConf.setSpBoolean( "PRIVILEGE_CHANGE_SALE_PRICE", this.this$0.mConf.mPrivilegeChangeSalePrice );
                this.this$0.mConf.setSpBoolean( "KEY_PRIVILEGE_CAN_GRANT_PRIVILEGES", this.this$0.mConf.mPrivilegeCanGrantPrivileges );
                // The same two flags are also written into appPrefs under other key names and
                // committed together.
                this.this$0.appPrefs.put( "USER_CHANGE_SALE_PRICE", this.this$0.mConf.mPrivilegeChangeSalePrice )
                        .put( "enableGrantPrivileges", this.this$0.mConf.mPrivilegeCanGrantPrivileges )
                        .commit();

                // Maps the profile onto a local User row; the avatar URL and position name stay
                // null when their nested objects are absent.
                User user = new User();
                user.userId = profile.id;
                user.username = profile.username;
                user.language = profile.language;
                user.realName = profile.realName;
                user.address = profile.address;
                user.phone = profile.phone;
                user.email = profile.email;
                user.role = profile.role;
                user.avatarUrl = profile.avatar != null ? profile.avatar.url : null;
                user.position = profile.userPosition != null ? profile.userPosition.name : null;

                // The warehouse list is serialized to JSON only when it is non-empty; otherwise an
                // empty string is stored on the User and in mConf.
                String warehoues = "";
                if ( !ListUtils.isEmpty( profile.warehouse ) ) {
                    warehoues = Json2Bean.toJsonFromBean( profile.warehouse );
                }
                user.userOperableWarehouseJson = warehoues;

                this.this$0.mConf.mUserOperationWarehouse = warehoues;
                this.this$0.mConf.setSpString( "USER_OPERATION_WAREHOUSE", this.this$0.mConf.mUserOperationWarehouse );

                KFTApplication.getInstance().getSettings();
                // saveUser receives the User only after its warehouse JSON has been set.
                SettingHelper.saveUser( user );

                // The settings refresh is tried only when a network is available; an offline login
                // keeps the settings already stored.
                if ( NetUtil.isNetworkAvailable( this.this$0.mActivity ) ) {
                    final PosSettingsMapper settingsMapper = new PosSettingsMapper();
                    final String locale = LoginActivity0$13.this.this$0.prefs.getString( "locale", "zh_CN" );

                    LoginActivity0$13.this.this$0.prefs = KFTApplication.getInstance().getGlobalPrefs();
                    boolean isNeedSettings = true;
                    int currentTime = LoginActivity0$13.this.this$0.prefs.getInt( "currentSystemSettingTime" + server, 0 );
                    int lastTime = LoginActivity0$13.this.this$0.prefs.getInt( "lastSystemSettingTime" + server, 0 );
                    // A refresh is needed when either stamp is zero or negative, or when they
                    // differ: current 5 with last 5 skips, while current 6 with last 5, or any
                    // value with last 0, fetches.
                    if ( lastTime <= 0 || currentTime <= 0 || currentTime != lastTime ) {
                        isNeedSettings = true;
                    } else {
                        isNeedSettings = false;
                        Log.e( LoginActivity0$13.this.this$0.TAG, "不需要重新拉取设置" );
                    }

                    // While OnceSettings has never been set true, a refresh is forced whatever the
                    // stamps say.
                    isNeedSettings = !LoginActivity0$13.this.this$0.prefs.getBoolean( "OnceSettings", false ) ? true : isNeedSettings;
                    if ( isNeedSettings ) {
                        // settingList is shared by the startup and sale-order subscribers, which
                        // append mapped Settings entries to it.
                        final ArrayList<Settings> settingList = new ArrayList();

                        SettingApi.getInstance().getSysStartup().subscribe(new ApiSubscriber( LoginActivity0$13.this.this$0.mActivity ) {
                            protected void _onNext( Object o, int showModal ) {
                                ResData sysAppConfigData = ( ResData ) o;
                                // Only a zero code with non-null data adds entries; any other
                                // response adds nothing.
                                if ( sysAppConfigData != null && sysAppConfigData.error.code == 0 && sysAppConfigData.data != null ) {
                                    settingList.addAll( settingsMapper.handleSysAppConfig( sysAppConfigData.data ) );
                                }
                            }

                            protected void _onError( String error ) {
                            }
                        } );

                        SettingApi.getInstance().getManageStartup().subscribe(new ApiSubscriber( LoginActivity0$13.this.this$0.mActivity ) {
                            protected void _onNext( Object o, int showModal ) {
                                ResData resData = ( ResData ) o;
                                if ( resData == null ) {
                                    return;
                                }

                                if ( resData.error.code == 0 && resData.data != null ) {
                                    // The startup data is cached as JSON for each server under
                                    // "ManageStartup" followed by the login_server value.
                                    LoginActivity0$13.this.this$0.prefs.put( "ManageStartup" + server, Json2Bean.toJsonFromBean( resData.data ) ).commit();
                                }
                            }

                            protected void _onError( String error ) {

                            }
                        } );

                        SettingApi.getInstance().getSaleOrderSettings().subscribe(new ApiSubscriber( LoginActivity0$13.this.this$0.mActivity ) {
                            protected void _onNext( Object o, int showModal ) {
                                ResData<SaleOrderSettingsData> resData = ( ResData<SaleOrderSettingsData> ) o;
                                if ( resData.error.code == 0 ) {
                                    SaleOrderSettingsData data = resData.data;
                                    if ( data != null ) {
                                        SaleOrderSettingsBean settingsBean = data.systemSettings;

                                        if ( settingsBean != null ) {
                                            // EnableSaleOrderTax is optional: when it is present,
                                            // EnableTax is stored together with DefaultTax, taken
                                            // from the activity's mDefaultTax and cast to float.
                                            if ( settingsBean.EnableSaleOrderTax != null ) {
                                                LoginActivity0$13.this.this$0.appPrefs.put( "EnableTax", settingsBean.EnableSaleOrderTax.value )
                                                        .put( "DefaultTax", ( float ) LoginActivity0$13.this.this$0.mDefaultTax );
                                            }

                                            // These puts, like the tax ones, stay pending until
                                            // the commit that follows MergeSaleOrderDetail.
                                            LoginActivity0$13.this.this$0.appPrefs.put( "EnableColor", settingsBean.EnableColor.value )
                                                    .put( "EnableSize", settingsBean.EnableSize.value )
                                                    .put( "EnableHelixPrice", settingsBean.EnableHelixPrice.value )
                                                    .put( "EnableGroupPrice", settingsBean.EnableGroupPrice.value )
                                                    .put( "DefaultPriceGroup", settingsBean.DefaultPriceGroup.value );

                                            // The base currency is stored both as its full JSON
                                            // and as separate id, name, code and decimals keys.
                                            CurrencyBean currencyBean = settingsBean.BaseCurrencyID.entity;
                                            LoginActivity0$13.this.this$0.appPrefs.put( "BASE_CURRENCY_JSON", Json2Bean.toJsonFromBean( currencyBean ) )
                                                    .put( "baseCurrencyId", currencyBean.id )
                                                    .put( "baseCurrencyName", currencyBean.name )
                                                    .put( "baseCurrencyCode", currencyBean.code )
                                                    .put( "baseCurrencyDecimals", currencyBean.decimals );

                                            // The code is upper-cased before the lookup, so "eur"
                                            // and "EUR" behave the same. A match turns paper money
                                            // on and records the code as its type; otherwise paper
                                            // money is turned off.
                                            if ( PaperMoneyUtil.currencyCodes.contains( currencyBean.code.toUpperCase() ) ) {
                                                LoginActivity0$13.this.this$0.appPrefs.put( "EnablePaperMoney_v2", true );
                                                LoginActivity0$13.this.this$0.appPrefs.put( "PaperMoneyType_v2", currencyBean.code.toUpperCase() );

                                            } else {
                                                LoginActivity0$13.this.this$0.appPrefs.put( "EnablePaperMoney_v2", false );
                                            }

                                            // When the server sends no PosCanChangeSalePrice
                                            // setting, it defaults to true.
                                            if ( settingsBean.PosCanChangeSalePrice != null ) {
                                                LoginActivity0$13.this.this$0.appPrefs.put( "PosCanChangeSalePrice", settingsBean.PosCanChangeSalePrice.value );

                                            } else {
                                                LoginActivity0$13.this.this$0.appPrefs.put( "PosCanChangeSalePrice", true );
                                            }

                                            LoginActivity0$13.this.this$0.appPrefs.put( "MergeSaleOrderDetail", settingsBean.MergeSaleOrderDetail.value );
                                            // One commit writes all the sale-order keys queued
                                            // above.
                                            LoginActivity0$13.this.this$0.appPrefs.commit();

                                            // The settings bean is also kept as JSON in
                                            // appSettings and mapped into settingList entries.
                                            LoginActivity0$13.this.this$0.appSettings.saleSettingsJson = Json2Bean.toJsonFromBean( settingsBean );
                                            settingList.addAll( settingsMapper.buildSaleOrderSettings( settingsBean ) );
                                        }
                                    }
                                }
                            }

                            protected void _onError( String error ) {
                                // Each failure is appended to mStrStep as a labelled line ending
                                // with a newline.
                                LoginActivity0$13.this.this$0.mStrStep += ( LoginActivity0$13.this.this$0.getString( R.string.get_sale_settings ) + "：" + error + "\n" );
                            }
                        } );

                        // 获取pos端小纸条
                        boolean isMeal;
                        // A launch value of "meal", in any case, turns on meal mode, which also
                        // requests colour and size options.
                        String launch = PreferenceManager.getInstance().getAppGlobalPrefs().getString("launch","");
                        if ( launch.equalsIgnoreCase( "meal" ) ){
                            isMeal = true;
                        }else {
                            isMeal = false;
                        }

                        // Example: outside meal mode the request is
                        // "WeightBarcodePrefix,SaleOrderPayMethod,SaleOrderMemo"; meal mode
                        // appends ",ProductColorOption,ProductSizeOption".
                        String types = "WeightBarcodePrefix" + ","
                                + "SaleOrderPayMethod" + ","
                                + "SaleOrderMemo";
                        if (isMeal){
                            types = types + "," + "ProductColorOption";
                            types = types + "," + "ProductSizeOption";
                        }
                        SettingApi.getInstance().getHandyMemos(types, 0, 1000).subscribe(new v<ResData<HandyMemoData>>() {
                            public void onCompleted() {

                            }

                            public void onError( Throwable e ) {

                            }

                            public void onNext( ResData<HandyMemoData> handyMemoBeanResData ) {
                                // The server root is read again from global prefs when the
                                // response arrives and is used as the suffix for the payment QR
                                // keys.
                                String currentServerRoot = KFTApplication.getInstance().getGlobalPrefs().getString( "login_server", "" );
                                String weightBarCodePrefix = "";
                                String salerOrderMemo = "";

                                // Example: prefix memos "20" and "21" build "20;21;", since every
                                // entry keeps a trailing semicolon; sale-order memos are joined
                                // the same way.
                                if ( handyMemoBeanResData.error.code == 0 && handyMemoBeanResData.data != null && !ListUtils.isEmpty( handyMemoBeanResData.data.data )) {
                                    List< HandyMemoBean > handyMemoBeanList = handyMemoBeanResData.data.data;
                                    List< HandyMemo > optionList = new ArrayList<>();
                                    for ( int i = 0; i < handyMemoBeanList.size(); i++ ){
                                        HandyMemoBean handyMemoBean = handyMemoBeanList.get( i );
                                        if ( handyMemoBean.type.equalsIgnoreCase( "WeightBarcodePrefix" ) ){
                                            weightBarCodePrefix = weightBarCodePrefix + handyMemoBean.memo + ";";

                                        } else if ( handyMemoBean.type.equalsIgnoreCase( "SaleOrderPayMethod" ) ){
                                            // A pay-method memo counts only when it has an image.
                                            // Its URL is stored under KEY_ALIPAY_QRCODE or
                                            // KEY_WXPAY_QRCODE plus the server root, chosen by
                                            // matching the memo text against two fixed labels.
                                            if ( handyMemoBean.image != null ){
                                                if ( handyMemoBean.memo.equalsIgnoreCase( "支付宝支付" ) ){
                                                    LoginActivity0$13.this.this$0.appPrefs.put( KFTConst.KEY_ALIPAY_QRCODE + currentServerRoot, handyMemoBean.image.url );
                                                } else if ( handyMemoBean.memo.equalsIgnoreCase( "微信支付" ) ){
                                                    LoginActivity0$13.this.this$0.appPrefs.put( KFTConst.KEY_WXPAY_QRCODE + currentServerRoot, handyMemoBean.image.url );
                                                }
                                            }
                                        } else if ( handyMemoBean.type.equalsIgnoreCase( "SaleOrderMemo" ) ){
                                            // Sale-order memos go both into the semicolon string
                                            // and, as HandyMemo rows, into optionList.
                                            salerOrderMemo = salerOrderMemo + handyMemoBean.memo + ";";
                                            //保存客单备注选项
                                            optionList.add( handyMemoBean.toHandyMemo() );
                                        } else if ( isMeal && ( handyMemoBean.type.equalsIgnoreCase( "ProductColorOption" ) ||
                                                handyMemoBean.type.equalsIgnoreCase( "ProductSizeOption" ))){
                                            // Colour and size options are kept only in meal mode,
                                            // the only mode that requests them.
                                            optionList.add( handyMemoBean.toHandyMemo() );

                                        }
                                    }

                                    // syncHandyMemo receives the collected options, which may be
                                    // an empty list if no memo matched.
                                    new OptionHelper().syncHandyMemo( optionList );
                                } else {
                                    // On an error code or an empty result, both payment QR URLs
                                    // for this server are removed, and the memo and prefix below
                                    // are stored as empty strings.
                                    LoginActivity0$13.this.this$0.appPrefs.remove( KFTConst.KEY_ALIPAY_QRCODE + currentServerRoot );
                                    LoginActivity0$13.this.this$0.appPrefs.remove( KFTConst.KEY_WXPAY_QRCODE + currentServerRoot );
                                }

                                LoginActivity0$13.this.this$0.appPrefs.put( "SaleOrderMemo", salerOrderMemo );
                                LoginActivity0$13.this.this$0.appPrefs.commit();
                                //缓存称重条码前缀
                                LoginActivity0$13.this.this$0.mConf.mWeightBarcodePrefix = weightBarCodePrefix;
                                // The prefix string is held in mConf and mirrored to shared
                                // preferences under WEIGHT_BARCODE_PREFIX.
                                LoginActivity0$13.this.this$0.mConf.setSpString( "WEIGHT_BARCODE_PREFIX", weightBarCodePrefix );

                            }
                        } );

                        // initServerSettings receives the entries the subscribers had appended by
                        // the time this line runs; an empty list skips the call.
                        if ( !ListUtils.isEmpty( settingList ) ) {
                            SettingHelper.getInstance().initServerSettings( settingList );
                        }
                        // OnceSettings is set true after the requests are issued, so later logins
                        // depend only on the stamp comparison.
                        LoginActivity0$13.this.this$0.prefs.put( "OnceSettings", true ).commit();
                    }
                }
            }
        }

        // appSettings, holding profileJson and saleSettingsJson when they were set, is written
        // through insertOrReplace.
        if ( this.this$0.appSettings != null ) {
            OrderDBHelper.getInstance().insertOrReplace( this.this$0.appSettings );
        }

        // This also runs when no profile was stored, so local settings and sale options are
        // reloaded on every path that gets past the early return.
        KFTApplication.getInstance().initLocalSettings();
        this.this$0.setSaleOption();

        // KEY_OFFLINE_TIMES is removed from the app global prefs; only the early return after a
        // failed login skips this.
        PreferenceManager.getInstance().getAppGlobalPrefs().remove( this.this$0.KEY_OFFLINE_TIMES ).commit();
        return this.this$0.errData;
    }
}
