/*
 * Builds and drives the top navigation bar of the sale screens. initView reads the sale mode,
 * skin, language and preferences to label and colour the bar. It wires the buttons to listener
 * classes that receive this fragment, starts a one-second clock timer, and queues background Rx
 * jobs in mRxManager: crash-log upload, currency load, product fetch, promo check, update check
 * and fiscal clearing. Between onStart and onStop, EventBus delivers ProductSyncEvent on the main
 * thread, and those events drive a progress dialog built by showSyncProductDialog. Vouchers are
 * rendered into ESC/POS byte buffers by buildVoucherPrintData and handed to whichever sale
 * activity hosts the fragment. onDestroy cancels the timer, clears mRxManager and nulls view
 * references, so later callbacks must tolerate nulls.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.torravo.command.HriPosition;
import com.torravo.command.OnOffMode;
import com.torravo.image.BitmapConverter;
import com.brivofen.api.DomainApi;
import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.LangBean;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.SwitchView;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.demo.Demo2Activity;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.Constants;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.service.ProductSyncEvent;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.main.HotelSaleActivity;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.order.OrderActivity;
import com.brivofen.pos.ui.activity.products.ProductDetailActivity;
import com.brivofen.pos.ui.activity.products.ProductListActivity;
import com.brivofen.pos.ui.activity.setting.SettingActivity;
import com.brivofen.pos.ui.activity.shift.CashboxActivity;
import com.brivofen.pos.ui.activity.stock.StockActivity;
import com.brivofen.pos.ui.activity.web.WebActivity;
import com.brivofen.pos.ui.activity.wholesale.WholesaleActivity;
import com.brivofen.pos.ui.adapter.LangAdapter;
import com.brivofen.pos2.ui.activity.ReplenishActivity;
import com.brivofen.pos2.ui.activity.ScanSaleActivity;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.printer.esc.PaperSize;
import com.brivofen.printer.graphic.QrCodeWriter;
import com.brivofen.update.api.UpdateApi;
import com.brivofen.update.utils.UpdateUtils;
import com.brivofen.widget.CommonDialog;
import com.brivofen.widget.DimPopupWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import com.brivofen.pos.auth.AuthManager;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.ui.dialog.MoneyInputDialog;

/**
 * 描述：头部导航栏
 */
public class NavBarFragment extends BaseFragment {
    /**
     * Tag used by the Log.e calls in buildVoucherPrintData and requestPosId.
     */
    String logTag = "NavBarFragment";
    TextView timeText;
    Activity activity;
    /**
     * Copied from the application in initView; serviceTimeSeconds records the wall-clock second at
     * that same moment so the two can be related later.
     */
    String serviceTime = "";
    /**
     * Created in initView to run ClockTask immediately and then every 1000 ms on the Timer's own
     * thread; onDestroy cancels it and then drops the reference.
     */
    Timer clockTimer;
    /**
     * Reset to 0 in initView just before the timer is scheduled.
     */
    int clockTick;
    int menuTick;
    int versionTick = 0;
    TextView ticketAmountText;
    /**
     * Set by the host through setCurrentOrder.
     */
    Order currentOrder;
    private ImageView avatarView;
    private TextView loginStatusText;
    /**
     * Its visibility is recomputed in onResume from the EnableEBoleta_v2 preference, so a change
     * made in settings shows up when the user returns to this screen.
     */
    private LinearLayout eBoletaButton;

    /**
     * Indexed by setNetworkIcon: levels 0 to 3 pick the signal icons, and -1 is mapped to index 4,
     * the no-wifi icon. Callers must pass -1 or 0 to 4; any other value falls outside the array.
     */
    int[] wifiIconRes = new int[]{
            R.mipmap.ic_wifi_11,
            R.mipmap.ic_wifi_22,
            R.mipmap.ic_wifi_33,
            R.mipmap.ic_wifi_44,
            R.mipmap.ic_no_wifi1
    };

    /**
     * 同步按钮
     */
    LinearLayout syncButton;
    /**
     * Defaults to dark and is overwritten from the application in initView. It selects the text
     * colour of the bar and the label and icon of the skin toggle in the profile popup.
     */
    boolean isDarkSkin = true;

    View syncView;
    ProgressBar syncProgressBar;
    PosData posData;
    private Handler uiHandler;
    private Runnable uiRunnable;
    /**
     * True only for the new-retail and new-wholesale sale types; scheduleProductSync returns at
     * once when it is set.
     */
    boolean isNewSaleMode;
    /**
     * When non-empty, rendered as HTML at the top of the sync dialog; otherwise the tip view is
     * made invisible.
     */
    String tipHtml;
    TextView findVersionText;
    /**
     * Replaced with a fresh empty list at the start of each issueVouchers call.
     */
    List<Vector> voucherTickets;
    /**
     * Shared by two jobs: the voucher batch started in issueVouchers and the product sync started
     * in toggleProductSync. Starting either one overwrites the reference, and cancelProductSync
     * stops whichever is stored.
     */
    Subscription productSyncSubscription;
    /**
     * Modal progress dialog shown while vouchers are issued; cancelVoucherIssue dismisses it.
     */
    AlertDialog voucherDialog;
    /**
     * The sync dialog currently showing progress from ProductSyncEvent, or null when none is open;
     * onMessage sets it back to null whenever it dismisses the dialog.
     */
    private CommonDialog eventDialog;
    public NavBarListener navBarListener;
    List<CurrencyItem> currencies = new ArrayList<>();
    /**
     * Pixel width of the canvas that the voucher QR code is drawn on. It starts at 560 and is
     * refreshed from Conf in every onResume.
     */
    private int printAreaWidth = 560;

    /**
     * Takes the text after the first underscore as the number. For example, "3.1.0_45" gives 45,
     * while a name without an underscore or with a non-numeric part throws inside the try and
     * falls back to 1.
     */
    private static int parseVersionCode(String str) {
        try {
            String[] temp = str.split("_");
            int versionCode = Integer.parseInt(temp[1]);
            return versionCode;
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Shows the message through the shared ToastUtil, using the activity captured in initView.
     */
    void showToastMessage(String msg) {
        ToastUtil.getInstance().showToast(activity, msg);
    }
    private LinearLayout shopButton;
    private LinearLayout languageButton;
    private ImageView languageFlag;
    private TextView languageText;
    private ImageView signalIcon;
    private TextView networkStatusText;
    private TextView tipText;
    /**
     * Read from the EnableHideSaleOrderButton setting, default false.
     */
    private boolean isProductsEnabled;
    private TextView productCountText;
    private TextView eventProgressText;
    private ProgressBar eventProgressBar;
    /**
     * True when the global SALE_TYPE preference matches the restaurant shop label, compared
     * case-insensitively.
     */
    private boolean isRestaurantMode;
    /**
     * Read only inside initView, so setSaleTypeOverride must be called before the view is built; a
     * later call does not change the label already shown.
     */
    private String saleTypeOverride;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nav_bar;
    }

    @Override
    protected void initView() {
        // The activity is captured first because toasts, preferences, Glide and the popups below
        // all use it.
        activity = getActivity();
        SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(activity, "APP_GLOBAL");
        // newAppPrefs must be assigned here because onResume reads it later; compatEscBarcode is
        // also read here, once, for all voucher printing.
        newAppPrefs = new SharePreferenceUtils(activity, "NEW_APP_GLOBAL");
        compatEscBarcode = newAppPrefs.getBoolean("CompatEscBarcode_v2", false);
        serviceTime = KFTApplication.getInstance().getServiceTime();
        // Seconds since the epoch, truncated to int.
        serviceTimeSeconds = (int) (System.currentTimeMillis() / 1000);
        isDarkSkin = KFTApplication.getInstance().isDark();
        TextView shopNameText = (TextView) rootView.findViewById(R.id.tv_shop_name);
        networkStatusText = (TextView) rootView.findViewById(R.id.tv_network_status);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);
        networkStatusText.setOnClickListener(new OfflineModeToastListener(this));

        //获取当前销售模式
        isRestaurantMode = KFTApplication.getInstance().getGlobalPrefs().getString("SALE_TYPE", "").equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        // The setting is lowercased, but each comparison below ignores case as well. An unknown or
        // empty value falls through to the final retail branch.
        String saleType = KFTApplication.getInstance().getSettings().getSettingValue("PosSaleType", SaleType.RETAIL.getLabel()).toLowerCase();
        // Integer.parseInt throws on a non-numeric setting, which would stop the rest of initView
        // from running.
        autoUploadInterval = Integer.parseInt(KFTApplication.getInstance().getSettings().getSettingValue("PosAutoUploadInterval", "0"));
        String saleTypeName = getString(R.string.sale_type_retail);
        // Stays true for the wholesale, art-number, art-price, only-price and plain retail modes,
        // which leads to the sale_mode_discard toast further down. The new modes and the
        // restaurant shop type turn it off.
        boolean showTips = true;
        if (saleType.equalsIgnoreCase(SaleType.WHOLESALE.getLabel())) {
            //批发
            saleTypeName = getString(R.string.sale_type_wholesale);
        } else if (saleType.equalsIgnoreCase(SaleType.ART_NUM_SALE.getLabel())) {
            //扎线款编
            saleTypeName = getString(R.string.sale_art_num);
        } else if (saleType.equalsIgnoreCase(SaleType.ART_PRICE_SALE.getLabel())) {
            //扎线价格
            saleTypeName = getString(R.string.sale_art_price);
        } else if (saleType.equalsIgnoreCase(SaleType.ONLY_PRICE_SALE.getLabel())) {
            //传统价格
            saleTypeName = getString(R.string.sale_only_price);
        } else if (saleType.equalsIgnoreCase(SaleType.NEW_RETAIL.getLabel())) {
            //新零售
            saleTypeName = "新零售";
            isNewSaleMode = true;
            showTips = false;
        } else if (saleType.equalsIgnoreCase(SaleType.NEW_WHOLESALE.getLabel())) {
            //新批发
            isNewSaleMode = true;
            saleTypeName = "新批发";
            showTips = false;
        } else {
            //零售
            String shopType = KFTApplication.getInstance().getSettings().getSettingValue("SaleType", "");
            if (StringUtils.isEmpty(shopType)) {
                shopType = ShopType.RETAIL.getLabel();
            }
            if (shopType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
                showTips = false;//不弹出提示
                //餐饮
                saleTypeName = getString(R.string.sale_type_restaurant);
            }
        }
        // SaleType is read again, this time with a retail default, to decide whether the order
        // button appears; it is shown only for the restaurant shop type.
        String saleTypeString = KFTApplication.getInstance().getSettings().getSettingValue("SaleType", ShopType.RETAIL.getLabel());
        if (saleTypeString.toLowerCase().equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
            LinearLayout btnOrder = (LinearLayout) rootView.findViewById(R.id.btn_order);
            btnOrder.setVisibility(View.VISIBLE);
            btnOrder.setOnClickListener(new NavBarButtonListener(this));
        }
        // A HotelSaleActivity host always gets the restaurant label, whatever the settings say.
        if (getActivity() instanceof HotelSaleActivity) {
            saleTypeName = getString(R.string.sale_type_restaurant);
        }
        // A non-empty override is applied last, so it beats every label chosen above.
        if (!StringUtils.isEmpty(saleTypeOverride)) {
            saleTypeName = saleTypeOverride;
        }
        if (shopNameText != null) {
            shopNameText.setText("【" + saleTypeName + "】");
        }
        // Hidden first and shown again only when showTips survived the mode checks, so the default
        // layout visibility never leaks through.
        tipText.setVisibility(View.GONE);//隐藏
        if (showTips) {
            tipText.setVisibility(View.VISIBLE);
            showToastMessage(getString(R.string.sale_mode_discard));
        }
        TextView usernameText = (TextView) rootView.findViewById(R.id.btn_username);
        if (usernameText != null) {
            usernameText.setText(preferenceUtils.getString("login_account", null));
        }
        signalIcon = (ImageView) rootView.findViewById(R.id.iv_sign);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        // Loads the bar's small avatar; the profile popup loads its own copy the same way.
        loadAvatar(avatarView);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        shopButton = (LinearLayout) rootView.findViewById(R.id.btn_shop);
        // Shown only when the mPosStocks flag in Conf is set.
        shopButton.setVisibility(KFTApplication.getConf().mPosStocks ? View.VISIBLE : View.GONE);
        shopButton.setOnClickListener(new NavBarClickListener(this));
        //点击声音设置
        View vSoundSetting = rootView.findViewById(R.id.btn_sound);
        vSoundSetting.setOnClickListener(new SoundSettingClickListener(this));

        clockTick = 0;
        clockTimer = new Timer();
        // Starts with no delay and repeats every second for as long as the fragment lives.
        clockTimer.schedule(new ClockTask(this, preferenceUtils), 0, 1000);
        languageButton = (LinearLayout) rootView.findViewById(R.id.btn_language);
        languageFlag = (ImageView) languageButton.findViewById(R.id.iv_flag);
        languageText = (TextView) languageButton.findViewById(R.id.tv_lang);


        // Looks up the current locale; if none matches, the flag and text keep their layout
        // defaults.
        LangBean langBean = KFTConst.getLanguage(CoreConst.LOCALE);
        if (langBean != null) {
            if (languageText != null) {
                languageText.setText(langBean.Text);
            }
            languageFlag.setImageResource(langBean.IconId);
        }
        // Opens a dropdown 150 dp wide and half the screen high. Choosing an item goes through
        // NavItemClickListener to onLanguageSelected.
        languageButton.setOnClickListener(v -> {
            // 语言下拉菜单
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.popup_language, null);
            DimPopupWindow popupWindow = new DimPopupWindow(activity, view, DensityUtil.dip2px(activity, 150),
                    DensityUtil.getScreenHeight(activity) / 2);
            LangAdapter adapter = new LangAdapter(activity);
            ListView listView = (ListView) view.findViewById(R.id.listView);
            listView.setOnItemClickListener(new NavItemClickListener(this, adapter, popupWindow));
            listView.setAdapter(adapter);
            popupWindow.showAsDropDown(v);
        });
        // Builds the popup fresh on every click. The admin flag is re-read from Conf each time, so
        // a change of role is reflected the next time the popup opens.
        rootView.findViewById(R.id.rl_user_profile).setOnClickListener(v -> {
            Conf conf = KFTApplication.getConf();
            isAdminUser = conf.mUserIsAdminRole == 1;

            SharePreferenceUtils appGlobalPrefs = new SharePreferenceUtils(activity, "APP_GLOBAL");

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.popup_user_profile, null);
            TextView versionText = (TextView) view.findViewById(R.id.tv_version);
            TextView posIdText = (TextView) view.findViewById(R.id.tv_pos_id);
            productCountText = (TextView) view.findViewById(R.id.tv_product_count);
            versionText.setText("v" + Conf.getVersionName(activity));
            posIdText.setText("PosId:" + KFTApplication.getInstance().getGlobalPosId());
            DimPopupWindow popupWindow = new DimPopupWindow(activity, view,
                    DensityUtil.dip2px(activity, 330), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setDimAlpha(0.5f);
            TextView profileNameText = (TextView) view.findViewById(R.id.tv_username);
            TextView positionText = (TextView) view.findViewById(R.id.tv_position);
            ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            profileNameText.setText(appGlobalPrefs.getString("login_account", ""));
            positionText.setText(KFTApplication.getInstance().getGlobalPrefs().getString("login_server", ""));
            loadAvatar(avatarView);
            avatarView.setOnClickListener(new NavMenuApplyListener(this, popupWindow));
            LinearLayout dailyKnotBtn = (LinearLayout) view.findViewById(R.id.btn_daily_knot);
            // Each menu entry below follows the same rule: it is visible for admins, or when its
            // own menu permission flag in Conf is set.
            dailyKnotBtn.setVisibility(isAdminUser || conf.mMenuPosDailyKnot ? View.VISIBLE : View.GONE);
            dailyKnotBtn.setOnClickListener(new ShiftLogClickListener(this, popupWindow));
            LinearLayout cashBoxBtn = (LinearLayout) view.findViewById(R.id.btn_cash_box);
            cashBoxBtn.setVisibility(isAdminUser || conf.mMenuPosCashBox ? View.VISIBLE : View.GONE);
            cashBoxBtn.setOnClickListener(new CashboxClickListener(this, popupWindow));
            view.findViewById(R.id.btn_replenish).setOnClickListener(new NavMenuSaveListener(this, popupWindow));
            LinearLayout productsBtn = (LinearLayout) view.findViewById(R.id.btn_products);
            productsBtn.setVisibility(isAdminUser || conf.mMenuPosProducts ? View.VISIBLE : View.GONE);
            productsBtn.setOnClickListener(new NavMenuDeleteListener(this, popupWindow));
            LinearLayout detailBtn = (LinearLayout) view.findViewById(R.id.btn_product_detail);
            detailBtn.setVisibility(isAdminUser || conf.mMenuPosOnlineSearch ? View.VISIBLE : View.GONE);
            detailBtn.setOnClickListener(new NavMenuOpenListener(this, popupWindow));
            LinearLayout ordersBtn = (LinearLayout) view.findViewById(R.id.btn_orders);
            ordersBtn.setVisibility(isAdminUser || conf.mMenuPosOrderList ? View.VISIBLE : View.GONE);
            ordersBtn.setOnClickListener(new NavMenuCloseListener(this, popupWindow));
            LinearLayout settingBtn = (LinearLayout) view.findViewById(R.id.btn_settings);
            settingBtn.setVisibility(isAdminUser || conf.mMenuPosSystemSetting ? View.VISIBLE : View.GONE);
            settingBtn.setOnClickListener(new NavMenuShowListener(this, popupWindow));
            LinearLayout boucherBtn = (LinearLayout) view.findViewById(R.id.btn_voucher);
            boucherBtn.setVisibility(isAdminUser || conf.mMenuPosVoucher ? View.VISIBLE : View.GONE);
            boucherBtn.setOnClickListener(new ReleaseVoucherClickListener(this));
            TextView closeNetworkText = (TextView) view.findViewById(R.id.tv_close_network);
            SwitchView switchBtnNetwork = (SwitchView) view.findViewById(R.id.btn_switch_network);
            closeNetworkText.setOnClickListener(new SearchOnlineToggleListener(this, switchBtnNetwork));
            TextView skinText = (TextView) view.findViewById(R.id.tv_skin);
            ImageView skinImage = (ImageView) view.findViewById(R.id.iv_skin);
            skinText.setText(getString(isDarkSkin ? R.string.skin_bright : R.string.skin_dark));
            skinImage.setImageResource(isDarkSkin ? R.mipmap.skin_bright : R.mipmap.skin_dark);
            view.findViewById(R.id.btn_skin).setOnClickListener(new SkinSwitchClickListener(this, popupWindow, skinText, skinImage));
            // Reflects the OPEN_SEARCH_ONLINE preference, which counts as on when it has never
            // been saved.
            switchBtnNetwork.setOpened(KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SEARCH_ONLINE", true));
            view.findViewById(R.id.btn_logout).setOnClickListener(new NavMenuHideListener(this, popupWindow));
            LinearLayout btnGoHome = (LinearLayout) view.findViewById(R.id.btn_go_home);
            btnGoHome.setVisibility(isAdminUser || conf.mMenuPosMainControl ? View.VISIBLE : View.GONE);
            btnGoHome.setOnClickListener(new NavMenuSelectListener(this, popupWindow));
            view.findViewById(R.id.btn_purchase).setOnClickListener(new PurchaseOrdersClickListener(this, popupWindow));
            // Drops the popup below the profile area, offset by 20 px right and 10 px down.
            popupWindow.showAsDropDown(v, 20, 10);
            //商品数量
            try {
                if (productCountText != null) {
                    String val = "0";
                    Settings settings = KFTApplication.getInstance().getSettings().findSettingByCode("SYNC_PRODUCT_LOCAL_COUNT");
                    if (settings != null) {
                        val = settings.value;
                    }
                    if (StringUtils.isEmpty(val)) {
                        val = "0";
                    }
                    int mCount = Integer.parseInt(val);
                    productCountText.setText(String.valueOf(mCount));
                }
            } catch (Exception ex) {
            }
        });

        isProductsEnabled = KFTApplication.getInstance().getSettings().getSettingBoolean("EnableHideSaleOrderButton", false);
        // A crash flag of 1 triggers a one-shot upload: the single item "1" is mapped through
        // CrashLogSender off the main thread.
        if (KFTApplication.getInstance().getGlobalPrefs().getInt(KFTConst.PREFS_CRASH, 0) == 1) {
            CrashLogSender s = new CrashLogSender(this);
            Observable<String> ob = Observable.just("1");
            mRxManager.add(ob.map(s).compose(RxSchedulers.applySchedulers()).subscribe(new VoidResponseCallback(this, activity)));
        }
        // A failure to refresh the device is ignored so that the rest of initView still runs.
        try {
            KFTApplication.getInstance().refreshDevice();
        } catch (Exception ex) {
        }
        loginStatusText = (TextView) rootView.findViewById(R.id.tv_login_status);
        // Visible only after an offline login. showLoginStatus and hideLoginStatus toggle it
        // later, and a click goes to RestartClickListener.
        loginStatusText.setVisibility(KFTConst.LOGIN_OFFLINE ? View.VISIBLE : View.GONE);
        loginStatusText.setOnClickListener(new RestartClickListener(this));
        eBoletaButton = (LinearLayout) rootView.findViewById(R.id.btn_sii);
        eBoletaButton.setOnClickListener(new SiiWebClickListener(this));
        //同步按钮
        syncButton = (LinearLayout) rootView.findViewById(R.id.btn_sync);
        syncButton.setOnClickListener(new SyncToggleClickListener(this, preferenceUtils));
        // When daily cash counting is on, the key joins the server name with today's yyyy-MM-dd
        // date. This makes the cash box screen open until the flag for that server and day has
        // been stored.
        boolean isCountDay = newAppPrefs.getBoolean("CashDayInit", false);
        if (isCountDay) {
            String key = "DailyCashBox" + (preferenceUtils.getString("login_server", "") + DateUtil.getCurDateStr("yyyy-MM-dd"));
            if (!newAppPrefs.getBoolean(key, false)) {
                UIHelper.jumpActivity(activity, CashboxActivity.class);
            }
        }
        //加载货币数据
        Observable<String> _ob = Observable.just("currencies");
        mRxManager.add(_ob.map(new CurrencyLoader(this)).compose(RxSchedulers.applySchedulers()).subscribe(new NavBarEmptyCallback(this, activity)));

        if (NetUtil.isNetworkAvailable(activity)) {
            // Uses the last saved sync timestamp; when none exists, the current timestamp is the
            // default, so only newer changes are requested.
            int lastUtcTime = newAppPrefs.getInt(KFTConst.PREFS_UTC_TIME, new TimestampUtil().getTimestamp());
            mRxManager.add(ProductApi.getInstance().getProducts(lastUtcTime, "", 0, 0, true)
                    .compose(RxSchedulers.applySchedulers()).subscribe(new ProductSearchCallback(this, activity)));
        }
        //判断是否有特价商品
        if (!NetUtil.isNetworkAvailable(activity)) {
            newAppPrefs.put("HasPromoProduct", ProductHelper.getInstance().countPromoProducts() > 0 ? true : false).commit();
        } else {
            Observable<String> ob1 = Observable.just("promoProducts");
            mRxManager.add(ob1.map(new PromoSyncLoader(this)).compose(RxSchedulers.applySchedulers()).subscribe(new NavBarCallback(this, activity)));
        }
        //设置皮肤后的文字颜色
        shopNameText.setTextColor(getResources().getColor(isDarkSkin ? R.color.dark_textColor : R.color.bright_textColor));
        timeText.setTextColor(getResources().getColor(isDarkSkin ? R.color.dark_textColor : R.color.bright_textColor));
        languageText.setTextColor(getResources().getColor(isDarkSkin ? R.color.dark_textColor : R.color.bright_textColor));
        usernameText.setTextColor(getResources().getColor(isDarkSkin ? R.color.dark_textColor : R.color.bright_textColor));
        findVersionText = (TextView) rootView.findViewById(R.id.tv_find_version);
        findVersionText.setOnClickListener(new NavBarActionClickListener(this));
        rootView.findViewById(R.id.btn_version).setOnClickListener(new NavBarSecondActionClickListener(this));
        //检查更新
        if (NetUtil.isNetworkAvailable(activity)) {
            //设置版本号
            String packageName = activity.getPackageName();
            String versionName = Conf.getVersionName(activity);
            int versionCode = parseVersionCode(versionName);
            //检查更新
            mRxManager.add(UpdateApi.getInstance().update(null, packageName, versionCode, versionName)
                    .compose(RxSchedulers.applySchedulers()).subscribe(new AppVersionCallback(this, activity, versionCode)));
        }
        // Runs the fiscal clearing step in the background on every view creation, whatever the
        // network state.
        Observable<String> _ob_clear_fiscals = Observable.just("clear");
        mRxManager.add(_ob_clear_fiscals.map(new ClearFiscalsFunc(this)).compose(RxSchedulers.applySchedulers()).subscribe(new NoOpCallback(this, getActivity())));
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * The timer is cancelled first so ClockTask stops touching timeText, and pending Rx work is
     * cleared before the views are dropped. Because mRxManager becomes null, any method that adds
     * to it must not run after this point.
     */
    @Override
    public void onDestroy() {
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        languageButton = null;
        languageFlag = null;
        languageText = null;
        timeText = null;
        avatarView = null;
        signalIcon = null;
        shopButton = null;
        updateDialogController = null;
        upgradeDialog = null;
        syncView = null;
        syncProgressBar = null;
        ticketAmountText = null;
        posData = null;
        networkStatusText = null;
        uiHandler = null;
        uiRunnable = null;
        productCountText = null;
        clockTimer = null;
        mRxManager = null;
        super.onDestroy();
    }

    /**
     * Picks up the print area width and e-boleta visibility again, so changes made in settings
     * apply when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        printAreaWidth = KFTApplication.getConf().mPrintAreaWidth;
        eBoletaButton.setVisibility(!newAppPrefs.getBoolean("EnableEBoleta_v2", false) ? View.GONE : View.VISIBLE);
    }

    /**
     * Registration lasts from onStart to onStop; ProductSyncEvent instances posted while the
     * fragment is stopped are not delivered here.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private boolean isAdminUser;

    /**
     * Status -1 dismisses any open dialog and then still goes on to the total checks below; any
     * other non-zero status dismisses and stops. Large syncs (total above 200 while
     * OPEN_SYNC_PRODUCT is set) reuse the sync dialog as a progress view. For example, total 500
     * with done 120 shows "120/500" with the bar at 120 of 500, and done reaching total clears the
     * flag, toasts and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ProductSyncEvent wsMsgEvent) {
        if (wsMsgEvent.status == -1) {

            if (eventDialog != null) {
                eventDialog.dismissAndHideKeyboard();
            }
            eventDialog = null;
        } else if (wsMsgEvent.status != 0) {

            if (eventDialog != null) {
                eventDialog.dismissAndHideKeyboard();
            }
            eventDialog = null;
            return;
        }
        if (wsMsgEvent.total > 200 && KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SYNC_PRODUCT", false)) {
            syncTotal = wsMsgEvent.total;
            syncDone = wsMsgEvent.done;
            // Adopts the views created by showSyncProductDialog. When that method returns early
            // for lack of network, syncOptionsDialog keeps its earlier value, so the null checks
            // below matter.
            if (eventDialog == null) {
                showSyncProductDialog();
                eventDialog = syncOptionsDialog;
                eventProgressText = progressText;
                eventProgressBar = syncProgress;
                if (eventDialog != null) {
                    eventDialog.getCustomView().findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                }
            }
            if (eventProgressText != null) {
                eventProgressText.setText(wsMsgEvent.done + "/" + wsMsgEvent.total);
            }
            if (eventProgressBar != null) {
                // Totals are longs and are narrowed to int for the ProgressBar.
                eventProgressBar.setMax((int) wsMsgEvent.total);
                eventProgressBar.setProgress((int) wsMsgEvent.done);
            }
            if (wsMsgEvent.done == wsMsgEvent.total) {
                KFTApplication.getInstance().getGlobalPrefs().put("OPEN_SYNC_PRODUCT", false);
                showToastMessage(getString(R.string.download_completed));
                if (eventDialog != null) {
                    eventDialog.dismissAndHideKeyboard();
                }
                eventDialog = null;
            }
        } else if (wsMsgEvent.total > 0 && (wsMsgEvent.total == wsMsgEvent.done)) {
            ToastUtil.getInstance().showToast(activity, getString(R.string.download_completed));
            if (eventDialog != null) {
                eventDialog.dismissAndHideKeyboard();
            }
            eventDialog = null;
        } else if (wsMsgEvent.total > 0) {
            KFTApplication.getInstance().getGlobalPrefs().put("OPEN_SYNC_PRODUCT", false);
        } else if (wsMsgEvent.total == 0 && wsMsgEvent.done == 0) {
            if (eventDialog != null) {
                eventDialog.dismissAndHideKeyboard();
            }
            eventDialog = null;
        }
    }

    /**
     * Updates the flag and text at once, but does real work only when the chosen locale differs
     * from the saved one, which defaults to zh_CN. It then saves the locale and reinitialises
     * languages. Online, it refetches the Pos settings group for the new locale; offline, it asks
     * the user to restart. The popup is closed in every case.
     */
    final void onLanguageSelected(final LangAdapter adapter, DimPopupWindow popupWindow, final int position) {
        LangBean langBean = adapter.getItem(position);
        languageFlag.setImageResource(langBean.IconId);
        if (languageText != null) {
            languageText.setText(langBean.Text);
        }
        SharePreferenceUtils sp = new SharePreferenceUtils(activity, "APP_GLOBAL");
        String _lang = sp.getString("locale", "zh_CN");
        if (!_lang.equalsIgnoreCase(langBean.Locale)) {
            String loc = langBean.Locale;
            sp.put("locale", langBean.Locale).commit();
            KFTApplication.getInstance().initLang();
            if (NetUtil.isNetworkAvailable(activity)) {
                mRxManager.add(SettingApi.getInstance().getGroupSettings("Pos").compose(RxSchedulers.applySchedulers())
                        .subscribe(new SystemSettingsCallback(this, activity, loc)));
            } else {
                showLanguageSwitchDialog();
            }
        }
        popupWindow.dismiss();
    }

    /**
     * The dialog cannot be cancelled or dismissed by tapping outside, so the user must choose
     * "later" or "reboot"; both buttons go to the shared NavDialogConfirmListener instance.
     */
    final void showLanguageSwitchDialog() {
        AlertDialog2 alertDialog = AlertDialog2.createWithButtonListeners(activity,
                getString(R.string.pos_switch_language),
                getString(R.string.later),
                getString(R.string.reboot),
                null,
                NavDialogConfirmListener.INSTANCE);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Static so that listeners can call it without a fragment reference; a failing restart is only
     * logged.
     */
    static final void restartApp() {
        try {
            KFTApplication.getInstance().restartApp();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * 同步商品
     */
    CommonDialog syncOptionsDialog;
    ProgressBar syncProgress;
    TextView progressText;

    /**
     * Requires network and resets both sync flags, so each dialog starts idle. The seek bar picks
     * how many recent days to sync, and tapping "all" moves it to its maximum. The start button
     * goes to SyncStartClickListener, and the checkbox saves SaleSearchProductNumber.
     */
    final void showSyncProductDialog() {
        if (!NetUtil.isNetworkAvailable(this.getActivity())) {
            showToastMessage(getString(R.string.no_network));
            return;
        }
        isSyncRunning = false;
        isSyncCancelled = false;
        syncOptionsDialog = new CommonDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sync_product2, null);
        TextView tipText = (TextView) view.findViewById(R.id.tv_tip);
        if (!StringUtils.isEmpty(tipHtml)) {
            tipText.setText(Html.fromHtml(tipHtml));
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.INVISIBLE);
        }
        syncOptionsDialog.setCustomView(view);
        syncOptionsDialog.setAutoDismiss(false);
        syncOptionsDialog.setCanceledOnTouchOutside(true);
        syncOptionsDialog.setCancelable(true);
        syncOptionsDialog.showBottomClose();
        // FragmentDismissListener is told when the dialog closes, whether the user cancelled it or
        // the code dismissed it.
        syncOptionsDialog.setOnDismissListener(new FragmentDismissListener(this));
        RelativeLayout rlProgress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        syncProgress = (ProgressBar) view.findViewById(R.id.progressBar);
        progressText = (TextView) view.findViewById(R.id.tv_progress);
        TextView allText = (TextView) view.findViewById(R.id.tv_all);
        TextView nearbyText = (TextView) view.findViewById(R.id.tv_nearby);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new LimitDaysSeekListener(this, nearbyText));
        allText.setOnClickListener(new SeekBarResetClickListener(seekBar));
        String formatContent = getResources().getString(R.string.limit_days);
        // The days label starts from the bar's current progress; LimitDaysSeekListener rewrites it
        // as the bar moves.
        nearbyText.setText(String.format(formatContent, (seekBar.getProgress()) + ""));
        //开始同步
        syncOptionsDialog.setSingleButtonDismiss(getString(R.string.sync_start), new SyncStartClickListener(this, seekBar, allText, rlProgress));
        SharePreferenceUtils appGlobalPrefs = PreferenceManager.getInstance().getAppGlobalPrefs();
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_searchProductNumber);
        boolean searchSaleTypeNumber = appGlobalPrefs.getBoolean("SaleSearchProductNumber", false);
        checkBox.setChecked(searchSaleTypeNumber);
        checkBox.setOnCheckedChangeListener(new SearchNumberCheckListener(this, appGlobalPrefs));
    }

    /**
     * Moving the bar to its maximum means "all products": toggleProductSync turns that value into
     * 0 days.
     */
    static final void fillSeekBar(SeekBar seekBar) {
        seekBar.setProgress(seekBar.getMax());
    }

    /**
     * 检查更新
     */
    DownloadTask updateDialogController;
    CommonDialog upgradeDialog;

    /**
     * Shows the shared loading dialog before the check, and UpdateCallback receives the result.
     */
    private void checkVersion() {
        LoadingDialog.showSingleton(activity, getString(R.string.checking_version), true);
        UpdateUtils.init(activity).checkUpdate(true, new UpdateCallback(this));
    }

    public final void showLoginStatus() {
        if (loginStatusText != null) {
            loginStatusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call repeatedly: it unsubscribes only a live subscription and always clears the
     * reference.
     */
    final void cancelProductSync() {
        if (productSyncSubscription != null && !productSyncSubscription.isUnsubscribed()) {
            productSyncSubscription.unsubscribe();
        }
        productSyncSubscription = null;
    }

    /**
     * Picks the icon for the level (for example, level 2 shows the third wifi icon), then replaces
     * it with the computer icon when the network check reports status 1.
     */
    public final void setNetworkIcon(int level) {
        if (signalIcon != null) {
            if (level == -1) {
                signalIcon.setImageResource(wifiIconRes[4]);
            } else {
                signalIcon.setImageResource(wifiIconRes[level]);
            }
        }
        int status = NetUtil.isCheckNetworkAvailable(activity);
        if (status == 1 && signalIcon != null) {
            signalIcon.setImageResource(R.mipmap.ic_computer);
        }
    }


    public final void hideLoginStatus() {
        if (loginStatusText != null) {
            loginStatusText.setVisibility(View.GONE);
        }
    }

    public final void setCurrentOrder(Order order) {
        this.currentOrder = order;
    }

    /**
     * Must be called before initView to take effect; see saleTypeOverride.
     */
    public final void setSaleTypeOverride(String override) {
        saleTypeOverride = override;
    }

    /**
     * When true, voucher numbers go to the barcode command as they are; otherwise they pass
     * through EscCommand.formatText first.
     */
    private boolean compatEscBarcode;
    SharePreferenceUtils newAppPrefs;

    /**
     * The avatar URL comes from the userProfile_avatar preference. The default avatar is shown
     * while loading and when loading fails, and FragmentImageReadyTarget places the result into
     * the given view.
     */
    private void loadAvatar(ImageView imageView) {
        String avatarUrl = new SharePreferenceUtils(activity, "APP_GLOBAL").getString("userProfile_avatar", "");
        Glide.with(getActivity()).load(avatarUrl).placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar).into(new FragmentImageReadyTarget(this, imageView));
    }

    /**
     * Appends the voucher to today's daily sale report, keyed by yyyyMMdd, before building the
     * print bytes. The report entry is written even if the print data later comes back null.
     */
    final Vector<Byte> sellVoucher(String currency, VoucherBean voucherBean) {
        Order order = new Order();
        order.salerId = KFTApplication.getInstance().getLoginUserID();
        order.voucherPrice = voucherBean.price;
        order.currency = currency;
        String curDateStr = DateUtil.getCurDateStr("yyyyMMdd");
        OrderDBHelper.getInstance().appendDailySaleReportAfterSellReleaseVoucher(curDateStr, order);
        return buildVoucherPrintData(currency, voucherBean);
    }

    /**
     * Returns one ESC/POS buffer holding an optional merchant copy, controlled by
     * VoucherPrintMerchant_v2 and on by default, followed by a customer copy that is always
     * included. A null bean, or any exception while building, returns null instead.
     */
    final Vector<Byte> buildVoucherPrintData(String currency, VoucherBean voucherBean) {
        if (voucherBean == null) {
            return null;
        }
        try {
            KFTApplication.getInstance().getSettings();
            // Ticket labels come from settings, with German defaults when they are unset.
            String Gutschein = SettingHelper.getSettingValue("PosTicketVOUCHER", "Gutschein");
            String merchantUnion = SettingHelper.getSettingValue("PosTicketMerchantUnion", "Handlerliste");
            String customerUnion = SettingHelper.getSettingValue("PosTicketCustomerUnion", "Kundenliste");
            String worth = KFTApplication.getInstance().replaceCurrency(currency);
            String date = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
            String userName = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            String voucherNumber = voucherBean.voucherId;
            double price = voucherBean.price;
            // Spaces are stripped from the voucher number for the file name, so "AB 12" becomes
            // qr_AB12.png in the image folder. An existing file is reused instead of being
            // regenerated.
            String filePath = PathUtil.getInstance().getImagePath().getPath() + File.separator + "qr_" + voucherNumber.replace(" ", "") + ".png";
            File file = new File(filePath);
            if (file.exists() || QrCodeWriter.saveQrCode(voucherNumber, filePath)) {
                voucherBean.locQRCodePath = filePath;
            }
            // decodeFile yields null if the QR file could not be written, in which case both QR
            // blocks below are skipped.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            KFTApplication.getInstance().getSettings();
            String paperSize = SettingHelper.getSettingValue("PosTicketEscType", "");
            // 80 mm is the default; only a setting equal to "58MM", ignoring case, switches to 58
            // mm.
            PaperSize ESCPageSize = PaperSize.ESC_80MM;
            if (!StringUtils.isEmpty(paperSize) && paperSize.equalsIgnoreCase("58MM")) {
                ESCPageSize = PaperSize.ESC_58MM;
            }
            int width = ESCPageSize.getWidth();
            try {
                // A non-zero PosTicketPrintLineSize overrides the paper width. A value that cannot
                // be parsed is ignored, and the paper width stays.
                int printLineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
                if (printLineSize != 0) {
                    width = printLineSize;
                }
            } catch (Exception e) {
            }
            String printerEncoding = CoreApp.getInstance().getPrintCharset();
            EscCommand cmd = new EscCommand();
            // This is a static call, so it sets the line width for EscCommand as a whole, not just
            // for this cmd.
            EscCommand.setLineWidth(width);
            cmd.setCharset(printerEncoding);
            cmd.flush();
            if (KFTApplication.getInstance().appPrefs().getBoolean("VoucherPrintMerchant_v2", true)) {
                // 商家联
                cmd.setAlignment(Alignment.LEFT);
                // Turns on inverse printing mode
                cmd.setInverse(OnOffMode.ON);
                cmd.printText(merchantUnion + "\n");
                // Turns off inverse printing mode
                cmd.setInverse(OnOffMode.OFF);
                cmd.printText(" \n");
                // Puts the date flush left and the user name flush right on one line.
                cmd.printText(cmd.alignLeftRight(date, userName) + "\n");
                cmd.setAlignment(Alignment.CENTER);
                cmd.printText(" \n");
                // Double-width text is used for the voucher title and amount.
                cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
                cmd.printText(Gutschein + "\n");
                cmd.printText(" \n");
                // Prints the currency text from replaceCurrency, followed by the price formatted
                // by MoneyFormat.
                cmd.printText(worth + " " + MoneyFormat.formatDigitToStr(price) + "\n");
                cmd.endLine();
                cmd.printText(" \n");
                // Set to print barcode
                cmd.setHriPosition(HriPosition.BELOW);
                // Set bar code height
                cmd.setBarcodeHeight((byte) 60);
                // Set barcode width
                cmd.setBarcodeModuleWidth((byte) 1);
                cmd.printBarcode(compatEscBarcode ? voucherNumber : EscCommand.formatText(voucherNumber));
                cmd.setAlignment(Alignment.CENTER);
                if (bitmap != null) {
                    // Draws the QR bitmap centred between blank spacer lines on a canvas
                    // printAreaWidth wide and 400 high. The result is then converted to raster
                    // bytes and appended after a printer reset.
                    ReceiptBuilder builder = new ReceiptBuilder(printAreaWidth, 400);
                    builder.addTextOfSize("", 10);
                    builder.drawBitmap(bitmap);
                    builder.addTextOfSize("", 10);
                    Bitmap bitmap1 = builder.getBitmap();
                    if (bitmap1 != null) {
                        try {
                            byte[] bytes = BitmapConverter.toBytes(bitmap1);
                            cmd.reset();
                            cmd.appendRaw(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                cmd.printText(" \n");
                cmd.printText(" \n");
                cmd.printText(" \n");
                // Reinitialises the printer and feeds paper so that the two copies come out
                // separated.
                cmd.init();

                cmd.printEmptyLine();
                cmd.feedPaper();
            }
            // 客户联
            cmd.setAlignment(Alignment.LEFT);
            // Turns on inverse printing mode
            cmd.setInverse(OnOffMode.ON);
            cmd.printText(customerUnion + "\n");
            // Turns off inverse printing mode
            cmd.setInverse(OnOffMode.OFF);
            cmd.printText(" \n");
            cmd.printText(cmd.alignLeftRight(date, userName) + "\n");
            cmd.setAlignment(Alignment.CENTER);
            cmd.printText(" \n");
            cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
            cmd.printText(Gutschein + "\n");
            cmd.printText(" \n");
            cmd.printText(worth + " " + MoneyFormat.formatDigitToStr(price) + "\n");
            cmd.endLine();
            cmd.printText(" \n");
            // Set to print barcode
            cmd.setHriPosition(HriPosition.BELOW);
            // Set bar code height
            cmd.setBarcodeHeight((byte) 60);
            // Set barcode width
            cmd.setBarcodeModuleWidth((byte) 1);
            // The condition is inverted compared with the merchant copy, but the result is the
            // same: formatText is used only when compatEscBarcode is false.
            cmd.printBarcode(!compatEscBarcode ? EscCommand.formatText(voucherNumber) : voucherNumber);
            cmd.setAlignment(Alignment.CENTER);
            if (bitmap != null) {
                ReceiptBuilder builder = new ReceiptBuilder(printAreaWidth, 400);
                builder.addTextOfSize("", 10);
                builder.drawBitmap(bitmap);
                builder.addTextOfSize("", 10);
                Bitmap bitmap1 = builder.getBitmap();
                if (bitmap1 != null) {
                    try {
                        byte[] bytes = BitmapConverter.toBytes(bitmap1);
                        cmd.reset();
                        cmd.appendRaw(bytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            cmd.printText(" \n");
            cmd.printText(" \n");
            cmd.printText(" \n");
            cmd.init();

            cmd.printEmptyLine();
            cmd.feedPaper();
            // Returns the whole accumulated command buffer for both copies.
            return cmd.getBuffer();
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
        return null;
    }

    /**
     * Shows a modal, non-cancellable progress dialog 250 dp wide, then issues count vouchers at
     * price in the base sale currency through VoucherPrintTask. Constants.VOUCHER_CANCEL is reset
     * to false first, because cancelVoucherIssue sets it to true. The subscription is stored in
     * productSyncSubscription, so cancelProductSync can stop it.
     */
    final void issueVouchers(double price, int count, MoneyInputDialog listener) {
        String mSaleOrderBaseCurrency = Conf.getConf().mSaleOrderBaseCurrency;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.ml_uploading, null);
        builder.setView(view);
        voucherDialog = builder.create();
        voucherDialog.getWindow().setGravity(Gravity.CENTER);
        voucherDialog.setCancelable(false);
        voucherDialog.setCanceledOnTouchOutside(false);
        voucherDialog.show();
        TextView messageText = (TextView) view.findViewById(R.id.message);
        TextView voucherProgressText = (TextView) view.findViewById(R.id.tv_progress);
        messageText.setText(R.string.issuing);
        WindowManager.LayoutParams attributes = voucherDialog.getWindow().getAttributes();
        attributes.width = DensityUtil.dip2px(activity, 250.0F);
        voucherDialog.getWindow().setAttributes(attributes);
        voucherDialog.setOnDismissListener(new NavDialogDismissListener(this));
        view.findViewById(R.id.btn).setOnClickListener(new NavBarRefreshClickListener(this));
        Constants.VOUCHER_CANCEL = false;
        voucherTickets = new ArrayList<>();
        productSyncSubscription = Observable.just("batch")
                .map(new VoucherPrintTask(this, count, voucherProgressText, price, mSaleOrderBaseCurrency))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new VoucherPrintCallback(this, activity, listener));
        mRxManager.add(productSyncSubscription);
    }

    /**
     * Sends one copy of the bytes to the host's ESC printing method. The host is checked against
     * the four known sale activities in order; any other host prints nothing.
     */
    final void printVoucherBytes(Vector vector) {
        if (activity instanceof ScanSaleActivity) {
            ((ScanSaleActivity) activity).printEscTicketBytes(vector, 1);
            return;
        }
        if (activity instanceof SaleActivity) {
            ((SaleActivity) activity).printEscTicketBytes(vector, 1);
            return;
        }
        if (activity instanceof WholesaleActivity) {
            ((WholesaleActivity) activity).printEscTicketBytes(vector, 1);
            return;
        }
        if (activity instanceof HotelSaleActivity) {
            ((HotelSaleActivity) activity).printEscTicketBytes(vector, 1);
        }
    }

    /**
     * Uploads the given values through CrashLogUploader off the main thread, with a "submitting"
     * message passed to the callback.
     */
    final void submit(String[] values) {
        mRxManager.add(Observable.just("0").map(new CrashLogUploader(this, values)).compose(RxSchedulers.applySchedulers())
                .subscribe(new StringRequestCallback(this, getContext(), getContext().getString(R.string.submitting))));
    }

    /**
     * Toasts the saved path even when it is null. On Android N and later, a FileProvider content
     * URI with a read grant is used, and on O and later without install permission the
     * unknown-sources settings screen opens instead and the method returns, so the user must try
     * again. Older versions use a file URI in a new task. The installer starts only if some
     * activity resolves the intent, and failures are only printed.
     */
    final void installApk(String path) {
        ToastUtil.getInstance().showToast(activity, "saved：" + path);
        if (path != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider",
                            file), "application/vnd.android.package-archive");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                        // 未授权安装未知来源应用时先打开授权设置
                        Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                        return;
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formatted with the device's default locale and time zone.
     */
    static String getCurrentTime() {
        long now = System.currentTimeMillis();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
    }

    /**
     * Skipped while an upgrade dialog is showing. The terminal identifier sent is the login
     * server, "_pos_" and the global PosId; a missing server becomes the text "null" in that
     * string. PosDataCallback receives the reader, server, API and parsed version code for the
     * rest of the flow.
     */
    final void requestPosId() {
        if (upgradeDialog == null || !upgradeDialog.isShowing()) {
            String deviceId = MacAddressReader.getMacAddress(getContext());
            String versionName = Conf.getVersionName(getContext());
            int versionCode = parseVersionCode(versionName);
            AuthManager infoReader = new AuthManager(activity);
            String deviceInfo = infoReader.getRegisterCode();
            String server = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
            DomainApi api = new DomainApi("domain.example", false);
            Log.e(logTag, "====getPosId====");
            api.getPosId(deviceId, versionName, server + "_pos_" + KFTApplication.getInstance().getGlobalPosId(), deviceInfo)
                    .compose(RxSchedulers.applyIoSchedulers())
                    .subscribe(new PosDataCallback(this, getContext(), infoReader, server, api, versionCode));
        }
    }

    /**
     * Clears OPEN_SYNC_PRODUCT first, so event-driven syncing stops during a manual run. If a sync
     * is already running, it marks it cancelled and closes the dialog; otherwise it starts one for
     * the chosen number of days. The maximum means all: with a max of 30, progress 30 becomes 0,
     * while 7 stays 7. Any exception is shown as a toast.
     */
    final void toggleProductSync(SeekBar seekBar, TextView textView, RelativeLayout relativeLayout) {
        KFTApplication.getInstance().getGlobalPrefs().put("OPEN_SYNC_PRODUCT", false).commit();
        try {
            if (isSyncRunning) {
                isSyncCancelled = true;
                syncOptionsDialog.dismissAndHideKeyboard();
            } else if (!isSyncRunning) {
                isSyncRunning = true;
                syncOptionsDialog.setRightButtonText(getString(R.string.sync_stop));
                int progress = seekBar.getProgress();
                if (progress == seekBar.getMax()) {
                    progress = 0;
                }
                // Saves the current timestamp before syncing, so the next product fetch in
                // initView asks only for changes after this point.
                newAppPrefs
                        .put(KFTConst.PREFS_UTC_TIME, new TimestampUtil().getTimestamp())
                        .commit();
                seekBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                // Progress counters and the error text are reset so that PosSyncCallback starts
                // from zero.
                syncProgressCurrent = 0;
                syncProgressTotal = 0;
                syncError = null;
                Observable<String> ob = Observable.just("syncProducts");
                productSyncSubscription = ob.map(new PromoSyncTask(this, progress)).compose(RxSchedulers.applySchedulers()).
                        subscribe(new PosSyncCallback(this, getActivity(), getString(R.string.synchronizing)));
                mRxManager.add(productSyncSubscription);
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(activity, "同步异常：" + e.getMessage());
        }
    }

    /**
     * Needs the stored auth token; an empty token toasts a login-timeout message and restarts the
     * app. Otherwise it opens WebActivity in mode 1 on https plus the login server, passing the
     * token, and closes the popup.
     */
    final void openBackOffice(DimPopupWindow popupWindow) {
        String token = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL")
                .getString(CoreConst.PREFS_AUTH_TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            ToastUtil.getInstance().showToast(activity, getString(R.string.logon_timeout_please_login_again));
            KFTApplication.getInstance().restartApp();
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        String url = "https://" + KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        intent.putExtra("type", 1);
        intent.putExtra("token", token);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
        popupWindow.dismiss();
    }

    /**
     * Auto-dismiss is off, so the buttons decide when the dialog closes. Cancel goes to
     * ConfirmDismissClickListener, and confirm goes to DownloadClickListener with the URL and
     * version name, both given the caller's callback.
     */
    public final void showUpgradeDialog(String url, String versionName, String title, String content, BooleanCallback callback) {
        upgradeDialog = new CommonDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_upgrade, null);
        upgradeDialog.setCustomView(view);
        upgradeDialog.setAutoDismiss(false);
        upgradeDialog.setTitleAndMessage(title, content);
        upgradeDialog.setLeftButtonStyle();
        upgradeDialog.setRightButtonStyle();
        upgradeDialog.setLeftButton(getString(R.string.cancel), new ConfirmDismissClickListener(this, callback));
        upgradeDialog.setRightButton(getString(R.string.confirm), new DownloadClickListener(this, callback, versionName, url));
        upgradeDialog.show();
    }

    /**
     * Returns at once in new sale modes, or when OPEN_SYNC_PRODUCT is off. The delay is 500 ms
     * when immediate; otherwise it is IntervalAfterPay minutes, so the default 15 gives 900000 ms,
     * and a non-numeric setting throws. Any pending run is removed before reposting, so repeated
     * calls restart the countdown instead of stacking runs.
     */
    public final void scheduleProductSync(boolean immediately) {
        if (isNewSaleMode) {
            return;
        }
        if (!KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SYNC_PRODUCT", false)) {
            return;
        }
        int delay = 500;
        if (!immediately) {
            // 支付后间隔（分钟）
            delay = Integer.parseInt(KFTApplication.getInstance().getSettings().getSettingValue("IntervalAfterPay", "15")) * 60 * 1000;
        }
        if (syncHandler == null) {
            // Created lazily with the calling thread's Looper, so the first call must come from a
            // thread that has one.
            syncHandler = new Handler();
            syncRunnable = new SyncDataRunnable(this);
        }
        if (syncRunnable != null) {
            syncHandler.removeCallbacks(syncRunnable);
        }
        syncHandler.postDelayed(syncRunnable, delay);
    }

    /**
     * Resets the application state, closes the popup, then exits through the app manager.
     */
    final void logout(DimPopupWindow popupWindow) {
        KFTApplication.getInstance().resetApp();
        popupWindow.dismiss();
        AppUtil.getAppManager().AppExit(activity);
    }

    /**
     * Sets the shared cancel flag before dismissing the dialog; issueVouchers resets the same flag
     * at the start of each batch.
     */
    final void cancelVoucherIssue() {
        Constants.VOUCHER_CANCEL = true;
        voucherDialog.dismiss();
    }

    final void openSettings(DimPopupWindow popupWindow) {
        UIHelper.jumpActivity(activity, SettingActivity.class);
        popupWindow.dismiss();
    }

    final void openOrders(DimPopupWindow popupWindow) {
        UIHelper.jumpActivity(activity, OrderActivity.class);
        popupWindow.dismiss();
    }

    final void openProductDetail(DimPopupWindow popupWindow) {
        UIHelper.jumpActivity(activity, ProductDetailActivity.class);
        popupWindow.dismiss();
    }

    final void openProductList(DimPopupWindow popupWindow) {
        UIHelper.jumpActivity(activity, ProductListActivity.class);
        popupWindow.dismiss();
    }

    final void openReplenish(DimPopupWindow popupWindow) {
        UIHelper.jumpActivity(activity, ReplenishActivity.class);
        popupWindow.dismiss();
    }

    final void openDemo(DimPopupWindow popupWindow) {
        UIHelper.jumpActivity(activity, Demo2Activity.class);
        popupWindow.dismiss();
    }

    /**
     * Reset by showSyncProductDialog; toggleProductSync uses isSyncRunning to decide between
     * starting and cancelling.
     */
    boolean isSyncRunning;
    boolean isSyncCancelled;
    /**
     * Hold the totals of the latest large-sync event handled in onMessage.
     */
    private long syncTotal;
    private long syncDone;
    /**
     * Public progress counters that are zeroed whenever a manual sync starts.
     */
    public long syncProgressTotal;
    public long syncProgressCurrent;
    /**
     * Cleared to null at the start of each manual sync.
     */
    String syncError;
    int serviceTimeSeconds;
    /**
     * Created on first use by scheduleProductSync and reused afterwards, so a single pending sync
     * run can be replaced.
     */
    private Handler syncHandler;
    private Runnable syncRunnable;
    /**
     * Parsed from PosAutoUploadInterval in initView, with 0 as the default.
     */
    int autoUploadInterval;

    /**
     * Click entry point; it runs the same check as checkVersionOnResume.
     */
    final void checkVersionOnClick() {

        checkVersion();
    }

    final void openStock() {
        UIHelper.jumpActivity(activity, StockActivity.class);
    }

    final void checkVersionOnResume() {

        checkVersion();
    }

}
