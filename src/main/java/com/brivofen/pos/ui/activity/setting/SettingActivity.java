/*
 * Settings screen of the POS app. initView wires the buttons, fills in the server, time zone,
 * account, machine authorization, version, IP and MAC texts, and starts a background product count
 * that feeds the clear-products label. onClick dispatches most buttons, while Butter Knife
 * @OnClick methods handle sale type, password, reinstall and logout. The settings download goes
 * through down() and download(): DownloadService reports to DownloadReceiver, which owns the
 * progress dialog and, at progress 100, calls startCheckProducts and then startDownloadProducts
 * unless the dialog was dismissed. Those steps share mDownloadProgressDialog,
 * cancelDownloadProduct and productLastUpdateTime, and every Rx subscription is added to
 * mRxManager.
 */
package com.brivofen.pos.ui.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.data.SimpleData;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.auth.AuthManager;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.demo.UsbActivity;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.service.DownloadService;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.lan.LanActivity;
import com.brivofen.pos.ui.adapter.KFragmentPagerAdapter;
import com.brivofen.pos.ui.dialog.MemoInputDialog;
import com.brivofen.pos.ui.dialog.ProgressDialog2;
import com.brivofen.pos.ui.fragment.SimpleImageFragment;
import com.brivofen.pos2.ui.activity.SerialPortActivity;
import com.brivofen.update.utils.UpdateUtils;
import com.priratix.meal.activity.SysSettingsActivity;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.TimeZone;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used when the product download button logs the last update time.
     */
    String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_server) TextView tvServer;
    @BindView(R.id.tv_register) TextView tvRegister;
    @BindView(R.id.tv_products) TextView tvProducts;
    @BindView(R.id.tv_shop) TextView tvShop;
    @BindView(R.id.tv_login_account) TextView tvLoginAccount;

    private final int PERMISSIONS_REQ_READ_PHONE_STATE = 1;
    /**
     * Request code that onRequestPermissionsResult answers by opening the APK download link.
     */
    private final int PERMISSIONS_REQ_FOREGROUND_SERVICE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Sets posSaleType and titles, which the sale-type pager in onClick reads later, then fills
     * the status texts and starts the product count that fills tvProducts.
     */
    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.sys_settings));
        findViewById(R.id.btn_sys_setting).setOnClickListener(this);
        findViewById(R.id.btn_print_mode).setOnClickListener(this);
        findViewById(R.id.btn_sale_setting).setOnClickListener(this);
        findViewById(R.id.btn_banner).setOnClickListener(this);
        findViewById(R.id.btn_scale).setOnClickListener(this);
        findViewById(R.id.btn_download).setOnClickListener(this);
        findViewById(R.id.btn_down_products).setOnClickListener(this);
        findViewById(R.id.btn_clear_product).setOnClickListener(this);
        // Opens LanActivity directly instead of going through onClick.
        findViewById(R.id.btn_lan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpActivity(mActivity,LanActivity.class);
            }
        });
        //修改密码
        findViewById(R.id.btn_pwd).setOnClickListener(v -> changePassword(v));
        //补传POS记录
        findViewById(R.id.btn_upload).setOnClickListener(new LogUploadClickListener(this));

        KFTApplication.getInstance().getSettings();
        // posSaleType holds a SaleType label, not an index; the retail label is passed as the
        // default for when nothing is stored.
        posSaleType = SettingHelper.getSettingValue("PosSaleType", SaleType.RETAIL.getLabel());
        // Eight titles in the order of the pager pages built in onClick, where labels map to
        // indexes 0 to 7 in this same order; selectSaleType then matches the page index against
        // SaleType codes, so these orders must change together.
        titles = new String[]{getString(R.string.sale_type_retail), getString(R.string.sale_type_wholesale), getString(R.string.sale_art_num), getString(R.string.sale_art_price), getString(R.string.sale_price), getString(R.string.sale_restaurant), getString(R.string.new_retail), getString(R.string.new_wholesale)};
        setVersionInfo();

        prefs = KFTApplication.getInstance().getGlobalPrefs();
        // Shows the stored server (empty when absent) followed by the device's current GMT offset
        // from getTimeZone.
        tvServer.setText(getString(R.string.login_server) + "：" + prefs.getString("login_server", "") + " " + getTimeZone());
        tvShop.setVisibility(View.GONE);
        tvLoginAccount.setText(getString(R.string.login_account) + "：" + prefs.getString("login_account", ""));

        AuthManager authManager = new AuthManager(mActivity);
        // The remaining registration allowance is 20 minus getAuthNum(), floored at zero: 7 gives
        // 13, 25 gives 0.
        int leftNum = (20 - authManager.getAuthNum());
        if (leftNum < 0) {
            leftNum = 0;
        }
        // Computed once here; the label and the click toast below both use this same text.
        String machineAuthMsg = authManager.isAuthorized() ? getString(R.string.authorized) :
                String.format(getString(R.string.please_register_machine), String.valueOf(leftNum));

        //点击注册机器
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the machine is authorized, tapping the label does nothing.
                if (!authManager.isAuthorized()) {
                    showToast(machineAuthMsg);
                }
            }
        });
        tvRegister.setText(machineAuthMsg);

        getProductCount();
    }

    /**
     * Formats the default time zone's offset at the current instant as GMT±HH:MM, so daylight
     * saving is included. Example: an offset of +5:30 is 19,800,000 ms, which gives 5 hours and
     * 330 % 60 = 30 minutes, so the result is "GMT+05:30".
     */
    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        String timeZoneId;
        int offsetMillis = tz.getOffset(System.currentTimeMillis());
        // Integer division truncates toward zero, so -3:30 (-12,600,000 ms) gives -3 here; the
        // branches below handle the sign.
        int offsetInt = offsetMillis / (1000 * 60 * 60);
        // Taken from the absolute total minutes so that a negative offset still yields 0 to 59:
        // -210 minutes gives 30.
        int minutes = Math.abs(offsetMillis / (1000 * 60)) % 60;
        String offsetMinutes = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        if (offsetInt > 0) {
            // Pads single-digit hours to two places: 5 becomes "05", 10 stays "10".
            if (offsetInt > 9) {
                timeZoneId = String.valueOf(offsetInt);
            } else {
                timeZoneId = "0" + offsetInt;
            }
            timeZoneId = "GMT+" + timeZoneId + ":" + offsetMinutes;
        } else if (offsetInt == 0) {
            // This branch uses a fixed string and does not read offsetMinutes.
            timeZoneId = "GMT+00:00";
        } else {
            // Negated so the same padding applies; the minus sign goes into the prefix, so -3
            // hours and 30 minutes give "GMT-03:30".
            offsetInt = -offsetInt;
            if (offsetInt > 9) {
                timeZoneId = String.valueOf(offsetInt);
            } else {
                timeZoneId = "0" + offsetInt;
            }
            timeZoneId = "GMT-" + timeZoneId + ":" + offsetMinutes;
        }
        return timeZoneId;
    }

    /**
     * Global preferences, assigned in initView and read there for the login server and account
     * texts.
     */
    SharePreferenceUtils prefs;

    /**
     * Shows progressBar, counts the local products inside map, stores the count as the
     * SYNC_PRODUCT_LOCAL_COUNT setting, then writes it into the clear-products label and hides the
     * bar. Called at start-up, after a product download and when the download service reports a
     * final code.
     */
    private void getProductCount() {
        progressBar.setVisibility(View.VISIBLE);
        mRxManager.add(Observable
                .just("1")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String monthStr) {
                        int count = ProductHelper.getInstance().countProducts();
                        SettingHelper.saveSettingValue("SYNC_PRODUCT_LOCAL_COUNT", String.valueOf(count));
                        return count;
                    }
                })
                .compose(RxSchedulers.<Integer>ioToMain())
                .subscribe(new ApiSubscriber<Integer>(mActivity) {
                    @Override
                    protected void _onNext(Integer count, int code) {
                        tvProducts.setText(getString(R.string.clear_product) + String.format("(%s)", String.valueOf(count)));
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    protected void _onError(String error) {

                    }
                })
        );
    }

    //补传POS
    final void uploadPOSLog(String[] logs) {
        // Uploads the given log entries through LogFilesUploadFunc inside map on the io scheduler.
        // The subscriber gets the submitting text; only success produces a toast, and errors are
        // ignored.
        mRxManager.add(Observable
                .just("0")
                .map(new LogFilesUploadFunc(this, logs))
                .compose(RxSchedulers.<Object>io())
                .subscribe(new ApiSubscriber<Object>(mActivity,mActivity.getString(R.string.submitting)) {
                    @Override
                    protected void _onNext(Object next, int code) {
                        ToastUtil.getInstance().showToast(mActivity, getString(R.string.submit_success));
                    }

                    @Override
                    protected void _onError(String error) {

                    }
                })
        );
    }

    /**
     * Fills the POS ID (0 when APP_GLOBAL has none), IP (the network_disconnected text when
     * NetUtil returns empty), version and MAC texts, and makes the version row start an update
     * check.
     */
    private void setVersionInfo() {
        String version = Conf.getVersionName(mActivity);
        TextView tvPosId = (TextView) findViewById(R.id.tv_pos_id);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        TextView tvIp = (TextView) findViewById(R.id.tv_ip_address);
        TextView tvMacAddress = (TextView) findViewById(R.id.tv_mac_address);
        tvPosId.setText("POS ID：" + new SharePreferenceUtils(mActivity, "APP_GLOBAL").getInt("POS_ID", 0));

        String ip = NetUtil.getIP(this);
        tvIp.setText("IP：" + (StringUtils.isEmpty(ip) ? getString(R.string.network_disconnected) : ip));
        tvVersion.setText(getString(R.string.version) + "：v" + version);
        MacAddressReader macAddressReader = new MacAddressReader();
        String macAddress = macAddressReader.getMacAddress(mActivity);
        tvMacAddress.setText("Mac Address：" + macAddress);
        findViewById(R.id.ll_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                softwareUpdate(v);
            }
        });
    }

    /**
     * 下载系统设置
     */
    public void down(View view) {
        // Resets the cancel flag and drops the old dialog reference so that DownloadReceiver
        // builds a fresh dialog on code 1.
        cancelDownloadProduct = false;
        mDownloadProgressDialog = null;
        String locale = new SharePreferenceUtils(mActivity, "APP_GLOBAL").getString("locale", "zh_CN");
        // Requests the "Pos" settings group; only a null reply or a non-zero error code produces a
        // toast, and success is silent.
        mRxManager.add(SettingApi.getInstance().getGroupSettings("Pos")
                .compose(RxSchedulers.io())
                .subscribe(new ApiSubscriber<ResData<?>>(mActivity) {
                    @Override
                    protected void _onNext(ResData<?> next, int code) {
                        if (next != null) {
                            if (next.error.code != 0) {
                                ToastUtil.getInstance().showToast(mActivity, next.error.message);
                            }
                        } else {
                            ToastUtil.getInstance().showToast(mActivity, getResources().getString(R.string.request_failed));
                        }
                    }

                    @Override
                    protected void _onError(String errMsg) {
                        ToastUtil.getInstance().showToast(mActivity, errMsg);
                    }

                })
        );
        // Started right after subscribing, not after the settings reply, so the download service
        // runs alongside the request.
        download();
    }

    /**
     * Starts DownloadService with downType 1 and a DownloadReceiver. The Handler binds to the
     * calling thread's looper, which is the UI thread when called from a click, so results are
     * delivered there.
     */
    final void download() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("downType", 1);
        DownloadReceiver receiver = new DownloadReceiver(new Handler());
        intent.putExtra("receiver", receiver);
        startService(intent);
    }

    /**
     * Password-change dialog with the same request and result handling as changePassword, but
     * without the fast-double-click guard.
     */
    final void editPwd() {
        final MemoInputDialog dialog = MemoInputDialog.create(mActivity,
                getString(R.string.change_pwd),
                new MemoInputDialog.MemoInputListener() {
                    @Override
                    public void onConfirmed(String input) {
                        // Empty input shows the input_password prompt and sends nothing.
                        if (StringUtils.isEmpty(input)) {
                            ToastUtil.getInstance().showToast(mActivity, getString(R.string.input_password));
                            return;
                        }
                        // Sends the trimmed password; the local copy is written only after the
                        // server answers with code 0.
                        mRxManager.add(SettingApi.getInstance().updateSettings("login_pwd", input.trim())
                                .compose(RxSchedulers.io())
                                .subscribe(new ApiSubscriber<ResData<SimpleData>>(mActivity, getString(R.string.submitting)) {
                                    @Override
                                    protected void _onNext(ResData<SimpleData> simpleDataResData, int code) {
                                        String error;
                                        if (simpleDataResData == null || simpleDataResData.error.code != 0){
                                            error = simpleDataResData == null ? getString(R.string.request_failed) : simpleDataResData.error.message;
                                        } else {
                                            error = getString(R.string.submit_success);
                                            KFTApplication.getInstance().getGlobalPrefs().
                                                    put("login_pwd", input.trim()).commit();
                                        }
                                        // Both the success text and any error go through _onError,
                                        // so one toast path shows them.
                                        _onError(error);
                                    }

                                    @Override
                                    protected void _onError(String error) {
                                        ToastUtil.getInstance().showToast(mActivity, error);
                                    }
                                })
                        );
                    }
                });
        dialog.setTitleText(getString(R.string.change_pwd));
        dialog.show();
    }

    /**
     * Checks for an update behind a singleton loading dialog. onStop, onError, onSucceed,
     * onNoNewVersion and onNewVersionFound each dismiss it, while the download and install
     * callbacks leave it alone.
     */
    public void softwareUpdate(View view) {
        LoadingDialog.showSingleton(mActivity, getString(R.string.checking_version), true);
        UpdateUtils.init(mActivity).checkUpdate(true, new UpdateUtils.UpdateListener() {
            @Override
            public void onStop() {
                LoadingDialog.dismissSingleton();
            }

            @Override
            public void onError(String error) {
                LoadingDialog.dismissSingleton();
                // An empty error message falls back to the no-network notice.
                if (StringUtils.isEmpty(error)) {
                    error = getString(R.string.no_net_notice);
                }
                showToast(error);
            }

            @Override
            public void onSucceed() {
                LoadingDialog.dismissSingleton();
            }

            @Override
            public void onDownloadSucceed() {

            }

            @Override
            public void onInstallSucceed(long duration) {

            }

            @Override
            public void onNoNewVersion(String msg) {
                LoadingDialog.dismissSingleton();
            }

            @Override
            public void onNewVersionFound(boolean isForce, String desc, String versionNameNew) {
                LoadingDialog.dismissSingleton();
            }

        });
    }

    /**
     * Shared progress dialog. DownloadReceiver creates it on code 1, and startCheckProducts
     * replaces it after a successful probe. startDownloadProducts or a final receiver code
     * dismisses it, and down() clears the reference first.
     */
    ProgressDialog2 mDownloadProgressDialog;

    /**
     * 清除本地商品
     */
    public void clearAllProducts(boolean clearTabConf) {
        // Deletes every product inside map and, when that completes, toasts clear_success and sets
        // the label count to 0. Only the delete is scheduled here, so callers carry on at once
        // without waiting for it.
        mRxManager.add(Observable.just("1")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        ProductHelper.getInstance().deleteAll();
                        return 1;
                    }
                })
                .compose(RxSchedulers.<Integer>ioToMain())
                .subscribe(new ApiSubscriber<Integer>(mActivity) {
                    @Override
                    protected void _onNext(Integer next, int code) {
                        ToastUtil.getInstance().showToast(mActivity, getString(R.string.clear_success));
                        tvProducts.setText(getString(R.string.clear_product) + String.format("(%s)", String.valueOf(0)));
                    }

                    @Override
                    protected void _onError(String error) {

                    }
                })
        );
    }

    /**
     * Probe request for products with categoryId; the callers shown pass productLastUpdateTime
     * here. It zeroes the counters first. On error code 0 it opens a new download dialog and
     * continues with startDownloadProducts; any other code toasts the server message, and a failed
     * request toasts products_download_fail followed by the reason.
     */
    final void startCheckProducts(long categoryId) {
        productTotal = 0;
        productCount = 0;
        selectCount = 0;
        mRxManager.add(ProductApi.getInstance().getProducts(categoryId, null, 1, 0, false)
                .compose(RxSchedulers.io())
                .subscribe(new ApiSubscriber<ResData<?>>(this) {
                    @Override
                    public void _onNext(ResData<?> listResData, int code) {
                        if (listResData.error.code == 0) {
                            mDownloadProgressDialog = new ProgressDialog2(mActivity);
                            mDownloadProgressDialog.setTitle("商品列表下载中...");
                            mDownloadProgressDialog.show();
                            startDownloadProducts(categoryId);
                        } else {
                            ToastUtil.getInstance().showToast(mActivity, listResData.error.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(mActivity, getString(R.string.products_download_fail) + message);
                    }
                })

        );
    }

    /**
     * Products per page when startDownloadProducts turns selectCount into a page count.
     */
    int pageSize = 200;

    /**
     * 下载商品
     */
    final void startDownloadProducts(long total) {
        // Resets the per-run count and the cancel flag, then turns selectCount into a page count
        // by ceiling division and reports the result.
        productCount = 0;
        cancelDownloadProduct = false;
        // Ceiling of selectCount / pageSize: 450 gives 2 with remainder 50, so 3 pages; 400 gives
        // exactly 2; 0 gives 0, which leads to the no_products toast.
        int qVal = (int) selectCount / pageSize;
        int rVal = (int) selectCount % pageSize;

        int pageCount = qVal;
        if (rVal > 0) {
            pageCount++;
        }
        // Effectively final copy so that the anonymous subscriber can read it.
        int finalPageCount = pageCount;
        mRxManager.add(Observable
                .just(pageCount)

                .map(new Func1<Integer, Integer>() {
                    // Passes the page count through unchanged.
                    @Override
                    public Integer call(Integer pages) {
                        return pages;
                    }
                })
                .compose(RxSchedulers.<Integer>io())
                .subscribe(new ApiSubscriber<Integer>(mActivity) {
                    @Override
                    public void _onNext(Integer next, int code) {
                        // Closes the dialog and refreshes the local count before choosing the
                        // finished or no-products toast.
                        if (mDownloadProgressDialog != null) {
                            mDownloadProgressDialog.dismiss();
                        }
                        getProductCount();
                        if (finalPageCount > 0) {
                            showToast(getString(R.string.download_finished));
                        } else {
                            showToast(getString(R.string.no_products));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(getString(R.string.products_download_fail) + message);
                    }
                })
        );

    }

    /**
     * Opens the URL in a chooser over apps that handle ACTION_VIEW; when none resolves, it toasts
     * a request to install a browser.
     */
    public void downloadApk(String url, boolean force) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            showToast("请下载浏览器");
        }
    }

    /**
     * Short toast on this activity through the shared ToastUtil.
     */
    final void showToast(String content) {
        ToastUtil.getInstance().showToast(mActivity, content);
    }

    /**
     * Input to the page count in startDownloadProducts; startCheckProducts sets it to 0 at the
     * start of each run.
     */
    long selectCount;
    /**
     * Reset to 0 at the start of startDownloadProducts.
     */
    int productCount;
    /**
     * Reset to 0 at the start of startCheckProducts.
     */
    long productTotal;
    Subscription downSubscription;
    /**
     * Set to true by the progress dialog's dismiss listener; at progress 100 the receiver skips
     * startCheckProducts while it is true. down(), startDownloadProducts and the receiver's code 1
     * reset it to false.
     */
    boolean cancelDownloadProduct;

    /**
     * 选择销售类型
     */
    @OnClick(R.id.ll_sale_type)
    public void selectSaleType(View view) {
        // Saves the sale type of the page now shown. It closes the panel, maps the page index to a
        // SaleType by code, stores the label in three places and, if online, on the server, then
        // asks to restart.
        mToolbar.setTitle(getString(R.string.sys_settings));
        llSaleType.setVisibility(View.GONE);
        int currentItem = viewPager.getCurrentItem();
        // Stays 0, and posSaleType keeps its previous label, when no SaleType code equals the page
        // index.
        int posSaleTypeCode = 0;
        if (SaleType.RETAIL.getCode() == currentItem) {
            posSaleType = SaleType.RETAIL.getLabel();
            posSaleTypeCode = SaleType.RETAIL.getCode();
        } else if (SaleType.WHOLESALE.getCode() == currentItem) {
            posSaleType = SaleType.WHOLESALE.getLabel();
            posSaleTypeCode = SaleType.WHOLESALE.getCode();
        } else if (SaleType.ART_NUM_SALE.getCode() == currentItem) {
            posSaleType = SaleType.ART_NUM_SALE.getLabel();
            posSaleTypeCode = SaleType.ART_NUM_SALE.getCode();
        } else if (SaleType.ART_PRICE_SALE.getCode() == currentItem) {
            posSaleType = SaleType.ART_PRICE_SALE.getLabel();
            posSaleTypeCode = SaleType.ART_PRICE_SALE.getCode();
        } else if (SaleType.ONLY_PRICE_SALE.getCode() == currentItem) {
            posSaleType = SaleType.ONLY_PRICE_SALE.getLabel();
            posSaleTypeCode = SaleType.ONLY_PRICE_SALE.getCode();
        } else if (SaleType.RESTAURANT_SALE.getCode() == currentItem) {
            posSaleType = SaleType.RESTAURANT_SALE.getLabel();
            posSaleTypeCode = SaleType.RESTAURANT_SALE.getCode();
        } else if (SaleType.NEW_RETAIL.getCode() == currentItem) {
            posSaleType = SaleType.NEW_RETAIL.getLabel();
            posSaleTypeCode = SaleType.NEW_RETAIL.getCode();
        } else if (SaleType.NEW_WHOLESALE.getCode() == currentItem) {
            posSaleType = SaleType.NEW_WHOLESALE.getLabel();
            posSaleTypeCode = SaleType.NEW_WHOLESALE.getCode();
        }
        // The label goes to the settings table and the app preferences, and the code goes to
        // Conf's POS_SALE_TYPE_INDEX. All three are written before the network call, so they hold
        // even offline.
        SettingHelper.saveSettingValue("PosSaleType", posSaleType);
        KFTApplication.getInstance().appPrefs().put("PosSaleType", posSaleType).commit();
        Conf.getConf().setSpInt("POS_SALE_TYPE_INDEX", posSaleTypeCode);

        // When offline the server is not told, and the restart prompt below still appears.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            mRxManager.add(SettingApi.getInstance()
                    .updateSettings("PosSaleType", posSaleType)
                    .compose(RxSchedulers.io())
                    .subscribe(new ApiSubscriber<ResData<SimpleData>>(mActivity) {
                        @Override
                        public void _onNext(ResData<SimpleData> next, int code) {
                            // Only a code-0 reply toasts; a null reply, other codes and request
                            // errors are silent.
                            if (next != null) {
                                if (next.error.code == 0) {
                                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.submit_success));
                                }
                            }
                        }

                        @Override
                        public void _onError(String error) {

                        }
                    })
            );
        }
        // The restart prompt is shown whether or not the server update ran; cancel only closes it.
        AlertDialog2 dialog = AlertDialog2.createWithButtonListeners(mActivity,
                getString(R.string.set_take_effect_after_restart),
                getString(R.string.reboot),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //重启应用
                        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.styleButton(0);
        dialog.show();
    }

    /**
     * 关闭切换界面
     */
    @OnClick(R.id.btn_cancel_sale_type)
    public void cancelSaleType(View view) {
        // Closes the sale-type panel without saving; posSaleType is left unchanged.
        llSaleType.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.sys_settings));
    }

    /**
     * Pager pages, null until the sale settings button is first pressed. They are built once, and
     * later openings only show the panel and move to the saved page.
     */
    private ArrayList<Fragment> fragments;

    /**
     * 选择销售类型
     */
    private String posSaleType;

    @BindView(R.id.ll_sale_type)
    RelativeLayout llSaleType;
    @BindView(R.id.vp_pager)
    ViewPager viewPager;
    @BindView(R.id.tb_indicator)
    VerticalTabLayout tabLayout;
    /**
     * Tab titles set in initView; the tab listener also uses their count to bound tab positions.
     */
    String[] titles;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Dispatches the buttons registered with this listener in initView. The buttons that need the
     * network return early with a toast when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sys_setting:
                sysSetting(null);
                break;
            case R.id.btn_print_mode:
                UIHelper.jumpActivity(mActivity, PrinterManagerActivity.class);
                break;
            case R.id.btn_sale_setting:
                mToolbar.setTitle(getString(R.string.sale_settings));
                // Turns the stored label into a page index, ignoring case; an unknown label stays
                // on page 0 (retail). The order 0 to 7 matches titles and the fragments below.
                int posSaleTypeInt = 0;
                if (SaleType.RETAIL.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 0;
                } else if (SaleType.WHOLESALE.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 1;
                } else if (SaleType.ART_NUM_SALE.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 2;
                } else if (SaleType.ART_PRICE_SALE.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 3;
                } else if (SaleType.ONLY_PRICE_SALE.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 4;
                } else if (SaleType.RESTAURANT_SALE.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 5;
                } else if (SaleType.NEW_RETAIL.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 6;
                } else if (SaleType.NEW_WHOLESALE.getLabel().equalsIgnoreCase(posSaleType)) {
                    posSaleTypeInt = 7;
                }
                if (ListUtils.isEmpty(fragments)) {
                    llSaleType.setVisibility(View.VISIBLE);
                    fragments = new ArrayList<>();
                    // Eight pages matching titles; the last two reuse the retail and wholesale
                    // images.
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_retail));
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_wholesale));
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_art_num));
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_art_price));
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_price));
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_restaurant));
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_retail));
                    fragments.add(SimpleImageFragment.newInstance(R.mipmap.sale_wholesale));

                    KFragmentPagerAdapter pagerAdapter = new KFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
                    viewPager.setAdapter(pagerAdapter);
                    // Removes any earlier listeners before adding the one that keeps the tab
                    // selection in step with swipes.
                    viewPager.clearOnPageChangeListeners();
                    // Opens on the page of the saved sale type.
                    viewPager.setCurrentItem(posSaleTypeInt);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            tabLayout.setTabSelected(i);
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    // Binds the tabs to the pager; the tab listener below moves the pager when a
                    // tab is chosen.
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {

                        @Override
                        public void onTabSelected(TabView tab, int position) {
                            // Ignores positions beyond the eight titles.
                            if (position < titles.length) {
                                viewPager.setCurrentItem(position);
                            }
                        }

                        @Override
                        public void onTabReselected(TabView tab, int position) {

                        }
                    });
                } else {
                    // Later openings reuse the pager and only jump to the saved page.
                    llSaleType.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(posSaleTypeInt);
                }
                break;
            case R.id.btn_banner:
                UIHelper.jumpActivity(mActivity, BannerSettingActivity.class);
                break;
            case R.id.btn_scale:
                // NewSerialPort defaults to true, which opens SysSettingsActivity with isMeal
                // false; otherwise SerialPortActivity opens.
                boolean isNewSerialPort = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("NewSerialPort", true);
                if (isNewSerialPort) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMeal", false);
                    UIHelper.jumpActivityWithBundle(mActivity, SysSettingsActivity.class, bundle);
                } else {
                    UIHelper.jumpActivity(mActivity, SerialPortActivity.class);
                }
                break;
            case R.id.btn_download:
                // When offline the confirm dialog is never shown.
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    showToast(getString(R.string.no_network));
                    return;
                }
                AlertDialog2 alertDialog = AlertDialog2.createReversed(mActivity, getString(R.string.clear_config_data_restart_download) + "?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // clearAllProducts only schedules the delete, so down starts without
                        // waiting for it to finish.
                        clearAllProducts(true);
                        down(v);
                    }
                });
                alertDialog.styleButton(0);
                alertDialog.setIcon(R.mipmap.k_tips_32);
                alertDialog.show();
                break;
            case R.id.btn_down_products:
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    showToast(getString(R.string.no_network));
                    return;
                }
                //下载商品
                productLastUpdateTime = ProductHelper.getInstance().getLastUpdateTime();
                // The field is set before this line because the dialogs below and DownloadReceiver
                // read it. The value is in seconds, hence the ×1000 for stampToDate.
                Log.e(TAG,productLastUpdateTime+"====="+new TimestampUtil().stampToDate(productLastUpdateTime*1000));

                // A positive last-update time means products were downloaded before. The first
                // button clears and downloads again, and the second keeps the local products for
                // an incremental update; both probe with productLastUpdateTime.
                if (productLastUpdateTime>0){
                    AlertDialog2 downloadDialog = AlertDialog2.createReversedWithButtonListeners(mActivity,
                            getString(R.string.choose_product_update_method),
                            getString(R.string.download_again),
                            getString(R.string.incremental_update),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    clearAllProducts(true);
                                    startCheckProducts(productLastUpdateTime);
                                }
                            },new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    startCheckProducts(productLastUpdateTime);
                                }
                            });
                    downloadDialog.styleButton(2);
                    downloadDialog.setIcon(R.mipmap.k_tips);
                    downloadDialog.show();
                }else {
                    // With no earlier download, only the full download is offered after
                    // confirmation.
                    AlertDialog2 alertDialog2 = AlertDialog2.createReversed(mActivity, getString(R.string.download_again) + "?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            clearAllProducts(true);
                            startCheckProducts(productLastUpdateTime);
                        }
                    });
                    alertDialog2.styleButton(0);
                    alertDialog2.setIcon(R.mipmap.k_tips_32);
                    alertDialog2.show();
                }
                break;
            case R.id.btn_clear_product:
                //清除商品
                AlertDialog2 dialog = AlertDialog2.createReversed(
                        mActivity,
                        getString(R.string.clear_product) + "?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // This toast appears right away, before the scheduled delete
                                // completes and adds its own clear_success toast.
                                clearAllProducts(true);
                                ToastUtil.getInstance().showToast(mActivity, getString(R.string.clear_product_success));
                            }
                        }
                );
                dialog.styleButton(0);
                dialog.setIcon(R.mipmap.k_tips_32);
                dialog.show();
                break;
        }
    }

    /**
     * Last product update time in seconds. It is set when the product download button is pressed
     * and read by the download dialogs and the receiver's remark.
     */
    long productLastUpdateTime;

    public void jumpUSB(View view) {
        startActivity(new Intent(this, UsbActivity.class));
    }

    public void sysSetting(View view) {
        Class cls;
        // A launch config of "meal", ignoring case, opens the meal settings screen; anything else
        // opens PosSettingsActivity.
        if (ConfigManager.getInstance().getLaunch().equalsIgnoreCase("meal")) {
            cls = SysSettingsActivity.class;
        } else {
            cls = PosSettingsActivity.class;
        }
        UIHelper.jumpActivity(mActivity, cls);
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.btn_password)
    public void changePassword(View view) {
        // Drops a second tap that comes too soon. This method is also reached from the btn_pwd
        // lambda in initView.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        final MemoInputDialog dialog = MemoInputDialog.create(mActivity,
                getString(R.string.change_pwd),
                new MemoInputDialog.MemoInputListener() {
                    @Override
                    public void onConfirmed(String input) {
                        // Nothing is sent for empty input; only the prompt toast appears.
                        if (StringUtils.isEmpty(input)) {
                            ToastUtil.getInstance().showToast(mActivity, getString(R.string.input_password));
                            return;
                        }
                        // The trimmed password goes to the server and is saved locally only after
                        // code 0.
                        mRxManager.add(SettingApi.getInstance().updateSettings("login_pwd", input.trim())
                                .compose(RxSchedulers.io())
                                .subscribe(new ApiSubscriber<ResData<SimpleData>>(mActivity, getString(R.string.submitting)) {
                                    @Override
                                    protected void _onNext(ResData<SimpleData> simpleDataResData, int code) {
                                        String error;
                                        if (simpleDataResData == null || simpleDataResData.error.code != 0){
                                            // A null reply gives request_failed; a non-zero code
                                            // shows the server's message.
                                            error = simpleDataResData == null ? getString(R.string.request_failed) : simpleDataResData.error.message;
                                        } else {
                                            error = getString(R.string.submit_success);
                                            KFTApplication.getInstance().getGlobalPrefs().
                                                    put("login_pwd", input.trim()).commit();
                                        }
                                        // Routes every outcome through the single toast in
                                        // _onError.
                                        _onError(error);
                                    }

                                    @Override
                                    protected void _onError(String error) {
                                        ToastUtil.getInstance().showToast(mActivity, error);
                                    }
                                })
                        );
                    }
                });
        dialog.setTitleText(getString(R.string.change_pwd));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Release runs inside try with exceptions ignored, so super.onDestroy is always reached.
        try {
            UpdateUtils.init(mActivity);
            UpdateUtils.release();
        } catch (Exception ignored) {

        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the foreground-service request code is handled, and it opens the download link
        // whatever grantResults holds.
        switch (requestCode) {
            case PERMISSIONS_REQ_FOREGROUND_SERVICE:
                downloadApk("https://pos-download.example/download/pos.apk", true);
                break;
        }
    }

    @OnClick(R.id.tb_reinstall)
    public void reinstall(View view) {
        // On confirm, deletes every settings row and relaunches the app; local products are not
        // touched here.
        AlertDialog2 dialog = AlertDialog2.createConfirm(mActivity, "确定重新安装?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SettingHelper.getInstance().deleteAll();
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.styleButton(2);
        dialog.setIcon(R.mipmap.k_tips_32);
        dialog.show();
    }

    @OnClick(R.id.btn_logout)
    public void logout(View view) {
        AlertDialog2 dialog = AlertDialog2.createConfirm(mActivity, getString(R.string.logout_remind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Schedules the product delete, removes all settings rows and closes this screen;
                // the delete may still be running when finish() returns.
                clearAllProducts(false);
                SettingHelper.getInstance().deleteAll();
                finish();
            }
        });
        dialog.styleButton(2);
        dialog.setIcon(R.mipmap.k_tips_32);
        dialog.show();
    }

    /**
     * Receives DownloadService results and owns the progress dialog's views. Code 1 inflates them
     * and code 2 updates them, so these fields stay null until code 1 arrives.
     */
    final class DownloadReceiver extends ResultReceiver {
        private ProgressBar progressBar;
        private TextView remark;
        private TextView tv;
        private View view;

        /**
         * Receives results from {@link DownloadService} on the given handler.
         *
         * @param handler
         */
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        /**
         * 1: the download starts and the progress dialog opens; 2: progress, and at 100 the product
         * check follows unless the dialog was closed; any other result closes the dialog and
         * counts the products again.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (resultCode != 1 && resultCode != 2) {
                // Final codes are posted to the UI thread to close the dialog and refresh the
                // product count.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownloadProgressDialog != null) {
                            mDownloadProgressDialog.dismiss();
                        }
                        getProductCount();
                    }
                });
                return;
            }
            // Any exception below is swallowed by the catch. For example, a code 2 that arrives
            // before code 1 finds the views still null.
            try {
                // Missing keys read as 0.
                int stepCount = resultData.getInt("stepCount", 0);
                int step = resultData.getInt("step", 0);
                // 1: download started, show the progress dialog
                if (resultCode == 1) {
                    // A new run starts uncancelled.
                    cancelDownloadProduct = false;
                    mDownloadProgressDialog = new ProgressDialog2(mActivity);
                    this.view = getLayoutInflater().inflate(R.layout.layout_progress, null);
                    this.remark = ((TextView) this.view.findViewById(R.id.tv_remark));
                    this.progressBar = ((ProgressBar) this.view.findViewById(R.id.progressBar));
                    // stepCount sets the bar's maximum, so later step values fill it
                    // proportionally.
                    this.progressBar.setMax(stepCount);
                    this.tv = ((TextView) this.view.findViewById(R.id.tv_progress));
                    this.tv.setText(step + "/" + stepCount);
                    // When an earlier update time exists, the remark shows it as a date.
                    if (productLastUpdateTime > 0L) {
                        String lastUpdate = new TimestampUtil().stampToDate(productLastUpdateTime * 1000L);
                        if (!StringUtils.isEmpty(lastUpdate)) {
                            this.remark.setText(getString(R.string.last_update_time) + ":" + lastUpdate);
                            this.remark.setVisibility(View.VISIBLE);
                        }
                    }
                    mDownloadProgressDialog.setTitle(R.string.set_sync_data);
                    mDownloadProgressDialog.setCustomContent(this.view);
                    mDownloadProgressDialog.disableAutoDismiss();
                    mDownloadProgressDialog.show();
                    // Any dismissal, including one from code, sets cancelDownloadProduct, so the
                    // product check at progress 100 is skipped.
                    mDownloadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cancelDownloadProduct = true;
                        }
                    });
                    android.view.Window window = mDownloadProgressDialog.getWindow();
                    android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // The dialog width is 35% of the screen width, so 1920 px gives 672.
                    layoutParams.width = ((int) (com.brivofen.core.util.DensityUtil.getScreenWidth(mActivity) * 0.35D));
                    window.setAttributes(layoutParams);
                    // Code 1 only sets up the dialog and returns.
                    return;
                }
                // 2: progress update
                this.progressBar.setProgress(step);
                this.tv.setText(step + "/" + stepCount);
                // At progress 100 the title gets the completed prefix. Unless the dialog was
                // dismissed, the product check then starts with the last update time.
                if (resultData.getInt("progress") == 100) {
                    String title = getString(R.string.completed) + getString(R.string.set_sync_data);
                    mDownloadProgressDialog.setTitle(title);
                    if (!cancelDownloadProduct) {
                        startCheckProducts(productLastUpdateTime);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

}
