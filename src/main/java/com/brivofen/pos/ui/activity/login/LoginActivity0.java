/*
 * Runs the point-of-sale login screen: it checks the server, account and password fields, looks up
 * the server through a domain call when a ping succeeds, and logs in online through the API or,
 * with no network, offline against the last remembered credentials. Both paths end in the same
 * chain: setSaleOption copies server settings into Conf and the preference stores, initDB opens
 * the per-store database, and checkTime requires the device time zone to match the stored one.
 * After that the working-hours check lets jumpSaleMain open the sale or restaurant screen.
 * Alongside runs a QR-code login: the presenter supplies a token that is drawn as a QR image and
 * re-requested on timers until a scan completes. The state all of this shares is prefs, appPrefs
 * and Conf, which initView creates, so initView must run before any login path.
 */
package com.brivofen.pos.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.load.resource.bitmap.d_2;
import com.brivofen.api.bean.BannerBean;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.DomainBean;
import com.brivofen.api.bean.JsonRootBean;
import com.brivofen.api.bean.LangBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.api.bean.SystemBanner;
import com.brivofen.api.bean.SystemSettings.SystemSettingBoolean;
import com.brivofen.api.bean.UserProfile;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.rx.OsObserver;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.EncryptHelper;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.NetworkSpeedUtil;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.PingClickListener;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.util.glide.GlideRoundTransform;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.dao.AppSettings;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.main.HotelSaleActivity;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.main.SaleOnlyPriceActivity;
import com.brivofen.pos.ui.activity.wholesale.SaleArtNumActivity;
import com.brivofen.pos.ui.activity.wholesale.SaleArtPriceActivity;
import com.brivofen.pos.ui.activity.wholesale.WholesaleActivity;
import com.brivofen.pos.ui.adapter.LangAdapter;
import com.brivofen.pos.ui.dialog.BaseDialog;
import com.brivofen.pos.ui.front.PropagandaPresentation;
import com.brivofen.pos.ui.presenter.LoginPresenter;
import com.brivofen.pos2.ui.activity.ScanSaleActivity;
import com.brivofen.update.utils.Checktimecallback;
import com.brivofen.update.utils.UpdateUtils;
import com.brivofen.widget.EditTextComponent;
import com.brivofen.printer.esc.PaperSize;
import com.priratix.meal.activity.MealActivity;
import com.priratix.meal.activity.TableActivity;
import com.priratix.meal.global.AConst;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;
import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.litepal.tablemanager.Connector;

/**
 * Presenter results reach this screen through the overridden callbacks further down, such as
 * loginToken, loginScan and profile, and several of them call mPresenter again. mActivity,
 * mPresenter, mRxManager and terminate are inherited, since they are not declared in this class.
 */
public class LoginActivity0 extends BaseActivity<LoginPresenter> implements LoginPresenter.LoginView {

    final String TAG = LoginActivity0.class.getSimpleName();

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.et_server)
    EditTextComponent etServer;
    @BindView(R.id.et_pwd)
    EditTextComponent etPwd;
    @BindView(R.id.iv_QRCode)
    ImageView ivQRCode;
    @BindView(R.id.tv_scan_qrcode)
    TextView tvScanQRCode;
    @BindView(R.id.tv_scan_qrcode_tip)
    TextView tvScanQRCodeTip;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.etCode)
    EditTextComponent etCode;
    @BindView(R.id.et_account)
    EditTextComponent etAccount;
    @BindView(R.id.tv_login_mode)
    TextView tvLoginMode;
    @BindView(R.id.iv_lang_icon)
    ImageView ivLangIcon;
    @BindView(R.id.tv_lang_text)
    TextView tvLangText;
    @BindView(R.id.tv_screen_info)
    TextView tvScreenInfo;
    @BindView(R.id.btn_reinstall)
    TextView btnReinstall;
    @BindView(R.id.cb_rmb_pwd)
    CheckBox cbRmbPwd;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;

    /**
     * prefs is the "APP_GLOBAL" store, holding the server, remembered credentials, switch state
     * and working hours. appPrefs is "NEW_APP_GLOBAL", holding the sale type, time zone and
     * currency data. onDestroy sets both to null, and several methods re-fetch prefs from
     * KFTApplication when it is null.
     */
    SharePreferenceUtils prefs, appPrefs;
    Conf mConf;
    AppSettings appSettings;
    /**
     * The loading dialog of loginOnline; dismissing it unsubscribes the pending login request.
     */
    LoadingDialog mLoginDialog;

    /**
     * 切换用户
     */
    private boolean isClickSwitch;
    /**
     * Timestamp saved when switching user starts and written back when the switch is undone; 0
     * means nothing has been saved yet.
     */
    private int syncUpdateTime;
    private String versionName;
    /**
     * Build number derived from versionName in initView; setSaleOption reads the ticket paper size
     * only while it is 188 or lower.
     */
    private int versionCode;

    /**
     * Sale-mode label read from appPrefs "PosSaleType"; it chooses both the screen jumpSaleMain
     * opens and mConf.mPosSaleTypeIndex.
     */
    private String mPosSaleType;

    /**
     * Multiple and spec options that setSaleOption builds from Conf; jumpSaleMain hands them to
     * the wholesale screen in its bundle.
     */
    private SaleOptionBean mSaleMultiple;
    private SaleOptionBean mSaleGuiGe;
    /**
     * Currency chosen by setSaleOption, either parsed from a settings JSON or the SaleCurrency
     * default; it is persisted to several stores and read for the wholesale bundle.
     */
    private CurrencyBean saleCurrency;
    double mDefaultTax;
    /**
     * Shop type from the "SaleType" setting, falling back to the retail label; retail and
     * restaurant shops are forced onto the base currency.
     */
    private String mSaleType;
    /**
     * Set by checkVersion; when true, onDestroy releases UpdateUtils.
     */
    private boolean mIsPrompt;
    /**
     * Reset to empty at the start of every login(boolean, String) call.
     */
    String mStrStep;

    private final int REQ_DATE_SETTINGS = 2;             //系统设置时区的requestCode
    private final int PER_SET_TIME_ZONE = 1;             //请求权限设置时区的requestCode

    /**
     * Presentation shown on a second display; it is created at most once, because showFrontDisplay
     * checks it for null, and onDestroy dismisses it.
     */
    private PropagandaPresentation mFrontDisplay;
    /**
     * Request codes for storage permissions and the overlay screen. A grant under REQ_STORAGE
     * continues into handleLogin, REQ_STORAGE_2 only reports a denial, and REQ_OVERLAY returns
     * through onActivityResult.
     */
    private int REQ_STORAGE_11 = 10001;
    private int REQ_STORAGE = 10002;
    private int REQ_STORAGE_2 = 10003;
    private int REQ_OVERLAY = 10004;

    /**
     * Updates tvSpeed every 2000 ms from afterViewInit; onDestroy cancels its timer.
     */
    private NetworkSpeedUtil mNetworkSpeedUtil;


    /**
     * The stored offset is a whole-hour integer (default 8), which checkTimeZone turns into a
     * "GMT+08:00"-style string before comparing it with the device zone.
     */
    final void checkTime() {
        int timeZone = appPrefs.getInt(KFTConst.TIME_ZONE_INT, 8);//时区
        checkTimeZone(timeZone, this::timeZoneIsOk);
    }

    /**
     * Toggled by the login-mode image in initView. It hides the account and password rows in
     * favour of etCode, and makes checkDomain take domain.codeUrl instead of domain.url.
     */
    boolean mLoginModeByCode;

    /**
     * Runs after a successful online or offline login and before checkTime. It first saves the
     * remember-password state, then points the paths and the database at the store derived from
     * the saved server and user id.
     */
    final void initDB() {
        // Credentials are written only when remember-password is checked. An unchecked box leaves
        // earlier saved values untouched, because nothing here removes them.
        if (cbRmbPwd.isChecked()) {
            prefs.put("login_account", etAccount.getText())
                .put("login_pwd", etPwd.getText());
        }
        //保存“保存密码”状态
        prefs.put("login_rmb", cbRmbPwd.isChecked())
                .put("login_isSwitchState", true)
                .commit();
        // Drops the cached LitePal helper while a database is open, so that initDb below opens the
        // store-specific database instead of the previous store's connection; a failure is only
        // logged.
        try {
            if (Connector.getWritableDatabase().isOpen()) {
                Connector.clearLitePalOpenHelperInstance();
            }
        } catch (Exception e) {
            Logger.e("connector", "db error:" + e.getMessage());
        }

        //防止更改账户、密码时仍使用上次登录时的语言
        String url = prefs.getString("login_server", "");
        KFTApplication.getInstance().initLang();

        // Settings are kept per server string; a server with no stored row gets a fresh
        // AppSettings whose type is that server.
        appSettings = OrderDBHelper.getInstance().getAppSettings(url);
        if (appSettings == null) {
            appSettings = new AppSettings();
            appSettings.type = url;
        }
        // The server is lowercased before hashing, so upper- and lower-case spellings of one
        // server share the same directories and database.
        String serverAndShopMD5 = new EncryptHelper().encrypt16(url.toLowerCase());
        // With no stored login id, the user directory becomes "uid_0".
        int userId = prefs.getInt(KFTConst.PREFS_LOGIN_ID, 0);
        prefs.put("serverAndShopMD5", serverAndShopMD5).commit();
        PathUtil.getInstance().initDirs("store_" + serverAndShopMD5,"uid_" + userId, CoreApp.getInstance());
        KFTApplication.getInstance().initDb(serverAndShopMD5, "");
    }

    /**
     * Entry point once storage permission is settled. It stops a flagged device, validates the
     * fields, and then either goes straight to the offline path or pings before the domain lookup.
     */
    private void handleLogin() {
        if (prefs == null)
            prefs = KFTApplication.getInstance().getGlobalPrefs();

        // verifyDeviceValid returns true when the "WASTE_EQUIPMENT" flag is 1, and in that case
        // the screen closes without logging in.
        if (verifyDeviceValid()) {
            terminate(null);
            return;
        }

        String url = checkUrl(etServer.getText().trim());
        if (checkArgument()) {
            // Without any network the ping is skipped, and login(false, "") offers the offline
            // dialog at once.
            if (!NetUtil.isNetworkAvailable(mActivity)) {
                login(false, "");
            } else {
                // A reachable ping host leads to the domain lookup, whose result then logs in
                // online; an unreachable one passes the ping error into the offline dialog text.
                NetUtil.isNetWorkAvailableOfGet(pingHost, (isAvailable, errorCode, errorMsg) -> {
                    if (isAvailable) {
                        checkDomain(url);
                    } else {
                        login(false, errorMsg);
                    }
                });
            }
        } else {
            // If validation fails while the typed server is empty, the server field is shown even
            // when switch state hid it, and focus moves there.
            if (StringUtils.isEmpty(url)) {
                etServer.setVisibility(View.VISIBLE);
                etServer.requestFocus();
                ToastUtil.getInstance().showToast(this, getString(R.string.login_check_server_tip));
            }
        }
    }

    /**
     * 去掉URL中的空格和协议头
     * @param url Url
     * @return String
     * */
    private String checkUrl(String url) {
        return StringUtils.isEmpty(url) ? "" :
                url.toLowerCase().replace(" ", "")
                        .replace("https://", "")
                        .replace("http://", "");
    }

    //检查更新
    private void checkVersion(boolean showDialog) {
        try {
            // Remembered so onDestroy knows whether UpdateUtils needs releasing.
            mIsPrompt = showDialog;
            LoadingDialog.showSingleton(mActivity, getString(R.string.checking_version), true);
            // Each callback dismisses the loading dialog. Only showDownDialog marks the app as
            // needing an update, while an error or cleared update info marks it as not needing
            // one.
            UpdateUtils.init(mActivity).checkUpdate(showDialog, new Checktimecallback() {
                @Override
                public void showErrViewInfo(String str) {
                    KFTApplication.getInstance().setNeedUpdate(false);
                    LoadingDialog.dismissInstance();
                }

                @Override
                public void showDownDialog(int Type) {
                    KFTApplication.getInstance().setNeedUpdate(true);
                    LoadingDialog.dismissInstance();
                }

                @Override
                public void clearUpdateInfo() {
                    KFTApplication.getInstance().setNeedUpdate(false);
                    LoadingDialog.dismissInstance();
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismissInstance();
        }
    }

    /**
     * Device offset in whole hours, formatted the same way getTimeZone(int) formats the stored
     * value, so the two strings can be compared directly.
     */
    public static String getTimeZone() {
        // Integer division truncates toward zero, so +05:30 (19,800,000 ms) gives 5 and
        // "GMT+05:00", and -03:30 gives -3.
        int timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        if (timezone > 0) {
            // Single digits get a leading zero: 8 becomes "GMT+08:00" and 10 becomes "GMT+10:00".
            String timePrefix = timezone > 9 ? String.valueOf(timezone) : "0" + timezone;
            return "GMT+" + timePrefix + ":00";
        } else if (timezone == 0) {
            return "GMT+00:00";
        } else {
            // The sign is removed before padding, so -4 becomes "GMT-04:00".
            String timePrefix = -timezone > 9 ? "" + (-timezone) : "0" + (-timezone);
            return "GMT-" + timePrefix + ":00";
        }
    }

    /**
     * Renders the login token into ivQRCode off the main thread.
     */
    private void createQRCode(String content) {
        // Cancels any earlier render, so a slow task for an old token cannot overwrite the new
        // image.
        cancelAsyncTask();
        mAsyncTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // 415 is passed to the encoder as the image size.
                return QRCodeEncoder.syncEncodeQRCode(content, 415);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                ivQRCode.setImageBitmap(bitmap);
                tvScanQRCode.setVisibility(View.VISIBLE);
                // Clearing the scanned flag lets loginScan action 0 resume polling for the new
                // code.
                mLoginScan = false;
            }
        }.execute();
    }

    private AsyncTask<Void, Void, Bitmap> mAsyncTask;

    /**
     * cancel(true) may interrupt the running encoder. A task that is already cancelled is left
     * referenced, because the reset to null happens only inside the branch.
     */
    private void cancelAsyncTask() {
        if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }

    /**
     * Bound to the main looper, so the token refresh and scan polling it posts run on the UI
     * thread; onDestroy removes all its callbacks and sets it to null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTokenCallback;
    private BaseDialog mDialog;
    Subscription mLoginSubscription;
    ErrData errData;
    UserProfile profileData;
    /**
     * Set once a scan is reported (action 1); while it is true, action 0 callbacks stop
     * re-polling, until createQRCode clears it for a new code.
     */
    private boolean mLoginScan = false;
    /**
     * Host probed before the domain lookup; afterViewInit reads it from "PING_HOST", which
     * checkDomain may overwrite for later runs.
     */
    String pingHost = null;

    /**
     * 删除安装包
     */
    private void deleteApk() {
        // Runs on a plain background thread so file deletion does not block the UI.
        new Thread(() -> {
            File folder;
            // From API 19 the folder is the package cache under the root path; older systems use
            // the update folder under public DCIM.
            if (Build.VERSION.SDK_INT >= 19) {
                String localPath = KFTConst.getRootPath(this);
                folder = new File(localPath + "/Android/data/" + getPackageName() + "/cache");
            } else {
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/" + KFTConst.CHECH_UPDATE_PATH + "/pos/");
            }
            // Only direct children are deleted. A missing or unreadable folder makes listFiles
            // return null, and then nothing happens.
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {//删除该路径下所有文件
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * Copies a boolean setting into appPrefs; a null setting leaves the existing key as it is.
     */
    final void addPrefsV2(String key, SystemSettingBoolean p) {
        if (p != null)
            appPrefs.put(key, p.value);
    }

    /**
     * Keeps a banner's download URL under key and removes the cached local file whenever the
     * banner is missing, empty or changed.
     */
    final void saveBannerSetting(String key, SystemBanner l) {
        if (l != null) {
            l.entity = new BannerBean();
            // The URL is built from the saved server and the resource id, for example id 42 gives
            // ".../be/api/resource/download?id=42" on that server.
            l.entity.url = "https://" + prefs.getString("login_server", "") + "/be/api/resource/download?id=" + l.value;
        }
        if (l == null || l.entity == null) {
            deleteLocalBannerFile(key);
        } else if (l.value == 0) {
            deleteLocalBannerFile(key);
        } else {
            String url = l.entity.url;
            // A deleted banner stores "" instead of its URL. That differs from any saved URL, so
            // the local file is removed as well.
            if (l.deleted)
                url = "";
            // The comparison ignores case; only a real change of URL discards the downloaded copy.
            if (!url.equalsIgnoreCase(prefs.getString(key, ""))) {
                deleteLocalBannerFile(key);
            }
            prefs.put(key, url);
        }
    }

    /**
     * Clears both the URL key and its "_LOCAL" companion, then deletes the cached file by name;
     * any exception is ignored.
     */
    private void deleteLocalBannerFile(String key) {
        String path = prefs.getString(key + "_LOCAL", "");
        prefs.remove(key).remove(key + "_LOCAL");
        try {
            if (!StringUtils.isEmpty(path)) {
                // Only the part after the last '/' is kept, so ".../banner/a.png" is looked up as
                // "a.png" in the banner folder; a path with no '/' is used whole.
                String name = path.substring(path.lastIndexOf("/") + 1);
                File f = new File(PathUtil.getInstance().getBannerPath(), name);
                if (f.exists())
                    f.delete();
            }
        } catch (Exception e) {
            //ignore...
        }
    }

    /**
     * Resets the sale spec to the plain unit before the price-entry screens open, and saves Conf.
     */
    private void setDefaultSpecType() {
        final String KEY_GUI_GE = "UnitUnit", GUI_GE_DEFAULT = "unit";
        // Conf stores spec and currency types as the constant minus one, as every assignment in
        // this class does.
        final int SPEC_TYPE  = BarcodeType.UNIT - 1;
        // Loaded before the SettingHelper read below, as it is before every settings read in this
        // class.
        KFTApplication.getInstance().getSettings();
        String defaultGuiGe = SettingHelper.getSettingValue(KEY_GUI_GE, "");
        defaultGuiGe = StringUtils.isEmpty(defaultGuiGe) ? GUI_GE_DEFAULT : defaultGuiGe;
        mConf.mSaleOrderGuiGe = 1;
        mConf.mSaleOrderGuiGeType = SPEC_TYPE;
        mConf.mSaleOrderGuiGeName = defaultGuiGe;
        mConf.mSaleOrderGuiGeCode = KEY_GUI_GE;
        mConf.save();
    }

    /**
     * Used only to decide whether mDialog can still be dismissed; a finishing activity counts as
     * not alive.
     */
    private boolean isLiving(Activity activity) {
        if (activity == null) {
            Log.d("wisely", "activity == null");
            return false;
        } else if (activity.isFinishing()) {
            Log.d("wisely", "activity is finishing");
            return false;
        }
        return true;
    }

    /**
     * Final step of every login path. It opens the screen for the configured sale mode, or the
     * meal screens when the new restaurant mode is on, and then closes this screen.
     */
    private void jumpSaleMain() {
        if (appPrefs == null) {
            appPrefs = KFTApplication.getInstance().appPrefs();
        }
        if (!ConfigManager.getInstance().isNewRestaurant()) {
            // Removing "launch" marks a normal sale start; the restaurant branch below writes
            // "meal" there instead.
            PreferenceManager.getInstance().getAppGlobalPrefs().remove("launch").commit();
            //普通
            mPosSaleType = appPrefs.getString("PosSaleType", SaleType.NEW_RETAIL.getLabel());
            try {
                // An empty stored label falls back to the server setting; a failure while reading
                // it is ignored and handled by the default on the next line.
                if (StringUtils.isEmpty(mPosSaleType)) {
                    KFTApplication.getInstance().getSettings();
                    mPosSaleType = SettingHelper.getSettingValue("PosSaleType", "");
                }
            } catch (Exception e) {

            }
            if (StringUtils.isEmpty(mPosSaleType)) mPosSaleType = SaleType.NEW_RETAIL.getLabel();
            // The wholesale bundle relies on setSaleOption having filled mSaleMultiple, mSaleGuiGe
            // and saleCurrency earlier in the same login.
            if (mPosSaleType.equalsIgnoreCase(SaleType.WHOLESALE.getLabel())) {//批发模式
                Bundle bundle = new Bundle();
                bundle.putSerializable("multiple", mSaleMultiple);
                bundle.putSerializable("guiGe", mSaleGuiGe);
                SaleOptionBean currencyOption = new SaleOptionBean(mConf.mSaleOrderCurrencyCode, saleCurrency.name, saleCurrency.exchangeRate);
                bundle.putSerializable("currency", currencyOption);
                UIHelper.jumpActivityWithBundle(mActivity, WholesaleActivity.class, bundle);
            } else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_NUM_SALE.getLabel())) {//单号录入模式
                saleAct(SaleArtNumActivity.class);
            } else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_PRICE_SALE.getLabel())) {//单价录入模式
                // Both price-entry modes start from the unit spec, which setDefaultSpecType saves
                // into Conf before saleAct reads it.
                setDefaultSpecType();
                saleAct(SaleArtPriceActivity.class);
            } else if (mPosSaleType.equalsIgnoreCase(SaleType.ONLY_PRICE_SALE.getLabel())) {//开单模式
                setDefaultSpecType();
                saleAct(SaleOnlyPriceActivity.class);
            } else if (mPosSaleType.equalsIgnoreCase(SaleType.RESTAURANT_SALE.getLabel())) {//餐饮零售
                UIHelper.jumpActivity(mActivity, HotelSaleActivity.class);
            } else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_RETAIL.getLabel())) {//新零售
                UIHelper.jumpActivity(mActivity, ScanSaleActivity.class);
            }else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_WHOLESALE.getLabel())){//新批发
                Bundle bundle = new Bundle();
                bundle.putBoolean("wholesale", true);//区分批发和零售
                UIHelper.jumpActivityWithBundle(mActivity, ScanSaleActivity.class, bundle);
            } else {//扫码
                mConf.mSaleOrderGuiGeType = BarcodeType.UNIT - 1;
                mConf.mSaleOrderPriceGroup = PackageUnit.Unit.getLabel();
                mConf.mSaleOrderGuiGeCode = "UnitUnit";
                mConf.mSaleOrderGuiGeName = PackageUnit.Unit.getLabel();
                mConf.setSpInt("SALE_ORDER_GUI_GE_TYPE", mConf.mSaleOrderGuiGeType);
                mConf.setSpString("SALE_ORDER_PRICE_GROUP", mConf.mSaleOrderPriceGroup);
                mConf.setSpString("SALE_ORDER_GUI_GE_CODE", mConf.mSaleOrderGuiGeCode);
                mConf.setSpString("SALE_ORDER_GUI_GE_NAME", mConf.mSaleOrderGuiGeName);
                UIHelper.jumpActivity(mActivity, SaleActivity.class);
            }
        } else {
            // Any restaurant type other than "Fast", compared without case, opens the table screen
            // instead of the fast-meal screen.
            String type = ConfigManager.getInstance().getRestaurantType();
            AConst.MEAL_FAST = true;
            if (type.equalsIgnoreCase("Fast")) {
                AConst.MEAL_FAST = true;
            } else {
                AConst.MEAL_FAST = false;
            }
            // The launch mode and fast flag are committed so they can be read back from the app's
            // global preferences.
            PreferenceManager.getInstance().getAppGlobalPrefs().put("launch", "meal").put("MealFast", AConst.MEAL_FAST).commit();
            if (AConst.MEAL_FAST) {
                UIHelper.jumpActivity(mActivity, MealActivity.class);
            } else {
                UIHelper.jumpActivity(mActivity, TableActivity.class);
            }
        }
        // The dialog is dismissed only while this activity is not finishing; the reference is
        // dropped either way.
        if (mDialog != null && isLiving(mActivity)) mDialog.dismiss();
        mDialog = null;
        terminate(null);
    }

    /**
     * Opens one of the entry screens with multiple, spec and currency options built from Conf. For
     * example, scan multiple 2 becomes the option ("2", "x 2", "2").
     */
    private void saleAct(Class<?> A) {
        int orderScanMultiple = mConf.mSaleOrderScanMultiple;
        SaleOptionBean multiple = new SaleOptionBean(String.valueOf(orderScanMultiple), "x " + orderScanMultiple, String.valueOf(orderScanMultiple));
        SaleOptionBean guiGe = new SaleOptionBean(mConf.mSaleOrderGuiGeCode, mConf.mSaleOrderGuiGeName, "1");
        // The relative base rate goes in as text, built by concatenating it with an empty string.
        SaleOptionBean currencyOption = new SaleOptionBean(mConf.mSaleOrderCurrencyCode, mConf.mSaleOrderCurrency, "" + mConf.mSaleOrderCurrencyRelativeBaseRate);
        Bundle bundle = new Bundle();
        bundle.putSerializable("multiple", multiple);
        bundle.putSerializable("guiGe", guiGe);
        bundle.putSerializable("currency", currencyOption);
        UIHelper.jumpActivityWithBundle(mActivity, A, bundle);
    }

    /**
     * Key in the app's global preferences that counts successful offline logins; login(false, ...)
     * refuses the offline dialog once the next count would exceed 9.
     */
    String KEY_OFFLINE_TIMES = "OfflineTimes";

    @OnClick(R.id.btn_reinstall)
    public void reinstall(View v) {
        // After confirmation it deletes the cached packages, shows the toast, and closes the
        // screen 2000 ms later on the main looper.
        AlertDialog2 dialog2 = AlertDialog2.createConfirm(mActivity, "确定重新安装?", eListener -> {
            deleteApk();
            ToastUtil.getInstance().showToast(mActivity, "安装将在应用关闭后开始!");
            new Handler(getMainLooper()).postDelayed(() -> terminate(null), 2000L);
        });
        dialog2.styleButton(2);
        dialog2.setIcon(R.mipmap.k_tips_32);
        dialog2.show();
    }

    /**
     * 功能说明：无网络或断网时离线登录
     */
    final void loginOffline(String storeAccount, String storePwd, String errMsg) {
        String content = getString(R.string.login_offline_login_tip);
        if (!StringUtils.isEmpty(errMsg))
            content += "\n" + errMsg;
        AlertDialog2 offlineDialog = new AlertDialog2(mActivity, (byte) 0);
        offlineDialog.setMessage(content);
        offlineDialog.setCanceledOnTouchOutside(false);
        offlineDialog.setCancelable(false);
        offlineDialog.setIcon(R.mipmap.k_tips_32);
        offlineDialog.show();
        offlineDialog.setButton(
                2, getString(R.string.offline),
                (dialog, which) -> {
                    // Working hours are minutes since midnight. The defaults 0 and 1440 accept any
                    // time of day.
                    int endTime = prefs.getInt("userProfile_workingTimeEnd", 1440);
                    int startTime = prefs.getInt("userProfile_workingTimeStart", 0);

                    String nowTime = DateUtil.getCurDateStr("HH:mm:ss");
                    String[] endTime0 = nowTime.split("\\:");
                    //当前时间（分钟）
                    int isWorkSecond = Integer.parseInt(endTime0[0]) * 60 + Integer.parseInt(endTime0[1]);

                    if (isWorkSecond >= startTime && isWorkSecond <= endTime) {
                        // Both stored values must be non-empty and match the trimmed input. In
                        // this class they are written only by initDB when remember-password was
                        // checked.
                        if (!StringUtils.isEmpty(storeAccount) && !StringUtils.isEmpty(storePwd)
                                && etPwd.getEditText().getText().toString().trim().equals(storePwd)
                                && etAccount.getEditText().getText().toString().trim().equals(storeAccount)) {
                            showToast(getString(R.string.login_offline_success));
                            // Marks the session offline and disables product sync before the
                            // shared setSaleOption, initDB and checkTime chain runs.
                            KFTConst.LOGIN_OFFLINE = true;
                            prefs.put("OPEN_SYNC_PRODUCT", false).commit();

                            int localOfflineTimes = PreferenceManager.getInstance().getAppGlobalPrefs().getInt(KEY_OFFLINE_TIMES, 0);
                            // For example, a stored count of 3 becomes 4. login(false, ...) reads
                            // the same key and stops offering this dialog once stored plus one
                            // exceeds 9.
                            int offlineTimes = localOfflineTimes + 1;
                            PreferenceManager.getInstance().getAppGlobalPrefs().put(KEY_OFFLINE_TIMES, offlineTimes).commit();

                            setSaleOption();
                            initDB();
                            checkTime();
                        } else {
                            ToastUtil.getInstance().showToast(mActivity, getString(R.string.offline_use_last_account));
                        }
                    } else {
                        nonWorkingTime(null, startTime, endTime);
                    }
                });
        // login(null) resolves to the View overload, so retry starts again from the permission
        // check and handleLogin.
        offlineDialog.setButton(1, getString(R.string.retry),
                (dialog, which) -> login(null));
        offlineDialog.setButton(0, getString(R.string.cancel),
                (dialog, which) -> offlineDialog.dismiss());
        offlineDialog.styleButton(1);
        offlineDialog.styleButton(2);
    }

    /**
     * Reads the store's settings into Conf and the preference stores. Currency, spec and sale-type
     * choices made here are what jumpSaleMain and the sale screens use, so it must run before
     * initDB and checkTime. Any exception is only logged, and every step after the failing one is
     * skipped.
     */
    final void setSaleOption() {
        try {
            KFTApplication.getInstance().getSettings();
            // For example, a setting of "58MM" gives page 58 and print area 420, while empty or
            // any other value gives 80 and 560; builds above 188 leave the print widths untouched.
            if (versionCode <= 188) {
                String value = SettingHelper.getSettingValue("PosTicketEscType", "");
                PaperSize size = StringUtils.isEmpty(value) ? PaperSize.ESC_80MM :
                        (value.equalsIgnoreCase("58MM") ? PaperSize.ESC_58MM : PaperSize.ESC_80MM);
                if (size == PaperSize.ESC_58MM) {
                    mConf.mPrintPageWidth = 58;
                    mConf.mPrintAreaWidth = 420;
                } else {
                    mConf.mPrintPageWidth = 80;
                    mConf.mPrintAreaWidth = 560;
                }
            }
            // With group prices off, or with no default group configured, the price group falls
            // back to the unit label.
            mConf.mSaleEnablePriceGroup = SettingHelper.getSettingBoolean("EnableGroupPrice", false);
            if (mConf.mSaleEnablePriceGroup) {
                mConf.mSaleOrderPriceGroup = SettingHelper.getSettingValue("DefaultPriceGroup", "");
                if (StringUtils.isEmpty(mConf.mSaleOrderPriceGroup)) {
                    mConf.mSaleOrderPriceGroup = PackageUnit.Unit.getLabel();
                }
            } else {
                mConf.mSaleOrderPriceGroup = PackageUnit.Unit.getLabel();
            }
            mConf.mSaleEnableHelixPrice = SettingHelper.getSettingBoolean("EnableHelixPrice", false);
            mConf.mSaleEnablePromoPriceDiscount = SettingHelper.getSettingBoolean("EnablePromoPriceDiscount", false);
            String guiGe = SettingHelper.getSettingValue("DefaultSalePackageType", "");
            // "box", "bigBag" and "bag" are matched without case. Any other non-empty value picks
            // the unit spec, whose name comes from the "UnitUnit" setting.
            if (!StringUtils.isEmpty(guiGe)) {
                if (guiGe.equalsIgnoreCase("box")) {
                    mConf.mSaleOrderGuiGeType = BarcodeType.BOX - 1;
                    mConf.mSaleOrderGuiGeCode = "BoxUnit";
                    mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("BoxUnit", "");
                } else if (guiGe.equalsIgnoreCase("bigBag")) {
                    mConf.mSaleOrderGuiGeType = BarcodeType.BIG_BAG - 1;
                    mConf.mSaleOrderGuiGeCode = "BigBagUnit";
                    mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("BigBagUnit", "");
                } else if (guiGe.equalsIgnoreCase("bag")) {
                    mConf.mSaleOrderGuiGeType = BarcodeType.BAG - 1;
                    mConf.mSaleOrderGuiGeCode = "BagUnit";
                    mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("BagUnit", "");
                } else {
                    mConf.mSaleOrderGuiGeType = BarcodeType.UNIT - 1;
                    mConf.mSaleOrderGuiGeCode = "UnitUnit";
                    mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("UnitUnit", "");
                }
            } else {
                // Only this empty-setting path sets mSaleOrderGuiGe to 1 and falls back to the
                // name "unit" when "UnitUnit" is empty.
                String defaultGuiGe = SettingHelper.getSettingValue("UnitUnit", "");
                defaultGuiGe = StringUtils.isEmpty(defaultGuiGe) ? "unit" : defaultGuiGe;
                mConf.mSaleOrderGuiGe = 1;
                mConf.mSaleOrderGuiGeType = BarcodeType.UNIT - 1;
                mConf.mSaleOrderGuiGeCode = "UnitUnit";
                mConf.mSaleOrderGuiGeName = defaultGuiGe;
            }
            String type = SettingHelper.getSettingValue("SaleType", "");
            mSaleType = StringUtils.isEmpty(type) ? ShopType.RETAIL.getLabel() : type;
            prefs.put("SALE_TYPE", StringUtils.isEmpty(mSaleType) ? "" : mSaleType)
                    .commit();
            int orderScanMultiple = mConf.mSaleOrderScanMultiple;
            // For example, a scan multiple of 3 builds the option ("3", "x 3", "3"); jumpSaleMain
            // passes this and mSaleGuiGe to the wholesale screen.
            mSaleMultiple = new SaleOptionBean(String.valueOf(orderScanMultiple), "x " + orderScanMultiple, String.valueOf(orderScanMultiple));
            mSaleGuiGe = new SaleOptionBean(mConf.mSaleOrderGuiGeCode, mConf.mSaleOrderGuiGeName, "1");
            String currencyEntityString = "";
            // Retail and restaurant shops always sell in the base currency and never verify
            // over-selling. Other shop types keep the currency type already in Conf.
            if (mSaleType.equalsIgnoreCase(ShopType.RETAIL.getLabel())
                    || mSaleType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
                mConf.mSaleOrderCurrencyType = CurrencyType.BASE - 1;
                mConf.mSaleOrderCurrencyCode = "BaseCurrencyID";
                currencyEntityString = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
                mConf.mSaleVerifyOverSale = false;
            } else {
                // Over-sale verification is the inverse of "SaleEnableOverSale", whose default
                // true leaves verification off.
                mConf.mSaleVerifyOverSale = !SettingHelper.getSettingBoolean("SaleEnableOverSale", true);
                if (mConf.mSaleOrderCurrencyType == CurrencyType.BASE - 1) {
                    currencyEntityString = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
                } else if (mConf.mSaleOrderCurrencyType == CurrencyType.SECOND - 1) {
                    currencyEntityString = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
                } else if (mConf.mSaleOrderCurrencyType == CurrencyType.THIRD - 1) {
                    currencyEntityString = SettingHelper.getSettingValue("THIRD_CURRENCY_JSON", "");
                }
            }
            // When no JSON exists for the chosen currency, the SaleCurrency default bean is used
            // and Conf is reset to the base currency.
            if (!StringUtils.isEmpty(currencyEntityString)) {
                saleCurrency = Json2Bean.getT(currencyEntityString, CurrencyBean.class);
            } else {
                saleCurrency = SaleCurrency.getInstance().createCurrencyBean();
                mConf.mSaleOrderCurrencyType = CurrencyType.BASE - 1;
                mConf.mSaleOrderCurrencyCode = "BaseCurrencyID";
            }
            String baseCurrencyEntityString = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
            // 读取本位币信息
            try {
                // The base currency is read separately from the sale currency. A missing or
                // malformed JSON skips only these five assignments, through the empty catch.
                CurrencyBean currency = Json2Bean.getT(baseCurrencyEntityString, CurrencyBean.class);
                appPrefs.put("AppBaseCurrencyRate", currency.exchangeRate).commit();
                mConf.mSaleOrderCurrencyRelativeBaseRate = Float.parseFloat(currency.exchangeRate);
                mConf.mSaleOrderBaseCurrency = currency.name;
                mConf.mSaleOrderBaseCurrencyId = currency.id;
                mConf.mSaleOrderBaseCurrencyDecimals = currency.decimals;
            } catch (Exception e) {

            }
            mConf.mSaleOrderCurrencyId = saleCurrency.id;
            mConf.mSaleOrderCurrency = saleCurrency.name;
            mConf.mSaleOrderCurrencyDecimals = saleCurrency.decimals;
            // The code is taken again from the currency type, overriding the "BaseCurrencyID" set
            // above.
            mConf.mSaleOrderCurrencyCode = new CurrencyUnitUtils().getCurrencyName(mConf.mSaleOrderCurrencyType);
            mConf.mEnableBarcode3 = SettingHelper.getSettingBoolean("EnableColorSizeBarcode3", false);
            mConf.mEnableBarcode4 = SettingHelper.getSettingBoolean("EnableBagBarcode4", false);
            mConf.mEnableBarcode5 = SettingHelper.getSettingBoolean("EnableBigBagBarcode5", false);
            mConf.mEnableBarcode6 = SettingHelper.getSettingBoolean("EnableBoxBarcode6", false);
            mConf.mEnablePreciseSearch = SettingHelper.getSettingBoolean("EnablePreciseProductSearch", false);
            mConf.mEnableAddProduct = SettingHelper.getSettingBoolean("PosAddProduct", false);
            mConf.mSaleMergeSaleOrderDetail = SettingHelper.getSettingBoolean("MergeSaleOrderDetail", false);
            mConf.mPrintPictureMode = SettingHelper.getSettingBoolean("PosTicketPrintPictureMode", false);
            mConf.mUseOldRestaurant = SettingHelper.getSettingBoolean("useOldRestaurant", false);
            mConf.mSaleOrderDefaultReceiptType = SettingHelper.getSettingValue("DefaultReceptType", "");
            // The stale "orderLastUploadTime" is removed in the same commit that stores the
            // printer auto-detection flag.
            prefs.put("AUTO_IDENTIFY_PRINTER", SettingHelper.getSettingBoolean("AUTO_IDENTIFY_PRINTER", false)).remove("orderLastUploadTime").commit();
            mConf.save();

            mPosSaleType = appPrefs.getString("PosSaleType", SaleType.NEW_RETAIL.getLabel());
            // Labels not listed below, such as the restaurant sale label, keep the new-retail code
            // as the index.
            int saleTye = SaleType.NEW_RETAIL.getCode();
            if (!StringUtils.isEmpty(mPosSaleType)) {
                if (mPosSaleType.equalsIgnoreCase(SaleType.RETAIL.getLabel())) {//线上零售
                    saleTye = SaleType.RETAIL.getCode();
                } else if (mPosSaleType.equalsIgnoreCase(SaleType.WHOLESALE.getLabel())) {//批发
                    saleTye = SaleType.WHOLESALE.getCode();
                } else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_NUM_SALE.getLabel())) {//单号录入
                    saleTye = SaleType.ART_NUM_SALE.getCode();
                } else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_PRICE_SALE.getLabel())) {//单价录入
                    saleTye = SaleType.ART_PRICE_SALE.getCode();
                } else if (mPosSaleType.equalsIgnoreCase(SaleType.ONLY_PRICE_SALE.getLabel())) {//开单
                    saleTye = SaleType.ONLY_PRICE_SALE.getCode();
                } else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_RETAIL.getLabel())) {//新零售
                    saleTye = SaleType.NEW_RETAIL.getCode();
                } else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_WHOLESALE.getLabel())) {//新批发
                    saleTye = SaleType.NEW_WHOLESALE.getCode();
                }
            }
            mConf.mPosSaleTypeIndex = saleTye;

            try {
                CurrencyBean currency;
                // The sale and base currencies are copied into appPrefs and the sale preferences.
                // A failure to parse the base JSON skips all of these writes through the empty
                // catch.
                appPrefs.put("SaleCurrencyID_v2", saleCurrency.id).put("SaleCurrencyName_v2", saleCurrency.name).put("SaleCurrencyDecimals_v2", saleCurrency.decimals).put("SaleCurrencyCode_v2", saleCurrency.code);
                currency = Json2Bean.getT(baseCurrencyEntityString, CurrencyBean.class);
                appPrefs.put("BASE_CURRENCY_JSON", Json2Bean.toJsonFromBean(currency))
                        .put("baseCurrencyId", currency.id)
                        .put("baseCurrencyName", currency.name)
                        .put("baseCurrencyCode", currency.code)
                        .put("baseCurrencyDecimals", currency.decimals);
                PreferenceManager.getInstance().getSaleGlobalPrefs().put("SaleCurrencyCode", saleCurrency.code).put("SaleCurrencyID", saleCurrency.id).put("SaleCurrencyName", saleCurrency.name).put("SaleCurrencyDecimals", saleCurrency.decimals)
                        .put("baseCurrencyCode", currency.code).put("baseCurrencyName", currency.name).put("baseCurrencyDecimals", currency.decimals).put("baseCurrencyJson", Json2Bean.toJsonFromBean(currency)).commit();
            } catch (Exception e) {

            }
            String defaultTax = SettingHelper.getSettingValue("DefaultTax", "0");
            // A "DefaultTax" value that is not numeric throws here, so the outer catch skips the
            // remaining writes.
            appPrefs.put("DefaultTax", Float.parseFloat(defaultTax));
            appPrefs.put("EnablePreciseProductSearch", mConf.mEnablePreciseSearch).commit();
            KFTApplication.getInstance().getGlobalPrefs().put("SALE_CURRENCY_JSON", Json2Bean.toJsonFromBean(saleCurrency)).commit();
            String thousandsSeparator = SettingHelper.getSettingValue("PosDefaultThousands", ",");
            SaleCurrency.getInstance().setCurrency(mConf.mSaleOrderCurrency, mConf.mSaleOrderCurrencyDecimals, thousandsSeparator);
        } catch (Exception e) {
            Logger.e(TAG, "setSaleOption error:" + e.getMessage());
        }
    }

    /**
     * Prepares the screen after the views are bound. It fills saved fields, starts the QR token
     * request when a server is known, and may start an automatic login.
     */
    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // A fresh login screen starts with no launch mode; the meal-version button sets "meal"
        // before it checks for updates.
        PreferenceManager.getInstance().getAppGlobalPrefs().remove("launch").commit();
        findViewById(R.id.btn_meal_version).setOnClickListener(v -> {
            PreferenceManager.getInstance().getAppGlobalPrefs().put("launch", "meal").commit();
            checkVersion(true);
        });
        /* ping */
        pingHost = KFTApplication.getInstance().getGlobalPrefs().getString("PING_HOST", "https://www.bing.com");
        // The ping button probes two fixed hosts of its own and reports the outcome in a dialog;
        // it is separate from pingHost, which login uses.
        findViewById(R.id.tv_ping).setOnClickListener(new PingClickListener("https://www.bing.com", "https://www.baidu.com") {
            @Override
            protected void onPingStart(String pingHost) {
                LoadingDialog.showNew(mActivity, getString(R.string.ping1, pingHost.replace("https://", "").replace("http://", "")), true);
            }
            @Override
            public void onPingFinish(String host, boolean available, String error) {
                super.onPingFinish(host, available, error);
                AlertDialog2.createWithButton(mActivity, (available ? ("「" + host + "」服务可用") : error), getText(R.string.confirm), null).show();
            }
        });
        // Clears the application's uploading-order set each time this screen is built.
        KFTApplication.getInstance().getUploadingOrderSet().clear();
        if (prefs == null)
            prefs = KFTApplication.getInstance().getGlobalPrefs();
        //本地已存服务器地址时，获取登录二维码的token
        String host = prefs.getString("login_server", null);
        // The QR login can only run against a known server, so the token is requested only when
        // one was saved earlier.
        if (!StringUtils.isEmpty(host)) {
            Api.BASE_URL = host;
            mPresenter.getLoginToken();//获取token
        }
        Logger.setLogMode(Logger.LogMode.KLogConsoleFile); //设置日志保存方式
        //显示网速
        try {
            // A failure to start the speed display is ignored, so the login screen still works
            // without it.
            mNetworkSpeedUtil = new NetworkSpeedUtil(mActivity, 2000L, speed -> tvSpeed.setText(speed));
            mNetworkSpeedUtil.startShowNetSpeed();//开始使用
        } catch (Exception ignored) {
        }
        etServer.setText(prefs.getString("login_server", ""));
        boolean isChecked = prefs.getBoolean("login_rmb", false);
        if (isChecked) {
            etAccount.setText(prefs.getString("login_account", ""));
            etPwd.setText(prefs.getString("login_pwd", ""));
            cbRmbPwd.setChecked(isChecked);
        }
        setCursorPosition();
        // Automatic login runs only with remember-password on and both fields filled. It skips the
        // permission check, checkArgument and the domain lookup, going straight to login with the
        // ping result.
        if (isChecked && (!StringUtils.isEmpty(etAccount.getText().trim()) && !StringUtils.isEmpty(etPwd.getText().trim()))) {
            NetUtil.isNetWorkAvailableOfGet(pingHost, (isAvailable, errorCode, errorMsg) -> login(isAvailable, errorMsg));
        }
    }

    /**
     * With no saved server the focus goes to the server field; otherwise the account text is
     * selected so it can be typed over.
     */
    void setCursorPosition() {
        if (StringUtils.isEmpty(prefs.getString("login_server", null))) {
            etServer.requestFocus();
        } else {
            etAccount.requestFocus();
            etAccount.getEditText().setSelection(0, etAccount.getText().length());
        }
    }

    /**
     * Toggles switch-user mode: the first tap shows the server field and clears the credentials,
     * and the next tap restores the previous state.
     */
    @OnClick(R.id.tv_switch)
    public void change(View view) {
        // Applies the saved switch state first; the branches below may then override the
        // visibility.
        showOrHideServer(!prefs.getBoolean("login_isSwitchState", false));
        String url = prefs.getString("login_server", "");
        etServer.setText(url);
        isClickSwitch = !isClickSwitch;

        if (isClickSwitch) {
            // The original sync timestamp is captured only once, while syncUpdateTime is still 0,
            // so repeated toggles do not lose it.
            if (syncUpdateTime == 0)
                syncUpdateTime = appPrefs.getInt(KFTConst.PREFS_UTC_TIME, new TimestampUtil().getTimestamp());
            int timeUTC = new TimestampUtil().getTimestamp();
            // The current timestamp is stored while switching, and the saved one is written back
            // when the switch is undone.
            appPrefs.put(KFTConst.PREFS_UTC_TIME, timeUTC).commit();
            showOrHideServer(true);
            tvSwitch.setText(R.string.login_back);
            etAccount.clear();
            etPwd.clear();
            etServer.requestFocus();
        } else {
            appPrefs.put(KFTConst.PREFS_UTC_TIME, syncUpdateTime).commit();
            // The server field is hidden again only when the saved switch state is set.
            if (prefs.getBoolean("login_isSwitchState", false)) {
                showOrHideServer(false);
            }
            tvSwitch.setText(R.string.login_change);
            setCursorPosition();
        }
    }

    /**
     * Performs the online login, or reuses a profile the presenter already obtained, then
     * continues with setSaleOption, initDB and checkTime. The API call runs on the schedulers from
     * applySchedulers.
     */
    private void loginOnline(UserProfile profile) {
        mLoginDialog = LoadingDialog.showNew(mActivity, getString(R.string.logging), true);
        // Dismissing the loading dialog cancels the request; a missing network is then reported as
        // the likely cause.
        mLoginDialog.setOnDismissListener(dialog -> {
            if (mLoginSubscription != null) {
                mLoginSubscription.unsubscribe();
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    //请检查网络连接
                    ToastUtil.getInstance().showToast(mActivity, R.string.check_network_conn);
                }
            }
        });
        final String TICKET = "";
        String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().trim().trim();
        // A non-null profile, from the QR or presenter path, skips the network call entirely.
        mLoginSubscription = Observable.just("reqLogin")
                .map(o -> profile != null ? profile : Api.getCommonInstance().login(account, pwd, TICKET))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new OsObserver<UserProfile>(mActivity) {
                    @Override
                    public void next(UserProfile user) {
                        profileData = user;
                        setSaleOption();
                        initDB();
                        checkTime();
                    }

                    // A failed login is only shown as a toast, and the error is kept in errData.
                    @Override
                    public void error(Subscription mSubscription1, ErrData data) {
                        errData = data;
                        ToastUtil.getInstance().showToast(mActivity, data);
                    }
                });
    }

    /**
     * Asks the API which address to use for the typed domain. The call runs on the background
     * schedulers, and the outcome decides between online and offline login.
     */
    public void checkDomain(String domain) {
        mRxManager.add(Observable.just(domain)
                .map(s -> Api.getCommonInstance().domian(s))
                .compose(RxSchedulers.applyBackgroundSchedulers())
                .subscribe(new OsObserver<JsonRootBean<DomainBean>>(mActivity) {
                    @Override
                    public void next(JsonRootBean<DomainBean> jsonRootBean) {
                        // Only a response with code 0 and data rewrites the server field. Any
                        // other successful response still continues to an online login with the
                        // text as typed.
                        if (jsonRootBean != null && jsonRootBean.code == 0 && jsonRootBean.data != null) {
                            DomainBean domain = jsonRootBean.data;
                            // One-time-code mode takes codeUrl; account mode takes url.
                            String url = mLoginModeByCode ? domain.codeUrl : domain.url;
                            if (!StringUtils.isEmpty(domain.pingHost))
                                prefs.put("PING_HOST", domain.pingHost).commit();
                            if (!StringUtils.isEmpty(url)) {
                                etServer.setText(checkUrl(url));
                            }
                        }
                        login(true, "");
                    }

                    @Override
                    public void error(Subscription mSubscription1, ErrData errData) {
                        // A failed lookup falls back to the offline dialog, showing the error
                        // message.
                        login(false, errData.Message);
                    }
                }));
    }

    /**
     * Opens the URL through a chooser when some app can handle it; otherwise a toast asks for a
     * browser.
     */
    public void downloadApk(String url, boolean prompt){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            showToast("请下载浏览器");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public String[] loginParam(String account) {
        String[] strings = account.split("@");
        strings[1] = strings[1].trim().toLowerCase().replace("https://", "");
        return strings;
    }

    /**
     * Login button handler. On API 23 and above, handleLogin runs only once both storage
     * permissions are granted; otherwise they are requested under REQ_STORAGE, and
     * onRequestPermissionsResult resumes.
     */
    @OnClick(R.id.btn_login)
    public void login(View view) {
        try {
            UIHelper.hideSystemKeyBoard(etPwd);
            if (Build.VERSION.SDK_INT >= 23) {//判断版本
                if (android.support.v4.content.f_2.a(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || android.support.v4.content.f_2.a(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
                } else {
                    handleLogin();
                }
            } else {
                handleLogin();
            }
        } catch (Exception e) {
            showAlert(e.getMessage());
        }
    }

    @Override
    public void loginFail(ErrData errData) {
        ToastUtil.getInstance().showToast(mActivity, errData);
    }

    /**
     * Shared step for both modes. It fixes the server for this attempt, resets application state,
     * then logs in online or opens the offline dialog.
     */
    final void login(boolean online, String errMsg) {
        // A null field means the views are not bound, so the user is asked to restart.
        if (etServer == null) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.restart_and_try_again));
            return;
        }
        this.mStrStep = "";
        KFTApplication.getInstance().resetApp();
        if (prefs == null)
            prefs = KFTApplication.getInstance().getGlobalPrefs();
        String server = prefs.getString("login_server", "");
        String url = checkUrl(etServer.getText().toString());
        // A hidden server field keeps the saved server. So switch-user mode, which shows the
        // field, is what lets a typed server replace it.
        server = etServer.getVisibility() == View.VISIBLE ? url : server;
        prefs.put("login_server", server);
        appPrefs.put("HasPromoProduct", false).commit();
        // The API base and application root are set before either branch, so the offline path also
        // uses the chosen server.
        Api.BASE_URL = server;
        KFTApplication.getInstance().resetRoot(server);
        KFTConst.LOGIN_OFFLINE = false;
        if (online) {
            loginOnline(null);
        } else {
            // For example, after 9 recorded offline logins this gives 10, which exceeds 9, so the
            // user sees the network toast suffixed "[10]" instead of the offline dialog.
            int times = PreferenceManager.getInstance().getAppGlobalPrefs().getInt(KEY_OFFLINE_TIMES, 0) + 1;
            if (times > 9) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.check_network_conn)
                        + "[" + times + "]");
            } else {
                String storeAccount = prefs.getString("login_account", "");
                String storePwd = prefs.getString("login_pwd", "");
                loginOffline(storeAccount, storePwd, errMsg);
            }
        }
    }

    /**
     * Last gate before jumpSaleMain. The current minute must lie inside the stored working window.
     */
    private void timeZoneIsOk() {
        int startTime = prefs.getInt("userProfile_workingTimeStart", 0);
        int endTime = prefs.getInt("userProfile_workingTimeEnd", 1440);

        String nowTime = DateUtil.getCurDateStr("HH:mm:ss");
        String[] endTime0 = nowTime.split("\\:");
        int isWorkSecond = Integer.parseInt(endTime0[0]) * 60 + Integer.parseInt(endTime0[1]);

        // Both bounds are inclusive. With 480 to 1080, 18:00 (1080) is allowed and 18:01 (1081) is
        // refused.
        if (isWorkSecond >= startTime && isWorkSecond <= endTime) {
            jumpSaleMain();
        } else {
            nonWorkingTime(null, startTime, endTime);
        }
    }

    /**
     * 功能说明：登录成功需要处理的数据操作
     *
     * @param user
     */
    @Override
    public void loginSuccess(UserProfile user, boolean online) {
        if (!online) {
            ToastUtil.getInstance().showToast(mActivity, R.string.login_offline_success);
        }
        loginOnline(user);
    }

    private boolean verifyDeviceValid() {
        return KFTApplication.getInstance().getGlobalPrefs().getInt("WASTE_EQUIPMENT", 0) == 1;
    }

    /**
     * Checks the fields in order and stops at the first failure with its own toast. The server is
     * checked only while its field is visible, after the same cleanup checkUrl applies.
     */
    boolean checkArgument() {
        ToastUtil instance = ToastUtil.getInstance();
        if (etServer.getVisibility() == View.VISIBLE && StringUtils.isEmpty(checkUrl(etServer.getText()))) {
            instance.showToast(this, getString(R.string.login_check_server_tip));
            return false;
        } else if (StringUtils.isEmpty(etAccount.getText())) {
            instance.showToast(this, getString(R.string.login_check_account_tip));
            return false;
        } else if (StringUtils.isEmpty(etPwd.getText())) {
            instance.showToast(this, getString(R.string.login_check_pwd_tip));
            return false;
        }
        return true;
    }

    /**
     * The listener does nothing, so the button only closes the alert.
     */
    @Override
    public void showAlert(String msg) {
        AlertDialog2.createWithButton(mActivity, msg, getText(R.string.confirm), eListener -> {
        }).show();
    }

    @Override
    public void showToast(final String msg) {
        ToastUtil.getInstance().showToast(mActivity, msg);
    }

    /**
     * Both click handlers run the update check with its dialog shown.
     */
    @OnClick(2131297729)
    public void checkVersion1(View v) {
        checkVersion(true);
    }

    @OnClick(2131297786)
    public void checkVersion(View v) {
        checkVersion(true);
    }

    /**
     * A permission result under this code starts the package download in a browser.
     */
    private final int PERMISSIONS_REQ_FOREGROUND_SERVICE = 1001;

    /**
     * Builds the screen and the preference stores. Showing the second display and the storage
     * request wait for overlay permission when it is not yet granted.
     */
    @Override
    protected void initView() {
        findViewById(R.id.btn).setOnClickListener(view -> {
            terminate(view);
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels, height = dm.heightPixels;
        // For example, a 1920 by 1080 display shows "M 1920*1080"; showFrontDisplay may append the
        // second display's size.
        tvScreenInfo.setText("M " + width + "*" + height);
        versionName = Conf.getVersionName(mActivity);
        versionCode = KFTApplication.getInstance().getBuild(versionName);
        tvVersion.setText("v" + versionName);
        // Without overlay permission the system settings page opens, and onActivityResult
        // continues with the second display and the storage request.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(mActivity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQ_OVERLAY);
        } else {
            showFrontDisplay();
            checkPermissions();
        }
        mConf = KFTApplication.getConf();
        // The stores are created here, after showFrontDisplay, which does not read them.
        prefs = new SharePreferenceUtils(this, "APP_GLOBAL");
        appPrefs = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");
        KFTApplication.getInstance().resetApp();
        KFTApplication.getInstance().stopAssistant();
        KFTApplication.getInstance().clearLoginData();
        showOrHideServer(!prefs.getBoolean("login_isSwitchState", false));
        // Resolves the saved locale to a language entry off the main thread. An empty locale, or
        // one not in the list, falls back to the first entry.
        mRxManager.add(Observable.just(prefs.getString("locale", ""))
                .map(locale -> {
                    ArrayList<LangBean> langList = LangAdapter.getLangList(mActivity);
                    LangBean lang = langList.get(0);
                    if (!StringUtils.isEmpty(locale)) {
                        for (LangBean obj : langList) {
                            if (obj.Locale.equals(locale)) {
                                lang = obj;
                                break;
                            }
                        }
                    }
                    return lang;
                }).compose(RxSchedulers.applySchedulers())
                .subscribe(new OsObserver<LangBean>(mActivity) {
                    @Override
                    public void next(LangBean lang) {
                        ivLangIcon.setImageResource(lang.IconId);
                        tvLangText.setText(lang.Text);
                    }

                    @Override
                    public void error(Subscription s, ErrData e) {
                    }
                }));
        ivQRCode.setImageResource(R.mipmap.logo);
        ImageView imageView = (ImageView) findViewById(R.id.iv_login_mode);
        imageView.setOnClickListener(view -> {
            mLoginModeByCode = !mLoginModeByCode;
            // The transition drawable is chosen by the new mode and animated over 500 ms.
            TransitionDrawable td = (TransitionDrawable) (mLoginModeByCode ? imageView.getResources().getDrawable(R.drawable.transition_iv_bg1) : imageView.getResources().getDrawable(R.drawable.transition_iv_bg));
            imageView.setBackground(td);
            td.startTransition(500);
            findViewById(R.id.text_acconut).setVisibility(mLoginModeByCode ? View.GONE : View.VISIBLE);
            tvLoginMode.setText(mLoginModeByCode ? R.string.login_single_use_code_login : R.string.login_common_login);
            findViewById(R.id.parent_password).setVisibility(mLoginModeByCode ? View.GONE : View.VISIBLE);
            etCode.setVisibility(mLoginModeByCode ? View.VISIBLE : View.GONE);
        });
        etCode.showEye();//单次使用密码之眼睛
        // Key-down events with code 54 are consumed, so that key has no effect in the code field.
        etCode.getEditText().setOnKeyListener((view, i, event) -> {
            boolean flag = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == 54) {
                    flag = true;
                }
            }
            return flag;
        });
        // The keyboard's search action submits the form as if the login button were pressed.
        etCode.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btnLogin.performClick();
                return true;
            }
            return false;
        });
        etServer.setInputType(InputType.TYPE_NULL);// 恢复默认输入状态
        etAccount.setInputType(InputType.TYPE_NULL);
        etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);// 恢复默认输入状态
        // The eye view's Boolean tag decides whether the password is shown in plain text;
        // afterwards the whole text is selected.
        etPwd.setOnEyeClickListener(v -> {
            if ((Boolean) v.getTag()) {
                etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            etPwd.requestFocus();
            etPwd.getEditText().setSelection(0, etPwd.getEditText().length());
        });
        // A restart caused by a language change submits the login again straight away.
        if (getIntent() != null && getIntent().getBooleanExtra("restartByChangeLanguage", false)) {
            btnLogin.performClick();
        }
        deleteApk();
    }

    /**
     * Shows the presentation on the last display when more than one exists and none is shown yet;
     * any failure is ignored.
     */
    private void showFrontDisplay() {
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayManager mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                Display[] presentationDisplays = mDisplayManager.getDisplays();
                if (presentationDisplays.length > 1 && mFrontDisplay == null) {//如果有外接的显示设备，则在副屏显示
                    Display mFrontDisplay0 = presentationDisplays[presentationDisplays.length - 1];
                    mFrontDisplay = new PropagandaPresentation(this, mFrontDisplay0);
                    // The presentation uses the system alert window type, which is why initView
                    // requires overlay permission before calling here.
                    mFrontDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    mFrontDisplay.show();
                    tvScreenInfo.append("、F " + mFrontDisplay0.getWidth() + "*" + mFrontDisplay0.getHeight());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Startup storage request under REQ_STORAGE_2. Its result only produces a toast on denial, and
     * the login button requests again when needed.
     */
    private void checkPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the return from the overlay settings and from the date settings opened by
     * checkTimeZone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without the overlay permission the screen closes.
        if (requestCode == REQ_OVERLAY) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(mActivity, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    terminate(null);
                    return;
                }
                /* show PropagandaPresentation */
                showFrontDisplay();
                checkPermissions();
            }
        } else if (requestCode == REQ_DATE_SETTINGS) {//从系统设置返回后，检测时区是否已设置正确，若时区错误则提醒用户再次设置
            // This comparison uses the stored zone string (default "GMT+08:00"), while
            // checkTimeZone uses the stored integer offset; both must describe the same zone.
            String newTimeZone = getTimeZone();
            String timeZone = appPrefs.getString(KFTConst.TIME_ZONE, "GMT+08:00");
            if (newTimeZone.equalsIgnoreCase(timeZone)) {
                timeZoneIsOk();
            } else {
                showAlert(getString(R.string.please_set_time_zone) + " " + timeZone);
            }
        }
    }

    /**
     * Dismisses any loading dialog, then shows the allowed hours inside 【】. A given workingTime is
     * used as is; otherwise the start and end minutes are formatted with DateUtil.toHHmm.
     */
    @Override
    public void nonWorkingTime(String workingTime, int startTime, int endTime) {
        LoadingDialog.dismissInstance();
        String time = !StringUtils.isEmpty(workingTime) ? "【" + workingTime + "】"
                : "【" + DateUtil.toHHmm(startTime) + "-" + DateUtil.toHHmm(endTime) + "】";
        AlertDialog2.createWithButton(mActivity, getString(R.string.working_time_remind) + time, getText(R.string.confirm), eListener -> {
        }).show();
    }

    /**
     * Marks the session as not syncing products and clears the loading dialog.
     */
    @Override
    public void offlineLogin() {
        prefs.put("OPEN_SYNC_PRODUCT", false).commit();
        LoadingDialog.dismissInstance();
    }

    /**
     * 功能说明：返回键点击事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the three fields saved below, selecting each text so it can be typed over.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            etServer.setText(savedInstanceState.getString("url"));
            etServer.getEditText().setSelection(0, etServer.getText().length());
            etAccount.setText(savedInstanceState.getString("username"));
            etAccount.getEditText().setSelection(0, etAccount.getText().length());
            etPwd.setText(savedInstanceState.getString("pwd"));
            etPwd.getEditText().setSelection(0, etPwd.getText().length());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (prefs == null)
            prefs = KFTApplication.getInstance().getGlobalPrefs();
        // The server, account and password texts are saved so a recreated screen shows them again.
        outState.putString("url", etServer.getText());
        outState.putString("username", etAccount.getText());
        outState.putString("pwd", etPwd.getText());
    }

    /**
     * Presenter profile path. It checks the time zone and working hours before loginSuccess.
     * loginOnline then ends in checkTime, so both checks run a second time before jumpSaleMain.
     */
    @Override
    public void profile(UserProfile profile) {
        checkTimeZone(prefs.getInt(KFTConst.TIME_ZONE_INT, 8), () -> {
            int startTime = prefs.getInt("userProfile_workingTimeStart", 0);
            int endTime = prefs.getInt("userProfile_workingTimeEnd", 1440);

            String nowTime = DateUtil.getCurDateStr("HH:mm:ss");
            String[] endTime0 = nowTime.split("\\:");
            // Same minute arithmetic as timeZoneIsOk: "09:05:00" gives 545, which is tested
            // against the inclusive window.
            int isWorkSecond = Integer.parseInt(endTime0[0]) * 60 + Integer.parseInt(endTime0[1]);
            if (isWorkSecond >= startTime && isWorkSecond <= endTime) {
                loginSuccess(profile, true);
            } else {
                nonWorkingTime(null, startTime, endTime);
            }
        });
    }

    /**
     * Opens the language list in a dialog; choosing an entry stores its locale in "APP_GLOBAL" and
     * rebuilds the screen.
     */
    @OnClick(2131297057)
    public void selectLanguage(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_language, null);
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 30% of the display width, for example 384 px on a 1280 px display.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.3);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        LangAdapter adapter = new LangAdapter(mActivity);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            dialog.dismiss();
            LangBean item = adapter.getItem(position);
            ivLangIcon.setImageResource(item.IconId);
            tvLangText.setText(item.Text);
            new SharePreferenceUtils(mActivity, "APP_GLOBAL").put("locale", item.Locale).commit();
            // From API 11 the activity is recreated so initView reads the new locale; on older
            // systems the screen closes instead.
            if (Build.VERSION.SDK_INT >= 11) {
                mActivity.recreate();
                return;
            }
            terminate(null);
        });
        listView.setAdapter(adapter);
    }

    /**
     * The reinstall button is shown and hidden together with the server field.
     */
    void showOrHideServer(boolean isShow) {
        etServer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        btnReinstall.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares the stored integer offset with the device zone. On a match the callback continues;
     * otherwise the system date settings open under REQ_DATE_SETTINGS. No scheduler is applied, so
     * the chain runs synchronously on the calling thread.
     */
    private void checkTimeZone(int timeZone, checkTimeZoneCallback C) {
        mRxManager.add(Observable.just(Integer.valueOf(timeZone)).map(zone -> getTimeZone(zone))
                .subscribe(new OsObserver<String>(mActivity) {
                    @Override
                    public void next(String zone) {
                        // For example, a stored 8 becomes "GMT+08:00". A device at UTC reports
                        // "GMT+00:00", so the user is sent to fix the zone.
                        if (getTimeZone().equalsIgnoreCase(zone)) {
                            C.next();
                        } else {
                            showToast(getString(R.string.please_set_time_zone) + " " + zone);
                            startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), REQ_DATE_SETTINGS);
                        }
                    }

                    @Override
                    public void error(Subscription s, ErrData e) {
                        ToastUtil.getInstance().showToast(mActivity, e);
                    }
                }));
    }

    /**
     * Handles QR polling. Action 0 re-polls after 3 s unless a scan was already seen, action 1
     * shows the scanned user's avatar and re-polls after 5 s, and action 2 completes the login
     * with that user.
     */
    @Override
    public void loginScan(int action, UserProfile user) {
        if (action == 0) {
            // Once a scan has been reported, further action 0 results are ignored, so polling does
            // not restart behind the success message.
            if (mLoginScan) return;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getLoginToken();
                }
            }, 3000L);
        } else if (action == 1) {
            mLoginScan = true;
            tvScanQRCode.setText(R.string.login_scan_success);
            tvScanQRCode.setTextColor(getResources().getColor(R.color.colorBlue));
            tvScanQRCodeTip.setVisibility(View.VISIBLE);
            com.bumptech.glide.f_2.a(mActivity).a(user.avatar.url)
                    .a(R.mipmap.ic_avatar)
                    .b(R.mipmap.ic_avatar)
                    .a(new d_2[]{new GlideRoundTransform(mActivity, 5)})
                    .a(ivQRCode);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getLoginToken();
                }
            }, 5000L);
        } else if (action == 2) {
            loginSuccess(user, true);
        }
    }

    /**
     * Draws the token as a QR code and schedules a new token request in 10 * 60 * 1000 = 600,000
     * ms. Every call posts another refresh on mHandler.
     */
    @Override
    public void loginToken(String token) {
        createQRCode(token);
        mTokenCallback = () -> {//每10分钟更新登录码
            mPresenter.getLoginToken();
        };
        if (mHandler != null) mHandler.postDelayed(mTokenCallback, 10 * 60 * 1000L);
    }

    @Override
    public void loginSuccessByCode() {

    }

    /**
     * Routes permission results: storage grants under REQ_STORAGE continue into handleLogin, and
     * other codes show a toast, re-request, set the time zone or start a download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQ_STORAGE_11) {
            // Under REQ_STORAGE_11 a missing storage permission is requested again under
            // REQ_STORAGE, which then carries on into handleLogin.
            if (ActivityCompat.checkSelfPermission((Context) this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || android.support.v4.content.f_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_granted_storage));
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
            }
        } else if (requestCode == REQ_STORAGE) {
            boolean isGranted = true;
            // A single denial blocks login, and this branch returns without reaching the
            // superclass call. An empty result array leaves isGranted true, so handleLogin runs.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    isGranted = false;
                    break;
                }
            }
            if (!isGranted) {//不允许
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_granted_storage));
                return;
            } else {
                handleLogin();
            }
        } else if (requestCode == REQ_STORAGE_2) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {//不允许
                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_granted_storage));
                    return;
                }
            }
        } else if (requestCode == PER_SET_TIME_ZONE) {//通过权限获取系统时区返回
            // Applies the stored zone string, default "GMT+08:00", through setTimeZone.
            String timeZone = appPrefs.getString(KFTConst.TIME_ZONE, "GMT+08:00");
            setTimeZone(timeZone);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        } else if (requestCode == PERMISSIONS_REQ_FOREGROUND_SERVICE) {
            downloadApk("https://downloads.example/download/pos.apk", true);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Convert time zone 8 to GMT+08:00
     *
     * @param timeZone timeZone = 8 or -4
     * @return GMT+hh:00 or GMT-hh:00
     */
    final String getTimeZone(int timeZone) {
        String symbol = "GMT";
        String first;
        String second;
        if (timeZone >= 0) {//时区大于0
            first = symbol + "+";
            second = timeZone < 10 ? "0" + timeZone : String.valueOf(timeZone);
        } else {//时区小于0
            if (timeZone == 0) {
                return symbol + "+00:00";
            }
            first = symbol + "-";
            int abs = Math.abs(timeZone);
            second = abs < 10 ? "0" + abs : String.valueOf(abs);
        }
        return first + second + ":00";
    }

    /**
     * Tries the "GMT+hh:00" string first; if AlarmManager rejects it, the string is mapped to a
     * region ID and tried once more, and a second failure propagates.
     */
    public void setTimeZone(String timeZone) {
        try {
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setTimeZone(timeZone);
        } catch (Exception e) {
            timeZone = getTimeZoneStr(timeZone);
            Log.e("ZONE", "time6=" + timeZone);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setTimeZone(timeZone);
        }
    }

    /**
     * Maps whole-hour GMT strings to region IDs. Keys not in the table, such as "GMT-09:00" or
     * "GMT+14:00", fall back to "Asia/Shanghai".
     */
    private String getTimeZoneStr(String timeZone) {
        Map<String, String> timeMap = new HashMap<>();
        timeMap.put("GMT-11:00", "Pacific/Midway");
        timeMap.put("GMT-10:00", "Pacific/Honolulu");
        timeMap.put("GMT-08:00", "America/Anchorage");
        timeMap.put("GMT-07:00", "America/Los_Angeles");
        timeMap.put("GMT-06:00", "America/Chihuahua");
        timeMap.put("GMT-05:00", "America/Chicago");
        timeMap.put("GMT-04:00", "America/New_York");
        timeMap.put("GMT-03:00", "America/Santiago");
        timeMap.put("GMT-02:00", "America/Godthab");
        timeMap.put("GMT-01:00", "Atlantic/Cape_Verde");
        timeMap.put("GMT+00:00", "Europe/London");
        timeMap.put("GMT+01:00", "Europe/London");
        timeMap.put("GMT+02:00", "Europe/Amsterdam");
        timeMap.put("GMT+03:00", "Europe/Moscow");
        timeMap.put("GMT+04:00", "Asia/Baku");
        timeMap.put("GMT+05:00", "Asia/Karachi");
        timeMap.put("GMT+06:00", "Asia/Almaty");
        timeMap.put("GMT+07:00", "Asia/Krasnoyarsk");
        timeMap.put("GMT+08:00", "Asia/Shanghai");
        timeMap.put("GMT+09:00", "Asia/Seoul");
        timeMap.put("GMT+10:00", "Australia/Hobart");
        timeMap.put("GMT+11:00", "Asia/Magadan");
        timeMap.put("GMT+12:00", "Pacific/Majuro");
        timeMap.put("GMT+13:00", "Pacific/Tongatapu");
        return timeMap.containsKey(timeZone) ? timeMap.get(timeZone) : "Asia/Shanghai";
    }

    /**
     * Stops the speed timer and the QR task, removes pending token and scan callbacks before
     * nulling the handler so none runs afterwards, dismisses the second display and cancels the
     * login request.
     */
    @Override
    protected void onDestroy() {
        if (mNetworkSpeedUtil != null) mNetworkSpeedUtil.timerCancel();
        cancelAsyncTask();//停止异步加载
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mTokenCallback = null;
        mHandler = null;
        if (mFrontDisplay != null) {
            mFrontDisplay.dismiss();
            mFrontDisplay = null;
        }
        prefs = null;
        mSaleMultiple = null;
        mSaleGuiGe = null;
        mConf = null;
        saleCurrency = null;
        mDialog = null;
        appSettings = null;
        mLoginDialog = null;
        if (mLoginSubscription != null) mLoginSubscription.unsubscribe();
        mLoginSubscription = null;
        errData = null;
        profileData = null;
        appPrefs = null;
        try {
            // UpdateUtils is released only when checkVersion ran with its prompt; errors from the
            // release are ignored.
            if (mIsPrompt) {
                UpdateUtils.init(mActivity);
                UpdateUtils.release();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Continuation that checkTimeZone runs once the device zone matches the stored one.
     */
    interface checkTimeZoneCallback {
        void next();
    }

    /**
     * The screen as LoginActivity0's online-login steps (LoginManageSubscriber, LoginProfileSubscriber,
     * LoginSettingsSubscriber, LoginTimeSubscriber) reach it: they write their results into its fields.
     */
    static final class LoginOnlineSubscriber {
        final LoginActivity0 activity;

        LoginOnlineSubscriber(LoginActivity0 activity) {
            this.activity = activity;
        }
    }
}
