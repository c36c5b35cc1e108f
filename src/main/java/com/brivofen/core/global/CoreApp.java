/*
 * Application subclass that makes itself reachable as a process-wide instance and caches login and
 * printer settings read through SharePreferenceUtils under the APP_GLOBAL name. onCreate must run
 * before getInstance, which otherwise throws. The login user ID, company number and printer
 * charset sit in static fields that are filled from preferences on their first read.
 * clearLoginData resets the first two, so the next read goes back to preferences. getLocale maps a
 * stored locale code to a Locale, and changeAppLanguage applies that Locale to the app's
 * resources.
 */
package com.brivofen.core.global;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;

import java.util.Locale;

public class CoreApp extends Application {
    /**
     * Set only in onCreate and null before it runs.
     */
    private static CoreApp _coreApp;

    private static int _loginUserId;

    /**
     * Public and mutable; an empty value means not loaded yet, so getPrintCharset reads
     * preferences again.
     */
    public static String printerCharset = "";

    private static String _loginCompanyNo;

    /**
     * 取应用程序实例
     *
     * @return Context
     */
    public static CoreApp getInstance() {
        if (_coreApp == null) {
            throw new IllegalStateException(
                    "Application is not created.");
        }
        return _coreApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _coreApp = this;
    }

    /**
     * Ends the app: its screens close and the process stops. Subclasses stop their services first.
     */
    public void destroy() {
        com.brivofen.core.util.AppUtil.getAppManager().AppExit(this);
    }

    /**
     * 语言切换
     */
    public void changeAppLanguage() {
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale();// 获取本地配置好的语言
        // API 17 and above use setLocale, while older versions assign the public locale field
        // directly.
        if (Build.VERSION.SDK_INT > 16) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 清除登录数据
     */
    public void clearLoginData() {
        _loginUserId = 0;
        _loginCompanyNo = null;
    }

    public PackageInfo getLocalPackageInfo() {
        return getPackageInfo(getPackageName());
    }

    /**
     * 获取要匹配的Locale对象
     */
    public Locale getLocale() {
        // This also overwrites the shared CoreConst.LOCALE with the stored code, which becomes
        // null when nothing is stored.
        CoreConst.LOCALE = new SharePreferenceUtils(this, CoreConst.PREFS_APP_GLOBAL)
                .getString(CoreConst.LOCALE_KEY, null);
        if (CoreConst.LOCALE != null) {
            // For example, a stored "de_DE" returns a German-Germany Locale, while an unlisted
            // code such as "ja_JP" falls through the switch to the default below.
            switch (CoreConst.LOCALE) {
                case "zh_CN":
                    return Locale.SIMPLIFIED_CHINESE;
                case "en":
                    return Locale.ENGLISH;
                case "bg_BG":
                    return new Locale("bg", "BG");
                case "cs_CZ":
                    return new Locale("cs", "CZ");
                case "de_DE":
                    return new Locale("de", "DE");
                case "es_ES":
                    return new Locale("es", "ES");
                case "fr_FR":
                    return new Locale("fr", "FR");
                case "hr_HR":
                    return new Locale("hr", "HR");
                case "hu_HU":
                    return new Locale("hu", "HU");
                case "it_IT":
                    return new Locale("it", "IT");
                case "pl_PL":
                    return new Locale("pl", "PL");
                case "pt_PT":
                    return new Locale("pt", "PT");
                case "ro_RO":
                    return new Locale("ro", "RO");
                case "ru_RU":
                    return new Locale("ru", "RU");
                case "sk_SK":
                    return new Locale("sk", "SK");
                case "sl_SI":
                    return new Locale("sl", "SI");
                case "uk_UA":
                    return new Locale("uk", "UA");
                case "vi_VN":
                    return new Locale("vi", "VN");
                case "gr_GR":
                    return new Locale("gr", "GR");
            }
        }
        // Simplified Chinese is the result for both a missing code and an unrecognised one.
        return Locale.SIMPLIFIED_CHINESE;
    }

    /**
     * 获取登录企业编号
     */
    public String getLoginCompanyNo() {
        // A null or empty cached value triggers a preference read. If preferences lack it too,
        // null is cached and the read repeats on the next call.
        if (_loginCompanyNo != null && _loginCompanyNo.length() > 0) {
            return _loginCompanyNo;
        } else {
            _loginCompanyNo = new SharePreferenceUtils(this, CoreConst.PREFS_APP_GLOBAL)
                    .getString(CoreConst.PREFS_COMPANY_NO, null);
        }
        return _loginCompanyNo;
    }

    /**
     * 获取登录用户ID
     */
    public int getLoginUserID() {
        // Zero or below means not loaded. While the stored ID is the default 0, every call reads
        // preferences again.
        if (_loginUserId > 0) {
            return _loginUserId;
        } else {
            _loginUserId = new SharePreferenceUtils(this, CoreConst.PREFS_APP_GLOBAL)
                    .getInt(CoreConst.PREFS_LOGIN_ID, 0);
        }
        return _loginUserId;
    }

    public PackageInfo getPackageInfo(String packageName) {
        try {
            return getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when no package with that name is installed.
        return null;
    }

    public String getPrintCharset() {
        // An empty cache is re-read on each call, with an empty string as the default when nothing
        // was saved.
        if (!StringUtils.isEmpty(printerCharset)) {
            return printerCharset;
        }
        printerCharset = new SharePreferenceUtils(this, CoreConst.PREFS_APP_GLOBAL)
                .getString(CoreConst.PREFS_PRINT_CHARSET, "");
        return printerCharset;
    }

    public void setPrintCharset(String charset) {
        // The static cache is updated first and then persisted, so getPrintCharset returns the
        // same value after a restart.
        CoreApp.printerCharset = charset;
        new SharePreferenceUtils(this, CoreConst.PREFS_APP_GLOBAL)
                .put(CoreConst.PREFS_PRINT_CHARSET, CoreApp.printerCharset)
                .commit();
    }
}
